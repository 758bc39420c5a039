/*
 * Holds one set of vital-sign readings that Simple XML reads from a document and that Android
 * components pass to each other as a Parcelable. Single readings such as heart rate and pain are
 * plain strings. Temperature, height, weight, glucose, respirations and head circumference each
 * nest a VitalDetailItem, the sitting, standing and supine positions each nest a VitalSummary, and
 * pulse oximetry nests a PulseOximetry. writeToParcel and the Parcel constructor must visit the
 * same twenty-six fields in the same order, because a Parcel stores values by position, not by
 * name. The static CREATOR sends unparcelling through that constructor.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnenix.mobileemr.model.patient.PulseOximetry;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Because strict is false, XML elements with no matching field are skipped instead of failing the
 * parse. Because every field is required=false, a missing element leaves its field null.
 */
@Root(strict = false)
public class PatientVitalItem implements Parcelable
{
	@Element (name="temperature", required=false)
	private VitalDetailItem temperature;

	@Element (name="respirations", required=false)
	private VitalDetailItem respirations;

	/**
	 * Each body position keeps its own VitalSummary, so any one of the three can be null while the
	 * others hold readings.
	 */
	@Element (name="sitting", required=false)
	private VitalSummary sitting;

	@Element (name="standing", required=false)
	private VitalSummary standing;

	@Element (name="supine", required=false)
	private VitalSummary supine;
	@Element (name="glucose", required=false)
	private VitalDetailItem glucose;

	/**
	 * An element with no name attribute is matched by the field's own name, so this field reads
	 * the vitals_id element, and renaming the field changes which XML it accepts.
	 */
	@Element (required=false)
	private String vitals_id;

	@Element (name="height", required=false)
	private VitalDetailItem height;

	@Element (name="weight", required=false)
	private VitalDetailItem weight;

	@Element (required=false)
	private String vitals_date;

	/**
	 * bmi and bsa are kept as the text received; nothing in this class derives them from height or
	 * weight.
	 */
	@Element (required=false)
	private String bmi;

	@Element (required=false)
	private String bsa;

	@Element (required=false)
	private String lmp;

	@Element (required=false)
	private String heart_rate;

	@Element (required=false)
	private String o2_saturation;

	@Element (required=false)
	private String delivery_method;

	@Element (required=false)
	private String fiO2;

	@Element (required=false)
	private String flow;

	@Element (required=false)
	private String extremity;

	@Element (required=false)
	private String comment;

	@Element (required=false)
	private String waist_circum;

	@Element (required=false)
	private String body_fat;

	@Element (required=false)
	private String pain;

	@Element (required=false)
	private String temperature_method;

	@Element (name="head_circum", required=false)
	private VitalDetailItem head_circum;

	@Element (required=false)
	private PulseOximetry pulse_oximetry;

	/**
	 * The no-argument constructor leaves every field null until Simple XML or the setters fill
	 * them.
	 */
	public PatientVitalItem()
	{
	}

	/**
	 * Getters hand back the stored reference as is, which is null when the matching element was
	 * absent and no setter has run.
	 */
	public String getBmi ()
	{
		return bmi;
	}

	public String getBody_fat ()
	{
		return body_fat;
	}

	public String getBsa ()
	{
		return bsa;
	}

	public String getComment ()
	{
		return comment;
	}

	public String getDelivery_method ()
	{
		return delivery_method;
	}

	public String getExtremity ()
	{
		return extremity;
	}

	public String getFiO2 ()
	{
		return fiO2;
	}

	public String getFlow ()
	{
		return flow;
	}

	public VitalDetailItem getGlucose ()
	{
		return glucose;
	}

	public VitalDetailItem getHead_circum ()
	{
		return head_circum;
	}

	public String getHeart_rate ()
	{
		return heart_rate;
	}

	public VitalDetailItem getHeight ()
	{
		return height;
	}

	public String getLmp ()
	{
		return lmp;
	}

	public String getO2_saturation ()
	{
		return o2_saturation;
	}

	public String getPain ()
	{
		return pain;
	}

	public PulseOximetry getPulse_oximetry ()
	{
		return pulse_oximetry;
	}

	public VitalDetailItem getRespirations ()
	{
		return respirations;
	}

	public VitalSummary getSitting ()
	{
		return sitting;
	}

	public VitalSummary getStanding ()
	{
		return standing;
	}

	public VitalSummary getSupine ()
	{
		return supine;
	}

	public VitalDetailItem getTemperature ()
	{
		return temperature;
	}

	public String getTemperature_method ()
	{
		return temperature_method;
	}

	public String getVitals_date ()
	{
		return vitals_date;
	}

	public String getVitals_id ()
	{
		return vitals_id;
	}

	public String getWaist_circum ()
	{
		return waist_circum;
	}

	public VitalDetailItem getWeight ()
	{
		return weight;
	}

	public void setBmi (String bmi)
	{
		this.bmi = bmi;
	}

	public void setBody_fat (String body_fat)
	{
		this.body_fat = body_fat;
	}

	public void setBsa (String bsa)
	{
		this.bsa = bsa;
	}

	public void setComment (String comment)
	{
		this.comment = comment;
	}

	public void setDelivery_method (String delivery_method)
	{
		this.delivery_method = delivery_method;
	}

	public void setExtremity (String extremity)
	{
		this.extremity = extremity;
	}

	public void setFiO2 (String fiO2)
	{
		this.fiO2 = fiO2;
	}

	public void setFlow (String flow)
	{
		this.flow = flow;
	}

	public void setGlucose (VitalDetailItem glucose)
	{
		this.glucose = glucose;
	}

	public void setHead_circum (VitalDetailItem head_circum)
	{
		this.head_circum = head_circum;
	}

	public void setHeart_rate (String heart_rate)
	{
		this.heart_rate = heart_rate;
	}

	public void setHeight (VitalDetailItem height)
	{
		this.height = height;
	}

	public void setLmp (String lmp)
	{
		this.lmp = lmp;
	}

	public void setO2_saturation (String o2_saturation)
	{
		this.o2_saturation = o2_saturation;
	}

	public void setPain (String pain)
	{
		this.pain = pain;
	}

	public void setPulse_oximetry (PulseOximetry pulse_oximetry)
	{
		this.pulse_oximetry = pulse_oximetry;
	}

	public void setRespirations (VitalDetailItem respirations)
	{
		this.respirations = respirations;
	}

	/**
	 * Returns 0 because no field holds a file descriptor that Parcel would need to flag.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	public void setSitting (VitalSummary sitting)
	{
		this.sitting = sitting;
	}

	public void setStanding (VitalSummary standing)
	{
		this.standing = standing;
	}

	public void setSupine (VitalSummary supine)
	{
		this.supine = supine;
	}

	public void setTemperature (VitalDetailItem temperature)
	{
		this.temperature = temperature;
	}

	public void setTemperature_method (String temperature_method)
	{
		this.temperature_method = temperature_method;
	}

	public void setVitals_date (String vitals_date)
	{
		this.vitals_date = vitals_date;
	}

	public void setVitals_id (String vitals_id)
	{
		this.vitals_id = vitals_id;
	}

	public void setWaist_circum (String waist_circum)
	{
		this.waist_circum = waist_circum;
	}

	public void setWeight (VitalDetailItem weight)
	{
		this.weight = weight;
	}

	/**
	 * Only respirations, vitals_id, height, weight, vitals_date and temperature appear in this
	 * text; the nested values print through their own toString.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [respirations = " + respirations + ", vitals_id = " + vitals_id + ", height = " + height + ", weight = "
				+ weight + ", vitals_date = " + vitals_date + ", temperature = " + temperature + "]";
	}


	/**
	 * Writes the sixteen strings first and then the ten nested objects. writeString and
	 * writeParcelable both accept null, and writeParcelable also records the class so the reader
	 * can rebuild the right type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.vitals_id);
		dest.writeString(this.vitals_date);
		dest.writeString(this.bmi);
		dest.writeString(this.bsa);
		dest.writeString(this.lmp);
		dest.writeString(this.heart_rate);
		dest.writeString(this.o2_saturation);
		dest.writeString(this.delivery_method);
		dest.writeString(this.fiO2);
		dest.writeString(this.flow);
		dest.writeString(this.extremity);
		dest.writeString(this.comment);
		dest.writeString(this.waist_circum);
		dest.writeString(this.body_fat);
		dest.writeString(this.pain);
		dest.writeString(this.temperature_method);
		dest.writeParcelable(this.temperature, flags);
		dest.writeParcelable(this.height, flags);
		dest.writeParcelable(this.weight, flags);
		dest.writeParcelable(this.glucose, flags);
		dest.writeParcelable(this.respirations, flags);
		dest.writeParcelable(this.head_circum, flags);
		dest.writeParcelable(this.pulse_oximetry, flags);
		dest.writeParcelable(this.sitting, flags);
		dest.writeParcelable(this.standing, flags);
		dest.writeParcelable(this.supine, flags);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote. Changing one side without the other shifts
	 * every later value; for example, skipping bmi here would put the bsa text into bmi and leave
	 * temperature_method reading a nested object's data.
	 */
	protected PatientVitalItem(Parcel in)
	{
		this.vitals_id = in.readString();
		this.vitals_date = in.readString();
		this.bmi = in.readString();
		this.bsa = in.readString();
		this.lmp = in.readString();
		this.heart_rate = in.readString();
		this.o2_saturation = in.readString();
		this.delivery_method = in.readString();
		this.fiO2 = in.readString();
		this.flow = in.readString();
		this.extremity = in.readString();
		this.comment = in.readString();
		this.waist_circum = in.readString();
		this.body_fat = in.readString();
		this.pain = in.readString();
		this.temperature_method = in.readString();
		// Each nested read needs a class loader that can see the concrete class; an entry written
		// as null comes back as null.
		this.temperature = in.readParcelable(VitalDetailItem.class.getClassLoader());
		this.height = in.readParcelable(VitalDetailItem.class.getClassLoader());
		this.weight = in.readParcelable(VitalDetailItem.class.getClassLoader());
		this.glucose = in.readParcelable(VitalDetailItem.class.getClassLoader());
		this.respirations = in.readParcelable(VitalDetailItem.class.getClassLoader());
		this.head_circum = in.readParcelable(VitalDetailItem.class.getClassLoader());
		this.pulse_oximetry = in.readParcelable(PulseOximetry.class.getClassLoader());
		this.sitting = in.readParcelable(VitalSummary.class.getClassLoader());
		this.standing = in.readParcelable(VitalSummary.class.getClassLoader());
		this.supine = in.readParcelable(VitalSummary.class.getClassLoader());
	}

	/**
	 * Android looks up this field by name when unparcelling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<PatientVitalItem> CREATOR = new Parcelable.Creator<PatientVitalItem>()
	{
		@Override
		public PatientVitalItem createFromParcel(Parcel source)
		{
			return new PatientVitalItem(source);
		}

		@Override
		public PatientVitalItem[] newArray(int size)
		{
			return new PatientVitalItem[size];
		}
	};
}

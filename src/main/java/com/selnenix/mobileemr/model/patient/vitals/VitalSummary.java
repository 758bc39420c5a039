/*
 * Holds systolic, diastolic, extremity, pulse, rhythm and blood_pressure strings for one body
 * position; PatientVitalItem keeps one each for sitting, standing and supine. Simple XML fills
 * each field from the element named after it. Parcelable support lets the object travel inside
 * PatientVitalItem's own parcel.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class VitalSummary implements Parcelable
{
	@Element(required = false)
	private String systolic;

	@Element(required = false)
	private String diastolic;

	@Element(required = false)
	private String extremity;

	@Element(required = false)
	private String pulse;

	@Element(required = false)
	private String rhythm;

	/**
	 * blood_pressure is stored on its own; no setter here derives it from systolic and diastolic
	 * or keeps the three in step.
	 */
	@Element(required = false)
	private String blood_pressure;

	public VitalSummary()
	{
	}

	public String getBlood_pressure()
	{
		return blood_pressure;
	}

	public String getDiastolic()
	{
		return diastolic;
	}

	public String getExtremity()
	{
		return extremity;
	}

	public String getPulse()
	{
		return pulse;
	}

	public String getRhythm()
	{
		return rhythm;
	}

	public String getSystolic()
	{
		return systolic;
	}

	public void setBlood_pressure(String blood_pressure)
	{
		this.blood_pressure = blood_pressure;
	}

	public void setDiastolic(String diastolic)
	{
		this.diastolic = diastolic;
	}

	public void setExtremity(String extremity)
	{
		this.extremity = extremity;
	}

	public void setPulse(String pulse)
	{
		this.pulse = pulse;
	}

	public void setRhythm(String rhythm)
	{
		this.rhythm = rhythm;
	}

	public void setSystolic(String systolic)
	{
		this.systolic = systolic;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes six strings in a fixed order that the Parcel constructor mirrors. If systolic and
	 * diastolic were swapped on only one side, the two readings would silently trade places after
	 * unparcelling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.systolic);
		dest.writeString(this.diastolic);
		dest.writeString(this.extremity);
		dest.writeString(this.pulse);
		dest.writeString(this.rhythm);
		dest.writeString(this.blood_pressure);
	}

	protected VitalSummary(Parcel in)
	{
		this.systolic = in.readString();
		this.diastolic = in.readString();
		this.extremity = in.readString();
		this.pulse = in.readString();
		this.rhythm = in.readString();
		this.blood_pressure = in.readString();
	}

	public static final Parcelable.Creator<VitalSummary> CREATOR = new Parcelable.Creator<VitalSummary>()
	{
		@Override
		public VitalSummary createFromParcel(Parcel source)
		{
			return new VitalSummary(source);
		}

		@Override
		public VitalSummary[] newArray(int size)
		{
			return new VitalSummary[size];
		}
	};
}

/*
 * Stores one measured vital as three strings: a base value, a display form and its units. Simple
 * XML reads it from XML, and it is passed between components as a Parcelable. PatientVitalItem
 * nests it for temperature, height, weight, glucose, respirations and head circumference.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class VitalDetailItem implements Parcelable
{
	@Element(required=false)
	private String base;

	@Element(required=false)
	private String display;

	@Element(required=false)
	private String units;

	public VitalDetailItem()
	{
	}

	public String getBase ()
	{
		return base;
	}

	public String getDisplay ()
	{
		return display;
	}

	public String getUnits ()
	{
		return units;
	}

	public void setBase (String base)
	{
		this.base = base;
	}

	public void setDisplay (String display)
	{
		this.display = display;
	}

	public void setUnits (String units)
	{
		this.units = units;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [base = " + base + ", display = " + display + ", units = " + units + "]";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The Parcel constructor reads base, display and units in this same order because the Parcel
	 * keeps no names; a null string comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.base);
		dest.writeString(this.display);
		dest.writeString(this.units);
	}

	protected VitalDetailItem(Parcel in)
	{
		this.base = in.readString();
		this.display = in.readString();
		this.units = in.readString();
	}

	public static final Parcelable.Creator<VitalDetailItem> CREATOR = new Parcelable.Creator<VitalDetailItem>()
	{
		@Override
		public VitalDetailItem createFromParcel(Parcel source)
		{
			return new VitalDetailItem(source);
		}

		@Override
		public VitalDetailItem[] newArray(int size)
		{
			return new VitalDetailItem[size];
		}
	};
}

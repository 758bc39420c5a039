/*
 * Pairs a body surface area and a body mass index as strings. The object is either parsed from XML
 * by Simple XML or built with the two-argument constructor, and it is passed between components as
 * a Parcelable.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class VitalsBsaBmi implements Parcelable
{
	/**
	 * With no name attribute, these uppercase field names make Simple XML match elements spelled
	 * exactly BSA and BMI, unlike the lowercase bsa and bmi elements read by PatientVitalItem.
	 */
	@Element(required = false)
	private String BSA;

	@Element( required = false)
	private String BMI;

	/**
	 * Takes bsa first and bmi second and stores both as given, null included.
	 */
	public VitalsBsaBmi(String bsa, String bmi)
	{
		this.BSA = bsa;
		this.BMI = bmi;
	}

	public VitalsBsaBmi ()
	{

	}
	public String getBMI ()
	{
		return BMI;
	}

	public String getBSA ()
	{
		return BSA;
	}

	public void setBMI (String BMI)
	{
		this.BMI = BMI;
	}

	public void setBSA (String BSA)
	{
		this.BSA = BSA;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [BSA = "+BSA+", BMI = "+BMI+"]";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * BSA is written before BMI, and the Parcel constructor must read them in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.BSA);
		dest.writeString(this.BMI);
	}

	protected VitalsBsaBmi(Parcel in)
	{
		this.BSA = in.readString();
		this.BMI = in.readString();
	}

	public static final Parcelable.Creator<VitalsBsaBmi> CREATOR = new Parcelable.Creator<VitalsBsaBmi>()
	{
		@Override
		public VitalsBsaBmi createFromParcel(Parcel source)
		{
			return new VitalsBsaBmi(source);
		}

		@Override
		public VitalsBsaBmi[] newArray(int size)
		{
			return new VitalsBsaBmi[size];
		}
	};
}

/*
 * Holds a postal address of five strings, filled from XML by the Simple XML framework and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order, starting with Line2, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Every field is optional in the XML and stays null when its element is absent; elements with no
 * matching field are ignored.
 */
@Default(required = false)
@Root(strict = false)
public class MedicationAddress implements Parcelable{

    private String Line2;

    private String Line1;

    private String State;

    private String ZipCode;

    private String City;

    public String getLine2 ()
    {
        return Line2;
    }

    public void setLine2 (String Line2)
    {
        this.Line2 = Line2;
    }

    public String getLine1 ()
    {
        return Line1;
    }

    public void setLine1 (String Line1)
    {
        this.Line1 = Line1;
    }

    public String getState ()
    {
        return State;
    }

    public void setState (String State)
    {
        this.State = State;
    }

    public String getZipCode ()
    {
        return ZipCode;
    }

    public void setZipCode (String ZipCode)
    {
        this.ZipCode = ZipCode;
    }

    public String getCity ()
    {
        return City;
    }

    public void setCity (String City)
    {
        this.City = City;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Line2 = "+Line2+", Line1 = "+Line1+", State = "+State+", ZipCode = "+ZipCode+", City = "+City+"]";
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order Line2, Line1, State, ZipCode, City must match the reads in the Parcel constructor,
     * since a Parcel keeps no field names; swapping two writes would silently swap those fields on
     * the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Line2);
        dest.writeString(this.Line1);
        dest.writeString(this.State);
        dest.writeString(this.ZipCode);
        dest.writeString(this.City);
    }

    public MedicationAddress() {
    }

    /**
     * Null strings survive the round trip, because writeString and readString both accept null.
     */
    protected MedicationAddress(Parcel in) {
        this.Line2 = in.readString();
        this.Line1 = in.readString();
        this.State = in.readString();
        this.ZipCode = in.readString();
        this.City = in.readString();
    }

    public static final Parcelable.Creator<MedicationAddress> CREATOR = new Parcelable.Creator<MedicationAddress>() {
        @Override
        public MedicationAddress createFromParcel(Parcel source) {
            return new MedicationAddress(source);
        }

        @Override
        public MedicationAddress[] newArray(int size) {
            return new MedicationAddress[size];
        }
    };
}

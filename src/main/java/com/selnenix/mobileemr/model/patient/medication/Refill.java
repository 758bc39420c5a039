/*
 * Holds a value with short and long descriptions as three optional strings, read from XML by
 * Simple and passed between components as a Parcelable. Prescription stores its refill as an
 * RxCode, so a Prescription parcel does not use this type.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Refill implements Parcelable {
    private String ShortDescription;

    private String Value;

    private String Description;

    public String getDescription() {
        return Description;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public String getValue() {
        return Value;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setShortDescription(String ShortDescription) {
        this.ShortDescription = ShortDescription;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    @Override
    public String toString() {
        return "ClassPojo [ShortDescription = " + ShortDescription + ", Value = " + Value + ", Description = " + Description + "]";
    }

    /**
     * No-argument constructor the XML framework needs.
     */
    public Refill(){}

    /**
     * Reads ShortDescription, Value and Description in the order writeToParcel writes them; a
     * mismatch would, for instance, put the description text into Value.
     */
    protected Refill(Parcel in) {
        this.ShortDescription = in.readString();
        this.Value = in.readString();
        this.Description = in.readString();
    }

    /**
     * Lets Android rebuild Refill objects, and arrays of them, from parcels.
     */
    public static final Creator<Refill> CREATOR = new Creator<Refill>() {
        @Override
        public Refill createFromParcel(Parcel in) {
            return new Refill(in);
        }

        @Override
        public Refill[] newArray(int size) {
            return new Refill[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same three-string order as the Parcel constructor, and null fields come back as null.
        dest.writeString(this.ShortDescription);
        dest.writeString(this.Value);
        dest.writeString(this.Description);
    }
}

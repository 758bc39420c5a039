/*
 * Carries a patient ID and an ID type. Simple XML fills it from a reply, and as a Parcelable it
 * moves between Android components. writeToParcel writes ID then Type, and the Parcel constructor
 * reads them back in that same order, so the two methods must change together.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The patient reference of the Rx service: the patient's ID and the ID type, "C" for a chart
 * patient.
 */
@Root(strict = false)
@Default(required = false)
public class Patient implements Parcelable {

    private String ID;

    /**
     * Stays "C" for objects built in code, and for objects parsed from XML that have no Type
     * element.
     */
    private String Type = "C";

    public String getID() {
        return ID;
    }

    public String getType() {
        return Type;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setType(String type) {
        Type = type;
    }

    public Patient() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Type);
    }

    protected Patient(Parcel in) {
        this.ID = in.readString();
        this.Type = in.readString();
    }

    public static final Parcelable.Creator<Patient> CREATOR = new Parcelable.Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel source) {
            return new Patient(source);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };
}

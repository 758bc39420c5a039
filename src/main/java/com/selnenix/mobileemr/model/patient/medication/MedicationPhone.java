/*
 * Holds a business number and a fax number as plain strings, read from Business and Fax elements
 * by the XML reader and carried between Android components as a Parcelable. writeToParcel writes
 * Business then Fax, and the Parcel constructor reads them back in that order. A null string
 * survives the round trip as null.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class MedicationPhone implements Parcelable {

    private String Business;

    private String Fax;

    public String getBusiness() {
        return Business;
    }

    public String getFax() {
        return Fax;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    @Override
    public String toString() {
        return "ClassPojo [Business = "+Business+", Fax = "+Fax+"]";
    }

    public MedicationPhone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Business);
        dest.writeString(this.Fax);
    }

    protected MedicationPhone(Parcel in) {
        this.Business = in.readString();
        this.Fax = in.readString();
    }

    /**
     * Android looks up this static factory to rebuild a MedicationPhone; Pharmacy's readParcelable
     * for its Phone field goes through it.
     */
    public static final Parcelable.Creator<MedicationPhone> CREATOR = new Parcelable.Creator<MedicationPhone>() {
        @Override
        public MedicationPhone createFromParcel(Parcel source) {
            return new MedicationPhone(source);
        }

        @Override
        public MedicationPhone[] newArray(int size) {
            return new MedicationPhone[size];
        }
    };
}

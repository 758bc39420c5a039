/*
 * Holds prescriber data for a prescription: a Prescriber string, a PrescriberID string and a
 * nested Prescription.Rendering record. Simple XML maps these from child elements, and the class
 * can be passed between components as a Parcelable.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Provider implements Parcelable {
    /**
     * Has no getter or setter, so within this class only the XML framework fills it.
     */
    private String PrescriberID;

    private Prescription.Rendering Rendering;

    private String Prescriber;

    public Prescription.Rendering getRendering() {
        return Rendering;
    }

    public String getPrescriber() {
        return Prescriber;
    }

    public void setRendering(Prescription.Rendering Rendering) {
        this.Rendering = Rendering;
    }

    public void setPrescriber(String Prescriber) {
        this.Prescriber = Prescriber;
    }

    @Override
    public String toString() {
        // Prints Rendering under the label ClaimDetail.
        return "ClassPojo [ClaimDetail = " + Rendering + ", Prescriber = " + Prescriber + "]";
    }

    public Provider(){}


    /**
     * Only Prescriber is carried in a parcel, so a rebuilt Provider has null Rendering and
     * PrescriberID.
     */
    protected Provider(Parcel in) {
        this.Prescriber = in.readString();
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads this one string back.
        dest.writeString(this.Prescriber);
    }
}

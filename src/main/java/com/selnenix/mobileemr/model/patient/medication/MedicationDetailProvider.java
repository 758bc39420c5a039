/*
 * Holds the provider part of a medication detail record, parsed from XML: a Rendering object, a
 * prescriber ID string and a prescriber value. It is Parcelable, so it can go between Android
 * components with the record. writeToParcel sends Rendering, PrescriberID and Prescriber in that
 * order, and the Parcel constructor reads them back in that order when CREATOR rebuilds an
 * instance.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The class extends BaseObservable, but only setRendering notifies. Changes to PrescriberID and Prescriber
 * are not pushed to bound views.
 */
@Default(required = false)
@Root(strict = false)
public class MedicationDetailProvider extends BaseObservable implements Parcelable{


    private Rendering Rendering;

    private String PrescriberID;

    private MedicationValue Prescriber;

    public Rendering getRendering() {
        return Rendering;
    }

    public void setRendering(Rendering rendering) {
        Rendering = rendering;
        // binding id of the "rendering" property
        notifyPropertyChanged(86);
    }

    public String getPrescriberID() {
        return PrescriberID;
    }

    public void setPrescriberID(String prescriberID) {
        PrescriberID = prescriberID;
    }

    public MedicationValue getPrescriber() {
        return Prescriber;
    }

    public void setPrescriber(MedicationValue prescriber) {
        Prescriber = prescriber;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ClaimDetail = "+Rendering+", PrescriberID = "+PrescriberID+", Prescriber = "+Prescriber+"]";
    }

    // Parcelable Methods


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The middle value is a plain string between two Parcelables, so the constructor must use
     * readString at that same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Rendering, flags);
        dest.writeString(this.PrescriberID);
        dest.writeParcelable(this.Prescriber, flags);
    }

    public MedicationDetailProvider() {
    }

    /**
     * Fields are assigned directly, so rebuilding from a Parcel sends no rendering change
     * notification.
     */
    protected MedicationDetailProvider(Parcel in) {
        this.Rendering = in.readParcelable(Rendering.class.getClassLoader());
        this.PrescriberID = in.readString();
        this.Prescriber = in.readParcelable(MedicationValue.class.getClassLoader());
    }

    /**
     * Android looks up this field by name; it delegates to the protected Parcel constructor above.
     */
    public static final Parcelable.Creator<MedicationDetailProvider> CREATOR = new Parcelable.Creator<MedicationDetailProvider>() {
        @Override
        public MedicationDetailProvider createFromParcel(Parcel source) {
            return new MedicationDetailProvider(source);
        }

        @Override
        public MedicationDetailProvider[] newArray(int size) {
            return new MedicationDetailProvider[size];
        }
    };
}

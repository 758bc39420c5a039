/*
 * Gathers the nested parts of one medication detail record parsed from XML by Simple XML, and
 * serves them to data binding and to parceling between Android components. Observers hear only
 * four setters. writeToParcel sends eight nested objects through writeParcelable, and the Parcel
 * constructor reads them back in the same order, with CREATOR building each new instance from that
 * constructor.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The class extends BaseObservable so that the dispense, instructions, signetur and provider setters can
 * notify bound views. The other setters change their field without notifying.
 */
@Default(required = false)
@Root(strict = false)
public class MedicationDetail extends BaseObservable implements Parcelable {

    private User User;
    private Dispense Dispense;
    /**
     * The XML element is named Date, and this annotation maps it onto the MedicationDate field;
     * the other fields match elements spelled like the field names.
     */
    @Element(name = "Date", required = false)
    private MedicationDate MedicationDate;
    private Refill Refill;
    /**
     * Drug, Instructions, Signetur and Provider use detail-specific types, unlike the fields of
     * the same names in Medication, so the two models read different shapes from elements with the
     * same names.
     */
    private MedicationDetailDrug Drug;
    private MedicationDetailInstructions Instructions;
    private Patient Patient;
    private MedicationDetailSignatur Signetur;
    private MedicationDetailProvider Provider;

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public Dispense getDispense ()
    {
        return Dispense;
    }

    public void setDispense(Dispense dispense) {
        Dispense = dispense;
        // binding id of the "dispense" property
        notifyPropertyChanged(23);
    }

    public com.selnenix.mobileemr.model.patient.medication.MedicationDate getMedicationDate ()
    {
        return MedicationDate;
    }

    /**
     * Replacing the whole date object sends no notification. Start and Stop changes inside it
     * reach only observers of that MedicationDate object.
     */
    public void setMedicationDate(com.selnenix.mobileemr.model.patient.medication.MedicationDate MedicationDate)
    {
        this.MedicationDate = MedicationDate;
    }

    public Refill getRefill ()
    {
        return Refill;
    }

    public void setRefill (Refill Refill)
    {
        this.Refill = Refill;
    }

    public MedicationDetailDrug getDrug() {
        return Drug;
    }

    public void setDrug(MedicationDetailDrug drug) {
        Drug = drug;
    }

    public MedicationDetailInstructions getInstructions() {
        return Instructions;
    }

    public void setInstructions(MedicationDetailInstructions instructions) {
        Instructions = instructions;
        // binding id of the "instructions" property
        notifyPropertyChanged(43);
    }

    public Patient getPatient() {
        return Patient;
    }

    public void setPatient(Patient patient) {
        Patient = patient;
    }

    public MedicationDetailSignatur getSignetur() {
        return Signetur;
    }

    public void setSignetur(MedicationDetailSignatur signetur) {
        Signetur = signetur;
        // binding id of the "signetur" property
        notifyPropertyChanged(109);

    }

    public MedicationDetailProvider getProvider() {
        return Provider;
    }

    public void setProvider(MedicationDetailProvider provider) {
        Provider = provider;
        // binding id of the "provider" property
        notifyPropertyChanged(77);
    }

    @Override
    public String toString()
    {
        // Nested values print through their own toString, and null parts print as "null".
        return "ClassPojo [User = "+User+", Dispense = "+Dispense+", MedicationDate = "+MedicationDate+", Refill = "+Refill+", Drug = "+Drug+", Instructions = "+Instructions+", Patient = "+Patient+", Signetur = "+Signetur+", Provider = "+Provider+"]";
    }

    // Parcelable Methods


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nested object goes through writeParcelable, which stores its class name and accepts
     * null. The Parcel constructor must read these eight values in this same order, or every value
     * after the first mismatch lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Dispense, flags);
        dest.writeParcelable(this.MedicationDate, flags);
        dest.writeParcelable(this.Refill, flags);
        dest.writeParcelable(this.Drug, flags);
        dest.writeParcelable(this.Instructions, flags);
        dest.writeParcelable(this.Patient, flags);
        dest.writeParcelable(this.Signetur, flags);
        dest.writeParcelable(this.Provider, flags);
    }

    public MedicationDetail() {
    }

    /**
     * Fields are set directly instead of through the setters, so no binding notifications fire
     * while rebuilding from a Parcel.
     */
    protected MedicationDetail(Parcel in) {
        // The class loader of each expected type lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.Dispense = in.readParcelable(Dispense.class.getClassLoader());
        this.MedicationDate = in.readParcelable(MedicationDate.class.getClassLoader());
        this.Refill = in.readParcelable(Refill.class.getClassLoader());
        this.Drug = in.readParcelable(MedicationDetailDrug.class.getClassLoader());
        this.Instructions = in.readParcelable(MedicationDetailInstructions.class.getClassLoader());
        this.Patient = in.readParcelable(Patient.class.getClassLoader());
        this.Signetur = in.readParcelable(MedicationDetailSignatur.class.getClassLoader());
        this.Provider = in.readParcelable(MedicationDetailProvider.class.getClassLoader());
    }

    /**
     * Android finds this field by name; createFromParcel delegates to the protected Parcel
     * constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<MedicationDetail> CREATOR = new Parcelable.Creator<MedicationDetail>() {
        @Override
        public MedicationDetail createFromParcel(Parcel source) {
            return new MedicationDetail(source);
        }

        @Override
        public MedicationDetail[] newArray(int size) {
            return new MedicationDetail[size];
        }
    };
}

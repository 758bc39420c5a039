/*
 * Describes the drug in a medication detail record, as parsed from XML: its name, type,
 * interaction level, ID, prescription, and a strength and unit held as MedicationValue objects. It
 * is Parcelable. writeToParcel mixes plain strings with nested Parcelables, and the Parcel
 * constructor reads them back in the same order, using the matching read call at each position.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class MedicationDetailDrug implements Parcelable {

    private String Name;

    private DrugType DrugType;

    private String InteractionLevel;

    private String ID;

    /**
     * The strength and its unit are both MedicationValue objects rather than strings.
     */
    private MedicationValue DrugStrength;

    private Prescription Prescription;

    private MedicationValue DrugStrengthUOM;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public DrugType getDrugType ()
    {
        return DrugType;
    }

    public void setDrugType (DrugType DrugType)
    {
        this.DrugType = DrugType;
    }

    public String getInteractionLevel ()
    {
        return InteractionLevel;
    }

    public void setInteractionLevel (String InteractionLevel)
    {
        this.InteractionLevel = InteractionLevel;
    }

    public String getID ()
    {
        return ID;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public MedicationValue getDrugStrength() {
        return DrugStrength;
    }

    public void setDrugStrength(MedicationValue drugStrength) {
        DrugStrength = drugStrength;
    }

    public Prescription getPrescription() {
        return Prescription;
    }

    public void setPrescription(Prescription prescription) {
        Prescription = prescription;
    }

    public MedicationValue getDrugStrengthUOM() {
        return DrugStrengthUOM;
    }

    public void setDrugStrengthUOM(MedicationValue drugStrengthUOM) {
        DrugStrengthUOM = drugStrengthUOM;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", DrugType = "+DrugType+", InteractionLevel = "+InteractionLevel+", ID = "+ID+", DrugStrength = "+DrugStrength+", Prescription = "+Prescription+", DrugStrengthUOM = "+DrugStrengthUOM+"]";
    }

    // Parcelable Code

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is a string, a Parcelable, two strings, then three Parcelables, and the
     * constructor must mirror it; reading a string where a Parcelable was written would misalign
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeParcelable(this.DrugType, flags);
        dest.writeString(this.InteractionLevel);
        dest.writeString(this.ID);
        dest.writeParcelable(this.DrugStrength, flags);
        dest.writeParcelable(this.Prescription, flags);
        dest.writeParcelable(this.DrugStrengthUOM, flags);
    }

    public MedicationDetailDrug() {
    }

    protected MedicationDetailDrug(Parcel in) {
        this.Name = in.readString();
        this.DrugType = in.readParcelable(DrugType.class.getClassLoader());
        this.InteractionLevel = in.readString();
        this.ID = in.readString();
        // DrugStrength and DrugStrengthUOM share a type, so the parcel tells them apart only by
        // position; swapping these two reads would exchange the strength and its unit.
        this.DrugStrength = in.readParcelable(MedicationValue.class.getClassLoader());
        this.Prescription = in.readParcelable(Prescription.class.getClassLoader());
        this.DrugStrengthUOM = in.readParcelable(MedicationValue.class.getClassLoader());
    }

    public static final Parcelable.Creator<MedicationDetailDrug> CREATOR = new Parcelable.Creator<MedicationDetailDrug>() {
        @Override
        public MedicationDetailDrug createFromParcel(Parcel source) {
            return new MedicationDetailDrug(source);
        }

        @Override
        public MedicationDetailDrug[] newArray(int size) {
            return new MedicationDetailDrug[size];
        }
    };
}

/*
 * Holds one medication entry parsed from XML by the Simple XML framework, and lets it travel
 * between Android components as a Parcelable. Parsing fills the fields of an instance made by the
 * no-argument constructor. writeToParcel and the Parcel constructor copy seven strings and six
 * nested objects in one shared order, and CREATOR uses that constructor to rebuild instances. The
 * nested Status class groups three string values.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Because required is false, any field may be absent from the XML and then stays null; because
 * strict is false on the root, the parser skips elements that have no matching field.
 */
@Default(required = false)
@Root(strict = false)
public class Medication implements Parcelable{

    private String Name;

    private Status Status;

    /**
     * The parser fills this list from the DrugList element, one Drug per child entry; when the
     * element is missing, the field stays null rather than holding an empty list.
     */
    @ElementList(name = "DrugList", required = false)
    private ArrayList<Drug> DrugList;

    private String ID;

    /**
     * The count is kept as the text it arrived as, so callers that need a number must parse it and
     * cope with null or non-numeric values.
     */
    private String DrugCount;

    private String Display;

    private String StrengthUOM;

    private String TypeLevel;
    @Element(name = "DrugType", required = false)
    private DrugType drugType;

    private String Strength;

    private Dispense Dispense;
    /**
     * The XML element is named Date, and this annotation maps it onto the MedicationDate field.
     */
    @Element(name = "Date", required = false)
    private MedicationDate MedicationDate;
    private Refill Refill;

    private Drug Drug;

    private Instructions Instructions;

    private Patient Patient;
    private Signetur Signetur;
    private Provider Provider;

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    private User User;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public Status getStatus ()
    {
        return Status;
    }

    public void setStatus (Status Status)
    {
        this.Status = Status;
    }

    public ArrayList<Drug> getDrugList ()
    {
        return DrugList;
    }

    public void setDrugList (ArrayList<Drug> DrugList)
    {
        this.DrugList = DrugList;
    }

    public String getID ()
    {
        return ID;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public String getDrugCount ()
    {
        return DrugCount;
    }

    public void setDrugCount (String DrugCount)
    {
        this.DrugCount = DrugCount;
    }

    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String display) {
        Display = display;
    }

    public String getStrengthUOM() {
        return StrengthUOM;
    }

    public void setStrengthUOM(String strengthUOM) {
        StrengthUOM = strengthUOM;
    }

    public String getTypeLevel() {
        return TypeLevel;
    }

    public void setTypeLevel(String typeLevel) {
        TypeLevel = typeLevel;
    }

    public String getStrength() {
        return Strength;
    }

    public void setStrength(String strength) {
        Strength = strength;
    }

    public DrugType getDrugType() {
        return drugType;
    }

    public void setDrugType(DrugType drugType) {
        this.drugType = drugType;
    }

    public Dispense getDispense() {
        return Dispense;
    }

    public void setDispense(Dispense dispense) {
        Dispense = dispense;
    }

    public MedicationDate getMedicationDate() {
        return MedicationDate;
    }

    public void setMedicationDate(MedicationDate medicationDate) {
        MedicationDate = medicationDate;
    }

    public Refill getRefill() {
        return Refill;
    }

    public void setRefill(Refill refill) {
        Refill = refill;
    }

    public Drug getDrug() {
        return Drug;
    }

    public void setDrug(Drug drug) {
        Drug = drug;
    }

    public Instructions getInstructions() {
        return Instructions;
    }

    public void setInstructions(Instructions instructions) {
        Instructions = instructions;
    }

    public Patient getPatient() {
        return Patient;
    }

    public void setPatient(Patient patient) {
        Patient = patient;
    }

    public Signetur getSignetur() {
        return Signetur;
    }

    public void setSignetur(Signetur signetur) {
        Signetur = signetur;
    }

    public Provider getProvider() {
        return Provider;
    }

    public void setProvider(Provider provider) {
        Provider = provider;
    }

    @Override
    public String toString()
    {
        // Only the name, status, drug list, ID and drug count are printed; nested values print
        // through their own toString, and null values print as "null".
        return "ClassPojo [Name = "+Name+", Status = "+Status+", DrugList = "+DrugList+", ID = "+ID+", DrugCount = "+DrugCount+"]";
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Strings go first, then nested Parcelables. The Parcel constructor must read them back in
     * exactly this order, because a Parcel stores values by position only; adding, removing or
     * moving a write without the matching read would put later values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.ID);
        dest.writeString(this.DrugCount);
        dest.writeString(this.Display);
        dest.writeString(this.StrengthUOM);
        dest.writeString(this.TypeLevel);
        dest.writeString(this.Strength);
        // writeParcelable stores the object's class name ahead of its contents and accepts null,
        // so an unset nested field comes back as null.
        dest.writeParcelable(this.drugType, flags);
        dest.writeParcelable(this.Dispense, flags);
        dest.writeParcelable(this.MedicationDate, flags);
        dest.writeParcelable(this.Refill, flags);
        dest.writeParcelable(this.Patient, flags);
        dest.writeParcelable(this.Provider, flags);
    }

    /**
     * Gives the XML parser and plain callers an empty instance whose fields stay null until set.
     */
    public Medication() {
    }

    /**
     * Fields are assigned in the same order writeToParcel wrote them; this constructor is reached
     * through CREATOR.
     */
    protected Medication(Parcel in) {
        this.Name = in.readString();
        this.ID = in.readString();
        this.DrugCount = in.readString();
        this.Display = in.readString();
        this.StrengthUOM = in.readString();
        this.TypeLevel = in.readString();
        this.Strength = in.readString();
        // Each read passes the class loader of the expected type so that readParcelable can
        // resolve the class name stored by writeParcelable.
        this.drugType = in.readParcelable(DrugType.class.getClassLoader());
        this.Dispense = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.Dispense.class.getClassLoader());
        this.MedicationDate = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.MedicationDate.class.getClassLoader());
        this.Refill = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.Refill.class.getClassLoader());
        this.Patient = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.Patient.class.getClassLoader());
        this.Provider = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.Provider.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild a Medication from a Parcel, and
     * newArray lets it create typed arrays when a list of them is unparceled.
     */
    public static final Parcelable.Creator<Medication> CREATOR = new Parcelable.Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel source) {
            return new Medication(source);
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };

    /**
     * Plain holder with three strings; unlike the outer class it is not Parcelable and has no
     * parcel code.
     */
    public static class Status
    {
        /**
         * The active flag is kept as text, not a boolean, so callers compare its string value.
         */
        private String Active;

        private String DrugTypeLevel;

        private String InteractionLevel;

        public String getActive ()
        {
            return Active;
        }

        public void setActive (String Active)
        {
            this.Active = Active;
        }

        public String getDrugTypeLevel ()
        {
            return DrugTypeLevel;
        }

        public void setDrugTypeLevel (String DrugTypeLevel)
        {
            this.DrugTypeLevel = DrugTypeLevel;
        }

        public String getInteractionLevel ()
        {
            return InteractionLevel;
        }

        public void setInteractionLevel (String InteractionLevel)
        {
            this.InteractionLevel = InteractionLevel;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [Active = "+Active+", DrugTypeLevel = "+DrugTypeLevel+", InteractionLevel = "+InteractionLevel+"]";
        }
    }
}

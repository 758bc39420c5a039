/*
 * Models one prescription as a tree of optional objects and strings that Simple XML fills from an
 * XML document, that data binding observes, and that can move between Android components as a
 * Parcelable. Setters for Status, MedicationDate, Dispense, Sig and Refill call
 * notifyPropertyChanged so bound views refresh, while the other setters change their field
 * silently. writeToParcel and the Parcel constructor share one fixed order of sixteen values. The
 * nested User, PIN, Security and Rendering types hold sub-records, and Provider uses Rendering.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Prescription extends BaseObservable implements Parcelable {
    /**
     * Each field maps to an XML child element named like it and may be absent; object-typed fields
     * then stay null.
     */
    private User User;

    private PrescriptionInteraction PrescriptionInteraction;

    private Dispense Dispense;

    /**
     * Method, Refill and Status share the RxCode type, so each is read from a parcel with RxCode's
     * class loader.
     */
    private RxCode Method;

    private String DiagnosisCodes;

    private com.selnenix.mobileemr.model.patient.medication.Sig Sig;

    private RxCode Refill;

    private Medication Medication;

    public RxCode getStatus() {
        return Status;
    }

    /**
     * Sends a change event with a fixed numeric property id so data-binding expressions that read
     * the status re-evaluate; the id must match the binding's id for this property, or bound views
     * are not told.
     */
    public void setStatus(RxCode status) {
        Status = status;
        notifyPropertyChanged(114);
    }

    private RxCode Status;

    public String getStop() {
        return Stop;
    }

    public void setStop(String stop) {
        // Unlike setStatus, this setter sends no change notification, so bound views are not told
        // of the new value.
        Stop = stop;
    }

    /**
     * New instances start with an empty string here rather than null, as they do for Void and
     * LastFill.
     */
    private String Stop = "";

    public String getVoid() {
        return Void;
    }

    public void setVoid(String aVoid) {
        Void = aVoid;
    }

    private String Void = "";

    public MedicationDate getMedicationDate() {
        return MedicationDate;
    }

    public void setMedicationDate(MedicationDate date) {
        MedicationDate = date;
        notifyPropertyChanged(50);
    }

    /**
     * Binds to the XML element named Date, not MedicationDate, and is optional like the rest.
     */
    @Element(name = "Date", required = false)
    private MedicationDate MedicationDate;
    /**
     * Plain string identifier, parceled as a string between MedicationDate and Stop.
     */
    private String ID;

    public Instructions getInstructions() {
        return Instructions;
    }

    public void setInstructions(Instructions instructions) {
        Instructions = instructions;
    }

    private Instructions Instructions;

    public Dispense getDispense() {
        return Dispense;
    }

    /**
     * The Dispense, Sig and Refill setters notify in the same way as setStatus, each with its own
     * property id.
     */
    public void setDispense(Dispense dispense) {
        Dispense = dispense;
        notifyPropertyChanged(23);
    }

    public com.selnenix.mobileemr.model.patient.medication.Sig getSig() {
        return Sig;
    }

    public void setSig(com.selnenix.mobileemr.model.patient.medication.Sig sig) {
        Sig = sig;
        notifyPropertyChanged(103);
    }

    public RxCode getRefill() {
        return Refill;
    }

    public void setRefill(RxCode refill) {
        Refill = refill;
        notifyPropertyChanged(84);
    }

    public String getLastFill() {
        return LastFill;
    }

    public void setLastFill(String lastFill) {
        LastFill = lastFill;
    }

    private String LastFill ="";

    private Patient Patient;
    private Provider Provider;
    private Pharmacy Pharmacy;
    /**
     * A plain string, distinct from the nested PIN class that User holds; this string is the one
     * written to a parcel.
     */
    private String PIN;

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public PrescriptionInteraction getPrescriptionInteraction() {
        return PrescriptionInteraction;
    }

    /**
     * Sends no change notification.
     */
    public void setPrescriptionInteraction(com.selnenix.mobileemr.model.patient.medication.PrescriptionInteraction prescriptionInteraction) {
        PrescriptionInteraction = prescriptionInteraction;
    }

    public void setDiagnosisCodes(String diagnosisCodes) {
        DiagnosisCodes = diagnosisCodes;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setUser(User user) {
        User = user;
    }

    public void setMedication(com.selnenix.mobileemr.model.patient.medication.Medication medication) {
        Medication = medication;
    }

    public com.selnenix.mobileemr.model.patient.medication.Patient getPatient() {
        return Patient;
    }

    public void setPatient(com.selnenix.mobileemr.model.patient.medication.Patient patient) {
        Patient = patient;
    }

    public com.selnenix.mobileemr.model.patient.medication.Provider getProvider() {
        return Provider;
    }

    public void setProvider(com.selnenix.mobileemr.model.patient.medication.Provider provider) {
        Provider = provider;
    }

    public com.selnenix.mobileemr.model.patient.medication.Pharmacy getPharmacy() {
        return Pharmacy;
    }

    public void setPharmacy(com.selnenix.mobileemr.model.patient.medication.Pharmacy pharmacy) {
        Pharmacy = pharmacy;
    }

    public String getDiagnosisCodes() {
        return DiagnosisCodes;
    }

    public String getID() {
        return ID;
    }

    public User getUser() {
        return User;
    }

    public com.selnenix.mobileemr.model.patient.medication.Medication getMedication() {
        return Medication;
    }

    public RxCode getMethod() {
        return Method;
    }

    public void setMethod(RxCode method) {
        Method = method;
    }

    /**
     * Holds a user's PIN and Security sub-records; inside this class the PIN type means the nested
     * PIN class, not Prescription's String PIN field.
     */
    @Default(required = false)
    @Root(strict = false)
    public static class User {
        private PIN PIN;

        private Security Security;

        public PIN getPIN() {
            return PIN;
        }

        public Security getSecurity() {
            return Security;
        }

        public void setPIN(PIN PIN) {
            this.PIN = PIN;
        }

        public void setSecurity(Security Security) {
            this.Security = Security;
        }

        @Override
        public String toString() {
            return "ClassPojo [Security = " + Security + ", PIN = " + PIN + "]";
        }
    }

    /**
     * Three-string identity record (Name, ID_Number, ID) whose values come from child elements of
     * those names.
     */
    @Default(required = false)
    @Root(strict = false)
    public static class PIN {
        private String Name;

        private String ID_Number;

        private String ID;

        public String getID() {
            return ID;
        }

        public String getID_Number() {
            return ID_Number;
        }

        public String getName() {
            return Name;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setID_Number(String ID_Number) {
            this.ID_Number = ID_Number;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public String toString() {
            return "ClassPojo [Name = " + Name + ", ID_Number = " + ID_Number + ", ID = " + ID + "]";
        }
    }

    /**
     * Same three string fields as PIN, filled from a Security element under User.
     */
    @Default(required = false)
    @Root(strict = false)
    public static class Security {
        private String Name;

        private String ID_Number;

        private String ID;

        public String getID() {
            return ID;
        }

        public String getID_Number() {
            return ID_Number;
        }

        public String getName() {
            return Name;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setID_Number(String ID_Number) {
            this.ID_Number = ID_Number;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public String toString() {
            return "ClassPojo [Name = " + Name + ", ID_Number = " + ID_Number + ", ID = " + ID + "]";
        }
    }

    /**
     * Sub-record used by Provider: a Name object plus Value, PrescriberID and ID strings. Unlike
     * the other nested types it carries no Simple XML annotations of its own.
     */
    public static class Rendering {
        private Name Name;

        private String Value;

        private String PrescriberID;

        private String ID;

        public String getID() {
            return ID;
        }

        public Name getName() {
            return Name;
        }

        public String getPrescriberID() {
            return PrescriberID;
        }

        public String getValue() {
            return Value;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(Name Name) {
            this.Name = Name;
        }

        public void setPrescriberID(String PrescriberID) {
            this.PrescriberID = PrescriberID;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        @Override
        public String toString() {
            return "ClassPojo [Name = " + Name + ", Value = " + Value + ", PrescriberID = " + PrescriberID + ", ID = " + ID + "]";
        }
    }


    @Override
    public String toString() {
        // Debug text only; it leaves out Stop, Void, LastFill and PIN, so those values never
        // appear in output built from it.
        return "ClassPojo [User = " + User + ", PrescriptionInteraction = " + PrescriptionInteraction + ", Dispense = " + Dispense + ", Method = " + Method + ", DiagnosisCodes = " + DiagnosisCodes + ", Sig = " + Sig + ", Refill = " + Refill + ", Medication = " + Medication + ", Status = " + Status + ", MedicationDate = " + MedicationDate + ", ID = " + ID + ", Instructions = " + Instructions + ", Patient = " + Patient + ", Provider = " + Provider + ", Pharmacy = " + Pharmacy + "]";
    }

    /**
     * No-argument constructor the XML framework needs to create instances before filling the
     * fields.
     */
    public Prescription(){}

    /**
     * Rebuilds a prescription by reading values in the exact order writeToParcel wrote them, and
     * reads each nested object with its own class's loader so the right CREATOR is found. User,
     * PrescriptionInteraction and Instructions are not in that order, so they stay null, and no
     * change notifications fire.
     */
    protected Prescription(Parcel in) {
        this.Dispense = in.readParcelable(Dispense.class.getClassLoader());
        this.Method = in.readParcelable(RxCode.class.getClassLoader());
        this.DiagnosisCodes = in.readString();
        this.Sig = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.Sig.class.getClassLoader());
        this.Refill = in.readParcelable(RxCode.class.getClassLoader());
        this.Medication = in.readParcelable(Medication.class.getClassLoader());
        this.Status = in.readParcelable(RxCode.class.getClassLoader());
        this.MedicationDate = in.readParcelable(MedicationDate.class.getClassLoader());
        this.ID = in.readString();
        this.Stop = in.readString();
        this.Void = in.readString();
        this.LastFill = in.readString();
        this.PIN = in.readString();
        this.Patient = in.readParcelable(Patient.class.getClassLoader());
        this.Provider = in.readParcelable(com.selnenix.mobileemr.model.patient.medication.Provider.class.getClassLoader());
        this.Pharmacy = in.readParcelable(Pharmacy.class.getClassLoader());
    }

    /**
     * Android's lookup point for rebuilding Prescription objects, and typed arrays of them, from
     * parcels.
     */
    public static final Creator<Prescription> CREATOR = new Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel in) {
            return new Prescription(in);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are among the parceled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes sixteen values in a fixed order, and writeParcelable records a marker for a null
        // object, so nulls come back as null. A new field must be added at the same position here
        // and in the Parcel constructor; inserting a string after ID here only would make Stop
        // read it, and every later field would read the wrong value.
        dest.writeParcelable(this.Dispense, flags);
        dest.writeParcelable(this.Method, flags);
        dest.writeString(this.DiagnosisCodes);
        dest.writeParcelable(this.Sig, flags);
        dest.writeParcelable(this.Refill, flags);
        dest.writeParcelable(this.Medication, flags);
        dest.writeParcelable(this.Status, flags);
        dest.writeParcelable(this.MedicationDate, flags);
        dest.writeString(this.ID);
        dest.writeString(this.Stop);
        dest.writeString(this.Void);
        dest.writeString(this.LastFill);
        dest.writeString(this.PIN);
        dest.writeParcelable(this.Patient, flags);
        dest.writeParcelable(this.Provider, flags);
        dest.writeParcelable(this.Pharmacy, flags);
    }
}

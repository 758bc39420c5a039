/*
 * Holds one pharmacy record as thirteen flat strings, filled by the Simple XML framework from
 * child elements named like the fields and passed between Android components as a Parcelable.
 * Class-level @Default(required = false) maps every field and lets any be absent, which leaves it
 * null, and @Root(strict = false) skips elements with no matching field. writeToParcel and the
 * Parcel constructor move the strings in one fixed order, and CREATOR uses that order to rebuild
 * instances.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class PharmacyRow implements Parcelable {
    /**
     * Field names double as XML element names, so renaming one, including its capital first
     * letter, changes which element fills it.
     */
    private String Phone;

    private String ElectronicFlag;

    private String UsageRating;

    private String Fax;

    private String City;

    private String Active;

    private String Name;

    private String PostalCode;

    private String State;

    private String Address;

    private String ID;

    private String NCPDP;

    private String PatientMessage;

    /**
     * No-argument constructor the XML framework needs to create an instance before it sets the
     * fields reflectively.
     */
    public PharmacyRow() {}

    public String getActive() {
        return Active;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getElectronicFlag() {
        return ElectronicFlag;
    }

    public String getFax() {
        return Fax;
    }

    public String getID() {
        return ID;
    }

    public String getNCPDP() {
        return NCPDP;
    }

    public String getName() {
        return Name;
    }

    public String getPatientMessage() {
        return PatientMessage;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public String getState() {
        return State;
    }

    public String getUsageRating() {
        return UsageRating;
    }

    public void setActive(String Active) {
        this.Active = Active;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setElectronicFlag(String ElectronicFlag) {
        this.ElectronicFlag = ElectronicFlag;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setNCPDP(String NCPDP) {
        this.NCPDP = NCPDP;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPatientMessage(String PatientMessage) {
        this.PatientMessage = PatientMessage;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setPostalCode(String PostalCode) {
        this.PostalCode = PostalCode;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setUsageRating(String UsageRating) {
        this.UsageRating = UsageRating;
    }

    @Override
    public String toString() {
        // Debug text listing all thirteen values; through string concatenation an absent value
        // prints as the word null.
        return "ClassPojo [Phone = " + Phone + ", ElectronicFlag = " + ElectronicFlag + ", UsageRating = " + UsageRating + ", Fax = " + Fax + ", City = " + City + ", Name = " + Name + ", Active = " + Active + ", PostalCode = " + PostalCode + ", State = " + State + ", Address = " + Address + ", ID = " + ID + ", NCPDP = " + NCPDP + ", PatientMessage = " + PatientMessage + "]";
    }


    @Override
    public int describeContents() {
        // Zero, since the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, so this order must match the Parcel constructor
        // exactly; swapping the City and Name writes here alone would make a rebuilt row show the
        // city as its name. writeString accepts null, so absent fields come back as null.
        dest.writeString(this.Phone);
        dest.writeString(this.ElectronicFlag);
        dest.writeString(this.UsageRating);
        dest.writeString(this.Fax);
        dest.writeString(this.City);
        dest.writeString(this.Name);
        dest.writeString(this.Active);
        dest.writeString(this.PostalCode);
        dest.writeString(this.State);
        dest.writeString(this.Address);
        dest.writeString(this.ID);
        dest.writeString(this.NCPDP);
        dest.writeString(this.PatientMessage);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them: Name comes before Active in the
     * parcel even though Active is declared first.
     */
    protected PharmacyRow(Parcel in) {
        this.Phone = in.readString();
        this.ElectronicFlag = in.readString();
        this.UsageRating = in.readString();
        this.Fax = in.readString();
        this.City = in.readString();
        this.Name = in.readString();
        this.Active = in.readString();
        this.PostalCode = in.readString();
        this.State = in.readString();
        this.Address = in.readString();
        this.ID = in.readString();
        this.NCPDP = in.readString();
        this.PatientMessage = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild rows from a parcel, and newArray sizes
     * typed arrays when lists of rows are unparceled.
     */
    public static final Parcelable.Creator<PharmacyRow> CREATOR = new Parcelable.Creator<PharmacyRow>() {
        @Override
        public PharmacyRow createFromParcel(Parcel source) {
            return new PharmacyRow(source);
        }

        @Override
        public PharmacyRow[] newArray(int size) {
            return new PharmacyRow[size];
        }
    };
}

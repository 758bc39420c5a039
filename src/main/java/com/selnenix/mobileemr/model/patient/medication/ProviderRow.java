/*
 * Holds one provider record as fourteen flat strings; Simple XML fills it from child elements
 * named like the fields, and each Row entry of ProviderResponseTableData becomes one instance.
 * @Default(required = false) makes every field optional, leaving missing ones null, and
 * @Root(strict = false) lets unknown elements pass. writeToParcel and the Parcel constructor move
 * the strings in declaration order, and CREATOR rebuilds rows from that stream.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ProviderRow implements Parcelable {

    /**
     * No-argument constructor the XML framework calls before it sets the fields reflectively.
     */
    public ProviderRow(){}

    /**
     * Field names are the XML element names, capitals included.
     */
    private String DEA;

    private String Phone;

    private String EPrescriber;

    private String UsageRating;

    private String NPI;

    private String Fax;

    private String City;

    private String Name;

    private String PostalCode;

    private String State;

    /**
     * Stored as text like every other field; this class neither parses nor validates any value.
     */
    private String PrescriberID;

    private String Address;

    private String ID;

    private String PatientMessage;

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getDEA() {
        return DEA;
    }

    public String getEPrescriber() {
        return EPrescriber;
    }

    public String getFax() {
        return Fax;
    }

    public String getID() {
        return ID;
    }

    public String getNPI() {
        return NPI;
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

    public String getPrescriberID() {
        return PrescriberID;
    }

    public String getState() {
        return State;
    }

    public String getUsageRating() {
        return UsageRating;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setDEA(String DEA) {
        this.DEA = DEA;
    }

    public void setEPrescriber(String EPrescriber) {
        this.EPrescriber = EPrescriber;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setNPI(String NPI) {
        this.NPI = NPI;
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

    public void setPrescriberID(String PrescriberID) {
        this.PrescriberID = PrescriberID;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setUsageRating(String UsageRating) {
        this.UsageRating = UsageRating;
    }

    @Override
    public String toString() {
        // Debug text with all fourteen values, where missing ones print as null.
        return "ClassPojo [DEA = " + DEA + ", Phone = " + Phone + ", EPrescriber = " + EPrescriber + ", UsageRating = " + UsageRating + ", NPI = " + NPI + ", Fax = " + Fax + ", City = " + City + ", Name = " + Name + ", PostalCode = " + PostalCode + ", State = " + State + ", PrescriberID = " + PrescriberID + ", Address = " + Address + ", ID = " + ID + ", PatientMessage = " + PatientMessage + "]";
    }

    /**
     * Reads fourteen strings in the order writeToParcel wrote them; readString returns null where
     * null was written, so absent fields stay absent.
     */
    protected ProviderRow(Parcel in) {
        this.DEA = in.readString();
        this.Phone = in.readString();
        this.EPrescriber = in.readString();
        this.UsageRating = in.readString();
        this.NPI = in.readString();
        this.Fax = in.readString();
        this.City = in.readString();
        this.Name = in.readString();
        this.PostalCode = in.readString();
        this.State = in.readString();
        this.PrescriberID = in.readString();
        this.Address = in.readString();
        this.ID = in.readString();
        this.PatientMessage = in.readString();
    }

    /**
     * Public static CREATOR that Android requires to rebuild rows, and arrays of rows, from
     * parcels.
     */
    public static final Creator<ProviderRow> CREATOR = new Creator<ProviderRow>() {
        @Override
        public ProviderRow createFromParcel(Parcel in) {
            return new ProviderRow(in);
        }

        @Override
        public ProviderRow[] newArray(int size) {
            return new ProviderRow[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read back by position, so every write needs a matching read at the same
        // place. If the NPI write were dropped, the rebuilt row's NPI would get the Fax value and
        // its Fax would get the City value, and so on down the list.
        dest.writeString(this.DEA);
        dest.writeString(this.Phone);
        dest.writeString(this.EPrescriber);
        dest.writeString(this.UsageRating);
        dest.writeString(this.NPI);
        dest.writeString(this.Fax);
        dest.writeString(this.City);
        dest.writeString(this.Name);
        dest.writeString(this.PostalCode);
        dest.writeString(this.State);
        dest.writeString(this.PrescriberID);
        dest.writeString(this.Address);
        dest.writeString(this.ID);
        dest.writeString(this.PatientMessage);
    }
}

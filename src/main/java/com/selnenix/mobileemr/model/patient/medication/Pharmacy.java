/*
 * Holds one pharmacy record from XML elements named after its fields. The name, ID, status flags
 * and encounter date are strings, alongside a MedicationAddress and a MedicationPhone. It travels
 * between Android components as a Parcelable, with the nested address and phone written through
 * their own Parcelable code. writeToParcel and the Parcel constructor share one field order, which
 * differs from the declaration order, so the two methods must be edited together.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public 	class Pharmacy implements Parcelable {
    private String Name;

    @Element(name = "Address", required = false)
    private MedicationAddress Address;

    /**
     * Active, Surescripts and IsSureScripts are kept as raw text; no boolean parsing happens here.
     */
    private String Active;

    private String Surescripts;

    private String IsSureScripts;

    private String ID;

    private MedicationPhone Phone;

    private String EncounterDate;

    public Pharmacy(){
    }

    public String getActive ()
    {
        return Active;
    }

    public MedicationAddress getAddress() {
        return Address;
    }

    public String getEncounterDate() {
        return EncounterDate;
    }

    public String getID ()
    {
        return ID;
    }

    public String getIsSureScripts() {
        return IsSureScripts;
    }

    public String getName ()
    {
        return Name;
    }

    public MedicationPhone getPhone() {
        return Phone;
    }

    public String getSurescripts ()
    {
        return Surescripts;
    }

    public void setActive (String Active)
    {
        this.Active = Active;
    }

    public void setAddress(MedicationAddress address) {
        Address = address;
    }

    public void setEncounterDate(String encounterDate) {
        EncounterDate = encounterDate;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public void setIsSureScripts(String isSureScripts) {
        IsSureScripts = isSureScripts;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public void setPhone(MedicationPhone phone) {
        Phone = phone;
    }

    public void setSurescripts (String Surescripts)
    {
        this.Surescripts = Surescripts;
    }

    @Override
    public String toString()
    {
        // Prints Name, Active and Surescripts only, so logged output leaves out the ID, phone,
        // address and encounter date.
        return "ClassPojo [Name = "+Name+", Active = "+Active+", Surescripts = "+Surescripts+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.Active);
        dest.writeString(this.Surescripts);
        dest.writeString(this.IsSureScripts);
        dest.writeString(this.ID);
        // Phone and Address go through writeParcelable, which records the class name or a null
        // marker, so a missing phone or address comes back as null.
        dest.writeParcelable(this.Phone, flags);
        dest.writeString(this.EncounterDate);
        dest.writeParcelable(this.Address, flags);
    }

    protected Pharmacy(Parcel in) {
        this.Name = in.readString();
        this.Active = in.readString();
        this.Surescripts = in.readString();
        this.IsSureScripts = in.readString();
        this.ID = in.readString();
        this.Phone = in.readParcelable(MedicationPhone.class.getClassLoader());
        this.EncounterDate = in.readString();
        // Address is read last, matching its place in writeToParcel; readParcelable rebuilds it
        // through MedicationAddress's own Parcelable support, using that class's loader.
        this.Address = in.readParcelable(MedicationAddress.class.getClassLoader());
    }

    public static final Parcelable.Creator<Pharmacy> CREATOR = new Parcelable.Creator<Pharmacy>() {
        @Override
        public Pharmacy createFromParcel(Parcel source) {
            return new Pharmacy(source);
        }

        @Override
        public Pharmacy[] newArray(int size) {
            return new Pharmacy[size];
        }
    };
}

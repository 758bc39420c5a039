/*
 * Holds a demographic record mapped from XML and lets it travel between Android components as a
 * Parcelable. Coded values are ISCode objects, contact and identity data use nested Phone,
 * Address, Name and SignatureOnFile types, and the rest are raw strings. Every member is optional,
 * so absent elements leave nulls. writeToParcel and the protected Parcel constructor must handle
 * the fields in exactly the same sequence, ending with the race list. CREATOR is how Android
 * rebuilds an instance from that stream.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Demographics implements Parcelable {

    @Element(name="gender", required = false)
    private ISCode gender;
    @Element(name = "marital_status", required = false)
    private ISCode marital_status;
    @Element(name = "primary_id_type", required = false)
    private ISCode primary_id_type;
    @Element(name = "secondary_id_type", required = false)
    private ISCode secondary_id_type;
    /**
     * Read from a race_list wrapper whose children are each list_item elements parsed as ISCode;
     * without the wrapper the field stays null, not an empty list.
     */
    @ElementList(name = "race_list", entry = "list_item", required = false)
    private ArrayList<ISCode> raceList;

    /**
     * Unlike the annotated codes above, ethnicity is not written next to them in the Parcel, so
     * its stream position differs from its declaration position.
     */
    @Element(name="ethnicity", required = false)
    private ISCode ethnicity;
    private String primary_id;
    private String secondary_id;
    /**
     * Nested element read into a Phone; like the other nested types it must implement Parcelable
     * for writeToParcel below to compile.
     */
    private Phone phone;
    private ISCode referring;
    private String rhc;
    private ISCode pcp;
    private String reportable;
    /**
     * Unlike the coded members around it, entity_id is a plain string element.
     */
    @Element(name = "entity_id", required = false)
    private String entity_id;
    /**
     * Nested element read into SignatureOnFile and parceled with writeParcelable like the other
     * nested objects.
     */
    private SignatureOnFile signature_on_file;
    private String bridge_key;
    private String id;
    private Address address;
    /**
     * age and dob are independent strings; nothing here computes age from dob, so the two are not
     * kept consistent by this class.
     */
    private String age;
    private Name name;
    private String dob;
    /**
     * Flag-like values such as active, employed and reportable stay strings; no boolean parsing
     * happens in this class.
     */
    private String active;
    private String code;
    private String description;
    /**
     * address1 through zip are flat text elements kept alongside the nested address object;
     * neither is filled from the other, so a response may set either form.
     */
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String home_primary;
    private String business_primary;
    private String email;
    private String employer;
    private String employed;
    private String user_defined;
    /**
     * Public no-argument constructor used by the XML reader, which creates the instance first and
     * then assigns fields; every field starts null.
     */
    public Demographics() {
    }

    /**
     * Builds a one-line debug string; nested objects render through their own toString and unset
     * fields print as null. Scalar values are wrapped in single quotes, and so are referring and
     * pcp even though they are ISCode objects.
     */
    @Override
    public String toString() {
        return "Demographics{" +
                "gender=" + gender +
                ", marital_status=" + marital_status +
                ", primary_id_type=" + primary_id_type +
                ", secondary_id_type=" + secondary_id_type +
                ", ethnicity=" + ethnicity +
                ", primary_id='" + primary_id + '\'' +
                ", secondary_id='" + secondary_id + '\'' +
                ", phone=" + phone +
                ", referring='" + referring + '\'' +
                ", rhc='" + rhc + '\'' +
                ", pcp='" + pcp + '\'' +
                ", reportable='" + reportable + '\'' +
                ", entity_id='" + entity_id + '\'' +
                ", signature_on_file=" + signature_on_file +
                ", bridge_key='" + bridge_key + '\'' +
                ", id='" + id + '\'' +
                ", address=" + address +
                ", age='" + age + '\'' +
                ", name=" + name +
                ", dob='" + dob + '\'' +
                ", active='" + active + '\'' +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", home_primary='" + home_primary + '\'' +
                ", business_primary='" + business_primary + '\'' +
                ", email='" + email + '\'' +
                ", employer='" + employer + '\'' +
                '}';
    }

    public String getActive() {
        return active;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAge() {
        return age;
    }

    public String getBridge_key() {
        return bridge_key;
    }

    public String getBusiness_primary() {
        return business_primary;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployed() {
        return employed;
    }

    public String getEmployer() {
        return employer;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public ISCode getEthnicity() {
        return ethnicity;
    }

    public ISCode getGender() {
        return gender;
    }

    public String getHome_primary() {
        return home_primary;
    }

    public String getId() {
        return id;
    }

    public ISCode getMarital_status() {
        return marital_status;
    }

    public Name getName() {
        return name;
    }

    public ISCode getPcp() {
        return pcp;
    }

    public Phone getPhone() {
        return phone;
    }

    public String getPrimary_id() {
        return primary_id;
    }

    public ISCode getPrimary_id_type() {
        return primary_id_type;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this record.
     */
    public ArrayList<ISCode> getRaceList() {
        return raceList;
    }

    public ISCode getReferring() {
        return referring;
    }

    public String getReportable() {
        return reportable;
    }

    public String getRhc() {
        return rhc;
    }

    public String getSecondary_id() {
        return secondary_id;
    }

    public ISCode getSecondary_id_type() {
        return secondary_id_type;
    }

    public SignatureOnFile getSignature_on_file() {
        return signature_on_file;
    }

    public String getState() {
        return state;
    }

    public String getUser_defined() {
        return user_defined;
    }

    public String getZip() {
        return zip;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBridge_key(String bridge_key) {
        this.bridge_key = bridge_key;
    }

    public void setBusiness_primary(String business_primary) {
        this.business_primary = business_primary;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployed(String employed) {
        this.employed = employed;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setEthnicity(ISCode ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setGender(ISCode gender) {
        this.gender = gender;
    }

    public void setHome_primary(String home_primary) {
        this.home_primary = home_primary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarital_status(ISCode marital_status) {
        this.marital_status = marital_status;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setPcp(ISCode pcp) {
        this.pcp = pcp;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPrimary_id(String primary_id) {
        this.primary_id = primary_id;
    }

    public void setPrimary_id_type(ISCode primary_id_type) {
        this.primary_id_type = primary_id_type;
    }

    /**
     * Keeps the caller's list reference; later edits by the caller show up here and are parceled
     * as they stand.
     */
    public void setRaceList(ArrayList<ISCode> raceList) {
        this.raceList = raceList;
    }

    public void setReferring(ISCode referring) {
        this.referring = referring;
    }

    public void setReportable(String reportable) {
        this.reportable = reportable;
    }

    public void setRhc(String rhc) {
        this.rhc = rhc;
    }

    public void setSecondary_id(String secondary_id) {
        this.secondary_id = secondary_id;
    }

    public void setSecondary_id_type(ISCode secondary_id_type) {
        this.secondary_id_type = secondary_id_type;
    }

    public void setSignature_on_file(SignatureOnFile signature_on_file) {
        this.signature_on_file = signature_on_file;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUser_defined(String user_defined) {
        this.user_defined = user_defined;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name and its own writeToParcel; a null
        // writes only a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.gender, flags);
        dest.writeParcelable(this.marital_status, flags);
        dest.writeParcelable(this.primary_id_type, flags);
        dest.writeParcelable(this.secondary_id_type, flags);
        dest.writeParcelable(this.ethnicity, flags);
        // Strings go through writeString, which also handles null, so unset fields survive the
        // round trip as null.
        dest.writeString(this.primary_id);
        dest.writeString(this.secondary_id);
        dest.writeParcelable(this.phone, flags);
        dest.writeParcelable(this.referring, flags);
        dest.writeString(this.rhc);
        dest.writeParcelable(this.pcp, flags);
        dest.writeString(this.reportable);
        dest.writeString(this.entity_id);
        dest.writeParcelable(this.signature_on_file, flags);
        dest.writeString(this.bridge_key);
        dest.writeString(this.id);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.age);
        dest.writeParcelable(this.name, flags);
        dest.writeString(this.dob);
        dest.writeString(this.active);
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zip);
        dest.writeString(this.home_primary);
        dest.writeString(this.business_primary);
        dest.writeString(this.email);
        dest.writeString(this.employer);
        dest.writeString(this.employed);
        dest.writeString(this.user_defined);
        // The race list goes last with writeTypedList, which writes the size (or -1 for null) and
        // then each element without a class name. For example, two codes write 2, then for each a
        // presence marker and its three strings.
        dest.writeTypedList(this.raceList);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a field added, removed or moved on one side
     * misaligns every later read and puts values into the wrong fields.
     */
    protected Demographics(Parcel in) {
        // Each readParcelable gets the class loader of the field's declared type so the stored
        // class name can be resolved to its CREATOR.
        this.gender = in.readParcelable(ISCode.class.getClassLoader());
        this.marital_status = in.readParcelable(ISCode.class.getClassLoader());
        this.primary_id_type = in.readParcelable(ISCode.class.getClassLoader());
        this.secondary_id_type = in.readParcelable(ISCode.class.getClassLoader());
        this.ethnicity = in.readParcelable(ISCode.class.getClassLoader());
        this.primary_id = in.readString();
        this.secondary_id = in.readString();
        this.phone = in.readParcelable(Phone.class.getClassLoader());
        this.referring = in.readParcelable(ISCode.class.getClassLoader());
        this.rhc = in.readString();
        this.pcp = in.readParcelable(ISCode.class.getClassLoader());
        this.reportable = in.readString();
        this.entity_id = in.readString();
        this.signature_on_file = in.readParcelable(SignatureOnFile.class.getClassLoader());
        this.bridge_key = in.readString();
        this.id = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.age = in.readString();
        this.name = in.readParcelable(Name.class.getClassLoader());
        this.dob = in.readString();
        this.active = in.readString();
        this.code = in.readString();
        this.description = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zip = in.readString();
        this.home_primary = in.readString();
        this.business_primary = in.readString();
        this.email = in.readString();
        this.employer = in.readString();
        this.employed = in.readString();
        this.user_defined = in.readString();
        // createTypedArrayList reads the size written above, returns null for -1, and builds each
        // element through ISCode.CREATOR.
        this.raceList = in.createTypedArrayList(ISCode.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public
     * static final and named CREATOR.
     */
    public static final Creator<Demographics> CREATOR = new Creator<Demographics>() {
        @Override
        public Demographics createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes exactly the fields writeToParcel
            // wrote.
            return new Demographics(source);
        }

        @Override
        public Demographics[] newArray(int size) {
            // Supplies a typed array of nulls for the platform to fill when reading arrays of
            // Demographics.
            return new Demographics[size];
        }
    };
}

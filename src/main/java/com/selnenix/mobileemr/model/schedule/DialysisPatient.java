/*
 * Holds one dialysis patient row, read from XML by Simple XML and handed between Android
 * components as a Parcelable. Most values are kept as raw strings from the server, with two
 * integer counters and a boolean flag. The Parcel constructor and writeToParcel must use the same
 * field order, because a Parcel has no field names and is read back purely by position.
 */
package com.selnenix.mobileemr.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * With required=false every field is optional: a missing XML element leaves the field null, 0 or
 * false. strict=false makes the parser ignore elements that have no matching field.
 */
@Default(required = false)
@Root(strict = false)
public class DialysisPatient implements Parcelable {
    /**
     * Totals and dates stay as server text and are never parsed here, so a caller doing arithmetic
     * or sorting must convert them itself and allow for null.
     */
    private String patient_id, patient_name, patient_dob, patient_age,
            monthly_total, comprehensive_total, encounter_date_total,
            aki_billing, ckcc_status, latest_comment,
            patient_eid, gender_desc, comprehensive_md, shiftName;
    private boolean isHeader = false;
    private int total, complete;

    public DialysisPatient() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if one side is reordered,
     * values land in the wrong fields with no error.
     */
    protected DialysisPatient(Parcel in) {
        patient_id = in.readString();
        patient_name = in.readString();
        patient_dob = in.readString();
        patient_age = in.readString();
        monthly_total = in.readString();
        comprehensive_total = in.readString();
        encounter_date_total = in.readString();
        aki_billing = in.readString();
        ckcc_status = in.readString();
        latest_comment = in.readString();
        patient_eid = in.readString();
        gender_desc = in.readString();
        comprehensive_md = in.readString();
        // A boolean travels as one byte, and any nonzero byte reads back as true.
        isHeader = in.readByte() != 0;
        shiftName = in.readString();
        total = in.readInt();
        complete = in.readInt();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<DialysisPatient> CREATOR = new Creator<DialysisPatient>() {
        @Override
        public DialysisPatient createFromParcel(Parcel in) {
            return new DialysisPatient(in);
        }

        @Override
        public DialysisPatient[] newArray(int size) {
            return new DialysisPatient[size];
        }
    };

    public String getAki_billing() {
        return aki_billing;
    }

    public String getCkcc_status() {
        return ckcc_status;
    }

    public String getLatest_comment() {
        return latest_comment;
    }

    public String getPatient_eid() {
        return patient_eid;
    }

    public String getGender_desc() {
        return gender_desc;
    }

    public String getComprehensive_md() {
        return comprehensive_md;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_dob() {
        return patient_dob;
    }

    public String getPatient_age() {
        return patient_age;
    }

    public String getMonthly_total() {
        return monthly_total;
    }

    public String getComprehensive_total() {
        return comprehensive_total;
    }

    public String getEncounter_date_total() {
        return encounter_date_total;
    }

    public String getShiftName() {
        return shiftName;
    }

    public int getTotal() {
        return total;
    }

    public int getComplete() {
        return complete;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_dob(String patient_dob) {
        this.patient_dob = patient_dob;
    }

    public void setPatient_age(String patient_age) {
        this.patient_age = patient_age;
    }

    public void setMonthly_total(String monthly_total) {
        this.monthly_total = monthly_total;
    }

    public void setComprehensive_total(String comprehensive_total) {
        this.comprehensive_total = comprehensive_total;
    }

    public void setEncounter_date_total(String encounter_date_total) {
        this.encounter_date_total = encounter_date_total;
    }

    public void setAki_billing(String aki_billing) {
        this.aki_billing = aki_billing;
    }

    public void setCkcc_status(String ckcc_status) {
        this.ckcc_status = ckcc_status;
    }

    public void setLatest_comment(String latest_comment) {
        this.latest_comment = latest_comment;
    }

    public void setPatient_eid(String patient_eid) {
        this.patient_eid = patient_eid;
    }

    public void setGender_desc(String gender_desc) {
        this.gender_desc = gender_desc;
    }

    public void setComprehensive_md(String comprehensive_md) {
        this.comprehensive_md = comprehensive_md;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patient_id);
        dest.writeString(patient_name);
        dest.writeString(patient_dob);
        dest.writeString(patient_age);
        dest.writeString(monthly_total);
        dest.writeString(comprehensive_total);
        dest.writeString(encounter_date_total);
        dest.writeString(aki_billing);
        dest.writeString(ckcc_status);
        dest.writeString(latest_comment);
        dest.writeString(patient_eid);
        dest.writeString(gender_desc);
        dest.writeString(comprehensive_md);
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeString(shiftName);
        dest.writeInt(total);
        dest.writeInt(complete);
    }
}

/*
 * Holds one problem returned by a problem search, with nine optional strings covering code,
 * descriptions, onset date, priority and coding identifiers. It is parsed from XML, can be bound
 * to views and can be sent through a Parcel, whose write and read sides share one field order.
 * Only the priority setter notifies data-binding observers; changing any other field through its
 * setter leaves bound views as they were.
 */
package com.selnenix.mobileemr.model.patient.problem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false ignores unknown child elements; each field is an optional element named after it
 * and stays null when missing.
 */
@Root(strict = false)
public class ProblemListItem extends BaseObservable implements Parcelable {

    @Element(required = false)
    private String priority;

    @Element(required = false)
    private String description;

    @Element(required = false)
    private String onset_date;

    @Element(required = false)
    private String code;

    @Element(required = false)
    private String short_description;

    @Element(required = false)
    private String problem_description;

    @Element(required = false)
    private String code_id;

    @Element(required = false)
    private String snomed_conceptid;

    @Element(required = false)
    private String code_type;

    public String getCode() {
        return this.code;
    }

    public String getCode_id() {
        return this.code_id;
    }

    public String getCode_type() {
        return this.code_type;
    }

    public String getDescription() {
        return this.description;
    }

    public String getOnset_date() {
        return this.onset_date;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getProblem_description() {
        return this.problem_description;
    }

    public String getShort_description() {
        return this.short_description;
    }

    public String getSnomed_conceptid() {
        return this.snomed_conceptid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnset_date(String onset_date) {
        this.onset_date = onset_date;
    }

    public void setPriority(String priority) {
        this.priority = priority;
        // Notifies observers with a fixed property id, the same integer that
        // PatientProblemItem.setPriority passes, so both classes report priority changes under one
        // id.
        notifyPropertyChanged(72);
    }

    public void setProblem_description(String problem_description) {
        this.problem_description = problem_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setSnomed_conceptid(String snomed_conceptid) {
        this.snomed_conceptid = snomed_conceptid;
    }

    /**
     * Debug string covering only priority, description, onset date and code; a null field prints
     * as null.
     */
    public String toString() {
        return "ClassPojo [priority = " + this.priority + ", description = " + this.description + ", onset_date = " + this.onset_date + ", code = " + this.code + "]";
    }

    public ProblemListItem() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine strings in declaration order; the Parcel constructor reads them back in that
     * order, so the two must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.priority);
        dest.writeString(this.description);
        dest.writeString(this.onset_date);
        dest.writeString(this.code);
        dest.writeString(this.short_description);
        dest.writeString(this.problem_description);
        dest.writeString(this.code_id);
        dest.writeString(this.snomed_conceptid);
        dest.writeString(this.code_type);
    }

    /**
     * Reads the nine strings in write order; a field written as null comes back null.
     */
    protected ProblemListItem(Parcel in) {
        this.priority = in.readString();
        this.description = in.readString();
        this.onset_date = in.readString();
        this.code = in.readString();
        this.short_description = in.readString();
        this.problem_description = in.readString();
        this.code_id = in.readString();
        this.snomed_conceptid = in.readString();
        this.code_type = in.readString();
    }

    /**
     * Lets Parcel-based APIs rebuild ProblemListItem objects and arrays of them.
     */
    public static final Creator<ProblemListItem> CREATOR = new Creator<ProblemListItem>() {
        @Override
        public ProblemListItem createFromParcel(Parcel source) {
            return new ProblemListItem(source);
        }

        @Override
        public ProblemListItem[] newArray(int size) {
            return new ProblemListItem[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR instance as the public field.
     */
    public static Creator<ProblemListItem> getCREATOR() {
        return CREATOR;
    }
}

/*
 * Represents one entry of a patient's problem list as parsed from XML and shown through data
 * binding. Each field is a nullable string except note_list, which holds the problem's notes. Some
 * setters also call notifyPropertyChanged so bound views refresh, while the others only store the
 * value. The object can be passed through a Parcel, and writeToParcel and the Parcel constructor
 * share one field order that must stay in step. PatientProblemListResponse supplies these items in
 * its patient_history_list.
 */
package com.selnenix.mobileemr.model.patient.problem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Default(required = false) maps each field to an XML element of the same name without a per-field
 * annotation and lets any of them be missing, so an absent element leaves the field null; strict =
 * false ignores elements that match no field.
 */
@Root(strict = false)
@Default(required = false)
public class PatientProblemItem extends BaseObservable  implements Parcelable {

    private String created_by;


    private String problem_list_id;


    private String onset_date;


    private String problem_list_status_code;


    private String code_id;


    private String code;


    private String modified;


    private String short_description;


    private String chronic_ind;


    private String problem_list_status_desc;

    private String priority;


    private String description;

    private String post_date;

    private String resolution_date;

    private String patient_id;

    private String active_ind;

    private String historical_ind;

    private String problem_list_queue_id;

    /**
     * Notes are read from a note_list wrapper element whose children are each named note_item;
     * when the wrapper is missing the list stays null rather than empty.
     */
    @ElementList(entry = "note_item",required = false,name = "note_list")
    private ArrayList<Note_item> note_list;

    /**
     * Has an explicit annotation, yet maps the same way the class default would: an optional
     * element named after the field.
     */
    @Element(required = false)
    private String problem_description;

    public String getActive_ind() {
        return this.active_ind;
    }

    public String getChronic_ind() {
        return this.chronic_ind;
    }

    public String getCode() {
        return this.code;
    }

    public String getCode_id() {
        return this.code_id;
    }

    public String getCreated_by() {
        return this.created_by;
    }

    public String getDescription() {
        return this.description;
    }

    public String getHistorical_ind() {
        return this.historical_ind;
    }

    public String getModified() {
        return this.modified;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes notes changes this item
     * directly, and no change notification is sent.
     */
    public ArrayList<Note_item> getNote_list() {
        return this.note_list;
    }

    public String getOnset_date() {
        return this.onset_date;
    }

    public String getPatient_id() {
        return this.patient_id;
    }

    public String getPost_date() {
        return this.post_date;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getProblem_description() {
        return this.problem_description;
    }

    public String getProblem_list_id() {
        return this.problem_list_id;
    }

    public String getProblem_list_queue_id() {
        return this.problem_list_queue_id;
    }

    public String getProblem_list_status_code() {
        return this.problem_list_status_code;
    }

    public String getProblem_list_status_desc() {
        return this.problem_list_status_desc;
    }

    public String getResolution_date() {
        return this.resolution_date;
    }

    public String getShort_description() {
        return this.short_description;
    }

    public void setActive_ind(String active_ind) {
        this.active_ind = active_ind;
    }

    public void setChronic_ind(String chronic_ind) {
        this.chronic_ind = chronic_ind;
    }

    public void setCode(String code) {
        this.code = code;
        // Besides storing the value, passes a fixed integer id to notifyPropertyChanged so
        // callbacks registered on this object learn that the property changed; each notifying
        // setter uses its own id.
        notifyPropertyChanged(9);
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
        notifyPropertyChanged(10);
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(21);
    }

    public void setHistorical_ind(String historical_ind) {
        this.historical_ind = historical_ind;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setNote_list(ArrayList<Note_item> note_list) {
        // Replaces the whole list reference and notifies observers; later changes made inside the
        // list are not announced.
        this.note_list = note_list;
        notifyPropertyChanged(59);
    }

    public void setOnset_date(String onset_date) {
        this.onset_date = onset_date;
        notifyPropertyChanged(61);
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPriority(String priority) {
        this.priority = priority;
        notifyPropertyChanged(72);
    }

    public void setProblem_description(String problem_description) {
        this.problem_description = problem_description;
        notifyPropertyChanged(74);
    }

    public void setProblem_list_id(String problem_list_id) {
        this.problem_list_id = problem_list_id;
    }

    public void setProblem_list_queue_id(String problem_list_queue_id) {
        this.problem_list_queue_id = problem_list_queue_id;
    }

    public void setProblem_list_status_code(String problem_list_status_code) {
        this.problem_list_status_code = problem_list_status_code;
    }

    public void setProblem_list_status_desc(String problem_list_status_desc) {
        this.problem_list_status_desc = problem_list_status_desc;
        notifyPropertyChanged(75);
    }

    public void setResolution_date(String resolution_date) {
        this.resolution_date = resolution_date;
        notifyPropertyChanged(87);
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
        notifyPropertyChanged(102);
    }

    /**
     * Builds a debug string from the fields named in it; the notes appear through the list's
     * string form, which calls each Note_item's toString, and a null list prints as null.
     */
    public String toString() {
        return "ClassPojo [created_by = " + this.created_by + ", problem_list_id = " + this.problem_list_id + ", onset_date = " + this.onset_date
                + ", problem_list_status_code = " + this.problem_list_status_code
                + ", code_id = " + this.code_id
                + ", code = " + this.code
                + ", modified = " + this.modified
                + ", short_description = " + this.short_description
                + ", chronic_ind = " + this.chronic_ind
                + ", problem_list_status_desc = " + this.problem_list_status_desc
                + ", priority = " + this.priority
                + ", description = " + this.description
                + ", note_list = " + this.note_list
                + ", post_date = " + this.post_date
                + "]";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes eighteen strings, then the typed note list, then problem_description;
     * PatientProblemItem(Parcel) reads in this same order, so any change here must be made there
     * too.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.created_by);
        dest.writeString(this.problem_list_id);
        dest.writeString(this.onset_date);
        dest.writeString(this.problem_list_status_code);
        dest.writeString(this.code_id);
        dest.writeString(this.code);
        dest.writeString(this.modified);
        dest.writeString(this.short_description);
        dest.writeString(this.chronic_ind);
        dest.writeString(this.problem_list_status_desc);
        dest.writeString(this.priority);
        dest.writeString(this.description);
        dest.writeString(this.post_date);
        dest.writeString(this.resolution_date);
        dest.writeString(this.patient_id);
        dest.writeString(this.active_ind);
        dest.writeString(this.historical_ind);
        dest.writeString(this.problem_list_queue_id);
        // writeTypedList writes a length and then each Note_item through its own writeToParcel; a
        // null list is written as length -1 so it can be read back as null.
        dest.writeTypedList(this.note_list);
        dest.writeString(this.problem_description);
    }

    public PatientProblemItem() {
    }

    /**
     * Rebuilds the item field by field in the write order; it is a new BaseObservable, so the copy
     * starts with no registered callbacks.
     */
    protected PatientProblemItem(Parcel in) {

        this.created_by = in.readString();
        this.problem_list_id = in.readString();
        this.onset_date = in.readString();
        this.problem_list_status_code = in.readString();
        this.code_id = in.readString();
        this.code = in.readString();
        this.modified = in.readString();
        this.short_description = in.readString();
        this.chronic_ind = in.readString();
        this.problem_list_status_desc = in.readString();
        this.priority = in.readString();
        this.description = in.readString();
        this.post_date = in.readString();
        this.resolution_date = in.readString();
        this.patient_id = in.readString();
        this.active_ind = in.readString();
        this.historical_ind = in.readString();
        this.problem_list_queue_id = in.readString();
        // createTypedArrayList builds each element with Note_item.CREATOR and returns null when
        // the written length was -1, so a null note list comes back null and an empty one comes
        // back empty.
        this.note_list = in.createTypedArrayList(Note_item.CREATOR);
        this.problem_description = in.readString();
    }

    /**
     * Lets Parcel-based APIs rebuild PatientProblemItem objects and typed arrays of them.
     */
    public static final Creator<PatientProblemItem> CREATOR = new Creator<PatientProblemItem>() {
        @Override
        public PatientProblemItem createFromParcel(Parcel source) {
            return new PatientProblemItem(source);
        }

        @Override
        public PatientProblemItem[] newArray(int size) {
            return new PatientProblemItem[size];
        }
    };
}

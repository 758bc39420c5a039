/*
 * Holds one note attached to a problem as five optional strings, filled by the Simple XML reader
 * from a note element or by the no-argument constructor and setters. The same fields travel
 * between Android components through a Parcel, where writeToParcel and the protected Parcel
 * constructor must keep one field order. PatientProblemItem and ProblemSaveItem carry lists of
 * these as note_item entries.
 */
package com.selnenix.mobileemr.model.patient.problem;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader skip child elements that have no matching field, so extra data
 * in a note does not fail the parse; each field is optional and stays null when its element is
 * absent.
 */
@Root(strict = false)
public class Note_item implements Parcelable {
    @Element(required = false)
    private String creation_date;
    @Element(required = false)
    private String note_by;
    @Element(required = false)
    private String problem_list_note_id;
    @Element(required = false)
    private String note_security_users_id;
    @Element(required = false)
    private String note;

    public Note_item() {
    }

    public String getCreation_date() {
        return this.creation_date;
    }

    public String getNote() {
        return this.note;
    }

    public String getNote_by() {
        return this.note_by;
    }

    public String getNote_security_users_id() {
        return this.note_security_users_id;
    }

    public String getProblem_list_note_id() {
        return this.problem_list_note_id;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNote_by(String note_by) {
        this.note_by = note_by;
    }

    public void setNote_security_users_id(String note_security_users_id) {
        this.note_security_users_id = note_security_users_id;
    }

    public void setProblem_list_note_id(String problem_list_note_id) {
        this.problem_list_note_id = problem_list_note_id;
    }

    public String toString() {
        return "ClassPojo [creation_date = " + this.creation_date + ", note_by = " + this.note_by + ", problem_list_note_id = " + this.problem_list_note_id + ", note_security_users_id = " + this.note_security_users_id + ", note = " + this.note + "]";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed order; a null field is written as a null string and comes
     * back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.creation_date);
        dest.writeString(this.note_by);
        dest.writeString(this.problem_list_note_id);
        dest.writeString(this.note_security_users_id);
        dest.writeString(this.note);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field on
     * one side only would shift every later value.
     */
    protected Note_item(Parcel in) {
        this.creation_date = in.readString();
        this.note_by = in.readString();
        this.problem_list_note_id = in.readString();
        this.note_security_users_id = in.readString();
        this.note = in.readString();
    }

    /**
     * Lets Parcel-based APIs, including createTypedArrayList in PatientProblemItem, rebuild
     * Note_item objects and arrays of them.
     */
    public static final Creator<Note_item> CREATOR = new Creator<Note_item>() {
        @Override
        public Note_item createFromParcel(Parcel source) {
            return new Note_item(source);
        }

        @Override
        public Note_item[] newArray(int size) {
            return new Note_item[size];
        }
    };
}

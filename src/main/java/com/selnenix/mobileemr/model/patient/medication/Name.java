/*
 * Holds a person's name as Strings: its separate parts plus full and reverse forms, read from XML
 * elements of the same names and carried across Android components as a Parcelable. Of the
 * setters, only setFull fires a data-binding change notice, so a binding on any other part is not
 * told when that part is set. writeToParcel and the Parcel constructor both go Last, Middle, Full,
 * Suffix, Reverse, First, and must stay matched.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Name extends BaseObservable implements Parcelable {

    private String Last;

    private String Middle;

    private String Full;

    private String Suffix;

    /**
     * Reverse is stored as received; nothing here builds it, or Full, from the separate parts.
     */
    private String Reverse;

    private String First;

    public String getFirst() {
        return First;
    }

    public String getFull() {
        return Full;
    }

    public String getLast() {
        return Last;
    }

    public String getMiddle() {
        return Middle;
    }

    public String getReverse() {
        return Reverse;
    }

    public String getSuffix() {
        return Suffix;
    }

    public void setFirst(String first) {
        First = first;
    }

    public void setFull(String full) {
        Full = full;
        // Only this setter notifies, using its own fixed property id; setting the other parts
        // changes the field without telling bound views.
        notifyPropertyChanged(38);
    }

    public void setLast(String last) {
        Last = last;
    }

    public void setMiddle(String middle) {
        Middle = middle;
    }

    public void setReverse(String reverse) {
        Reverse = reverse;
    }

    public void setSuffix(String suffix) {
        Suffix = suffix;
    }

    @Override
    public String toString() {
        return "ClassPojo [Last = "+Last+", Middle = "+Middle+", Full = "+Full+", Suffix = "+Suffix+", Reverse = "+Reverse+", First = "+First+"]";
    }

    public Name() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Last);
        dest.writeString(this.Middle);
        dest.writeString(this.Full);
        dest.writeString(this.Suffix);
        dest.writeString(this.Reverse);
        dest.writeString(this.First);
    }

    /**
     * Reads in the same six-field order writeToParcel writes; swapping two reads would silently
     * exchange those name parts.
     */
    protected Name(Parcel in) {
        this.Last = in.readString();
        this.Middle = in.readString();
        this.Full = in.readString();
        this.Suffix = in.readString();
        this.Reverse = in.readString();
        this.First = in.readString();
    }

    public static final Creator<Name> CREATOR = new Creator<Name>() {
        @Override
        public Name createFromParcel(Parcel source) {
            return new Name(source);
        }

        @Override
        public Name[] newArray(int size) {
            return new Name[size];
        }
    };
}

/*
 * A person's name read with Simple XML, where unknown elements are skipped and every field is
 * optional, so any part may be null. The setters also let code build a Name directly. It travels
 * between screens as a Parcelable: writeToParcel and the Parcel constructor pass first, middle,
 * last and display in one fixed order, and CREATOR rebuilds it from that sequence.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * A person's name as the patient service sends it: first, middle, last and a display form.
 */
@Root(strict = false)
@Default(required = false)
public class Name implements Parcelable {

    private String first;
    private String middle;
    private String last;
    private String display;

    public Name() {
    }

    public String getFirst() {
        return first;
    }

    public String getMiddle() {
        return middle;
    }

    public String getLast() {
        return last;
    }

    public String getDisplay() {
        return display;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are read back by position, so the protected constructor must keep this same
        // first, middle, last, display order.
        dest.writeString(this.first);
        dest.writeString(this.middle);
        dest.writeString(this.last);
        dest.writeString(this.display);
    }

    protected Name(Parcel in) {
        this.first = in.readString();
        this.middle = in.readString();
        this.last = in.readString();
        this.display = in.readString();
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

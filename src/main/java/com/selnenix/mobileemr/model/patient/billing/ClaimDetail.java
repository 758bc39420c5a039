/*
 * Holds a named party's name parts, a display string and an entity_id; it is read from XML,
 * bindable in views and passed as a Parcelable. The middle field is filled only by XML parsing or
 * the Parcel constructor, and setDisplay is the only setter that notifies bound views.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ClaimDetail extends BaseObservable implements Parcelable {
    public static final Creator<ClaimDetail> CREATOR = new Creator<ClaimDetail>() {
        @Override
        public ClaimDetail createFromParcel(Parcel in) {
            return new ClaimDetail(in);
        }

        @Override
        public ClaimDetail[] newArray(int size) {
            return new ClaimDetail[size];
        }
    };
    /**
     * All six fields map to XML elements of the same name, and a missing element leaves its field
     * null.
     */
    private String last;

    private String display;

    private String entity_id;

    private String first;

    private String suffix;

    private String middle;

    public ClaimDetail() {
    }

    public String getDisplay() {
        return display;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getFirst() {
        return first;
    }

    public String getLast() {
        return last;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setDisplay(String display) {
        this.display = display;
        // Notifies bound views under the given property id so that a shown name refreshes; the
        // other setters do not notify.
        notifyPropertyChanged(24);
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        // Prints five of the six fields; middle is not included.
        return "ClassPojo [last = " + last + ", display = " + display + ", entity_id = " + entity_id + ", first = " + first + ", suffix = " + suffix + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings in the order last, display, entity_id, first, suffix, middle. The
        // constructor reads them back in exactly this order, so a new field must be added at the
        // same position in both.
        dest.writeString(last);
        dest.writeString(display);
        dest.writeString(entity_id);
        dest.writeString(first);
        dest.writeString(suffix);
        dest.writeString(middle);
    }

    protected ClaimDetail(Parcel in) {
        last = in.readString();
        display = in.readString();
        entity_id = in.readString();
        first = in.readString();
        suffix = in.readString();
        middle = in.readString();
    }
}

/*
 * Carries a superbill's id and name, read from XML by Simple and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the two strings in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Superbill implements Parcelable {
    private String sb_id;
    private String name;

    public Superbill() {
    }

    public String getName() {
        return name;
    }

    public String getSb_id() {
        return sb_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSb_id(String sb_id) {
        this.sb_id = sb_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [sb_id = " + sb_id + ", name = " + name + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sb_id then name; the Parcel constructor must read in this same order or the two
     * values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sb_id);
        dest.writeString(this.name);
    }

    /**
     * Called by CREATOR; reads the strings back in the order writeToParcel wrote them.
     */
    protected Superbill(Parcel in) {
        this.sb_id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Superbill> CREATOR = new Parcelable.Creator<Superbill>() {
        @Override
        public Superbill createFromParcel(Parcel source) {
            return new Superbill(source);
        }

        @Override
        public Superbill[] newArray(int size) {
            return new Superbill[size];
        }
    };
}

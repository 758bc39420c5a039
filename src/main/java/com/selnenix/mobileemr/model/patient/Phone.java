/*
 * Parses a phone element into home, business, fax and other numbers, all of them optional strings.
 * Only the home, business and other numbers go through a Parcel, in a fixed order that the Parcel
 * constructor reads back.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name="phone", strict = false)
public class Phone implements Parcelable {

    @Element(name = "home_primary", required = false)
    private String homePrimary;
    @Element(name = "fax", required = false)
    private String fax;
    @Element(name = "business_primary", required = false)
    private String businessPrimary;
    @Element(required = false)
    private String other;

    public Phone ()
    {

    }

    public String getBusinessPrimary ()
    {
        return businessPrimary;
    }

    public String getHomePrimary ()
    {
        return homePrimary;
    }

    public String getOther() {
        return other;
    }

    public void setBusinessPrimary (String businessPrimary)
    {
        this.businessPrimary = businessPrimary;
    }

    public void setHomePrimary (String homePrimary)
    {
        this.homePrimary = homePrimary;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public String toString()
    {
        // Shows only homePrimary.
        return "ClassPojo [homePrimary = "+homePrimary+"]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order is homePrimary, businessPrimary, other. fax is not written, so it is null
        // after a round trip, and any change here needs the same change in Phone(Parcel).
        dest.writeString(homePrimary);
        dest.writeString(businessPrimary);
        dest.writeString(other);
    }

    /**
     * Reads the three strings in write order; because all of them are strings, a swapped line
     * would put values into the wrong fields without any error.
     */
    protected Phone(Parcel in) {
        homePrimary = in.readString();
        businessPrimary = in.readString();
        other = in.readString();
    }

    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };
}

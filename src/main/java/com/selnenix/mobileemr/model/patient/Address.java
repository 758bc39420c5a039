/*
 * A postal address read with Simple XML, where unknown elements are skipped and every field is
 * optional, so any getter may return null. It is carried between screens as a Parcelable.
 * writeToParcel and the Parcel constructor pass the six strings in one fixed order, and a new
 * field must be added at the same position in both. CREATOR rebuilds instances on the receiving
 * side.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * A postal address as the patient service sends it.
 */
@Root(strict = false)
@Default(required = false)
public class Address implements Parcelable {

    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String country;

    public Address() {
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is address1, address2, city, state, zip, country. The protected constructor
        // reads in exactly this order, because Parcel strings carry no names.
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zip);
        dest.writeString(this.country);
    }

    protected Address(Parcel in) {
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zip = in.readString();
        this.country = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}

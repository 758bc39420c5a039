/*
 * Holds one entry of a server-sent list as three strings, which Simple XML fills from child
 * elements named after the fields and which Android passes between components as a Parcelable.
 * Because of @Default(required = false) and strict = false, a missing element leaves its field
 * null and unknown elements are ignored. Equality and hashing use all three fields and handle
 * null, so two items match only when h, encode and decode all match.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class BasicListItem implements Parcelable {


    /**
     * Android uses this to rebuild items from a Parcel; newArray only allocates the array, so
     * every slot starts null.
     */
    public static final Creator<BasicListItem> CREATOR = new Creator<BasicListItem>() {
        @Override
        public BasicListItem createFromParcel(Parcel in) {
            return new BasicListItem(in);
        }

        @Override
        public BasicListItem[] newArray(int size) {
            return new BasicListItem[size];
        }
    };
    String encode;
    String h;
    String decode;

    /**
     * Simple XML needs this no-argument constructor to create the object before it sets the
     * fields.
     */
    public BasicListItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BasicListItem that = (BasicListItem) o;

        if (h != null ? !h.equals(that.h) : that.h != null)
            return false;
        if (encode != null ? !encode.equals(that.encode) : that.encode != null)
            return false;
        return decode != null ? decode.equals(that.decode) : that.decode == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals and counts a null field as 0, so equal
        // items always share a hash; for example, an item with all three fields null hashes to 0.
        int result = h != null ? h.hashCode() : 0;
        result = 31 * result + (encode != null ? encode.hashCode() : 0);
        result = 31 * result + (decode != null ? decode.hashCode() : 0);
        return result;
    }

    public String getDecode() {
        return decode;
    }

    public String getEncode() {
        return encode;
    }

    public String getH() {
        return h;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public void setH(String h) {
        this.h = h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order h, encode, decode must match the read order in the Parcel constructor
        // below, or the fields come back swapped.
        dest.writeString(h);
        dest.writeString(encode);
        dest.writeString(decode);
    }

    protected BasicListItem(Parcel in) {
        h = in.readString();
        encode = in.readString();
        decode = in.readString();
    }
}

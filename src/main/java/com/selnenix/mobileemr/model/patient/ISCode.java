/*
 * Holds a coded value read from XML and can travel in a Parcel, where Demographics nests it.
 * writeToParcel and the Parcel constructor move code, code_type and description in the same order,
 * and CREATOR rebuilds instances from that stream.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)

public class ISCode implements Parcelable {

    private String entity_id;
    private String code;
    private String code_type;
    private String description;


    public ISCode() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ISCode{" +
                "code='" + code + '\'' +
                ", code_type='" + code_type + '\'' +
                ", description='" + description + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in the Parcel constructor; inserting a field on one side
        // only shifts every later read.
        dest.writeString(this.code);
        dest.writeString(this.code_type);
        dest.writeString(this.description);
    }

    protected ISCode(Parcel in) {
        this.code = in.readString();
        this.code_type = in.readString();
        this.description = in.readString();
    }

    /**
     * Used both by readParcelable for single codes and by createTypedArrayList for the
     * Demographics race list.
     */
    public static final Creator<ISCode> CREATOR = new Creator<ISCode>() {
        @Override
        public ISCode createFromParcel(Parcel source) {
            return new ISCode(source);
        }

        @Override
        public ISCode[] newArray(int size) {
            return new ISCode[size];
        }
    };
}

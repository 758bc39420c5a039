/*
 * One attachment reference of an outgoing mail. Simple XML writes it as attach_item, with every
 * field optional, and it travels between activities as a Parcelable. writeToParcel and the Parcel
 * constructor handle value then type in the same order, and CREATOR is how the platform rebuilds
 * it, as in MailComposeActivity's getParcelable.
 */
package com.selnenix.mobileemr.model.mail;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * One attachment of a mail being sent: the attached id and its type ("E" for a patient entity).
 */
@Default(required = false)
@Root(name = "attach_item", strict = false)
public class SendAttachItem implements Parcelable {
    private String value;
    private String type;

    public SendAttachItem() {}

    public String getType() { return type; }

    public String getValue() { return value; }

    public void setType(String type) { this.type = type; }

    public void setValue(String value) { this.value = value; }

    public static final Parcelable.Creator<SendAttachItem> CREATOR = new Parcelable.Creator<SendAttachItem>() {
        @Override
        public SendAttachItem createFromParcel(Parcel in) {
            return new SendAttachItem(in);
        }

        @Override
        public SendAttachItem[] newArray(int size) {
            return new SendAttachItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel strings are read back by position, so this order must match the constructor
        // below. Swapping one side would put the type into value.
        parcel.writeString(value);
        parcel.writeString(type);
    }

    protected SendAttachItem(Parcel in) {
        value = in.readString();
        type = in.readString();
    }
}

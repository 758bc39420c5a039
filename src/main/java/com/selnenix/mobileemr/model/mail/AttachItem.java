/*
 * Describes one mail attachment as four optional strings that Simple XML fills from XML and that
 * travel between Android components as a Parcelable. writeToParcel sets the parcel layout, and the
 * Parcel constructor, which CREATOR calls, reads it back in the same order, so the two must always
 * change together.
 */
package com.selnenix.mobileemr.model.mail;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class AttachItem implements Parcelable {
    private String attach_description;

    private String attach_id;

    private String attach_short;

    private String attach_type;

    /**
     * No-argument constructor used when Simple XML builds the object before it fills the fields.
     */
    public AttachItem () {}

    public String getAttach_description ()
    {
        return attach_description;
    }

    public String getAttach_id ()
    {
        return attach_id;
    }

    public String getAttach_short ()
    {
        return attach_short;
    }

    public String getAttach_type ()
    {
        return attach_type;
    }

    public void setAttach_description (String attach_description)
    {
        this.attach_description = attach_description;
    }

    public void setAttach_id (String attach_id)
    {
        this.attach_id = attach_id;
    }

    public void setAttach_short (String attach_short)
    {
        this.attach_short = attach_short;
    }

    public void setAttach_type (String attach_type)
    {
        this.attach_type = attach_type;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [attach_id = "+attach_id+", attach_short = "+attach_short+", attach_type = "+attach_type+", attach_description = "+ attach_description +"]";
    }

    ///Parcelable
    public static final Parcelable.Creator<AttachItem> CREATOR = new Parcelable.Creator<AttachItem>() {
        @Override
        public AttachItem createFromParcel(Parcel in) {
            return new AttachItem(in);
        }

        @Override
        public AttachItem[] newArray(int size) {
            return new AttachItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is id, short, type, description, which differs from the order the fields
        // are declared in; a null string survives the round trip as null.
        parcel.writeString(attach_id);
        parcel.writeString(attach_short);
        parcel.writeString(attach_type);
        parcel.writeString(attach_description);
    }

    protected AttachItem(Parcel in) {
        // Reads the strings in exactly the order writeToParcel wrote them; swapping any two lines
        // would silently put, for example, the type text into attach_short.
        attach_id = in.readString();
        attach_short = in.readString();
        attach_type = in.readString();
        attach_description = in.readString();
    }
}

/*
 * Holds Name, ID and ReverseName as optional strings that Simple XML reads from elements matching
 * the capitalized field names, and passes all three through a Parcel in the order Name, ID,
 * ReverseName.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ResourceDefault implements Parcelable {

    /**
     * Element names are case sensitive and come from the field names, so the XML must use Name, ID
     * and ReverseName exactly.
     */
    private String Name;

    private String ID;

    private String ReverseName;

    public String getID ()
    {
        return ID;
    }

    public String getName ()
    {
        return Name;
    }

    public String getReverseName ()
    {
        return ReverseName;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public void setReverseName (String ReverseName)
    {
        this.ReverseName = ReverseName;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", ID = "+ID+", ReverseName = "+ReverseName+"]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This order must match ResourceDefault(Parcel); moving one line without the other swaps
        // values between fields.
        dest.writeString(Name);
        dest.writeString(ID);
        dest.writeString(ReverseName);
    }

    protected ResourceDefault(Parcel in) {
        Name = in.readString();
        ID = in.readString();
        ReverseName = in.readString();
    }

    /**
     * No-argument constructor for Simple XML.
     */
    public ResourceDefault() {

    }

    public static final Creator<ResourceDefault> CREATOR = new Creator<ResourceDefault>() {
        @Override
        public ResourceDefault createFromParcel(Parcel in) {
            return new ResourceDefault(in);
        }

        @Override
        public ResourceDefault[] newArray(int size) {
            return new ResourceDefault[size];
        }
    };
}

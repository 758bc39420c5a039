/*
 * Records a signature's on_file value and date as optional strings read from elements with the
 * same names, and passes both through a Parcel, on_file first and then date.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class SignatureOnFile implements Parcelable {
    private String on_file;

    private String date;

    public SignatureOnFile() {

    }

    public String getDate ()
    {
        return date;
    }

    public String getOn_file ()
    {
        return on_file;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public void setOn_file (String on_file)
    {
        this.on_file = on_file;
    }

    @Override
    public String toString()
    {
        // Omits date.
        return "ClassPojo [on_file = "+on_file+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The Parcel constructor reads on_file and then date, so these two writes must keep this
        // order.
        dest.writeString(on_file);
        dest.writeString(date);
    }

    protected SignatureOnFile(Parcel in) {
        on_file = in.readString();
        date = in.readString();
    }

    public static final Creator<SignatureOnFile> CREATOR = new Creator<SignatureOnFile>() {
        @Override
        public SignatureOnFile createFromParcel(Parcel in) {
            return new SignatureOnFile(in);
        }

        @Override
        public SignatureOnFile[] newArray(int size) {
            return new SignatureOnFile[size];
        }
    };
}

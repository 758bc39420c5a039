/*
 * Holds one pulse oximetry reading as four optional strings that Simple XML reads from elements
 * named after the fields, and carries all four through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order: extremity, delivery_method, o2_saturation, heart_rate.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class PulseOximetry implements Parcelable{

    /**
     * Values stay as raw text with no numeric parsing or range checks here, so an empty or
     * non-numeric saturation passes through unchanged.
     */
    private String extremity;
    private String delivery_method;
    private String o2_saturation;
    private String heart_rate;

    public String getDelivery_method ()
    {
        return delivery_method;
    }

    public String getExtremity ()
    {
        return extremity;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public String getO2_saturation() {
        return o2_saturation;
    }

    public void setDelivery_method (String delivery_method)
    {
        this.delivery_method = delivery_method;
    }

    public void setExtremity (String extremity)
    {
        this.extremity = extremity;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setO2_saturation(String o2_saturation) {
        this.o2_saturation = o2_saturation;
    }

    @Override
    public String toString()
    {
        // Leaves out heart_rate.
        return "ClassPojo [extremity = "+extremity+", delivery_method = "+delivery_method+", o2_saturation = "+o2_saturation+"]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(extremity);
        dest.writeString(delivery_method);
        dest.writeString(o2_saturation);
        dest.writeString(heart_rate);
    }

    /**
     * Reads in write order; all four are strings, so two swapped lines would move values between
     * fields without any error.
     */
    protected PulseOximetry(Parcel in) {
        extremity = in.readString();
        delivery_method = in.readString();
        o2_saturation = in.readString();
        heart_rate = in.readString();
    }

    /**
     * No-argument constructor for Simple XML, which creates the object before setting fields.
     */
    public PulseOximetry() {

    }

    public static final Creator<PulseOximetry> CREATOR = new Creator<PulseOximetry>() {
        @Override
        public PulseOximetry createFromParcel(Parcel in) {
            return new PulseOximetry(in);
        }

        @Override
        public PulseOximetry[] newArray(int size) {
            return new PulseOximetry[size];
        }
    };
}

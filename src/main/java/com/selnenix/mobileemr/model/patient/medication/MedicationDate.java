/*
 * Holds a medication's dates as strings parsed from XML, and exposes Start and Stop to data
 * binding through change notifications. An instance can also be sent as a Parcelable:
 * writeToParcel and the Parcel constructor handle Start, Stop, Encounter and Written in that
 * order, and CREATOR rebuilds from that constructor.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The class extends BaseObservable to reach notifyPropertyChanged. Only the Start and Stop setters notify, so
 * changes to the other dates are not pushed to bound views.
 */
@Default(required = false)
@Root(strict = false)
public class MedicationDate extends BaseObservable implements Parcelable {

    /**
     * Dates stay as raw strings; nothing here parses them or checks their format, so callers must
     * handle null and whatever format the source sends.
     */
    private String LastFill;
    private String Void;
    private String Start;
    private String Stop;
    private String Encounter;
    private String Written;

    public String getLastFill ()
    {
        return LastFill;
    }

    public void setLastFill (String LastFill)
    {
        this.LastFill = LastFill;
    }

    public String getVoid ()
    {
        return Void;
    }

    public void setVoid (String Void)
    {
        this.Void = Void;
    }

    public String getStop ()
    {
        return Stop;
    }

    public void setStop (String Stop)
    {
        this.Stop = Stop;
        // binding id of the "stop" property
        notifyPropertyChanged(115);
    }

    public String getEncounter() {
        return Encounter;
    }

    public void setEncounter(String encounter) {
        Encounter = encounter;
    }

    public String getWritten() {
        return Written;
    }

    public void setWritten(String written) {
        Written = written;
    }

    public String getStart() {
        return Start;
    }

    public void setStart(String start) {
        Start = start;
        // binding id of the "start" property
        notifyPropertyChanged(110);
    }

    @Override
    public String toString()
    {
        // The text includes Start, Encounter and Written only.
        return "ClassPojo [Start = "+Start+", Encounter = "+Encounter+", Written = "+Written+"]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These four writes must stay in the same order as the four reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Start);
        dest.writeString(this.Stop);
        dest.writeString(this.Encounter);
        dest.writeString(this.Written);
    }

    public MedicationDate() {
    }

    /**
     * Fields are assigned directly, bypassing setStart and setStop, so no change notifications
     * fire while an instance is rebuilt from a Parcel.
     */
    protected MedicationDate(Parcel in) {
        this.Start = in.readString();
        this.Stop = in.readString();
        this.Encounter = in.readString();
        this.Written = in.readString();
    }

    public static final Parcelable.Creator<MedicationDate> CREATOR = new Parcelable.Creator<MedicationDate>() {
        @Override
        public MedicationDate createFromParcel(Parcel source) {
            return new MedicationDate(source);
        }

        @Override
        public MedicationDate[] newArray(int size) {
            return new MedicationDate[size];
        }
    };
}

/*
 * Holds one coded medication value as Strings: its code, value text, description, short
 * description and message, read from XML elements of the same names. It is the building block of
 * MedicationDetailSignatur and passes through both Parcels and data binding. Each setter stores
 * the string and fires a change notice with a fixed property id. writeToParcel and the Parcel
 * constructor walk the fields in the order Value, Description, Code, Message, ShortDescription,
 * and must stay matched.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public 	class MedicationValue extends BaseObservable implements Parcelable {
    String Value;

    public  MedicationValue() {
    }

    String Description;

    String Code;

    String Message;

    String ShortDescription;

    public void setShortDescription(String shortDescription){
        this.ShortDescription = shortDescription;
        // Each setter uses a different fixed id, so a listener watching one id hears only about
        // that field.
        notifyPropertyChanged(101);
    }

    public void setValue(String Value){
        this.Value = Value;
        notifyPropertyChanged(122);
    }

    public String getCode(){
        return this.Code;
    }

    public void setCode(String Code){
        this.Code = Code;
        notifyPropertyChanged(9);
    }
    public void setMessage(String Message){
        this.Message = Message;
        notifyPropertyChanged(51);
    }
    public String getMessage(){
        return this.Message;
    }
    public void setDescription(String Description){
        this.Description = Description;
        notifyPropertyChanged(21);
    }
    public String getDescription(){
        return this.Description;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public String getValue() {
        return Value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Value);
        dest.writeString(this.Description);
        dest.writeString(this.Code);
        dest.writeString(this.Message);
        dest.writeString(this.ShortDescription);
    }

    /**
     * Strings come back in the order they were written; a new field has to be added at the same
     * position in both this constructor and writeToParcel.
     */
    protected MedicationValue(Parcel in) {
        this.Value = in.readString();
        this.Description = in.readString();
        this.Code = in.readString();
        this.Message = in.readString();
        this.ShortDescription = in.readString();
    }

    public static final Creator<MedicationValue> CREATOR = new Creator<MedicationValue>() {
        @Override
        public MedicationValue createFromParcel(Parcel source) {
            return new MedicationValue(source);
        }

        @Override
        public MedicationValue[] newArray(int size) {
            return new MedicationValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

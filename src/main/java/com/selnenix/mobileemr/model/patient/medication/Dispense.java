package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Simple XML binds fields by name, so the capitalised names must match the element names. strict =
 * false skips unknown elements, and required = false leaves missing ones null.
 */
@Root(strict = false)
@Default(required = false)
public class Dispense extends androidx.databinding.BaseObservable implements Parcelable {
    private String Description;

    private String DAW;

    private String Quantity;

    private String Display;

    private String DaysSupply;

    private MedicationValue DispenseQuantity;

    private String IsSample;

    private MedicationValue DispenseAsWritten;

    private String Value;

    private String Sample;

    private String Code;

    private MedicationValue DispenseMethod;

    /**
     * Declared explicitly because the Parcel constructor removes the implicit default one, and the
     * XML binder needs a no-argument constructor.
     */
    public Dispense() {

    }



    /**
     * Gets the description.
     *
     * @return The description.
     */
    public String getDescription() {
        return Description;
    }

    /**
     * Sets the description.
     *
     * @param Description The description.
     */
    public void setDescription(String Description) {
        this.Description = Description;
        // Observers registered for this property id are notified. Changing the number without
        // changing the id the bindings listen for stops those views from refreshing.
        notifyPropertyChanged(21);
    }

    /**
     * Gets the daw.
     *
     * @return The daw.
     */
    public String getDAW() {
        return DAW;
    }

    /**
     * Sets the daw.
     *
     * @param DAW The daw.
     */
    public void setDAW(String DAW) {
        this.DAW = DAW;
        notifyPropertyChanged(18);
    }

    /**
     * Gets the quantity.
     *
     * @return The quantity.
     */
    public String getQuantity() {
        return Quantity;
    }

    /**
     * Sets the quantity.
     *
     * @param Quantity The quantity.
     */
    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
        notifyPropertyChanged(78);
    }

    /**
     * Gets the display.
     *
     * @return The display.
     */
    public String getDisplay() {
        return Display;
    }

    /**
     * Sets the display.
     *
     * @param Display The display.
     */
    public void setDisplay(String Display) {
        this.Display = Display;
        notifyPropertyChanged(24);
    }

    /**
     * Gets the days supply.
     *
     * @return The days supply.
     */
    public String getDaysSupply() {
        return DaysSupply;
    }

    /**
     * Sets the days supply.
     *
     * @param DaysSupply The days supply.
     */
    public void setDaysSupply(String DaysSupply) {
        this.DaysSupply = DaysSupply;
        notifyPropertyChanged(19);
    }

    /**
     * Gets the dispense quantity.
     *
     * @return The dispense quantity.
     */
    public MedicationValue getDispenseQuantity() {
        return DispenseQuantity;
    }

    /**
     * Sets the dispense quantity.
     *
     * @param DispenseQuantity The dispense quantity.
     */
    public void setDispenseQuantity(MedicationValue DispenseQuantity) {
        // Unlike the setters above, this sends no change notification, so bound views keep the old
        // value. The setters for DispenseAsWritten, IsSample, Sample, Code and DispenseMethod
        // behave the same way.
        this.DispenseQuantity = DispenseQuantity;
    }

    /**
     * Gets the dispense as written.
     *
     * @return The dispense as written.
     */
    public MedicationValue getDispenseAsWritten() {
        return DispenseAsWritten;
    }

    /**
     * Sets the dispense as written.
     *
     * @param MedicationValue The dispense as written.
     */
    public void setDispenseAsWritten(MedicationValue MedicationValue) {
        this.DispenseAsWritten = MedicationValue;
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public String getValue() {
        return Value;
    }

    /**
     * Sets the value.
     *
     * @param Value The value.
     */
    public void setValue(String Value) {
        this.Value = Value;
        notifyPropertyChanged(122);
    }

    /**
     * Gets is sample.
     *
     * @return is sample.
     */
    public String getIsSample() {
        return IsSample;
    }

    /**
     * Sets is sample.
     *
     * @param IsSample The is sample.
     */
    public void setIsSample(String IsSample) {
        this.IsSample = IsSample;
    }

    /**
     * Gets  sample.
     *
     * @return sample.
     */
    public String getSample() {
        return Sample;
    }

    /**
     * Sets the sample.
     *
     * @param sample The sample.
     */
    public void setSample(String sample) {
        Sample = sample;
    }

    /**
     * Gets the code.
     *
     * @return the code.
     */
    public String getCode() {
        return Code;
    }

    /**
     * Sets the code.
     *
     * @param code The code.
     */
    public void setCode(String code) {
        this.Code = code;
    }

    /**
     * Gets  dispense method.
     *
     * @return dispense method
     */
    public MedicationValue getDispenseMethod() {
        return DispenseMethod;
    }

    /**
     * Sets the dispense method.
     *
     * @param dispenseMethod The dispense method.
     */
    public void setDispenseMethod(MedicationValue dispenseMethod) {
        DispenseMethod = dispenseMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Description);
        dest.writeString(this.DAW);
        dest.writeString(this.Quantity);
        dest.writeString(this.Display);
        dest.writeString(this.DaysSupply);
        dest.writeString(this.Sample);
        dest.writeString(this.Code);
        dest.writeParcelable(this.DispenseQuantity, flags);
        dest.writeString(this.IsSample);
        dest.writeParcelable(this.DispenseAsWritten, flags);
        dest.writeString(this.Value);
        dest.writeParcelable(this.DispenseMethod, flags);
    }

    /**
     * Reads in the same order as writeToParcel. Any mismatch shifts every later field into the
     * wrong slot.
     */
    protected Dispense(Parcel in) {
        this.Description = in.readString();
        this.DAW = in.readString();
        this.Quantity = in.readString();
        this.Display = in.readString();
        this.DaysSupply = in.readString();
        this.Sample = in.readString();
        this.Code = in.readString();
        this.DispenseQuantity = in.readParcelable(MedicationValue.class.getClassLoader());
        this.IsSample = in.readString();
        this.DispenseAsWritten = in.readParcelable(MedicationValue.class.getClassLoader());
        this.Value = in.readString();
        this.DispenseMethod = in.readParcelable(MedicationValue.class.getClassLoader());
    }

    public static final Parcelable.Creator<Dispense> CREATOR = new Parcelable.Creator<Dispense>() {
        @Override
        public Dispense createFromParcel(Parcel source) {
            return new Dispense(source);
        }

        @Override
        public Dispense[] newArray(int size) {
            return new Dispense[size];
        }
    };
}

/*
 * Drug type codes read from XML by Simple XML and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move Electronic, Level and Code as three
 * strings in that fixed order.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class DrugType implements Parcelable {
    private String Electronic;

    private String Level;

    private String Code;

    /**
     * No-argument constructor the XML framework uses to create the object before filling its
     * fields.
     */
    public DrugType() {

    }


    /**
     * Gets the electronic.
     *
     * @return The electronic.
     */
    public String getElectronic() {
        return Electronic;
    }

    /**
     * Sets the electronic.
     *
     * @param Electronic The electronic.
     */
    public void setElectronic(String Electronic) {
        this.Electronic = Electronic;
    }

    /**
     * Gets the level.
     *
     * @return The level.
     */
    public String getLevel() {
        return Level;
    }

    /**
     * Sets the level.
     *
     * @param Level The level.
     */
    public void setLevel(String Level) {
        this.Level = Level;
    }

    /**
     * Gets the code.
     *
     * @return The code.
     */
    public String getCode() {
        return Code;
    }

    /**
     * Sets the code.
     *
     * @param Code The code.
     */
    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * Debug text listing all three codes.
     */
    @Override
    public String toString() {
        return "ClassPojo [Electronic = " + Electronic + ", Level = " + Level + ", Code = " + Code + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Electronic);
        dest.writeString(this.Level);
        dest.writeString(this.Code);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; reordering either side would
     * swap values, such as Level landing in Electronic.
     */
    protected DrugType(Parcel in) {
        this.Electronic = in.readString();
        this.Level = in.readString();
        this.Code = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild DrugType objects and arrays from a parcel.
     */
    public static final Creator<DrugType> CREATOR = new Creator<DrugType>() {
        @Override
        public DrugType createFromParcel(Parcel source) {
            return new DrugType(source);
        }

        @Override
        public DrugType[] newArray(int size) {
            return new DrugType[size];
        }
    };
}

/*
 * Holds the parts of a medication's dosing instruction as five MedicationValue objects. They are
 * filled either by the Simple XML reader, from child elements named after the fields, or rebuilt
 * from a Parcel. Because strict is false and every field is optional, unknown elements are skipped
 * and missing ones leave their field null. Each setter stores its value and then fires a
 * data-binding change notice. writeToParcel and the Parcel constructor must visit the five fields
 * in the same order, since the Parcel holds no field names.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class MedicationDetailSignatur extends BaseObservable implements Parcelable {

    private MedicationValue SigFreeForm;

    private MedicationValue SigRoute;

    private MedicationValue SigQuantity;

    private MedicationValue SigFrequency;

    private MedicationValue SigDosage;

    public MedicationValue getSigDosage() {
        return SigDosage;
    }

    public MedicationValue getSigFreeForm() {
        return SigFreeForm;
    }

    public MedicationValue getSigFrequency() {
        return SigFrequency;
    }

    public MedicationValue getSigQuantity() {
        return SigQuantity;
    }

    public MedicationValue getSigRoute() {
        return SigRoute;
    }

    public void setSigDosage(MedicationValue sigDosage) {
        SigDosage = sigDosage;
        // Each setter passes its own fixed property id, which is how bound listeners tell the
        // fields apart; a listener watching one id hears nothing when another field is set.
        notifyPropertyChanged(104);
    }

    public void setSigFreeForm(MedicationValue sigFreeForm) {
        SigFreeForm = sigFreeForm;
        notifyPropertyChanged(105);
    }

    public void setSigFrequency(MedicationValue sigFrequency) {
        SigFrequency = sigFrequency;
        notifyPropertyChanged(106);
    }

    public void setSigQuantity(MedicationValue sigQuantity) {
        SigQuantity = sigQuantity;
        notifyPropertyChanged(107);
    }

    public void setSigRoute(MedicationValue sigRoute) {
        SigRoute = sigRoute;
        notifyPropertyChanged(108);
    }

    @Override
    public String toString() {
        return "ClassPojo [SigFreeForm = "+SigFreeForm+", SigRoute = "+SigRoute+", SigQuantity = "+SigQuantity+", SigFrequency = "+SigFrequency+", SigDosage = "+SigDosage+"]";
    }

    public MedicationDetailSignatur() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each value's class name and contents, or a null marker, so a
        // null field comes back as null. The order written here is SigFreeForm, SigRoute,
        // SigQuantity, SigFrequency, SigDosage.
        dest.writeParcelable(this.SigFreeForm, flags);
        dest.writeParcelable(this.SigRoute, flags);
        dest.writeParcelable(this.SigQuantity, flags);
        dest.writeParcelable(this.SigFrequency, flags);
        dest.writeParcelable(this.SigDosage, flags);
    }

    protected MedicationDetailSignatur(Parcel in) {
        // MedicationValue's class loader lets the Parcel resolve the class name that writeToParcel
        // stored. Reading out of step with that order would put each value into the wrong field.
        this.SigFreeForm = in.readParcelable(MedicationValue.class.getClassLoader());
        this.SigRoute = in.readParcelable(MedicationValue.class.getClassLoader());
        this.SigQuantity = in.readParcelable(MedicationValue.class.getClassLoader());
        this.SigFrequency = in.readParcelable(MedicationValue.class.getClassLoader());
        this.SigDosage = in.readParcelable(MedicationValue.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<MedicationDetailSignatur> CREATOR = new Parcelable.Creator<MedicationDetailSignatur>() {
        @Override
        public MedicationDetailSignatur createFromParcel(Parcel source) {
            return new MedicationDetailSignatur(source);
        }

        @Override
        public MedicationDetailSignatur[] newArray(int size) {
            return new MedicationDetailSignatur[size];
        }
    };
}

/*
 * Carries two notes of a medication detail record, an internal comment and a pharmacy note, each
 * held as a MedicationValue parsed from XML. Both are written as Parcelables in that order and
 * read back in the same order by the Parcel constructor that CREATOR calls.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class MedicationDetailInstructions implements Parcelable{

    private MedicationValue InternalComment;
    private MedicationValue PharmacyNote;

    public MedicationValue getInternalComment() {
        return InternalComment;
    }

    public void setInternalComment(MedicationValue internalComment) {
        InternalComment = internalComment;
    }

    public MedicationValue getPharmacyNote() {
        return PharmacyNote;
    }

    public void setPharmacyNote(MedicationValue pharmacyNote) {
        PharmacyNote = pharmacyNote;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [InternalComment = "+InternalComment+", PharmacyNote = "+PharmacyNote+"]";
    }

    // Parcelable Methods


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Either note may be null; writeParcelable records the null, and readParcelable returns null
     * for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.InternalComment, flags);
        dest.writeParcelable(this.PharmacyNote, flags);
    }

    public MedicationDetailInstructions() {
    }

    /**
     * Reading InternalComment before PharmacyNote matches the write order; swapping the two reads
     * would exchange the notes.
     */
    protected MedicationDetailInstructions(Parcel in) {
        this.InternalComment = in.readParcelable(MedicationValue.class.getClassLoader());
        this.PharmacyNote = in.readParcelable(MedicationValue.class.getClassLoader());
    }

    public static final Parcelable.Creator<MedicationDetailInstructions> CREATOR = new Parcelable.Creator<MedicationDetailInstructions>() {
        @Override
        public MedicationDetailInstructions createFromParcel(Parcel source) {
            return new MedicationDetailInstructions(source);
        }

        @Override
        public MedicationDetailInstructions[] newArray(int size) {
            return new MedicationDetailInstructions[size];
        }
    };
}

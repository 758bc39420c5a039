/*
 * Wraps a medication_list of medication_item entries, each mapped to an AllergyMedicationItem. It
 * implements Parcelable so PatientAllergyListItem can write it with writeParcelable and read it
 * back with readParcelable.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class AllergListInteraction implements Parcelable {
    /**
     * The entries sit inside a medication_list wrapper element, one medication_item per entry.
     * When the wrapper is missing the field stays null, since the list is not required.
     */
    @ElementList(name = "medication_list", entry = "medication_item", required = false)
    ArrayList<AllergyMedicationItem> medication_list;

    public AllergListInteraction() {
    }

    public ArrayList<AllergyMedicationItem> getMedication_list() {
        return medication_list;
    }

    public void setMedication_list(ArrayList<AllergyMedicationItem> medication_list) {
        this.medication_list = medication_list;
    }

    protected AllergListInteraction(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, including when
     * PatientAllergyListItem reads its interaction through readParcelable. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<AllergListInteraction> CREATOR = new Creator<AllergListInteraction>() {
        @Override
        public AllergListInteraction createFromParcel(Parcel in) {
            return new AllergListInteraction(in);
        }

        @Override
        public AllergListInteraction[] newArray(int size) {
            return new AllergListInteraction[size];
        }
    };
}

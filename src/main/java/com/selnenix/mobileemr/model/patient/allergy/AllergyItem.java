/*
 * Carries one allergen name with its symptom strings, read from XML. It can be written to an
 * Android Parcel, with writeToParcel and the Parcel constructor handling the two fields in the
 * same order.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class AllergyItem implements Parcelable {

    private String allergen;

    /**
     * With inline = true, the symptom elements sit directly under the item with no wrapper, and
     * each becomes one string. Because the list is not required, an item without any symptom
     * element may leave this field null.
     */
    @ElementList(required = false, inline = true, entry = "symptom")
    private List<String> symptom;

    public AllergyItem() {
    }

    public String getAllergen() {
        return allergen;
    }

    public List<String> getSymptom() {
        return symptom;
    }

    public void setAllergen(String allergen) {
        this.allergen = allergen;
    }

    public void setSymptom(List<String> symptom) {
        this.symptom = symptom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allergen);
        // writeStringList accepts null and createStringArrayList then returns null, so a missing
        // symptom list survives the Parcel round trip as null. The allergen string is written
        // first and must be read first.
        dest.writeStringList(this.symptom);
    }

    protected AllergyItem(Parcel in) {
        this.allergen = in.readString();
        this.symptom = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AllergyItem> CREATOR = new Parcelable.Creator<AllergyItem>() {
        @Override
        public AllergyItem createFromParcel(Parcel source) {
            return new AllergyItem(source);
        }

        @Override
        public AllergyItem[] newArray(int size) {
            return new AllergyItem[size];
        }
    };
}

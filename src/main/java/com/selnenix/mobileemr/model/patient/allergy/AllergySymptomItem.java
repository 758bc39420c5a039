/*
 * Describes one symptom tied to an allergy, with a description, a global entity id and a global
 * entity type id, each an optional string from a like-named element. PatientAllergyListItem keeps
 * these in its symptom_list and parcels them as a typed list. That is why this class carries its
 * own CREATOR and writes its three strings in a fixed order.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AllergySymptomItem implements Parcelable {
    @Element(required = false)
    private String description;

    @Element(required = false)
    private String global_entity_id;

    @Element(required = false)
    private String global_entity_type_id;

    public AllergySymptomItem() {
    }

    public String getDescription() {
        return description;
    }

    public String getGlobal_entity_id() {
        return global_entity_id;
    }

    public String getGlobal_entity_type_id() {
        return global_entity_type_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGlobal_entity_id(String global_entity_id) {
        this.global_entity_id = global_entity_id;
    }

    public void setGlobal_entity_type_id(String global_entity_type_id) {
        this.global_entity_type_id = global_entity_type_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [description = " + description + ", global_entity_id = " + global_entity_id + ", global_entity_type_id = " + global_entity_type_id + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as description, global_entity_id, global_entity_type_id. The Parcel constructor
        // reads in the same order, so any new field must be added at the same position on both
        // sides.
        dest.writeString(this.description);
        dest.writeString(this.global_entity_id);
        dest.writeString(this.global_entity_type_id);
    }

    protected AllergySymptomItem(Parcel in) {
        this.description = in.readString();
        this.global_entity_id = in.readString();
        this.global_entity_type_id = in.readString();
    }

    /**
     * createTypedArrayList in PatientAllergyListItem calls createFromParcel once per element to
     * rebuild the symptom list.
     */
    public static final Creator<AllergySymptomItem> CREATOR = new Creator<AllergySymptomItem>() {
        @Override
        public AllergySymptomItem createFromParcel(Parcel source) {
            return new AllergySymptomItem(source);
        }

        @Override
        public AllergySymptomItem[] newArray(int size) {
            return new AllergySymptomItem[size];
        }
    };
}

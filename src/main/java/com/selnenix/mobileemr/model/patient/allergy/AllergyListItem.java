/*
 * Describes one allergen entry with its type, description and global entity identifiers, all
 * strings bound from child elements of the same name. It can be flattened to an Android Parcel.
 * writeToParcel emits the five strings in a fixed order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AllergyListItem implements Parcelable {
    /**
     * Each field is optional, so a missing element leaves it null. strict = false lets the item
     * ignore child elements that have no field here.
     */
    @Element(required = false)
    private String allergen_type;
    @Element(required = false)
    private String global_entity_type;
    @Element(required = false)
    private String description;
    @Element(required = false)
    private String global_entity_id;
    @Element(required = false)
    private String allergen_id;

    public AllergyListItem() {
    }

    public String getAllergen_id() {
        return allergen_id;
    }

    public String getAllergen_type() {
        return allergen_type;
    }

    public String getDescription() {
        return description;
    }

    public String getGlobal_entity_id() {
        return global_entity_id;
    }

    public String getGlobal_entity_type() {
        return global_entity_type;
    }

    public void setAllergen_id(String allergen_id) {
        this.allergen_id = allergen_id;
    }

    public void setAllergen_type(String allergen_type) {
        this.allergen_type = allergen_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGlobal_entity_id(String global_entity_id) {
        this.global_entity_id = global_entity_id;
    }

    public void setGlobal_entity_type(String global_entity_type) {
        this.global_entity_type = global_entity_type;
    }

    @Override
    public String toString() {
        return "ClassPojo [allergen_type = " + allergen_type + ", global_entity_type = " + global_entity_type + ", description = " + description + ", global_entity_id = " + global_entity_id + ", allergen_id = " + allergen_id + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here is a contract with the Parcel constructor below: allergen_type,
        // global_entity_type, description, global_entity_id, allergen_id. Adding or reordering a
        // field on one side only would shift every later value into the wrong field.
        dest.writeString(this.allergen_type);
        dest.writeString(this.global_entity_type);
        dest.writeString(this.description);
        dest.writeString(this.global_entity_id);
        dest.writeString(this.allergen_id);
    }

    /**
     * Reads the strings in the same order they were written. writeString and readString both carry
     * null, so fields absent from the XML stay null after unparceling.
     */
    protected AllergyListItem(Parcel in) {
        this.allergen_type = in.readString();
        this.global_entity_type = in.readString();
        this.description = in.readString();
        this.global_entity_id = in.readString();
        this.allergen_id = in.readString();
    }

    public static final Parcelable.Creator<AllergyListItem> CREATOR = new Parcelable.Creator<AllergyListItem>() {
        @Override
        public AllergyListItem createFromParcel(Parcel source) {
            return new AllergyListItem(source);
        }

        @Override
        public AllergyListItem[] newArray(int size) {
            return new AllergyListItem[size];
        }
    };
}

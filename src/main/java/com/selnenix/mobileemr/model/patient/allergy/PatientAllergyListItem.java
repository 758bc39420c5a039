/*
 * Represents one allergen recorded for a patient: names and ids, a patient indicator, a comment, a
 * list of symptoms and a nested medication interaction. Simple XML fills the plain string fields
 * from like-named elements, the symptoms from a symptom_list wrapper of symptom_item entries, and
 * interaction from an interaction element. In an Android Parcel the fields are written and read in
 * a fixed order that differs from their declaration order, with the symptom list last.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class PatientAllergyListItem implements Parcelable {
    private String global_entity_name;
    private String patient_ind;
    /**
     * The field is an ArrayList, matching the setter and what createTypedArrayList returns, while
     * getSymptom_list exposes it only as a List.
     */
    @ElementList(required = false, entry = "symptom_item", name = "symptom_list")
    private ArrayList<AllergySymptomItem> symptom_list;
    private String global_entity_id;
    private String allergen_id;
    private String comment;
    /**
     * Bound from an interaction element through AllergListInteraction's own XML mapping, and
     * parceled as a nested Parcelable.
     */
    private AllergListInteraction interaction;
    private String patient_id;
    private String allergen_global_entity_id;


    public String getAllergen_global_entity_id() {
        return allergen_global_entity_id;
    }

    public String getAllergen_id() {
        return allergen_id;
    }

    public String getComment() {
        return comment;
    }

    public String getGlobal_entity_id() {
        return global_entity_id;
    }

    public String getGlobal_entity_name() {
        return global_entity_name;
    }

    public AllergListInteraction getInteraction() {
        return interaction;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_ind() {
        return patient_ind;
    }

    public List<AllergySymptomItem> getSymptom_list() {
        return symptom_list;
    }

    public void setAllergen_global_entity_id(String allergen_global_entity_id) {
        this.allergen_global_entity_id = allergen_global_entity_id;
    }

    public void setAllergen_id(String allergen_id) {
        this.allergen_id = allergen_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGlobal_entity_id(String global_entity_id) {
        this.global_entity_id = global_entity_id;
    }

    public void setGlobal_entity_name(String global_entity_name) {
        this.global_entity_name = global_entity_name;
    }

    public void setInteraction(AllergListInteraction interaction) {
        this.interaction = interaction;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_ind(String patient_ind) {
        this.patient_ind = patient_ind;
    }

    public void setSymptom_list(ArrayList<AllergySymptomItem> symptom_list) {
        this.symptom_list = symptom_list;
    }

    @Override
    public String toString() {
        return "ClassPojo [global_entity_name = " + global_entity_name + ", patient_ind = " + patient_ind + ", symptom_list = " + symptom_list + ", global_entity_id = " + global_entity_id + ", allergen_id = " + allergen_id + ", comment = " + comment + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the five strings from global_entity_name through comment, then
        // interaction, then patient_id and allergen_global_entity_id, then the symptom list. The
        // Parcel constructor mirrors this exactly, and reordering either side alone shifts every
        // later value.
        dest.writeString(this.global_entity_name);
        dest.writeString(this.patient_ind);
        dest.writeString(this.global_entity_id);
        dest.writeString(this.allergen_id);
        dest.writeString(this.comment);
        // writeParcelable records the class name before the object's own data. A null interaction
        // writes a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.interaction, flags);
        dest.writeString(this.patient_id);
        dest.writeString(this.allergen_global_entity_id);
        // writeTypedList writes a count, then each element through
        // AllergySymptomItem.writeToParcel. A null list is written as a count of -1 and comes back
        // as null.
        dest.writeTypedList(this.symptom_list);
    }

    public PatientAllergyListItem() {
    }

    protected PatientAllergyListItem(Parcel in) {
        this.global_entity_name = in.readString();
        this.patient_ind = in.readString();
        this.global_entity_id = in.readString();
        this.allergen_id = in.readString();
        this.comment = in.readString();
        // The class loader of AllergListInteraction is passed so readParcelable can resolve that
        // class and find its CREATOR by name.
        this.interaction = in.readParcelable(AllergListInteraction.class.getClassLoader());
        this.patient_id = in.readString();
        this.allergen_global_entity_id = in.readString();
        this.symptom_list = in.createTypedArrayList(AllergySymptomItem.CREATOR);
    }

    public static final Creator<PatientAllergyListItem> CREATOR = new Creator<PatientAllergyListItem>() {
        @Override
        public PatientAllergyListItem createFromParcel(Parcel source) {
            return new PatientAllergyListItem(source);
        }

        @Override
        public PatientAllergyListItem[] newArray(int size) {
            return new PatientAllergyListItem[size];
        }
    };
}

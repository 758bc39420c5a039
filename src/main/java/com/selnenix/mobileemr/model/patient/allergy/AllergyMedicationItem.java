/*
 * Holds one medication entry of a medication list: a concept id, its description and type, and an
 * allergy severity level, all kept as raw strings. Simple XML fills the fields from like-named
 * child elements, none of them required. The class writes and reads the same four fields through
 * an Android Parcel in a fixed order.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class AllergyMedicationItem implements Parcelable {
    /**
     * Field names double as XML element names, so this field reads an element spelled exactly
     * med_concept_id_typ.
     */
    private String med_concept_id_typ;

    private String allergy_severity_level;

    private String med_concept_id_desc;

    private String med_concept_id;


    public String getAllergy_severity_level() {
        return allergy_severity_level;
    }

    public String getMed_concept_id() {
        return med_concept_id;
    }

    public String getMed_concept_id_desc() {
        return med_concept_id_desc;
    }

    public String getMed_concept_id_typ() {
        return med_concept_id_typ;
    }

    public void setAllergy_severity_level(String allergy_severity_level) {
        this.allergy_severity_level = allergy_severity_level;
    }

    public void setMed_concept_id(String med_concept_id) {
        this.med_concept_id = med_concept_id;
    }

    public void setMed_concept_id_desc(String med_concept_id_desc) {
        this.med_concept_id_desc = med_concept_id_desc;
    }

    public void setMed_concept_id_typ(String med_concept_id_typ) {
        this.med_concept_id_typ = med_concept_id_typ;
    }

    @Override
    public String toString() {
        return "ClassPojo [med_concept_id_typ = " + med_concept_id_typ + ", allergy_severity_level = " + allergy_severity_level + ", med_concept_id_desc = " + med_concept_id_desc + ", med_concept_id = " + med_concept_id + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is med_concept_id_typ, allergy_severity_level, med_concept_id_desc,
        // med_concept_id. The Parcel constructor must read in this same order, or the values land
        // in the wrong fields.
        dest.writeString(this.med_concept_id_typ);
        dest.writeString(this.allergy_severity_level);
        dest.writeString(this.med_concept_id_desc);
        dest.writeString(this.med_concept_id);
    }

    public AllergyMedicationItem() {
    }

    protected AllergyMedicationItem(Parcel in) {
        this.med_concept_id_typ = in.readString();
        this.allergy_severity_level = in.readString();
        this.med_concept_id_desc = in.readString();
        this.med_concept_id = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild items from a Parcel. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<AllergyMedicationItem> CREATOR = new Creator<AllergyMedicationItem>() {
        @Override
        public AllergyMedicationItem createFromParcel(Parcel source) {
            return new AllergyMedicationItem(source);
        }

        @Override
        public AllergyMedicationItem[] newArray(int size) {
            return new AllergyMedicationItem[size];
        }
    };
}

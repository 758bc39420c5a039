/*
 * Maps the review state of one patient's allergies for an encounter: the encounter date, the
 * patient id and a reviewed indicator. Each is an optional string that stays null when its element
 * is missing, and unknown elements are ignored because the root is not strict.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AllergyReview {
    @Element(required = false)
    private String encounter_date;
    @Element(required = false)
    private String patient_id;
    @Element(required = false)
    private String reviewed_ind;

    public String getEncounter_date() {
        return encounter_date;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getReviewed_ind() {
        return reviewed_ind;
    }

    public void setEncounter_date(String encounter_date) {
        this.encounter_date = encounter_date;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setReviewed_ind(String reviewed_ind) {
        this.reviewed_ind = reviewed_ind;
    }
}

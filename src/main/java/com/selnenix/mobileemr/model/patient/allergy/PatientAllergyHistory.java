/*
 * Maps the response for a patient's allergy history: a reviewed value, the list of the patient's
 * allergens, help links and an encounter id. The allergen list comes from a patient_allergen_list
 * wrapper whose list_item children become PatientAllergyListItem objects. Every element is
 * optional, and unknown ones are ignored.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
public class PatientAllergyHistory {
    @Element(required = false)
    private String reviewed;
    /**
     * A response with no patient_allergen_list element leaves this null rather than empty, so code
     * that iterates it must check for null first.
     */
    @ElementList(required = false, entry = "list_item", name = "patient_allergen_list")
    private List<PatientAllergyListItem> patient_allergen_list;
    @Element(required = false)
    private String help_links;
    @Element(required = false)
    private String encounter_id;

    public String getEncounter_id() {
        return encounter_id;
    }

    public String getHelp_links() {
        return help_links;
    }

    public List<PatientAllergyListItem> getPatient_allergen_list() {
        return patient_allergen_list;
    }

    public String getReviewed() {
        return reviewed;
    }

    public void setEncounter_id(String encounter_id) {
        this.encounter_id = encounter_id;
    }

    public void setHelp_links(String help_links) {
        this.help_links = help_links;
    }

    public void setPatient_allergen_list(List<PatientAllergyListItem> patient_allergen_list) {
        this.patient_allergen_list = patient_allergen_list;
    }

    public void setReviewed(String reviewed) {
        this.reviewed = reviewed;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, so each allergen appears in PatientAllergyListItem's
        // format inside the brackets.
        return "PatientAllergyHistory{" +
                "reviewed='" + reviewed + '\'' +
                ", patient_allergen_list=" + patient_allergen_list +
                ", help_links='" + help_links + '\'' +
                ", encounter_id='" + encounter_id + '\'' +
                '}';
    }
}

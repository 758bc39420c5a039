/*
 * Maps a medication_list wrapper of medication_item entries to AllergyMedicationItem objects. It
 * has the same list shape as AllergListInteraction but no Parcelable support, and a missing
 * wrapper leaves the list null.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Interaction {
    @ElementList(name = "medication_list", entry = "medication_item", required = false)
    private ArrayList<AllergyMedicationItem> medication_list;

    public ArrayList<AllergyMedicationItem> getMedication_list() {
        return medication_list;
    }

    public void setMedication_list(ArrayList<AllergyMedicationItem> medication_list) {
        this.medication_list = medication_list;
    }
}

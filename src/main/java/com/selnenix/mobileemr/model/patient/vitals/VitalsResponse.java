/*
 * Maps a response root containing a vitals_list of list_item entries, each parsed as a
 * VitalsHistory; unknown elements are ignored.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class VitalsResponse {
    /**
     * required defaults to true here, so parsing fails if vitals_list is missing.
     */
    @ElementList(name = "vitals_list", entry = "list_item")
    ArrayList<VitalsHistory> vitals;

    public ArrayList<VitalsHistory> getVitals() {
        return vitals;
    }

    public void setVitals(ArrayList<VitalsHistory> vitals) {
        this.vitals = vitals;
    }

}

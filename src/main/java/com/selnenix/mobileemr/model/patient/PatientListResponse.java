/*
 * Reads a response document holding a list of PatientListItem entries plus demo_bridge,
 * patient_count and user_defined_label strings.
 */
package com.selnenix.mobileemr.model.patient;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)

public class PatientListResponse {

    /**
     * The annotation leaves required at its default of true, so a response without patient_list
     * fails to deserialize instead of leaving the field null.
     */
    @ElementList(name = "patient_list")
    private ArrayList<PatientListItem> patientListItem;

    private String demo_bridge;
    /**
     * Kept as the raw string from the response; nothing here checks it against the list size.
     */
    private String patient_count;

    private String user_defined_label;


    public PatientListResponse() {
    }

    public String getDemo_bridge() {
        return demo_bridge;
    }

    public ArrayList<PatientListItem> getPatientListItem() {
        return patientListItem;
    }

    public String getPatient_count() {
        return patient_count;
    }

    public void setDemo_bridge(String demo_bridge) {
        this.demo_bridge = demo_bridge;
    }

    public void setPatientListItem(ArrayList<PatientListItem> patientListItem) {
        this.patientListItem = patientListItem;
    }

    public void setPatient_count(String patient_count) {
        this.patient_count = patient_count;
    }

}

/*
 * Maps the root response element of a problem-list reply: three optional strings plus the list of
 * PatientProblemItem entries, each null when its element is missing.
 */
package com.selnenix.mobileemr.model.patient.problem;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false skips any elements in the response that have no matching field instead of failing
 * the parse.
 */
@Root(name = "response", strict = false)
public class PatientProblemListResponse {

    @Element(required = false)
    private String auto_queue;

    @Element(required = false)
    private String icd10_conversion_ind;

    @Element(required = false)
    private String icd_mode;

    /**
     * inline = false expects a wrapper element named patient_history_list whose children carry the
     * same name, one child per PatientProblemItem.
     */
    @ElementList(entry = "patient_history_list", inline = false, required = false, name = "patient_history_list")
    private ArrayList<PatientProblemItem> patient_history_list;

    public String getAuto_queue() {
        return this.auto_queue;
    }

    public String getIcd10_conversion_ind() {
        return this.icd10_conversion_ind;
    }

    public String getIcd_mode() {
        return this.icd_mode;
    }

    public ArrayList<PatientProblemItem> getPatient_history_list() {
        return this.patient_history_list;
    }

    public void setAuto_queue(String auto_queue) {
        this.auto_queue = auto_queue;
    }

    public void setIcd10_conversion_ind(String icd10_conversion_ind) {
        this.icd10_conversion_ind = icd10_conversion_ind;
    }

    public void setIcd_mode(String icd_mode) {
        this.icd_mode = icd_mode;
    }

    public void setPatient_history_list(ArrayList<PatientProblemItem> patient_history_list) {
        this.patient_history_list = patient_history_list;
    }
}

/*
 * Parses a response root holding an optional error, a combined patient name, gender and age
 * string, and a list of hospital history rows. All three parts may be missing, so callers should
 * check for null before use.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class HospitalHistoryListResponse {
    @Element(required = false)
    private ErrorCode error;

    @Element(required = false)
    private String patient_name_gender_age;

    /**
     * Not inline, so the rows must sit inside a roster_list wrapper element, each as a list_item
     * child; with no wrapper the field stays null.
     */
    @ElementList(entry = "list_item", required = false)
    private ArrayList<HospitalHistoryItem> roster_list;

    public ErrorCode getError() {
        return error;
    }

    public String getPatient_name_gender_age() {
        return patient_name_gender_age;
    }

    public ArrayList<HospitalHistoryItem> getRoster_list() {
        return roster_list;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }

    public void setPatient_name_gender_age(String patient_name_gender_age) {
        this.patient_name_gender_age = patient_name_gender_age;
    }

    public void setRoster_list(ArrayList<HospitalHistoryItem> roster_list) {
        this.roster_list = roster_list;
    }
}

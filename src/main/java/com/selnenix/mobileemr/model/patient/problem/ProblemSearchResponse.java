/*
 * Maps a problem search reply to a list of ProblemListItem.
 */
package com.selnenix.mobileemr.model.patient.problem;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class ProblemSearchResponse {

    /**
     * Read from the problem_list wrapper element, whatever the field is called; it stays null when
     * that element is missing.
     */
    @ElementList(required = false, name = "problem_list")
    private ArrayList<ProblemListItem> allergy_list;

    public ArrayList<ProblemListItem> getAllergy_list() {
        return this.allergy_list;
    }

    public void setAllergy_list(ArrayList<ProblemListItem> allergy_list) {
        this.allergy_list = allergy_list;
    }
}

/*
 * Maps a reviewed_list wrapper whose list_item children become AllergyReviewItem objects. The list
 * is null when the wrapper is absent, and unknown sibling elements are skipped.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AllergyReviewHistory {
    @ElementList(required = false, entry = "list_item", name = "reviewed_list")
    private ArrayList<AllergyReviewItem> reviewed_list;

    public ArrayList<AllergyReviewItem> getReviewed_list() {
        return reviewed_list;
    }

    public void setReviewed_list(ArrayList<AllergyReviewItem> reviewed_list) {
        this.reviewed_list = reviewed_list;
    }
}

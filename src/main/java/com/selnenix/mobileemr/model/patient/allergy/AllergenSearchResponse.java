/*
 * Maps a response element whose allergy_list child holds AllergyListItem entries. Other elements
 * are ignored because the root is not strict, and a missing list leaves getAllergy_list returning
 * null.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
public class AllergenSearchResponse {
    @ElementList(required = false, name = "allergy_list")
    private ArrayList<AllergyListItem> allergy_list;

    public ArrayList<AllergyListItem> getAllergy_list() {
        return allergy_list;
    }

    public void setAllergy_list(ArrayList<AllergyListItem> allergy_list) {
        this.allergy_list = allergy_list;
    }
}

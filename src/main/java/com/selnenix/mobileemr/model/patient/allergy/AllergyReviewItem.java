/*
 * One entry of an allergy review history: the encounter, the reviewed name and the posted value.
 * All three are optional strings read from like-named elements, stay null when missing, and strict
 * = false drops any other elements.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AllergyReviewItem {
    @Element(required = false)
    private String encounter;
    @Element(required = false)
    private String reviewed_name;
    @Element(required = false)
    private String posted;

    public String getEncounter() {
        return encounter;
    }

    public String getPosted() {
        return posted;
    }

    public String getReviewed_name() {
        return reviewed_name;
    }

    public void setEncounter(String encounter) {
        this.encounter = encounter;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public void setReviewed_name(String reviewed_name) {
        this.reviewed_name = reviewed_name;
    }

    /**
     * Lists all three fields, so a logged entry shows its whole content.
     */
    @Override
    public String toString() {
        return "ClassPojo [encounter = " + encounter + ", posted = " + posted + ", reviewed_name = " + reviewed_name + "]";
    }
}

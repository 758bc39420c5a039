/*
 * Maps a response root to one optional interaction element, which stays null when the reply has
 * none; strict = false lets the reply's other elements be ignored.
 */
package com.selnenix.mobileemr.model.patient.allergy;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The patient's medications that interact with an allergen.
 */
@Root(strict = false, name = "response")
@Default(required = false)
public class AllergenInteractionResponse {

    private Interaction interaction;

    public AllergenInteractionResponse() {
    }

    public Interaction getInteraction() {
        return interaction;
    }
}

/*
 * Extends BasicSaveResponse to also read optional entity_id and patient_id strings from a response
 * document, ignoring elements it does not know.
 */
package com.selnenix.mobileemr.model.patient;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)

public class PatientSaveResponse extends BasicSaveResponse {
    /**
     * These fields are package-private, so classes in this package can set them without the
     * setters.
     */
    String entity_id;
    String patient_id;

    public String getEntity_id() {
        return entity_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }
}

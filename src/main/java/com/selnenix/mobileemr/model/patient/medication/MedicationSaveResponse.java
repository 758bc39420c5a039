package com.selnenix.mobileemr.model.patient.medication;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "response",strict = false)
@Default(required = false)
public class MedicationSaveResponse extends BasicSaveResponse {

    /**
     * Read from a status element under response, and stays null when that element is absent.
     */
    Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}

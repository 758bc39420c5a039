package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The status of a saved prescription, read from the save reply's status element.
 */
@Root(strict = false)
@Default(required = false)
public class Status {

    private String code;

    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}

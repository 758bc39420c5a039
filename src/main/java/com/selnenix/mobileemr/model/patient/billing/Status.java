package com.selnenix.mobileemr.model.patient.billing;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The status of a claim, e.g. "Open" or "Closed".
 */
@Root(strict = false)
@Default(required = false)
public class Status {

    private String code;
    private String description;

    public Status() {
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Maps an error element with an optional description child. getDescription returns null when there
 * is no description; setDescription can fill it outside parsing.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The error element of a reply: <error><description>...</description></error>.
 */
@Default(required = false)
@Root(name = "error", strict = false)
public class ErrorCode {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Maps a root <response> XML element onto an error element and a passed value. @Default(required =
 * false) lets either be absent and leaves it null, and strict = false ignores any other elements.
 */
package com.selnenix.mobileemr.model;

import com.selnenix.mobileemr.model.schedule.ErrorCode;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class BasicSaveResponse {

    private ErrorCode error;
    /**
     * Kept as raw element text; nothing here parses it as a boolean.
     */
    private String passed;

    public ErrorCode getError() {
        return error;
    }

    public String getPassed() {
        return passed;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

}

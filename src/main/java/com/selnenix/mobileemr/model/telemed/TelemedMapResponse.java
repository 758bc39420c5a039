package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Reply of the map searches. result holds the places JSON text as the server relays it: a search
 * gives {"results":[{"place_id":...}]}, a place details call gives {"result":{...}}.
 */
@Default(required = false)
@Root(name = "response", strict = false)
public class TelemedMapResponse {

    private String passed;
    private String result;

    public String getPassed() {
        return passed;
    }

    public String getResult() {
        return result;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Extends the shared save response with a round_id value read from a response root element;
 * strict=false ignores unlisted elements.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class DialysisSaveResponse extends BasicSaveResponse {
    String round_id;

    public String getRound_id() {
        return round_id;
    }

    public void setRound_id(String round_id) {
        this.round_id = round_id;
    }
}

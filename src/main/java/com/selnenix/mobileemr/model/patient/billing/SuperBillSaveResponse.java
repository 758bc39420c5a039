/*
 * Maps the XML response element of a superbill save, adding the returned claim_id to whatever
 * BasicSaveResponse maps; unmatched elements are ignored.
 */
package com.selnenix.mobileemr.model.patient.billing;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)
public class SuperBillSaveResponse extends BasicSaveResponse {
    String claim_id;

    public String getClaim_id() {
        return claim_id;
    }

    public void setClaim_id(String claim_id) {
        this.claim_id = claim_id;
    }
}

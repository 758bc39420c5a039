/*
 * Maps a <response> document holding a claim_list of ClaimItem entries and a document_list of
 * plain strings; only the claim list has accessors.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class ChargeSearchResponse {

    @ElementList(name = "claim_list", entry = "claim_item", required = false)
    ArrayList<ClaimItem> claimItems;

    @ElementList(name = "document_list", entry = "document_item", required = false)
    ArrayList<String> document_list;

    public ArrayList<ClaimItem> getClaimItems() {
        return claimItems;
    }

    public void setClaimItems(ArrayList<ClaimItem> claimItems) {
        this.claimItems = claimItems;
    }
}

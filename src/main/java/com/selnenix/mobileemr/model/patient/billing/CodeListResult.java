/*
 * Maps a <response> document whose code_list wrapper holds code_item elements, turning each one
 * into a BillingCodeItem; a missing wrapper leaves the list null.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class CodeListResult {

    /** Total number of results for the search */
    private String code_count;

    @ElementList(name = "code_list", entry = "code_item", required = false)
    ArrayList<BillingCodeItem> codeList;

    public ArrayList<BillingCodeItem> getCodeList() {
        return codeList;
    }

    public void setCodeList(ArrayList<BillingCodeItem> codeList) {
        this.codeList = codeList;
    }
}

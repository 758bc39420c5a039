/*
 * Holds the three claim categories (missing insurance, rejected and unsubmitted), each mapped from
 * a child element named exactly like its field. ClaimsInspector uses this type for both its
 * Practice and Provider blocks.
 */
package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ClaimsInspectorItem {
    /**
     * With required = false, a category element missing from the XML leaves its field null, so
     * check before reading Charge or Count.
     */
    private ClaimsInspectorItemStatus MissingInsurance;
    private ClaimsInspectorItemStatus Rejected;
    private ClaimsInspectorItemStatus Unsubmitted;

    public ClaimsInspectorItemStatus getMissingInsurance() {
        return MissingInsurance;
    }

    public ClaimsInspectorItemStatus getRejected() {
        return Rejected;
    }

    public ClaimsInspectorItemStatus getUnsubmitted() {
        return Unsubmitted;
    }

    public void setMissingInsurance(ClaimsInspectorItemStatus missingInsurance) {
        MissingInsurance = missingInsurance;
    }

    public void setRejected(ClaimsInspectorItemStatus rejected) {
        Rejected = rejected;
    }

    public void setUnsubmitted(ClaimsInspectorItemStatus unsubmitted) {
        Unsubmitted = unsubmitted;
    }
}

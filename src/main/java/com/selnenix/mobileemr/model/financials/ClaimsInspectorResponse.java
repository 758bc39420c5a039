/*
 * Unwraps the root <response> element to its single ClaimsInspector child. If that element is
 * missing, getClaimsInspector returns null instead of failing, because required = false.
 */
package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class ClaimsInspectorResponse {
    private ClaimsInspector ClaimsInspector;

    public com.selnenix.mobileemr.model.financials.ClaimsInspector getClaimsInspector() {
        return ClaimsInspector;
    }

    public void setClaimsInspector(com.selnenix.mobileemr.model.financials
                        .ClaimsInspector claimsInspector) {
        ClaimsInspector = claimsInspector;
    }
}

/*
 * Unwraps the root <response> element to one PracticeProductivity child, whose fields each hold a
 * metric group. Unknown siblings are ignored because of strict = false, and a missing child leaves
 * the field null.
 */
package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/*
<response>
<PracticeProductivity>
....INSERT PracticeProductivity Fields Here....
</PracticeProductivity>
</response>

*/
@Default(required = false)
@Root(name = "response", strict = false)
public class PracticeProductivityResponse {
    private PracticeProductivity PracticeProductivity;

    public com.selnenix.mobileemr.model.financials.PracticeProductivity getPracticeProductivity() {
        return PracticeProductivity;
    }

    public void setPracticeProductivity(com.selnenix.mobileemr.model.financials
                                                .PracticeProductivity practiceProductivity) {
        PracticeProductivity = practiceProductivity;
    }
}

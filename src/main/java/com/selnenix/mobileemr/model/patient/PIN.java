/*
 * Maps an XML element with RequirementCode and RequirementDescription children onto two strings;
 * the capitalised field names are the element names matched by default.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)

public class PIN {
    private String RequirementDescription;
    private String RequirementCode;

    public String getRequirementCode() {
        return RequirementCode;
    }

    public String getRequirementDescription() {
        return RequirementDescription;
    }

    public void setRequirementCode(String requirementCode) {
        RequirementCode = requirementCode;
    }

    public void setRequirementDescription(String requirementDescription) {
        RequirementDescription = requirementDescription;
    }

    /**
     * The debug text lists the code before the description, and each prints null when unset.
     */
    @Override
    public String toString() {
        return "ClassPojo [RequirementCode = "+RequirementCode+", RequirementDescription = "+RequirementDescription+"]";
    }
}

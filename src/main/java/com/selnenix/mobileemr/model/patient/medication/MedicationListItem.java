/*
 * Maps one XML item with a Code, a Description object and a DispenseCalculation text, each taken
 * from the child element of the same name and left null when absent; MedicationListResponse reads
 * its lookup lists as lists of these items.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class MedicationListItem {
    private String Code;

    private Description Description;

    private String DispenseCalculation;

    private String DisplayOrder;

    public String getCode() {
        return Code;
    }

    public Description getDescription() {
        return Description;
    }

    public String getDispenseCalculation() {
        return DispenseCalculation;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDescription(Description description) {
        Description = description;
    }

    public void setDispenseCalculation(String dispenseCalculation) {
        DispenseCalculation = dispenseCalculation;
    }

    @Override
    public String toString() {
        // Prints Description, DispenseCalculation and Code only.
        return "ClassPojo [Description = "+Description+", DispenseCalculation = "+DispenseCalculation+", Code = "+Code+"]";
    }
}

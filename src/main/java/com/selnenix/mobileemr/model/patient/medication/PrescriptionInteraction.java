/*
 * Carries three optional strings, Check, Description and Level, that Simple XML fills from child
 * elements of those names; the class has no parcel support, so a Prescription parcel does not
 * carry it.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class PrescriptionInteraction {

    public PrescriptionInteraction() {
    }

    private String Check;
    private String Description;
    private String Level;

    public String getCheck() {
        return Check;
    }

    public void setCheck(String check) {
        Check = check;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}

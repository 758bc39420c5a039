/*
 * Maps a "response" XML root whose single Medication element is read into a MedicationDetail;
 * since required is false, a response without that element still parses and getMedication()
 * returns null.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response",strict = false)
@Default(required = false)
public class MedicationGetResponse
{
    @Element(name = "Medication", required = false)
    private MedicationDetail Medication;

    public MedicationDetail getMedication ()
    {
        return Medication;
    }

    public void setMedication (MedicationDetail Medication)
    {
        this.Medication = Medication;
    }

    @Override
    public String toString() {
        return "ClassPojo [Medication = "+Medication+"]";
    }
}

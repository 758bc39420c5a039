/*
 * Maps a "response" XML root whose optional PrescriptionHistory element lists Prescription
 * entries; when that element is absent the getter returns null, not an empty list.
 */
package com.selnenix.mobileemr.model.patient.medication;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name= "response",strict = false)
@Default(required = false)
public class PatientHistoryMedications {

    @ElementList(name = "PrescriptionHistory",required = false)
    private ArrayList<Prescription> PrescriptionHistory;

    public ArrayList<Prescription> getPrescriptionHistory() {
        return PrescriptionHistory;
    }

    public void setPrescriptionHistory(ArrayList<Prescription> prescriptionHistory) {
        PrescriptionHistory = prescriptionHistory;
    }

}

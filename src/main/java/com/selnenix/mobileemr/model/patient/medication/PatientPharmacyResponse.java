package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;

/**
 * The patient's pharmacies, each under a Pharmacy element in the reply.
 */
@Root(name = "response", strict = false)
public class PatientPharmacyResponse {

    @ElementList(inline = true, entry = "Pharmacy", required = false)
    private ArrayList<Pharmacy> pharmacies;

    public ArrayList<Pharmacy> getPharmacies() {
        return pharmacies;
    }
}

/*
 * Lets a fragment register as a PatientChangeListener, and read or replace the host's
 * PatientSummary.
 */
package app.patient.fragments;

import com.selnenix.mobileemr.model.patient.PatientSummary;

public interface PatientSummaryHost {
    void registerFragment(PatientChangeListener patientChangeListener);
    PatientSummary getPatientSummary();
    void setPatientSummary(PatientSummary updatedSummary);
}

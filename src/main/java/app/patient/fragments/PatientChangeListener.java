/*
 * Callback that receives a new PatientSummary, which both fragments here use to reload.
 */
package app.patient.fragments;

import com.selnenix.mobileemr.model.patient.PatientSummary;

public interface PatientChangeListener {
    void onPatientChange(PatientSummary summary);
}

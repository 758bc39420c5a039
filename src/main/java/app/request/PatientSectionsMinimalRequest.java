/*
 * Reuses PatientSummaryRequest's service, namespace and section-stripping parser but asks for a
 * smaller set of sections.
 */
package app.request;

import util.ArgumentChecker;

public class PatientSectionsMinimalRequest extends PatientSummaryRequest{
	
	@Override
	public String invoke(String... patientId){
		ArgumentChecker.checkCount(1,patientId);
		// Only demographics, responsible_party and insurance are Y, vitals is 0, and ckcc_status
		// is not sent. For responsible party and insurance this is the reverse of the full
		// summary's choice.
		return String.format("<patient><id>%s</id></patient><sections>"+
        "<problem_list>N</problem_list>" +
        "<immunizations>N</immunizations>" +
        "<medications>N</medications>" +
        "<allergies>N</allergies>" +
        "<encounters>N</encounters>" +
        "<vitals>0</vitals>" +
        "<photograph>N</photograph>" +
        "<alerts>N</alerts>" +
        "<demographics>Y</demographics>" +
        "<responsible_party>Y</responsible_party>" +
        "<insurance>Y</insurance>" +
        "<patient_history>N</patient_history>" +
        "</sections>",patientId[0]);
	}
}

/*
 * Holds a patient's name, id, BSA and BMI as strings fixed by the constructor, with getters and no
 * setters.
 */
package payload;

/**
 * The open patient summary, kept as level-2 state so the patient search can reopen it.
 */
public class PatientInfoPayload {

    private String patientName;
    private String patientId;
    private String bsa;
    private String bmi;

    public PatientInfoPayload(String patientName, String patientId, String bsa, String bmi) {
        this.patientName = patientName;
        this.patientId = patientId;
        this.bsa = bsa;
        this.bmi = bmi;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getBsa() {
        return bsa;
    }

    public String getBmi() {
        return bmi;
    }

    /**
     * The text leaves out bsa and bmi.
     */
    @Override
    public String toString() {
        return "PatientInfoPayload{patientName='" + patientName + "', patientId='" + patientId + "'}";
    }
}

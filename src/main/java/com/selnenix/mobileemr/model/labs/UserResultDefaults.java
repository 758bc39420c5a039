/*
 * Holds a user's default settings for processing a result: whether to close it, the finding
 * activity and MML comment texts, the processor's name, and whether to send MML. The JSON sample
 * above shows the keys these fields match.
 */
package com.selnenix.mobileemr.model.labs;

public class UserResultDefaults {
    /*{
        "closeResult": false,
        "findingActivity": "Call PatientText to discuss finding.",
        "mmlComments": "Patient is aware result has been reviewed.",
        "resultProcessor": "Super User",
        "sendMml": true
    }*/

    private Boolean closeResult;

    private String findingActivity;

    private String mmlComments;

    private String resultProcessor;

    /**
     * Boxed, unlike Finding.sendMml, so this default can be null when the key is absent.
     */
    private Boolean sendMml;

    /**
     * May return null; unboxing it directly throws NullPointerException.
     */
    public Boolean getCloseResult() {
        return closeResult;
    }

    public String getFindingActivity() {
        return findingActivity;
    }

    public String getMmlComments() {
        return mmlComments;
    }

    public String getResultProcessor() {
        return resultProcessor;
    }

    public Boolean getSendMml() {
        return sendMml;
    }

    public void setCloseResult(Boolean closeResult) {
        this.closeResult = closeResult;
    }

    public void setFindingActivity(String findingActivity) {
        this.findingActivity = findingActivity;
    }

    public void setMmlComments(String mmlComments) {
        this.mmlComments = mmlComments;
    }

    public void setResultProcessor(String resultProcessor) {
        this.resultProcessor = resultProcessor;
    }

    public void setSendMml(Boolean sendMml) {
        this.sendMml = sendMml;
    }
}

/*
 * Carries one lab finding, with field names matching the keys in the JSON sample below. Getters
 * and setters use boxed types throughout, but closedStatus and sendMml are stored as primitive
 * booleans, so those two default to false and cannot hold null.
 */
package com.selnenix.mobileemr.model.labs;

public class Finding {
    /*
     {
    "closedStatus": false,
    "findingComment": "lab finding status comment",
    "mmlComment": "mml message for patient",
    "requisitionId": "requisition id that represents the result",
    "resultId": 100,
    "resultProcessorId": 200,
    "resultProcessorType": "T",
    "sendMml": true
  }

     */

    private boolean closedStatus;
    private String findingComment;
    private String mmlComment;
    private String requisitionId;
    /**
     * Boxed, so an absent result id stays null rather than 0; resultProcessorId behaves the same
     * way.
     */
    private Integer resultId;
    private Integer resultProcessorId;
    /**
     * Free text; the sample value is a single letter, but nothing here checks it.
     */
    private String resultProcessorType;
    private boolean sendMml;

    /**
     * Autoboxes the primitive field, so this never returns null.
     */
    public Boolean getClosedStatus() {
        return closedStatus;
    }

    public String getFindingComment() {
        return findingComment;
    }

    public String getMmlComment() {
        return mmlComment;
    }

    public String getRequisitionId() {
        return requisitionId;
    }

    public Integer getResultId() {
        return resultId;
    }

    public Integer getResultProcessorId() {
        return resultProcessorId;
    }

    public String getResultProcessorType() {
        return resultProcessorType;
    }

    public Boolean getSendMml() {
        return sendMml;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; setSendMml behaves the
     * same way.
     */
    public void setClosedStatus(Boolean closedStatus) {
        this.closedStatus = closedStatus;
    }

    public void setFindingComment(String findingComment) {
        this.findingComment = findingComment;
    }

    public void setMmlComment(String mmlComment) {
        this.mmlComment = mmlComment;
    }

    public void setRequisitionId(String requisitionId) {
        this.requisitionId = requisitionId;
    }

    public void setResultId(Integer resultId) {
        this.resultId = resultId;
    }

    public void setResultProcessorId(Integer resultProcessorId) {
        this.resultProcessorId = resultProcessorId;
    }

    public void setResultProcessorType(String resultProcessorType) {
        this.resultProcessorType = resultProcessorType;
    }

    public void setSendMml(Boolean sendMml) {
        this.sendMml = sendMml;
    }
}

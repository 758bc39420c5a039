/*
 * Summarizes one lab requisition for a results list: flags for findings, MML data and abnormality,
 * lab and provider names, dates as strings, and the order ids. Every field is a wrapper or
 * reference type, so each is null until set.
 */
package com.selnenix.mobileemr.model.labs;

import java.util.List;

public class ResultItem {

    /*
        "data": [
        {
            "hasFindings": false,
            "hasMmlData": false,
            "isAbnormal": true,
            "lab": "Lab Name",
            "orderList": [
                "order list alpha id's"
            ],
            "orderedDate": "ordered date time as string",
            "originalRequisitionId": "orignal requisition id",
            "patientName": "comma-separated : lastName, firstName",
            "provider": "comma-separated : lastName, firstName",
            "receivedDate": "received date time as string",
            "requisitionId": "requisition id"
        }
    ]
     */

    private Boolean hasFindings;

    private Boolean hasMmlData;

    /**
     * Named like the isAbnormal key in the sample, while its accessors are getAbnormal and
     * setAbnormal, without the is prefix.
     */
    private Boolean isAbnormal;

    private String lab;

    /**
     * Holds order ids as plain strings, not OrderItem objects.
     */
    private List<String> orderList;

    /**
     * Dates stay as text; nothing here parses or validates their format.
     */
    private String orderedDate;

    /**
     * Kept apart from requisitionId; both are plain strings.
     */
    private String originalRequisitionId;

    /**
     * Per the sample, a single string in the form lastName, firstName; provider uses the same
     * form.
     */
    private String patientName;

    private String provider;

    private String receivedDate;

    private String requisitionId;

    /**
     * Returns the Boolean as stored, so null-check it before unboxing in a condition.
     */
    public Boolean getAbnormal() {
        return isAbnormal;
    }

    /**
     * Likewise returns null when the flag was never set.
     */
    public Boolean getHasFindings() {
        return hasFindings;
    }

    public Boolean getHasMmlData() {
        return hasMmlData;
    }

    public String getLab() {
        return lab;
    }

    public List<String> getOrderList() {
        return orderList;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public String getOriginalRequisitionId() {
        return originalRequisitionId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProvider() {
        return provider;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getRequisitionId() {
        return requisitionId;
    }

    public void setAbnormal(Boolean abnormal) {
        isAbnormal = abnormal;
    }

    public void setHasFindings(Boolean hasFindings) {
        this.hasFindings = hasFindings;
    }

    public void setHasMmlData(Boolean hasMmlData) {
        this.hasMmlData = hasMmlData;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public void setOrderList(List<String> orderList) {
        this.orderList = orderList;
    }

    public void setOrderedDate(String orderedDate) {
        this.orderedDate = orderedDate;
    }

    public void setOriginalRequisitionId(String originalRequisitionId) {
        this.originalRequisitionId = originalRequisitionId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRequisitionId(String requisitionId) {
        this.requisitionId = requisitionId;
    }
}

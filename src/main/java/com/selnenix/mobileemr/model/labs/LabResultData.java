package com.selnenix.mobileemr.model.labs;

import java.util.List;

public class LabResultData {
    /*
    {
    "collectedDate": "alpha-num date string",
    "orders": [
      {
        "date": "order name orderedDateTime mm/dd/yyyy",
        "name": "alpha-id that represents the discrete order - i.e. prothrombin time",
        "results": [orderResultItem]
       }
    ]
    "patientName": "comma-separated : lastName, firstName",
    "receivedDate": "alpha-num date string",
    "reportedDate": "alpha-num date string"
    }
     */

    private String collectedDate;

    /**
     * Each order carries its own date and result list. The list is null, not empty, when never
     * set.
     */
    private List<OrderItem> orders;

    /**
     * Expected as "lastName, firstName" per the sample, but nothing here splits or checks it.
     */
    private String patientName;

    private String receivedDate;

    /**
     * All three dates are unparsed strings. String order need not match time order, so parse
     * before comparing.
     */
    private String reportedDate;

    public String getCollectedDate() {
        return collectedDate;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getReportedDate() {
        return reportedDate;
    }

    public void setCollectedDate(String collectedDate) {
        this.collectedDate = collectedDate;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setReportedDate(String reportedDate) {
        this.reportedDate = reportedDate;
    }
}

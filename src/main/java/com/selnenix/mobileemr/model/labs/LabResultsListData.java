/*
 * Pairs a list of ResultItem entries with a resultType string; the JSON sample names the keys
 * these fields match.
 */
package com.selnenix.mobileemr.model.labs;

import java.util.List;

public class LabResultsListData {

    /*
    {
    "labRequisitionsList": [resultItemList ],
    "resultType": "A's or T's | possible values"
    }

     */

    private List<ResultItem> labRequisitionsList;

    /**
     * Stored as received; nothing here restricts it to the values the sample lists.
     */
    private String resultType;

    public List<ResultItem> getLabRequisitionsList() {
        return labRequisitionsList;
    }

    public String getResultType() {
        return resultType;
    }

    public void setLabRequisitionsList(List<ResultItem> labRequisitionsList) {
        this.labRequisitionsList = labRequisitionsList;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}

/*
 * Maps a response root whose optional vitals_detail element becomes one VitalsHistory; strict =
 * false skips any other child elements.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class VitalsHistoryResponse {

    @Element(name = "vitals_detail", required = false)
    VitalsHistory vitalsHistory;

    public VitalsHistory getVitalsHistory() {
        return vitalsHistory;
    }

    public void setVitalsHistory(VitalsHistory vitalsHistory) {
        this.vitalsHistory = vitalsHistory;
    }

}

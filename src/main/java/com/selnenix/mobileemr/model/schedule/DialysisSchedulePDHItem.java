/*
 * Holds one history entry of seven text fields bound from XML, all optional, with unknown elements
 * ignored. Nothing here parses or validates the values, so dates, time frames and schedule text
 * stay exactly as the server sent them.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class DialysisSchedulePDHItem {
    /**
     * Field names are the XML element names, capitals included, so renaming a field breaks binding
     * unless an explicit element name is added.
     */
    private String HistoryEvent, HistoryID, HistoryLocation,
            HistoryModality, HistoryNoSetSched, HistorySchedule,
            HistoryTimeFrame;

    public String getHistoryEvent() {
        return HistoryEvent;
    }

    public String getHistoryID() {
        return HistoryID;
    }

    public String getHistoryLocation() {
        return HistoryLocation;
    }

    public String getHistoryModality() {
        return HistoryModality;
    }

    public String getHistoryNoSetSched() {
        return HistoryNoSetSched;
    }

    public String getHistorySchedule() {
        return HistorySchedule;
    }

    public String getHistoryTimeFrame() {
        return HistoryTimeFrame;
    }

    public void setHistoryEvent(String HistoryEvent) {
        this.HistoryEvent = HistoryEvent;
    }

    public void setHistoryID(String HistoryID) {
        this.HistoryID = HistoryID;
    }

    public void setHistoryLocation(String HistoryLocation) {
        this.HistoryLocation = HistoryLocation;
    }

    public void setHistoryModality(String HistoryModality) {
        this.HistoryModality = HistoryModality;
    }

    public void setHistoryNoSetSched(String HistoryNoSetSched) {
        this.HistoryNoSetSched = HistoryNoSetSched;
    }

    public void setHistorySchedule(String HistorySchedule) {
        this.HistorySchedule = HistorySchedule;
    }

    public void setHistoryTimeFrame(String HistoryTimeFrame) {
        this.HistoryTimeFrame = HistoryTimeFrame;
    }
}

/*
 * Pairs a location ID with a shift name; each field binds to an element with exactly its
 * case-sensitive name, and missing ones stay null.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class DialysisScheduleLSItem {
    private String LocID, LocShift;

    public String getLocID() {
        return LocID;
    }

    public String getLocShift() {
        return LocShift;
    }

    public void setLocID(String LocID) {
        this.LocID = LocID;
    }

    public void setLocShift(String locShift) {
        this.LocShift = locShift;
    }
}

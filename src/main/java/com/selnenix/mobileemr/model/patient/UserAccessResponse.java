package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The areas of the app the user may open (Inbox, Patients, Financials, iScheduler, Tasks).
 */
@Root(name = "response", strict = false)
public class UserAccessResponse {

    @ElementList(name = "access", entry = "item", required = false)
    private List<String> access;

    public List<String> getAccess() {
        return access;
    }
}

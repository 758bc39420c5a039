/*
 * Holds resource assignments grouped by location, read from a location_list wrapper whose children
 * are location_item elements.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class ResourceAssignmentsResponse {
    @ElementList(entry = "location_item", name = "location_list", required = false)
    private ArrayList<LocationItem> location_list;

    /**
     * Starts with an empty list, so a freshly built object returns an empty list, not null, before
     * any data is set.
     */
    public ResourceAssignmentsResponse() {
        location_list = new ArrayList<>();
    }

    public ArrayList<LocationItem> getLocation_list() {
        return location_list;
    }

    public void setLocation_list(ArrayList<LocationItem> location_list) {
        this.location_list = location_list;
    }
}

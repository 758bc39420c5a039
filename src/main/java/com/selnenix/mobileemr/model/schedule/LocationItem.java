/*
 * Describes one location with its ID, name and round count, plus the resources assigned to it.
 * Nested resource entries come from a resource_list wrapper.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class LocationItem {
    private String location_eid, location_name, round_count;

    /**
     * Each child must be named resource_item; when the wrapper is missing the list stays null, not
     * empty.
     */
    @ElementList(entry = "resource_item", name = "resource_list", required = false)
    private ArrayList<ResourceItem> resource_list;

    public String getLocation_eid() {
        return location_eid;
    }

    public String getLocation_name() {
        return location_name;
    }

    public ArrayList<ResourceItem> getResource_list() {
        return resource_list;
    }

    public String getRound_count() {
        return round_count;
    }

    public void setLocation_eid(String location_eid) {
        this.location_eid = location_eid;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setResource_list(ArrayList<ResourceItem> resource_list) {
        this.resource_list = resource_list;
    }

    public void setRound_count(String round_count) {
        this.round_count = round_count;
    }
}

/*
 * Reads an optional error and a list of service locations from a response root. Callers should
 * check both for null, since both are optional.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class LocationsDialysisListResponse {
    @Element(required = false)
    private ErrorCode error;

    /**
     * Expects a service_location_list wrapper containing list_item children, each bound to a
     * Service_location.
     */
    @ElementList(entry = "list_item", required = false)
    private ArrayList<Service_location> service_location_list;

    public ErrorCode getError() {
        return error;
    }

    public ArrayList<Service_location> getService_location_list() {
        return service_location_list;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }

    public void setService_location_list(ArrayList<Service_location> service_location_list) {
        this.service_location_list = service_location_list;
    }
}

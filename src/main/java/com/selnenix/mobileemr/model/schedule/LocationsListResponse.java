/*
 * Parses a response with a roster count, a service location and any number of rounds.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class LocationsListResponse {
    /**
     * Has no required=false, so parsing fails if roster_count is absent; the same holds for
     * service_location below.
     */
    @Element
    private String roster_count;

    /**
     * inline=true means round elements sit directly under the root with no wrapper, and zero
     * rounds leaves the list null.
     */
    @ElementList(entry = "round", inline = true, required = false)
    private ArrayList<Round> rounds;

    @Element
    private Service_location service_location;

    public String getRoster_count() {
        return roster_count;
    }

    public ArrayList<Round> getRounds() {
        return rounds;
    }

    public Service_location getService_location() {
        return service_location;
    }

    public void setRoster_count(String roster_count) {
        this.roster_count = roster_count;
    }

    public void setRounds(ArrayList<Round> rounds) {
        this.rounds = rounds;
    }

    public void setService_location(Service_location service_location) {
        this.service_location = service_location;
    }
}

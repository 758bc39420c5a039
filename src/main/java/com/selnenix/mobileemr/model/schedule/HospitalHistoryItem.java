/*
 * Holds one hospital history row: admission, discharge and visit dates, a resource and location
 * name, a roster ID, a status and a comment. Every value is optional text bound from a like-named
 * XML element.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class HospitalHistoryItem {
    /**
     * Dates are kept as unparsed strings, so comparing or ordering rows by date needs parsing
     * first; a row with no admission_date element simply has a null field.
     */
    private String admission_date, comment, discharge_date,
            resource_name, roster_id, service_location_name,
            status, visit_date;

    public String getAdmission_date() {
        return admission_date;
    }

    public String getComment() {
        return comment;
    }

    public String getDischarge_date() {
        return discharge_date;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getRoster_id() {
        return roster_id;
    }

    public String getService_location_name() {
        return service_location_name;
    }

    public String getStatus() {
        return status;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setAdmission_date(String admission_date) {
        this.admission_date = admission_date;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDischarge_date(String discharge_date) {
        this.discharge_date = discharge_date;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setRoster_id(String roster_id) {
        this.roster_id = roster_id;
    }

    public void setService_location_name(String service_location_name) {
        this.service_location_name = service_location_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }
}

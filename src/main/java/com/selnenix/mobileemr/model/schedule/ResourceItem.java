/*
 * One resource assignment: an ID, a name, start and end times and a comment, all optional strings
 * bound by field name.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ResourceItem {
    /**
     * Start and end times are unparsed text, so working out a duration or order means parsing them
     * in whatever format the server sends.
     */
    private String comment, end_time, resource_eid,
            resource_name, start_time;

    public String getComment() {
        return comment;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getResource_eid() {
        return resource_eid;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setResource_eid(String resource_eid) {
        this.resource_eid = resource_eid;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}

/*
 * Reads a response document with optional date_time, html and owner strings; without @Default,
 * only these annotated fields are mapped.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class PatientNoteResponse {
    @Element(required = false)
    private String date_time;
    @Element(required = false)
    private String html;
    @Element(required = false)
    private String owner;

    /**
     * These accessor names drop the _time suffix, but they read and write the date_time element.
     */
    public String getDate() {
        return date_time;
    }

    public String getHtml() {
        return html;
    }

    public String getOwner() {
        return owner;
    }

    public void setDate(String date_time) {
        this.date_time = date_time;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}

/*
 * Maps one XML element onto three strings, alert, alert_type_id and from. Elements it does not
 * declare are skipped, and any that are absent leave their field null because every member is
 * optional.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)

public class AlertItem {

    String alert;
    String alert_type_id;
    String from;

    public String getAlert() {
        return alert;
    }

    public String getAlert_type_id() {
        return alert_type_id;
    }

    public String getFrom() {
        return from;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setAlert_type_id(String alert_type_id) {
        this.alert_type_id = alert_type_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}

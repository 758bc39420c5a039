/*
 * Reply to a vitals save: adds a vitals_id and a weight_message to the fields inherited from
 * BasicSaveResponse.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class VitalsSaveResponse extends BasicSaveResponse {

    String vitals_id;
    String weight_message;

    public String getVitals_id() {
        return vitals_id;
    }

    public String getWeight_message() {
        return weight_message;
    }

    public void setVitals_id(String vitals_id) {
        this.vitals_id = vitals_id;
    }

    public void setWeight_message(String weight_message) {
        this.weight_message = weight_message;
    }
}

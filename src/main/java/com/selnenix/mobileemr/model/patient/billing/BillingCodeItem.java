/*
 * Holds one result of a code search as nine string fields, which Simple XML fills from child
 * elements named exactly like the fields. Every field is optional and kept as raw text, so values
 * such as active, start_date and average_fee are neither parsed nor checked here, and a missing
 * element leaves its field null. toString prints all nine fields for logging.
 */
package com.selnenix.mobileemr.model.patient.billing;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class BillingCodeItem {
    private String fee_id;

    private String code_type;

    private String start_date;

    private String description;

    private String active;

    private String code_id;

    private String code;

    private String billing_code;

    private String average_fee;

    public String getActive() {
        return active;
    }

    public String getAverage_fee() {
        return average_fee;
    }

    public String getBilling_code() {
        return billing_code;
    }

    public String getCode() {
        return code;
    }

    public String getCode_id() {
        return code_id;
    }

    public String getCode_type() {
        return code_type;
    }

    public String getDescription() {
        return description;
    }

    public String getFee_id() {
        return fee_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAverage_fee(String average_fee) {
        this.average_fee = average_fee;
    }

    public void setBilling_code(String billing_code) {
        this.billing_code = billing_code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFee_id(String fee_id) {
        this.fee_id = fee_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as "null"; the fields
        // appear in a different order from their declarations.
        return "ClassPojo [fee_id = " + fee_id + ", description = " + description + ", active = " + active + ", code_id = " + code_id + ", code = " + code + ", billing_code = " + billing_code + ", start_date = " + start_date + ", code_type = " + code_type + ", average_fee = " + average_fee + "]";
    }
}

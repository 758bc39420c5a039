/*
 * Holds a procedure line as flat text that Simple XML maps field by field. Where ProcedureItem
 * nests BillingItem objects, this class holds plain strings for the procedure code, diagnosis
 * slots 1 to 12, diagnosis_id, dates, units and modifiers 1 to 4. It has no amount, fee, pos or
 * tos, it is not Parcelable and it raises no binding events.
 */
package com.selnenix.mobileemr.model.patient.billing;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root( strict = false )
@Default(required = false)
public class ProcedureSaveItem {
    /**
     * Each diagnosis slot holds text rather than a nested item, so a caller filling this from a
     * ProcedureItem has to extract a string from each BillingItem itself.
     */
    private String diagnosis_1;
    private String diagnosis_10;
    private String diagnosis_11;
    private String diagnosis_12;
    private String diagnosis_2;
    private String diagnosis_3;
    private String diagnosis_4;
    private String diagnosis_5;
    private String diagnosis_6;
    private String diagnosis_7;
    private String diagnosis_8;
    private String diagnosis_9;
    /**
     * Sits apart from the numbered slots, the same as in ProcedureItem.
     */
    private String diagnosis_id;
    private String from_date;
    private String modifier_1;
    private String modifier_2;
    private String modifier_3;
    private String modifier_4;
    /**
     * A plain code string stands where ProcedureItem has a nested procedure item.
     */
    private String procedure_code;
    private String to_date;
    /**
     * Units are text with no numeric check.
     */
    private String units;

    /**
     * Getters return the stored strings as they are, and give null for any field never set or
     * absent from the XML.
     */
    public String getDiagnosis_1 () {
        return diagnosis_1;
    }

    public String getDiagnosis_10 () {
        return diagnosis_10;
    }

    public String getDiagnosis_11 () {
        return diagnosis_11;
    }

    public String getDiagnosis_12 () {
        return diagnosis_12;
    }

    public String getDiagnosis_2 () {
        return diagnosis_2;
    }

    public String getDiagnosis_3 () {
        return diagnosis_3;
    }

    public String getDiagnosis_4 () {
        return diagnosis_4;
    }

    public String getDiagnosis_5 () {
        return diagnosis_5;
    }

    public String getDiagnosis_6 () {
        return diagnosis_6;
    }

    public String getDiagnosis_7 () {
        return diagnosis_7;
    }

    public String getDiagnosis_8 () {
        return diagnosis_8;
    }

    public String getDiagnosis_9 () {
        return diagnosis_9;
    }

    public String getDiagnosis_id () {
        return diagnosis_id;
    }

    public String getFrom_date () {
        return from_date;
    }

    public String getModifier_1 () {
        return modifier_1;
    }

    public String getModifier_2 () {
        return modifier_2;
    }

    public String getModifier_3 () {
        return modifier_3;
    }

    public String getModifier_4 () {
        return modifier_4;
    }

    public String getProcedure_code () {
        return procedure_code;
    }

    public String getTo_date () {
        return to_date;
    }

    public String getUnits () {
        return units;
    }

    /**
     * Setters store the argument unchanged and do no validation. Because the class is not
     * observable, no view is notified.
     */
    public void setDiagnosis_1 (String diagnosis_1) {
        this.diagnosis_1 = diagnosis_1;
    }

    public void setDiagnosis_10 (String diagnosis_10) {
        this.diagnosis_10 = diagnosis_10;
    }

    public void setDiagnosis_11 (String diagnosis_11) {
        this.diagnosis_11 = diagnosis_11;
    }

    public void setDiagnosis_12 (String diagnosis_12) {
        this.diagnosis_12 = diagnosis_12;
    }

    public void setDiagnosis_2 (String diagnosis_2) {
        this.diagnosis_2 = diagnosis_2;
    }

    public void setDiagnosis_3 (String diagnosis_3) {
        this.diagnosis_3 = diagnosis_3;
    }

    public void setDiagnosis_4 (String diagnosis_4) {
        this.diagnosis_4 = diagnosis_4;
    }

    public void setDiagnosis_5 (String diagnosis_5) {
        this.diagnosis_5 = diagnosis_5;
    }

    public void setDiagnosis_6 (String diagnosis_6) {
        this.diagnosis_6 = diagnosis_6;
    }

    public void setDiagnosis_7 (String diagnosis_7) {
        this.diagnosis_7 = diagnosis_7;
    }

    public void setDiagnosis_8 (String diagnosis_8) {
        this.diagnosis_8 = diagnosis_8;
    }

    public void setDiagnosis_9 (String diagnosis_9) {
        this.diagnosis_9 = diagnosis_9;
    }

    public void setDiagnosis_id (String diagnosis_id) {
        this.diagnosis_id = diagnosis_id;
    }

    public void setFrom_date (String from_date) {
        this.from_date = from_date;
    }

    public void setModifier_1 (String modifier_1) {
        this.modifier_1 = modifier_1;
    }

    public void setModifier_2 (String modifier_2) {
        this.modifier_2 = modifier_2;
    }

    public void setModifier_3 (String modifier_3) {
        this.modifier_3 = modifier_3;
    }

    public void setModifier_4 (String modifier_4) {
        this.modifier_4 = modifier_4;
    }

    public void setProcedure_code (String procedure_code) {
        this.procedure_code = procedure_code;
    }

    public void setTo_date (String to_date) {
        this.to_date = to_date;
    }

    public void setUnits (String units) {
        this.units = units;
    }

    @Override
    public String toString () {
        // Prints only diagnosis_1, to_date, procedure_code, from_date and units.
        return "ClassPojo [diagnosis_1 = " + diagnosis_1 + ", to_date = " + to_date + ", " +
                "procedure_code = " + procedure_code + ", from_date = " + from_date + ", units = " +
                units + "]";
    }
}

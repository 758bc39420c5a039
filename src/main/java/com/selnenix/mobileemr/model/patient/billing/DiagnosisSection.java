/*
 * Implements BillingSection for diagnoses by mapping a section_name element and a diagnosis_list
 * wrapper whose diagnosis_item children become BillingItem objects.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class DiagnosisSection implements BillingSection {
    private String section_name;
    /**
     * The list is read from diagnosis_list rather than from an element named after the field; if
     * that element is absent, getBillingList returns null.
     */
    @ElementList(name = "diagnosis_list", entry = "diagnosis_item", required = false)
    private ArrayList<BillingItem> billingList;


    @Override
    public ArrayList<BillingItem> getBillingList() {
        return billingList;
    }

    @Override
    public String getSection_name() {
        return section_name;
    }

    @Override
    public void setBillingList(ArrayList<BillingItem> billingList) {
        this.billingList = billingList;
    }

    @Override
    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}

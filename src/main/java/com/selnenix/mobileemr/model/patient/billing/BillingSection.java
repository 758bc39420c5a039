/*
 * Contract for a named section holding a list of BillingItem entries, readable and replaceable
 * without knowing the concrete type.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

public interface BillingSection {

    ArrayList<BillingItem> getBillingList();

    String getSection_name();

    void setBillingList(ArrayList<BillingItem> billingList);

    void setSection_name(String section_name);

}

/*
 * Maps a named billing section whose entries are read as BillingItem objects from procedure_item
 * entries inside a procedure_list container.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root( strict = false )
public class ProcedureSection implements BillingSection {

	@Element(required = false)
	private String section_name;
	/**
	 * Entries become BillingItem, not ProcedureItem, even though the response class uses the same
	 * entry and container names. A missing container leaves the list null.
	 */
	@ElementList(entry="procedure_item", name="procedure_list", required = false)
	private ArrayList<BillingItem> billingList;

	@Override
	public ArrayList<BillingItem> getBillingList () {
		return billingList;
	}

	@Override
	public String getSection_name () {
		return section_name;
	}

	@Override
	public void setBillingList (ArrayList<BillingItem> billingList) {
		this.billingList = billingList;
	}

	@Override
	public void setSection_name (String section_name) {
		this.section_name = section_name;
	}
}

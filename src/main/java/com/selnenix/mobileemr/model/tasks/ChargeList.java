/*
 * Binds a charge-list response: the list_item children of the soap_list element become ChargeItem
 * objects, stored alongside a total count kept as a string.
 */
package com.selnenix.mobileemr.model.tasks;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required=false)
public class ChargeList {

	/**
	 * The wrapper element is named soap_list, not after the field. If it is absent, the list is
	 * null rather than empty.
	 */
	@ElementList(name = "soap_list", entry = "list_item", required = false)
	private ArrayList<ChargeItem> chargeItems;

	/**
	 * Read from its own element and never computed from chargeItems, so nothing here keeps the two
	 * consistent.
	 */
	private String total_charge_items;

	public ArrayList<ChargeItem> getChargeItems() {
		return chargeItems;
	}

	public String getTotal_charge_items() {
		return total_charge_items;
	}

	public void setChargeItems(ArrayList<ChargeItem> chargeItems) {
		this.chargeItems = chargeItems;
	}

	public void setTotal_charge_items(String total_charge_items) {
		this.total_charge_items = total_charge_items;
	}
}

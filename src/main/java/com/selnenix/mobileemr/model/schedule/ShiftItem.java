/*
 * Groups one dialysis shift label with the patients listed for that shift, as read from XML.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class ShiftItem {
	/**
	 * The list sits inside a dialysis_list wrapper element, named after the field, with one
	 * list_item per DialysisPatient; if the wrapper is absent, the list stays null.
	 */
	@ElementList(entry = "list_item", required = false)
	private ArrayList<DialysisPatient> dialysis_list;
	private String dialysis_shift;

	public ArrayList<DialysisPatient> getDialysis_list() {
		return dialysis_list;
	}

	public String getDialysis_shift() {
		return dialysis_shift;
	}
	
	public void setDialysis_list(ArrayList<DialysisPatient> dialysis_list) {
		this.dialysis_list = dialysis_list;
	}

	public void setDialysis_shift(String dialysis_shift) {
		this.dialysis_shift = dialysis_shift;
	}
}

/*
 * Reads an XML <response> holding two count strings and a list of shift items. Without @Default,
 * only the three annotated fields are mapped. shift_list holds one ShiftItem per shift_item entry
 * inside a shift_list wrapper and stays null when that wrapper is absent.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class DialysisLocationPatientListResponse {

	@Element(required = false)
	private String in_center_count;

	@Element(required = false)
	private String local_count;

	@ElementList(entry = "shift_item", required = false)
	private ArrayList<ShiftItem> shift_list;

	public String getIn_center_count() {
		return in_center_count;
	}

	public String getLocal_count() {
		return local_count;
	}

	public ArrayList<ShiftItem> getShift_list() {
		return shift_list;
	}

	public void setIn_center_count(String in_center_count) {
		this.in_center_count = in_center_count;
	}

	public void setLocal_count(String local_count) {
		this.local_count = local_count;
	}

	public void setShift_list(ArrayList<ShiftItem> shift_list) {
		this.shift_list = shift_list;
	}
}

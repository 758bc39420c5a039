/*
 * Maps a month response made of an optional resource and a list of date strings.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.patient.Resource;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class ScheduleMonthResponse {
	
	@Element(required = false)
	private Resource resource;
	/**
	 * This list is not inline, so its date entries are read from inside an appointment_list
	 * wrapper element. The text of each entry becomes one string, and a missing wrapper leaves the
	 * list null.
	 */
	@ElementList(entry = "date", name = "appointment_list", required = false)
	private ArrayList<String> appointment_list;

	public ArrayList<String> getAppointment_list() {
		return appointment_list;
	}

	public Resource getResource() {
		return resource;
	}

	public void setAppointment_list(ArrayList<String> appointment_list) {
		this.appointment_list = appointment_list;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

}

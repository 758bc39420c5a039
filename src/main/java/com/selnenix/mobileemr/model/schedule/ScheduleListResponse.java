/*
 * Maps a schedule response that holds an optional resource and any number of app elements placed
 * directly under the root, each read as an Appointment.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.patient.Resource;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class ScheduleListResponse {

	@Element(required = false)
	private Resource resource;
	/**
	 * With no app elements the list stays null, not empty.
	 */
	@ElementList(entry = "app", inline = true, required = false)
	private ArrayList<Appointment> apps;

	public ArrayList<Appointment> getApps() {
		return apps;
	}

	public Resource getResource() {
		return resource;
	}

	public void setApps(ArrayList<Appointment> apps) {
		this.apps = apps;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}
}

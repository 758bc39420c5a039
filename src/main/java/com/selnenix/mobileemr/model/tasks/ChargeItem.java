/*
 * Holds one charge entry parsed from XML: each private field is filled from the child element of
 * the same name, and the patient element is parsed as a nested ChargeItemPatient. Every value,
 * including dates, times and ids, stays a raw string with no parsing or checking. A missing
 * element leaves its field null, since none is required. ChargeList builds a list of these from
 * its list_item entries.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class ChargeItem {
	/**
	 * Field names must match the XML element names exactly, because the default field mapping
	 * takes each element name from the field name; renaming one means that element is silently
	 * ignored and the field stays null.
	 */
	private String scheduled_eid;

	private String rendering_eid;

	private String service_location_name;

	/**
	 * Parsed as a nested element; it stays null when the entry has no patient element.
	 */
	private ChargeItemPatient patient;

	private String owner_name;

	private String claim_id;

	private String appointment_id;

	private String service_location_eid;

	private String encounter_time;

	private String scheduled_name;

	private String rendering_name;

	private String encounter_date;

	public String getAppointment_id() {
		return appointment_id;
	}

	public String getClaim_id() {
		return claim_id;
	}

	public String getEncounter_date() {
		return encounter_date;
	}

	public String getEncounter_time() {
		return encounter_time;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public ChargeItemPatient getPatient() {
		return patient;
	}

	public String getRendering_eid() {
		return rendering_eid;
	}

	public String getRendering_name() {
		return rendering_name;
	}

	public String getScheduled_eid() {
		return scheduled_eid;
	}

	public String getScheduled_name() {
		return scheduled_name;
	}

	public String getService_location_eid() {
		return service_location_eid;
	}

	public String getService_location_name() {
		return service_location_name;
	}

	public void setAppointment_id(String appointment_id) {
		this.appointment_id = appointment_id;
	}

	public void setClaim_id(String claim_id) {
		this.claim_id = claim_id;
	}

	public void setEncounter_date(String encounter_date) {
		this.encounter_date = encounter_date;
	}

	public void setEncounter_time(String encounter_time) {
		this.encounter_time = encounter_time;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public void setPatient(ChargeItemPatient patient) {
		this.patient = patient;
	}

	public void setRendering_eid(String rendering_eid) {
		this.rendering_eid = rendering_eid;
	}

	public void setRendering_name(String rendering_name) {
		this.rendering_name = rendering_name;
	}

	public void setScheduled_eid(String scheduled_eid) {
		this.scheduled_eid = scheduled_eid;
	}

	public void setScheduled_name(String scheduled_name) {
		this.scheduled_name = scheduled_name;
	}

	public void setService_location_eid(String service_location_eid) {
		this.service_location_eid = service_location_eid;
	}

	public void setService_location_name(String service_location_name) {
		this.service_location_name = service_location_name;
	}

	/**
	 * Builds a debug string listing every field in declaration order. The patient part comes from
	 * ChargeItemPatient.toString, and null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "ClassPojo [scheduled_eid = "
				+ scheduled_eid
				+ ", rendering_eid = "
				+ rendering_eid
				+ ", service_location_name = "
				+ service_location_name
				+ ", patient = "
				+ patient
				+ ", owner_name = "
				+ owner_name
				+ ", claim_id = "
				+ claim_id
				+ ", appointment_id = "
				+ appointment_id
				+ ", service_location_eid = "
				+ service_location_eid
				+ ", encounter_time = "
				+ encounter_time
				+ ", scheduled_name = "
				+ scheduled_name
				+ ", rendering_name = "
				+ rendering_name
				+ ", encounter_date = " + encounter_date + "]";
	}
}

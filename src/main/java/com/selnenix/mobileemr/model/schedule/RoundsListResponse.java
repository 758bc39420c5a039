/*
 * Maps one list-of-rounds response: an optional resource, three default values and the round
 * entries, each read as a Round.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.patient.Resource;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Root element of response XML;
 * Containing a resource element and a rounds elements list;
 *
 */
@Root(name = "response", strict = false)
public class RoundsListResponse {

	@Element(required = false)
	private Resource resource;
	@Element
	String default_admission, default_recurrence, default_resource;
	/**
	 * Inline means round elements sit directly under response with no wrapper element. When none
	 * arrive, rounds stays null rather than empty, so callers of getRounds must check for null.
	 */
	@ElementList(entry = "round", inline = true, required = false)
	private ArrayList<Round> rounds;

	public String getDefault_admission() {
		return default_admission;
	}

	public String getDefault_recurrence() {
		return default_recurrence;
	}

	public String getDefault_resource() {
		return default_resource;
	}

	public Resource getResource() {
		return resource;
	}

	public ArrayList<Round> getRounds() {
		return rounds;
	}

	public void setDefault_admission(String default_admission) {
		this.default_admission = default_admission;
	}

	public void setDefault_recurrence(String default_recurrence) {
		this.default_recurrence = default_recurrence;
	}

	public void setDefault_resource(String default_resource) {
		this.default_resource = default_resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public void setRounds(ArrayList<Round> rounds) {
		this.rounds = rounds;
	}
}

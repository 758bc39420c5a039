/*
 * Represents a save response read from a root element named response; it adds a round_id value,
 * with a getter and setter, to what BasicSaveResponse carries.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class RoundSaveResponse extends BasicSaveResponse{
	String round_id;

	public String getRound_id() {
		return round_id;
	}

	public void setRound_id(String round_id) {
		this.round_id = round_id;
	}
}

/*
 * Wraps the XML <response> for fetching a dialysis schedule. Its one child element, named Dialysis
 * after the field, maps to a Dialysis object or stays null.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class DialysisGetResponse {

	private Dialysis Dialysis;

	//region Getters
	public Dialysis getDialysis() {
		return Dialysis;
	}

	//endregion

	//region Setters
	public void setDialysis(Dialysis dialysis) {
		Dialysis = dialysis;
	}

	//endregion
}

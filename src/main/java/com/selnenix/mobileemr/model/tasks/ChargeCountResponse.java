/*
 * Binds a response root element with optional missing and open child elements, kept as raw
 * strings; other child elements are skipped because strict parsing is off.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required=false)
public class ChargeCountResponse {

	private String missing;
	private String open;

	public String getMissing() {
		return missing;
	}

	public String getOpen() {
		return open;
	}

	public void setMissing(String missing) {
		this.missing = missing;
	}

	public void setOpen(String open) {
		this.open = open;
	}
}

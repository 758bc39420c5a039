/*
 * Parses a response root that holds one optional section element; getSection returns null without
 * it.
 */
package com.selnenix.mobileemr.model.settings;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required = false)
public class GetSettingsResponse {

	private Section section;

	public Section getSection() {
		return section;
	}
}

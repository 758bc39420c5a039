/*
 * Holds the daily recurrence settings nested inside CreateRound, each stored as an optional XML
 * element named after its field with the raw string value. Setters store values without checks or
 * notifications.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;

@Default(required = false)
public class Daily {

	private String every_day;
	private String pattern;
	private String regenerate;

	//region Getters
	public String getEvery_day() {
		return every_day;
	}

	public String getPattern() {
		return pattern;
	}

	public String getRegenerate() {
		return regenerate;
	}
	//endregion

	//region Setters
	public void setEvery_day(String every_day) {
		this.every_day = every_day;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setRegenerate(String regenerate) {
		this.regenerate = regenerate;
	}
	//endregion
}

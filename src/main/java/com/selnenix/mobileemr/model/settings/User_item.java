package com.selnenix.mobileemr.model.settings;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * One user setting: the setting's code, the group it belongs to and its value.
 */
@Root(strict = false)
@Default(required = false)
public class User_item {

	private String code;
	private String group;
	private String value;

	public String getCode() {
		return code;
	}

	public String getGroup() {
		return group;
	}

	public String getValue() {
		return value;
	}
}

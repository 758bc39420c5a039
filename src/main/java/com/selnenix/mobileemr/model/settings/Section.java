/*
 * Maps an XML element whose user_list wrapper holds user_item entries into an ArrayList of
 * User_item; unknown content is ignored, and a missing list leaves user_list null.
 */
package com.selnenix.mobileemr.model.settings;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class Section {

	@ElementList(entry = "user_item", required = false)
	private ArrayList<User_item> user_list;

	public ArrayList<User_item> getUser_list() {
		return user_list;
	}

	public void setUser_list(ArrayList<User_item> user_list) {
		this.user_list = user_list;
	}
}

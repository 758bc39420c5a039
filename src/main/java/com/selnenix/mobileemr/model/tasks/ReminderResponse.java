package com.selnenix.mobileemr.model.tasks;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Wrapper <reminder_list> of <list_item> reminders. The list is null, not empty, when the wrapper
 * is missing.
 */
@Root(name = "response", strict = false)
@Default(required = false)
public class ReminderResponse {

	@ElementList(name = "reminder_list", entry = "list_item", required = false)
	private ArrayList<ReminderItem> reminders;

	public ArrayList<ReminderItem> getReminders() {
		return reminders;
	}

	public void setReminders(ArrayList<ReminderItem> reminders) {
		this.reminders = reminders;
	}

}

/*
 * Reads the XML <response> element returned after an appointment is saved, adding the new
 * appointment id, an error code and an error message to whatever BasicSaveResponse maps. Unknown
 * elements are ignored, and any absent element leaves its field null.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class AppointmentSaveResponse extends BasicSaveResponse {

	String appointment_id;
	String error_code;
	String error_message;

	public String getAppointment_id() {
		return appointment_id;
	}

	public String getError_code() {
		return error_code;
	}

	public String getError_message() {
		return error_message;
	}

	public void setAppointment_id(String appointment_id) {
		this.appointment_id = appointment_id;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
}

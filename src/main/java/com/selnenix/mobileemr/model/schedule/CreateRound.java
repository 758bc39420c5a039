/*
 * Collects the values for a new round visit and is written to XML with Simple XML, each
 * non-transient field as an optional element named after the field. The recurrence is carried by
 * the nested Daily and Range objects, which are written as child elements when set. The four
 * @Transient display fields hold form labels only. As a BaseObservable, most setters raise a
 * property change; setDaily, setRange, setRecurrence_pattern, setResource and setRound_id raise
 * none.
 */
package com.selnenix.mobileemr.model.schedule;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Transient;

@Default(required = false)
@SuppressWarnings("unused")
public class CreateRound extends BaseObservable{

	private String admin_date;
	private String referring;
	private String service_location;
	private String comment;
	private String patient_id;
	private String status;
	private String room;
	private String resource;
	private String round_id;
	private String visit_date;
	/**
	 * recurrence_pattern is a plain string kept apart from daily and range, and nothing here keeps
	 * the three consistent.
	 */
	private String recurrence_pattern;

	@Transient
	private String locationDisplay;

	@Transient
	private String referringDisplay;

	@Transient
	private String patientDisplay;

	@Transient
	private String scheduleWithDisplay;

	/**
	 * Daily carries its own every_day, pattern and regenerate strings as one nested element;
	 * replacing it swaps the whole object.
	 */
	private Daily daily;

	private Range range;


	//region Getters
	public String getAdmin_date() {
		return admin_date;
	}

	public String getComment() {
		return comment;
	}

	public Daily getDaily() {
		return daily;
	}

	public String getLocationDisplay() {
		return locationDisplay;
	}

	public String getPatientDisplay() {
		return patientDisplay;
	}

	public String getPatient_id() {
		return patient_id;
	}

	public Range getRange() {
		return range;
	}

	public String getRecurrence_pattern() {
		return recurrence_pattern;
	}

	public String getReferring() {
		return referring;
	}

	public String getReferringDisplay() {
		return referringDisplay;
	}

	public String getResource() {
		return resource;
	}

	public String getRoom() {
		return room;
	}

	public String getRound_id() {
		return round_id;
	}

	public String getScheduleWithDisplay() {
		return scheduleWithDisplay;
	}

	public String getService_location() {
		return service_location;
	}

	public String getStatus() {
		return status;
	}

	public String getVisit_date() {
		return visit_date;
	}

	//endregion

	//region Setters
	public void setAdmin_date(String admin_date) {
		// admin_date and visit_date are kept as raw strings, and no date format is checked or
		// converted here.
		this.admin_date = admin_date;
		notifyPropertyChanged(1);
	}

	public void setComment(String comment) {
		this.comment = comment;
		notifyPropertyChanged(11);
	}

	public void setDaily(Daily daily) {
		this.daily = daily;
	}

	public void setLocationDisplay(String locationDisplay) {
		this.locationDisplay = locationDisplay;
		notifyPropertyChanged(46);
	}

	public void setPatientDisplay(String patientDisplay) {
		this.patientDisplay = patientDisplay;
		notifyPropertyChanged(63);
	}

	public void setPatient_id(String patient_id) {
		this.patient_id = patient_id;
		notifyPropertyChanged(65);
	}

	public void setRange(Range range) {
		this.range = range;
	}

	public void setRecurrence_pattern(String recurrence_pattern) {
		this.recurrence_pattern = recurrence_pattern;
	}

	public void setReferring(String referring) {
		this.referring = referring;
		// referring notifies with 81 and its display with 82, so the id and its label refresh
		// separately.
		notifyPropertyChanged(81);
	}

	public void setReferringDisplay(String referringDisplay) {
		this.referringDisplay = referringDisplay;
		notifyPropertyChanged(82);
	}

	public void setResource(String resource) {
		// resource and round_id raise no change notification, unlike most request fields, so bound
		// views are not told when they change.
		this.resource = resource;
	}

	public void setRoom(String room) {
		this.room = room;
		notifyPropertyChanged(93);
	}

	public void setRound_id(String round_id) {
		this.round_id = round_id;
	}

	public void setScheduleWithDisplay(String scheduleWithDisplay) {
		this.scheduleWithDisplay = scheduleWithDisplay;
		notifyPropertyChanged(94);
	}

	public void setService_location(String service_location) {
		this.service_location = service_location;
		notifyPropertyChanged(97);
	}

	public void setStatus(String status) {
		this.status = status;
		notifyPropertyChanged(114);
	}

	public void setVisit_date(String visit_date) {
		this.visit_date = visit_date;
		notifyPropertyChanged(123);
	}

	//endregion
}

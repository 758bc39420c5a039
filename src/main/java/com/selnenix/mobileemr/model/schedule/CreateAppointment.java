/*
 * Collects the values for a new appointment while a form is filled in, and is written to XML with
 * Simple XML. Each serialized field becomes an optional element named after the field. The
 * @Transient display fields hold the text shown to the user and are never written. Because the
 * class extends BaseObservable, most setters call notifyPropertyChanged with a fixed property id
 * so that bound views refresh. An id and its display text are separate fields, so setting one does
 * not update the other.
 */
package com.selnenix.mobileemr.model.schedule;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Transient;

@Default(required = false)
@SuppressWarnings("unused")
public class CreateAppointment extends BaseObservable
{
	/**
	 * Date-times and ids are kept as strings exactly as they will be written, and no format is
	 * checked here.
	 */
	private String end_date_time;
	private String appointment_type_id;
	private String referring_eid;
	private String patient_id;
	private String chief_complaint;
	private String service_location_eid;
	private String start_date_time;
	private String comment;
	private String resource_eid;
	private String prior_authorization;
	private String force_creation_ind;
	@Transient // display-only values, not serialized
	private String referringDisplay;
	@Transient
	private String scheduleWithDisplay;
	@Transient
	private String typeDisplay;
	@Transient
	private String locationDisplay;
	@Transient
	private String patientDisplay;

	public String getAppointment_type_id() {
		return appointment_type_id;
	}

	public String getChief_complaint() {
		return chief_complaint;
	}

	public String getComment() {
		return comment;
	}

	public String getEnd_date_time() {
		return end_date_time;
	}

	public String getForce_creation_ind() {
		return force_creation_ind;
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

	public String getPrior_authorization() {
		return prior_authorization;
	}

	public String getReferringDisplay() {
		return referringDisplay;
	}

	public String getReferring_eid() {
		return referring_eid;
	}

	public String getResource_eid() {
		return resource_eid;
	}

	public String getScheduleWithDisplay() {
		return scheduleWithDisplay;
	}

	public String getService_location_eid() {
		return service_location_eid;
	}

	public String getStart_date_time() {
		return start_date_time;
	}

	public String getTypeDisplay() {
		return typeDisplay;
	}

	public void setAppointment_type_id(String appointment_type_id) {
		this.appointment_type_id = appointment_type_id;
		// The number passed to notifyPropertyChanged must be the data-binding id for this
		// property; a wrong number refreshes the wrong binding or none at all.
		notifyPropertyChanged(3);
	}

	public void setChief_complaint(String chief_complaint) {
		this.chief_complaint = chief_complaint;
		notifyPropertyChanged(7);
	}

	public void setComment(String comment) {
		this.comment = comment;
		notifyPropertyChanged(11);
	}

	public void setEnd_date_time(String end_date_time) {
		this.end_date_time = end_date_time;
		notifyPropertyChanged(30);
	}

	public void setForce_creation_ind(String force_creation_ind) {
		// Unlike the other setters, this one sends no change notification, so a view bound to this
		// value is not refreshed when it is set.
		this.force_creation_ind = force_creation_ind;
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
		// The same id, 65, is used by CreateRound.setPatient_id. The ids 11, 46, 63, 82 and 94 are
		// also shared with the other Create classes for properties of the same name.
		notifyPropertyChanged(65);
	}

	public void setPrior_authorization(String prior_authorization) {
		this.prior_authorization = prior_authorization;
		notifyPropertyChanged(71);
	}

	public void setReferringDisplay(String referringDisplay) {
		this.referringDisplay = referringDisplay;
		notifyPropertyChanged(82);
	}

	public void setReferring_eid(String referring_eid) {
		this.referring_eid = referring_eid;
		notifyPropertyChanged(83);
	}

	public void setResource_eid(String resource_eid) {
		this.resource_eid = resource_eid;
		notifyPropertyChanged(89);
	}

	public void setScheduleWithDisplay(String scheduleWithDisplay) {
		this.scheduleWithDisplay = scheduleWithDisplay;
		notifyPropertyChanged(94);
	}

	public void setService_location_eid(String service_location_eid) {
		this.service_location_eid = service_location_eid;
		notifyPropertyChanged(98);
	}

	public void setStart_date_time(String start_date_time) {
		this.start_date_time = start_date_time;
		notifyPropertyChanged(113);
	}

	public void setTypeDisplay(String typeDisplay) {
		this.typeDisplay = typeDisplay;
		notifyPropertyChanged(121);
	}

	@Override
	public String toString()
	{
		// Debug output covering the request fields only; the display fields and force_creation_ind
		// are left out.
		return "ClassPojo [end_date_time = "+end_date_time+", appointment_type_id = "+appointment_type_id+", referring_eid = "+referring_eid+", patient_id = "+patient_id+", chief_complaint = "+chief_complaint+", service_location_eid = "+service_location_eid+", start_date_time = "+start_date_time+", comment = "+comment+", resource_eid = "+resource_eid+", prior_authorization = "+prior_authorization+"]";
	}
}

/*
 * Collects the values for a new dialysis schedule entry and is written to XML with Simple XML.
 * Each non-transient field becomes an optional element named after the field, capital letters
 * included. The @Transient display fields carry the labels shown on the form and are never
 * serialized. As a BaseObservable, most setters raise a property change so that bound views
 * refresh. The seven weekday flag setters and setHistoryID raise none.
 */
package com.selnenix.mobileemr.model.schedule;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Transient;

@Default(required = false)
@SuppressWarnings("SpellCheckingInspection")
public class CreateDialysis extends BaseObservable{

	//region Create Dialysis Variables
	private String EndDate;
	/**
	 * The capitalised field names are the element names as written, so renaming one changes the
	 * XML that is produced.
	 */
	private String Event;
	/**
	 * Each weekday has its own flag string. Nothing here ties the flags together or checks their
	 * values, so any combination is sent as set.
	 */
	private String FridayFlag;
	/**
	 * HistoryID takes the place of the ID field that Dialysis reads back. The other schedule
	 * fields have the same names and types as in Dialysis.
	 */
	private String HistoryID;
	private String Location;
	private String Modality;
	private String MondayFlag;
	private String PatientID;
	private String SaturdayFlag;
	private String Shift;
	private String StartDate;
	private String SundayFlag;
	private String ThursdayFlag;
	private String TuesdayFlag;
	private String WednesdayFlag;
	//endregion
	
	//region Transient Variables
	@Transient
	private String eventDisplay;
	@Transient
	private String locationDisplay;
	@Transient
	private String modalityDisplay;
	@Transient
	private String patientDisplay;
	@Transient
	private String scheduleWithDisplay;
	@Transient
	private String shiftDisplay;
	//endregion

	//region Getters
	public String getEndDate() {
		return EndDate;
	}

	public String getEvent() {
		return Event;
	}

	public String getEventDisplay() {
		return eventDisplay;
	}

	public String getFridayFlag() {
		return FridayFlag;
	}

	public String getHistoryID() {
		return HistoryID;
	}

	public String getLocation() {
		return Location;
	}

	public String getLocationDisplay() {
		return locationDisplay;
	}

	public String getModality() {
		return Modality;
	}

	public String getModalityDisplay() {
		return modalityDisplay;
	}

	public String getMondayFlag() {
		return MondayFlag;
	}

	public String getPatientDisplay() {
		return patientDisplay;
	}

	public String getPatientID() {
		return PatientID;
	}

	public String getSaturdayFlag() {
		return SaturdayFlag;
	}

	public String getScheduleWithDisplay() {
		return scheduleWithDisplay;
	}

	public String getShift() {
		return Shift;
	}

	public String getShiftDisplay() {
		return shiftDisplay;
	}

	public String getStartDate()
	{
		return StartDate;
	}

	public String getSundayFlag() {
		return SundayFlag;
	}

	public String getThursdayFlag() {
		return ThursdayFlag;
	}

	public String getTuesdayFlag() {
		return TuesdayFlag;
	}

	public String getWednesdayFlag() {
		return WednesdayFlag;
	}

	//endregion

	//region Setters

	public void setEndDate(String endDate) {
		EndDate = endDate;
		notifyPropertyChanged(29);
	}

	public void setEvent(String event) {
		Event = event;
		notifyPropertyChanged(31);
	}

	public void setEventDisplay(String eventDisplay) {
		this.eventDisplay = eventDisplay;
		notifyPropertyChanged(32);
	}

	public void setFridayFlag(String fridayFlag) {
		// No change notification is raised, so a bound view showing this flag is not updated when
		// the value is set in code. The same holds for every other weekday flag.
		FridayFlag = fridayFlag;
	}

	public void setHistoryID(String historyID) {
		// HistoryID is sent with the request but raises no change notification.
		HistoryID = historyID;
	}

	public void setLocation(String location) {
		Location = location;
		notifyPropertyChanged(45);
	}

	public void setLocationDisplay(String locationDisplay) {
		this.locationDisplay = locationDisplay;
		// The ids 46, 63 and 94 match the ones CreateAppointment and CreateRound use for the
		// same-named properties.
		notifyPropertyChanged(46);
	}

	public void setModality(String modality) {
		Modality = modality;
		notifyPropertyChanged(52);
	}

	public void setModalityDisplay(String modalityDisplay) {
		this.modalityDisplay = modalityDisplay;
		notifyPropertyChanged(53);
	}

	public void setMondayFlag(String mondayFlag) {
		MondayFlag = mondayFlag;
	}

	public void setPatientDisplay(String patientDisplay) {
		this.patientDisplay = patientDisplay;
		notifyPropertyChanged(63);
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
		// PatientID notifies with 64, not the 65 that CreateAppointment and CreateRound use for
		// patient_id; the two property names differ.
		notifyPropertyChanged(64);
	}

	public void setSaturdayFlag(String saturdayFlag) {
		SaturdayFlag = saturdayFlag;
	}

	public void setScheduleWithDisplay(String scheduleWithDisplay) {
		this.scheduleWithDisplay = scheduleWithDisplay;
		notifyPropertyChanged(94);
	}

	public void setShift(String shift) {
		Shift = shift;
		notifyPropertyChanged(99);
	}

	public void setShiftDisplay(String shiftDisplay) {
		this.shiftDisplay = shiftDisplay;
		notifyPropertyChanged(100);
	}

	public void setStartDate(String startDate)
	{
		StartDate = startDate;
		notifyPropertyChanged(111);
	}

	public void setSundayFlag(String sundayFlag) {
		SundayFlag = sundayFlag;
	}

	public void setThursdayFlag(String thursdayFlag) {
		ThursdayFlag = thursdayFlag;
	}

	public void setTuesdayFlag(String tuesdayFlag) {
		TuesdayFlag = tuesdayFlag;
	}

	public void setWednesdayFlag(String wednesdayFlag) {
		WednesdayFlag = wednesdayFlag;
	}

	//endregion

}

/*
 * Holds a dialysis schedule as read back from the server, mapped by Simple XML. Each field is an
 * optional element named after the field, capitals included, and unknown elements are skipped.
 * Besides the schedule fields shared with CreateDialysis, it carries ID, AuditValue and two nested
 * lists of LS and PDH items. Nothing is computed: values are plain strings, and setters neither
 * check input nor notify.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Dialysis {

	/**
	 * AuditValue has no counterpart in CreateDialysis; it is only read back here and is never sent
	 * from that class.
	 */
	private String AuditValue;
	private String EndDate;
	private String Event;
	private String FridayFlag;
	private String ID;
	private String Location;
	private String Modality;
	private String MondayFlag;
	private String SaturdayFlag;
	private String Shift;
	private String StartDate;
	private String SundayFlag;
	private String ThursdayFlag;
	private String TuesdayFlag;
	private String WednesdayFlag;

	//region Get Dialysis Variables
	@ElementList(entry = "LS", required = false)
	private ArrayList<DialysisScheduleLSItem> LSList;

	/**
	 * Each list is read from a wrapper element named after its field, LSList or PDHList, with one
	 * LS or PDH entry per item. When the wrapper is absent, the list stays null rather than empty,
	 * so check for null before iterating.
	 */
	@ElementList(entry = "PDH", required = false)
	private ArrayList<DialysisSchedulePDHItem> PDHList;
	//endregion

	//region Getters
	public String getAuditValue() {
		return AuditValue;
	}

	public String getEndDate()
	{
		return EndDate;
	}

	public String getEvent() {
		return Event;
	}

	public String getFridayFlag() {
		return FridayFlag;
	}

	public String getID() {
		return ID;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it alter this object.
	 */
	public ArrayList<DialysisScheduleLSItem> getLSList() {
		return LSList;
	}

	public String getLocation() {
		return Location;
	}

	public String getModality() {
		return Modality;
	}

	public String getMondayFlag() {
		return MondayFlag;
	}

	public ArrayList<DialysisSchedulePDHItem> getPDHList() {
		return PDHList;
	}

	public String getSaturdayFlag() {
		return SaturdayFlag;
	}

	public String getShift() {
		return Shift;
	}

	public String getStartDate() {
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
	public void setAuditValue(String auditValue) {
		AuditValue = auditValue;
	}

	public void setEndDate(String endDate)
	{
		EndDate = endDate;
	}

	public void setEvent(String event) {
		Event = event;
	}

	public void setFridayFlag(String fridayFlag) {
		FridayFlag = fridayFlag;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setLSList(ArrayList<DialysisScheduleLSItem> LSList) {
		this.LSList = LSList;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public void setModality(String modality) {
		Modality = modality;
	}

	public void setMondayFlag(String mondayFlag) {
		MondayFlag = mondayFlag;
	}

	public void setPDHList(ArrayList<DialysisSchedulePDHItem> PDHList) {
		this.PDHList = PDHList;
	}

	public void setSaturdayFlag(String saturdayFlag) {
		SaturdayFlag = saturdayFlag;
	}

	public void setShift(String shift) {
		Shift = shift;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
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

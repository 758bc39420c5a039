/*
 * Represents one round record that Simple XML fills from a server response and that Android can
 * pass between components inside a Parcel. strict = false lets the parser skip unknown XML
 * elements. @Default(required = false) maps every field by its name and lets any of them be
 * absent, so every getter may return null. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order and with the same types, because Parcel data carries no
 * field names. CREATOR connects that constructor to the framework.
 */
package com.selnenix.mobileemr.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnenix.mobileemr.model.patient.Address;
import com.selnenix.mobileemr.model.patient.Phone;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(strict = false)
@Default(required = false)
public class Round implements Parcelable{

	//person info
	private String patientid, name, gender, dob, id, age, room, comment;
	/**
	 * Phone and Address are passed to writeParcelable, so both types must implement Parcelable for
	 * this class to compile.
	 */
	private Phone phone;
	private Address patient_address;

	//round info
	private String resource_eid, resource_id, location, location_eid,
			visit_date, admin_date, location_roster_count;
	private String ckcc_status, recurrence, referring_eid, discharged;
	private String service_location_id;
	private String completed;
	private String note_count, claim_count;
	private Address location_address;

	private boolean isHeader = false;
	private String patientCount = "";
	private int roundCount = 0;
	@Transient
	private String scheduleWithDisplay;

	public String getAdmin_date() {
		return admin_date;
	}

	public String getAge() {
		return age;
	}

	public String getCkcc_status() {
		return ckcc_status;
	}

	public String getClaim_count() {
		return claim_count;
	}

	public String getComment() {
		return comment;
	}

	public String getCompleted() {
		return completed;
	}

	public String getDischarged() {
		return discharged;
	}

	public String getDob() {
		return dob;
	}

	public String getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public Address getLocation_address() {
		return location_address;
	}

	public String getLocation_eid() {
		return location_eid;
	}

	public String getLocation_roster_count() {
		return location_roster_count;
	}

	public String getName() {
		return name;
	}

	public String getNote_count() {
		return note_count;
	}

	public String getPatientCount() {
		return patientCount;
	}

	public Address getPatient_address() {
		return patient_address;
	}

	public String getPatientid() {
		return patientid;
	}

	public Phone getPhone() {
		return phone;
	}

	public String getRecurrence() {
		return recurrence;
	}

	public String getReferring_eid() {
		return referring_eid;
	}

	public String getResource_eid() {
		return resource_eid;
	}

	public String getResource_id() {
		return resource_id;
	}

	public String getRoom() {
		return room;
	}

	public int getRoundCount() {
		return roundCount;
	}

	public String getScheduleWithDisplay() {
		return scheduleWithDisplay;
	}

	public String getService_location_id() {
		return service_location_id;
	}

	public String getVisit_date() {
		return visit_date;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setAdmin_date(String admin_date) {
		this.admin_date = admin_date;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCkcc_status(String ckcc_status) {
		this.ckcc_status = ckcc_status;
	}

	public void setClaim_count(String claim_count) {
		this.claim_count = claim_count;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCompleted(String completed) {
		this.completed = completed;
	}

	public void setDischarged(String discharged) {
		this.discharged = discharged;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocation_address(Address location_address) {
		this.location_address = location_address;
	}

	public void setLocation_eid(String location_eid) {
		this.location_eid = location_eid;
	}

	public void setLocation_roster_count(String location_roster_count) {
		this.location_roster_count = location_roster_count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote_count(String note_count) {
		this.note_count = note_count;
	}

	public void setPatientCount(String patientCount) {
		this.patientCount = patientCount;
	}

	public void setPatient_address(Address patient_address) {
		this.patient_address = patient_address;
	}

	public void setPatientid(String patientid) {
		this.patientid = patientid;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}

	public void setRecurrence(String recurrence) {
		this.recurrence = recurrence;
	}

	public void setReferring_eid(String referring_eid) {
		this.referring_eid = referring_eid;
	}

	public void setResource_eid(String resource_eid) {
		this.resource_eid = resource_eid;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public void setRoundCount(int roundCount) {
		this.roundCount = roundCount;
	}

	public void setScheduleWithDisplay(String scheduleWithDisplay) {
		this.scheduleWithDisplay = scheduleWithDisplay;
	}

	public void setService_location_id(String service_location_id) {
		this.service_location_id = service_location_id;
	}

	public void setVisit_date(String visit_date) {
		this.visit_date = visit_date;
	}

	// Parcelable implement methods
	protected Round(Parcel in) {
		// Reads in the same order writeToParcel writes: strings interleaved with three
		// parcelables, then the header byte, patientCount, roundCount and scheduleWithDisplay.
		// Moving or adding a field on only one side shifts every later read onto the wrong value.
		// The class loaders let the framework find the Phone and Address classes.
		phone = (Phone) in.readParcelable(Phone.class.getClassLoader());
		patient_address = (Address) in.readParcelable(Address.class.getClassLoader());
		location = in.readString();
		location_address = (Address) in.readParcelable(Address.class.getClassLoader());
		location_roster_count = in.readString();
		id = in.readString();
		visit_date = in.readString();
		ckcc_status = in.readString();
		recurrence = in.readString();
		referring_eid = in.readString();
		patientid = in.readString();
		name = in.readString();
		age = in.readString();
		dob = in.readString();
		admin_date = in.readString();
		gender = in.readString();
		comment = in.readString();
		room = in.readString();
		completed = in.readString();
		discharged = in.readString();
		note_count = in.readString();
		claim_count = in.readString();
		resource_id = in.readString();
		resource_eid = in.readString();
		service_location_id = in.readString();
		location_eid = in.readString();
		// The boolean travels as a byte, so any nonzero value reads as true, which matches the 1
		// or 0 that writeToParcel writes.
		isHeader = in.readByte() != 0;
		patientCount = in.readString();
		roundCount = in.readInt();
		scheduleWithDisplay = in.readString();
	}

	/**
	 * Returning 0 declares that the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null phone or address is allowed: writeParcelable records a null marker, and
		// readParcelable turns it back into null.
		dest.writeParcelable(phone, flags);
		dest.writeParcelable(patient_address, flags);
		dest.writeString(location);
		dest.writeParcelable(location_address, flags);
		dest.writeString(location_roster_count);
		dest.writeString(id);
		dest.writeString(visit_date);
		dest.writeString(ckcc_status);
		dest.writeString(recurrence);
		dest.writeString(referring_eid);
		dest.writeString(patientid);
		dest.writeString(name);
		dest.writeString(age);
		dest.writeString(dob);
		dest.writeString(admin_date);
		dest.writeString(gender);
		dest.writeString(comment);
		dest.writeString(room);
		dest.writeString(completed);
		dest.writeString(discharged);
		dest.writeString(note_count);
		dest.writeString(claim_count);
		dest.writeString(resource_id);
		dest.writeString(resource_eid);
		dest.writeString(service_location_id);
		dest.writeString(location_eid);
		dest.writeByte((byte) (isHeader ? 1 : 0));
		dest.writeString(patientCount);
		dest.writeInt(roundCount);
		dest.writeString(scheduleWithDisplay);
	}

	/**
	 * Android looks up this static CREATOR field by name when it unparcels a Round.
	 * createFromParcel delegates to the Parcel constructor, and newArray builds typed arrays for
	 * batches of rounds.
	 */
	public static final Parcelable.Creator<Round> CREATOR = new Parcelable.Creator<Round>() {
		@Override
		public Round createFromParcel(Parcel in) {
			return new Round(in);
		}

		@Override
		public Round[] newArray(int size) {
			return new Round[size];
		}
	};

	/**
	 * The no-argument constructor is used when an instance is built from XML or in code, and it
	 * leaves the field initializers in effect.
	 */
	public Round() {
	}
}

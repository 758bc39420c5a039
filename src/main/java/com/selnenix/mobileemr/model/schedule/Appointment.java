/*
 * Holds one appointment read from an XML schedule response and mapped by the Simple XML library.
 * With @Default(required = false) every field becomes an optional element named exactly after the
 * field, and strict = false skips elements the class does not know, so a missing element just
 * leaves its field null. Values stay raw strings: nothing here parses dates, ages or ids, and no
 * setter checks its input.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.patient.Phone;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Appointment{
	/**
	 * Each field name is also its XML element name, so renaming a field (claim_id to claimId, say)
	 * stops it from being filled from the response.
	 */
	private String age;
	private String chief;
	private String claim_id;
	private String dob;
	private String duration;
	private String gender;
	private String id;
	private String location;
	private String name;
	private String patientid;
	/**
	 * Phone is the only field that is not a string; it is read as a nested element and stays null
	 * when that element is absent.
	 */
	private Phone phone;
	private String service_location_id;
	private String status_description;
	private String statusid;
	private String t1;
	private String t2;
	private String type;

	/**
	 * The empty constructor lets the serializer create the object before it fills the fields.
	 */
	public Appointment ()
	{

	}

	public String getAge ()
	{
		return age;
	}

	public String getChief ()
	{
		return chief;
	}

	public String getClaim_id() {
		return claim_id;
	}

	public String getDob ()
	{
		return dob;
	}

	public String getDuration ()
	{
		return duration;
	}

	public String getGender ()
	{
		return gender;
	}

	public String getId ()
	{
		return id;
	}

	public String getLocation ()
	{
		return location;
	}

	public String getName ()
	{
		return name;
	}

	public String getPatientid() {
		return patientid;
	}

	public Phone getPhone() {
		return phone;
	}

	public String getService_location_id ()
	{
		return service_location_id;
	}

	public String getStatus_description ()
	{
		return status_description;
	}

	public String getStatusid ()
	{
		return statusid;
	}

	public String getT1 ()
	{
		return t1;
	}

	public String getT2 ()
	{
		return t2;
	}

	public String getType ()
	{
		return type;
	}

	public void setAge (String age)
	{
		this.age = age;
	}

	public void setChief (String chief)
	{
		this.chief = chief;
	}

	public void setClaim_id(String claim_id) {
		this.claim_id = claim_id;
	}

	public void setDob (String dob)
	{
		this.dob = dob;
	}

	public void setDuration (String duration)
	{
		this.duration = duration;
	}

	public void setGender (String gender)
	{
		this.gender = gender;
	}

	public void setId (String id)
	{
		this.id = id;
	}

	public void setLocation (String location)
	{
		this.location = location;
	}

	public void setName (String name)
	{
		this.name = name;
	}

	public void setPatientid(String patientid) {
		this.patientid = patientid;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}

	public void setService_location_id (String service_location_id)
	{
		this.service_location_id = service_location_id;
	}

	public void setStatus_description (String status_description)
	{
		this.status_description = status_description;
	}

	public void setStatusid (String statusid)
	{
		this.statusid = statusid;
	}

	public void setT1 (String t1)
	{
		this.t1 = t1;
	}

	public void setT2 (String t2)
	{
		this.t2 = t2;
	}

	public void setType (String type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		// Builds a debug string by plain concatenation, so absent fields print as "null"; claim_id
		// is not included.
		return "ClassPojo [service_location_id = "+service_location_id+", t2 = "+t2+", t1 = "+t1+", phone = "+phone+", status_description = "+status_description+", location = "+location+", statusid = "+statusid+", type = "+type+", id = "+id+", duration = "+duration+", patientid = "+patientid+", name = "+name+", dob = "+dob+", age = "+age+", gender = "+gender+", chief = "+chief+"]";
	}
}

/*
 * Holds the names, identifiers, shift name, phone and address of one service location, as read
 * from XML. strict = false skips unknown elements, and @Default(required = false) maps every field
 * by its name while letting each one be absent, so all getters may return null.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.patient.Address;
import com.selnenix.mobileemr.model.patient.Phone;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Service_location {
	private String name, service_location_eid, service_location_id,
			service_location_name, shift_name;
	private Phone phone;
	private Address address;

	public Address getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public Phone getPhone() {
		return phone;
	}

	public String getService_location_eid() {
		return service_location_eid;
	}

	public String getService_location_id() {
		return service_location_id;
	}

	public String getService_location_name() {
		return service_location_name;
	}

	public String getShift_name() {
		return shift_name;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}

	public void setService_location_eid(String service_location_eid) {
		this.service_location_eid = service_location_eid;
	}

	public void setService_location_id(String service_location_id) {
		this.service_location_id = service_location_id;
	}

	public void setService_location_name(String service_location_name) {
		this.service_location_name = service_location_name;
	}

	public void setShift_name(String shift_name) {
		this.shift_name = shift_name;
	}

	/**
	 * Reports only address and name, under the label ClassPojo, so two locations with the same
	 * name and address print alike even when their identifiers differ. The address is printed
	 * through its own toString.
	 */
	@Override
	public String toString() {
		return "ClassPojo [address = " + address + ", name = " + name + "]";
	}
}

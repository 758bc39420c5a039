/*
 * Holds the patient block nested in a charge entry: a Name object plus date of birth, age, chart
 * number and gender. The strings are unparsed and are filled from child elements of the same name.
 * Absent elements leave their fields null.
 */
package com.selnenix.mobileemr.model.tasks;

import com.selnenix.mobileemr.model.patient.Name;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class ChargeItemPatient {
	private Name name;

	private String dob;

	private String age;

	private String chart_number;

	private String gender;

	public String getAge() {
		return age;
	}

	public String getChart_number() {
		return chart_number;
	}

	public String getDob() {
		return dob;
	}

	public String getGender() {
		return gender;
	}

	public Name getName() {
		return name;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setChart_number(String chart_number) {
		this.chart_number = chart_number;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(Name name) {
		this.name = name;
	}

	/**
	 * Lists all five fields for debugging. The name part depends on Name.toString, and a null
	 * field prints as null.
	 */
	@Override
	public String toString() {
		return "ClassPojo [name = " + name + ", dob = " + dob + ", age = "
				+ age + ", chart_number = " + chart_number + ", gender = "
				+ gender + "]";
	}
}

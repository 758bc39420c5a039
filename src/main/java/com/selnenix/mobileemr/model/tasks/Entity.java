/*
 * Holds name, date of birth, age, chart number and gender, parsed from XML as a nested element of
 * DocumentItem and carried along when a DocumentItem is parcelled. writeToParcel and the protected
 * constructor must keep the same five-field order, with the Name written first through
 * writeParcelable.
 */
package com.selnenix.mobileemr.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnenix.mobileemr.model.patient.Name;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class Entity implements Parcelable {
	/**
	 * Written with writeParcelable, so Name has to implement Parcelable; it is read back using
	 * Name's class loader.
	 */
	private Name name;

	private String dob;

	private String age;

	private String chart_number;

	private String gender;

	/**
	 * Needed for XML parsing, because the Parcel constructor removes the implicit default
	 * constructor.
	 */
	public Entity() {
	}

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.name, flags);
		dest.writeString(this.dob);
		dest.writeString(this.age);
		dest.writeString(this.chart_number);
		dest.writeString(this.gender);
	}

	/**
	 * Reads the Name first and then the four strings, matching writeToParcel exactly; it is
	 * reached through CREATOR.
	 */
	protected Entity(Parcel in) {
		this.name = in.readParcelable(Name.class.getClassLoader());
		this.dob = in.readString();
		this.age = in.readString();
		this.chart_number = in.readString();
		this.gender = in.readString();
	}

	public static final Parcelable.Creator<Entity> CREATOR = new Parcelable.Creator<Entity>() {
		@Override
		public Entity createFromParcel(Parcel source) {
			return new Entity(source);
		}

		@Override
		public Entity[] newArray(int size) {
			return new Entity[size];
		}
	};
}

/*
 * Holds one body position's blood pressure, pulse and rhythm codes, which Simple XML parses from
 * XML and Android data binding observes. Only four setters tell bound views about their change
 * through notifyPropertyChanged. The setters for the extremity, position and rhythm codes store
 * the new value without notifying.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One position's blood pressure, pulse and rhythm, exposed to data binding through BaseObservable.
 * Unlike the sibling vitals classes, it is not Parcelable; VitalsHistory parcels its list of them
 * as a Serializable.
 */
@Root(strict = false)
public class PositionItem extends BaseObservable implements Serializable
{
	@Element(required = false)
	private String extremity_code;

	@Element(required = false)
	private String position_code_desc;

	@Element(required = false)
	private String systolic;

	@Element(required = false)
	private String extremity_code_desc;

	@Element(required = false)
	private String position_code;

	@Element(required = false)
	private String rhythm_code_desc;

	@Element(required = false)
	private String diastolic;

	@Element(required = false)
	private String beats_per_minute;

	/**
	 * The no-argument constructor leaves all nine fields null until Simple XML or the setters fill
	 * them.
	 */
	public PositionItem()
	{
	}

	public String getBeats_per_minute()
	{
		return beats_per_minute;
	}

	public String getDiastolic()
	{
		return diastolic;
	}

	public String getExtremity_code()
	{
		return extremity_code;
	}

	public String getExtremity_code_desc()
	{
		return extremity_code_desc;
	}

	public String getPosition_code()
	{
		return position_code;
	}

	public String getPosition_code_desc()
	{
		return position_code_desc;
	}

	public String getRhythm_code()
	{
		return rhythm_code;
	}

	public String getRhythm_code_desc()
	{
		return rhythm_code_desc;
	}

	/**
	 * Although this field is declared after the getters, Simple XML still fills it from the
	 * rhythm_code element, because the order of fields in the class does not affect matching.
	 */
	@Element (required=false)
	private String rhythm_code;

	public String getSystolic ()
	{
		return systolic;
	}

	public void setBeats_per_minute (String beats_per_minute)
	{
		this.beats_per_minute = beats_per_minute;
		// Bound views pick up the new value only after this call, which passes a fixed binding
		// field id. A setter without such a call, such as setRhythm_code, changes the field but
		// leaves views showing the old text.
		notifyPropertyChanged(4);
	}

	public void setDiastolic (String diastolic)
	{
		this.diastolic = diastolic;
		notifyPropertyChanged(22);
	}

	public void setExtremity_code (String extremity_code)
	{
		this.extremity_code = extremity_code;
	}

	public void setExtremity_code_desc (String extremity_code_desc)
	{
		this.extremity_code_desc = extremity_code_desc;
	}

	public void setPosition_code (String position_code)
	{
		this.position_code = position_code;
	}

	public void setPosition_code_desc (String position_code_desc)
	{
		this.position_code_desc = position_code_desc;
	}

	public void setRhythm_code (String rhythm_code)
	{
		this.rhythm_code = rhythm_code;
	}

	public void setRhythm_code_desc (String rhythm_code_desc)
	{
		this.rhythm_code_desc = rhythm_code_desc;
		notifyPropertyChanged(92);
	}

	public void setSystolic (String systolic)
	{
		this.systolic = systolic;
		notifyPropertyChanged(118);
	}

	@Override
	public String toString()
	{
		// Lists eight of the nine fields; rhythm_code is not included.
		return "ClassPojo [extremity_code = " + extremity_code + ", position_code_desc = " + position_code_desc + ", systolic = " + systolic + ", extremity_code_desc = " + extremity_code_desc + ", position_code = " + position_code + ", rhythm_code_desc = " + rhythm_code_desc + ", diastolic = " + diastolic + ", beats_per_minute = " + beats_per_minute + "]";
	}
}

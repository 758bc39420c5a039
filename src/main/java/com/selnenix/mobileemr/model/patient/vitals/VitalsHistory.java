/*
 * Holds one vital-signs record as text. Simple XML fills the annotated fields from the XML, and
 * every one of them is optional. The record then serves as a data-binding source and as a
 * Parcelable that can be passed between Android components. Eleven setters announce their change
 * through BaseObservable with a literal field id, and the rest change the value silently.
 * Parcelling writes 32 strings and then position_list in one fixed order, and the protected Parcel
 * constructor, reached through CREATOR, must read them back in that same order.
 */
package com.selnenix.mobileemr.model.patient.vitals;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Every value, numeric or date, is kept as the raw string from the XML. Nothing here parses,
 * validates or converts units, so callers must do that themselves.
 */
public class VitalsHistory extends BaseObservable implements Parcelable {
    /**
     * With required = false a missing element is not an error, and the field keeps its declared ""
     * default because the mapper sets only the elements it finds.
     */
    @Element(required = false)
    private String height_primary_unit = "";
    @Element(required = false)
    private String weight_secondary_unit = "";
    @Element(required = false)
    private String weight_primary_unit = "";
    @Element(required = false)
    private String height_secondary_unit = "";

    @Element(required = false)
    private String units = "";

    /**
     * Unlike most fields, bmi has no "" default, so it is null when the XML omits it. The same
     * holds for bsa, encounter_date, encounter_date_time and position_list, so callers must
     * null-check these.
     */
    @Element(required = false)
    private String bmi;

    /** Body surface area */
    @Element(required = false)
    private String bsa;

    @Element(required = false)
    private String body_fat = "";

    @Element(required = false)
    private String temperature = "";
    @Element(required = false)
    private String temperature_method_code = "";
    @Element(required = false)
    private String temperature_method_code_desc = "";


    @Element(required = false)
    private String heart_rate = "";

    @Element(required = false)
    private String o2saturation = "";

    @Element(required = false)
    private String extremity_pulse_oximetry_code = "";
    @Element(required = false)
    private String extremity_pulse_oximetry_code_desc = "";

    @Element(required = false)
    private String fio2 = "";

    @Element(required = false)
    private String oxygen_code = "";
    @Element(required = false)
    private String oxygen_code_desc = "";

    @Element(required = false)
    private String liters_minute = "";

    @Element(required = false)
    private String respirations = "";

    @Element(required = false)
    private String pain = "";

    @Element(required = false)
    private String glucose = "";
    @Element(required = false)
    private String glucose_cd = "";
    @Element(required = false)
    private String glucose_cd_desc = "";
    @Element(required = false)
    private String lmp_date = "";
    @Element(required = false)
    private String encounter_date;
    @Element(required = false)
    private String encounter_date_time;
    @Element(required = false)
    private String comment = "";

    @Element(required = false)
    private String head_circum = "";
    @Element(required = false)
    private String waist_circum = "";

    @Element(required = false)
    private String vitals_id = "";
    @Element(required = false)
    private String patient_id = "";

    /**
     * Read from a position_list element that wraps position_item entries. If that element is
     * absent the field stays null rather than an empty list.
     */
    @ElementList(name = "position_list", entry = "position_item", required = false)
    private ArrayList<PositionItem> position_list;



    /**
     * Leaves every field at its declared default, and the XML mapper then overwrites only the
     * elements that are present.
     */
    public VitalsHistory() {}

    public String getBmi(){
        return bmi;
    }

    public String getBody_fat() {
        return body_fat;
    }

    public String getBsa() {
        return bsa;
    }

    public String getComment(){
        return comment;
    }

    public String getEncounter_date(){
        return encounter_date;
    }

    public String getEncounter_date_time() {
        return encounter_date_time;
    }

    public String getExtremity_pulse_oximetry_code(){
        return extremity_pulse_oximetry_code;
    }

    public String getExtremity_pulse_oximetry_code_desc(){
        return extremity_pulse_oximetry_code_desc;
    }

    public String getFio2(){
        return fio2;
    }

    public String getGlucose(){
        return glucose;
    }

    public String getGlucose_cd() {
        return glucose_cd;
    }

    public String getGlucose_cd_desc(){
        return glucose_cd_desc;
    }

    public String getHead_circum() {
        return head_circum;
    }

    public String getHeart_rate(){
        return heart_rate;
    }

    public String getHeight_primary_unit(){
        return height_primary_unit;
    }

    public String getHeight_secondary_unit() {
        return height_secondary_unit;
    }

    public String getLiters_minute(){
        return liters_minute;
    }

    public String getLmp_date(){
        return lmp_date;
    }

    public String getO2saturation() {
        return o2saturation;
    }

    public String getOxygen_code() {
        return oxygen_code;
    }

    public String getOxygen_code_desc(){
        return oxygen_code_desc;
    }

    public String getPain() {
        return pain;
    }

    public String getPatient_id(){
        return patient_id;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this record and what it later
     * writes to a Parcel.
     */
    public ArrayList<PositionItem> getPosition_list(){
        return position_list;
    }

    public String getRespirations(){
        return respirations;
    }

    public String getTemperature(){
        return temperature;
    }

    public String getTemperature_method_code() {
        return temperature_method_code;
    }

    public String getTemperature_method_code_desc(){
        return temperature_method_code_desc;
    }

    public String getUnits() {
        return units;
    }

    public String getVitals_id(){
        return vitals_id;
    }

    public String getWaist_circum(){
        return waist_circum;
    }

    public String getWeight_primary_unit(){
        return weight_primary_unit;
    }

    public String getWeight_secondary_unit() {
        return weight_secondary_unit;
    }

    /**
     * No property-change notification is sent here, so a view bound to bmi will not refresh after
     * this call. setBsa and setEncounter_date behave the same way.
     */
    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setBody_fat(String body_fat) {
        this.body_fat = body_fat;
        // The literal id tells BaseObservable listeners which property changed. Listeners that
        // watch a different id ignore the call, so a wrong number leaves the bound view stale.
        notifyPropertyChanged(6);
    }

    public void setBsa(String bsa) {
        this.bsa = bsa;
    }

    public void setComment(String comment) {
        this.comment = comment;
        notifyPropertyChanged(11);
    }

    public void setEncounter_date(String encounter_date) {
        this.encounter_date = encounter_date;
    }

    public void setEncounter_date_time(String encounter_date_time) {
        this.encounter_date_time = encounter_date_time;
        // Only encounter_date_time notifies; setting encounter_date alone does not.
        notifyPropertyChanged(28);
    }

    /**
     * This setter and the other non-notifying setters suit bulk filling before a view is bound.
     * After binding, their changes do not reach the screen.
     */
    public void setExtremity_pulse_oximetry_code(String extremity_pulse_oximetry_code) {
        this.extremity_pulse_oximetry_code = extremity_pulse_oximetry_code;
    }

    public void setExtremity_pulse_oximetry_code_desc(String extremity_pulse_oximetry_code_desc) {
        this.extremity_pulse_oximetry_code_desc = extremity_pulse_oximetry_code_desc;
    }

    public void setFio2(String fio2) {
        this.fio2 = fio2;
    }

    public void setGlucose(String glucose) {
        this.glucose = glucose;
    }

    public void setGlucose_cd(String glucose_cd) {
        this.glucose_cd = glucose_cd;
    }

    public void setGlucose_cd_desc(String glucose_cd_desc) {
        this.glucose_cd_desc = glucose_cd_desc;
    }

    public void setHead_circum(String head_circum) {
        this.head_circum = head_circum;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeight_primary_unit(String height_primary_unit) {
        this.height_primary_unit = height_primary_unit;
        // The height and weight unit setters each send their own id, so a view bound to one unit
        // field refreshes independently of the others.
        notifyPropertyChanged(41);
    }

    public void setHeight_secondary_unit(String height_secondary_unit) {
        this.height_secondary_unit = height_secondary_unit;
        notifyPropertyChanged(42);
    }

    public void setLiters_minute(String liters_minute) {
        this.liters_minute = liters_minute;
    }

    public void setLmp_date(String lmp_date){
        this.lmp_date = lmp_date;
    }

    public void setO2saturation(String o2saturation) {
        this.o2saturation = o2saturation;
        notifyPropertyChanged(60);
    }

    public void setOxygen_code(String oxygen_code) {
        this.oxygen_code = oxygen_code;
    }

    public void setOxygen_code_desc(String oxygen_code_desc) {
        this.oxygen_code_desc = oxygen_code_desc;
    }

    public void setPain(String pain) {
        this.pain = pain;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this record.
     */
    public void setPosition_list(ArrayList<PositionItem> position_list) {
        this.position_list = position_list;
    }

    public void setRespirations(String respirations) {
        this.respirations = respirations;
        notifyPropertyChanged(90);
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
        notifyPropertyChanged(119);
    }

    public void setTemperature_method_code(String temperature_method_code) {
        this.temperature_method_code = temperature_method_code;
    }

    public void setTemperature_method_code_desc(String temperature_method_code_desc) {
        this.temperature_method_code_desc = temperature_method_code_desc;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setVitals_id(String vitals_id) {
        this.vitals_id = vitals_id;
    }

    public void setWaist_circum(String waist_circum) {
        this.waist_circum = waist_circum;
        // waist_circum notifies but head_circum does not, so only the waist field refreshes a
        // bound view when it is set.
        notifyPropertyChanged(125);
    }

    public void setWeight_primary_unit(String weight_primary_unit) {
        this.weight_primary_unit = weight_primary_unit;
        notifyPropertyChanged(126);
    }

    public void setWeight_secondary_unit(String weight_secondary_unit) {
        this.weight_secondary_unit = weight_secondary_unit;
        notifyPropertyChanged(127);
    }

    @Override
    public String toString() {
        // Lists every field, including null ones as the text null. position_list is rendered
        // through ArrayList's own toString of each item.
        return "VitalsHistory{" +
                "position_list=" + position_list +
                ", glucose_cd_desc='" + glucose_cd_desc + '\'' +
                ", extremity_pulse_oximetry_code_desc='" + extremity_pulse_oximetry_code_desc + '\'' +
                ", oxygen_code_desc='" + oxygen_code_desc + '\'' +
                ", fio2='" + fio2 + '\'' +
                ", respirations='" + respirations + '\'' +
                ", pain='" + pain + '\'' +
                ", extremity_pulse_oximetry_code='" + extremity_pulse_oximetry_code + '\'' +
                ", weight_secondary_unit='" + weight_secondary_unit + '\'' +
                ", lmp_date='" + lmp_date + '\'' +
                ", temperature='" + temperature + '\'' +
                ", oxygen_code='" + oxygen_code + '\'' +
                ", glucose_cd='" + glucose_cd + '\'' +
                ", glucose='" + glucose + '\'' +
                ", weight_primary_unit='" + weight_primary_unit + '\'' +
                ", liters_minute='" + liters_minute + '\'' +
                ", encounter_date='" + encounter_date + '\'' +
                ", body_fat='" + body_fat + '\'' +
                ", temperature_method_code='" + temperature_method_code + '\'' +
                ", height_secondary_unit='" + height_secondary_unit + '\'' +
                ", o2saturation='" + o2saturation + '\'' +
                ", height_primary_unit='" + height_primary_unit + '\'' +
                ", units='" + units + '\'' +
                ", vitals_id='" + vitals_id + '\'' +
                ", heart_rate='" + heart_rate + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", comment='" + comment + '\'' +
                ", head_circum='" + head_circum + '\'' +
                ", waist_circum='" + waist_circum + '\'' +
                ", encounter_date_time='" + encounter_date_time + '\'' +
                ", bmi='" + bmi + '\'' +
                ", bsa='" + bsa + '\'' +
                ", temperature_method_code_desc='" + temperature_method_code_desc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor. Moving or adding a field on
        // one side only shifts every later value; for example, swapping fio2 and respirations here
        // would land the fio2 value in respirations when read back.
        dest.writeString(this.glucose_cd_desc);
        dest.writeString(this.extremity_pulse_oximetry_code_desc);
        dest.writeString(this.oxygen_code_desc);
        dest.writeString(this.fio2);
        dest.writeString(this.respirations);
        dest.writeString(this.pain);
        dest.writeString(this.extremity_pulse_oximetry_code);
        dest.writeString(this.weight_secondary_unit);
        dest.writeString(this.lmp_date);
        dest.writeString(this.temperature);
        dest.writeString(this.oxygen_code);
        dest.writeString(this.glucose_cd);
        dest.writeString(this.glucose);
        dest.writeString(this.weight_primary_unit);
        dest.writeString(this.liters_minute);
        dest.writeString(this.encounter_date);
        dest.writeString(this.body_fat);
        dest.writeString(this.temperature_method_code);
        dest.writeString(this.height_secondary_unit);
        dest.writeString(this.o2saturation);
        dest.writeString(this.height_primary_unit);
        dest.writeString(this.units);
        dest.writeString(this.vitals_id);
        dest.writeString(this.heart_rate);
        dest.writeString(this.patient_id);
        dest.writeString(this.comment);
        dest.writeString(this.head_circum);
        dest.writeString(this.waist_circum);
        dest.writeString(this.encounter_date_time);
        // writeString accepts null and readString returns it as null, so a null bmi or bsa
        // survives the round trip unchanged.
        dest.writeString(this.bmi);
        dest.writeString(this.bsa);
        dest.writeString(this.temperature_method_code_desc);
        // Written last, using Java serialization of the whole list. This works only if every
        // PositionItem is Serializable, otherwise writeSerializable throws; a null list is written
        // and read back as null.
        dest.writeSerializable(this.position_list);
    }

    /**
     * Field initializers run before this body, but each readString then overwrites them. A field
     * written as null therefore comes back null, not "".
     */
    protected VitalsHistory(Parcel in) {
        this.glucose_cd_desc = in.readString();
        this.extremity_pulse_oximetry_code_desc = in.readString();
        this.oxygen_code_desc = in.readString();
        this.fio2 = in.readString();
        this.respirations = in.readString();
        this.pain = in.readString();
        this.extremity_pulse_oximetry_code = in.readString();
        this.weight_secondary_unit = in.readString();
        this.lmp_date = in.readString();
        this.temperature = in.readString();
        this.oxygen_code = in.readString();
        this.glucose_cd = in.readString();
        this.glucose = in.readString();
        this.weight_primary_unit = in.readString();
        this.liters_minute = in.readString();
        this.encounter_date = in.readString();
        this.body_fat = in.readString();
        this.temperature_method_code = in.readString();
        this.height_secondary_unit = in.readString();
        this.o2saturation = in.readString();
        this.height_primary_unit = in.readString();
        this.units = in.readString();
        this.vitals_id = in.readString();
        this.heart_rate = in.readString();
        this.patient_id = in.readString();
        this.comment = in.readString();
        this.head_circum = in.readString();
        this.waist_circum = in.readString();
        this.encounter_date_time = in.readString();
        this.bmi = in.readString();
        this.bsa = in.readString();
        this.temperature_method_code_desc = in.readString();
        // The cast is unchecked: readSerializable returns whatever object was written, and the
        // list's element type is not verified here.
        this.position_list = (ArrayList<PositionItem>) in.readSerializable();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator<VitalsHistory> CREATOR = new Parcelable.Creator<VitalsHistory>() {
        @Override
        public VitalsHistory createFromParcel(Parcel source) {
            return new VitalsHistory(source);
        }

        @Override
        public VitalsHistory[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new VitalsHistory[size];
        }
    };
}

/*
 * Holds device and connection readings for a client as plain text, filled by the Simple XML
 * framework from a nested element whose children are named exactly like the fields below. Each
 * value arrives as a String with no parsing or checking, so callers convert and validate what they
 * read. TelemedDataResponse carries one of these in its client_xml field, and toString renders
 * most of the readings as one line.
 */
package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Client_xml {

    /**
     * Numeric-looking readings such as cpu_usage, battery_level and the signal strengths stay
     * Strings, so a caller doing arithmetic must parse them and handle null or non-numeric text
     * itself.
     */
    private String cpu_usage;
    private String network_type;
    private String audio_muted;
    private String network_strength;
    private String app_version;
    private String battery_level;
    private String cell_carrier_name;
    private String device_id;
    private String battery_charging;
    private String device_model;
    private String lat_lng_accuracy;
    private String platform_version;
    private String device_local_time;
    private String audio_volume;
    /**
     * Coordinates are kept as text too: a latitude element holding 40.7 yields the String "40.7",
     * which needs Double.parseDouble before use, and that call throws when the element was absent
     * and the field is null.
     */
    private String longitude;
    private String latitude;
    private String cell_phone_number;
    private String cell_signal_strength;
    private String cameraEnabled;

    /**
     * Getters return the stored reference as is, so a missing element reads back as null rather
     * than an empty string.
     */
    public String getApp_version() {
        return app_version;
    }

    public String getAudio_muted() {
        return audio_muted;
    }

    public String getAudio_volume() {
        return audio_volume;
    }

    public String getBattery_charging() {
        return battery_charging;
    }

    public String getBattery_level() {
        return battery_level;
    }

    public String getCell_carrier_name() {
        return cell_carrier_name;
    }

    public String getCell_phone_number() {
        return cell_phone_number;
    }

    public String getCell_signal_strength() {
        return cell_signal_strength;
    }

    public String getCpu_usage() {
        return cpu_usage;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_local_time() {
        return device_local_time;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getLat_lng_accuracy() {
        return lat_lng_accuracy;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNetwork_strength() {
        return network_strength;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getPlatform_version() {
        return platform_version;
    }

    /**
     * Field-based binding writes the fields directly, so parsing does not need these setters; they
     * let code build or change an instance. Renaming a field, not a setter, changes which element
     * is read.
     */
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAudio_muted(String audio_muted) {
        this.audio_muted = audio_muted;
    }

    public void setAudio_volume(String audio_volume) {
        this.audio_volume = audio_volume;
    }

    public void setBattery_charging(String battery_charging) {
        this.battery_charging = battery_charging;
    }

    public void setBattery_level(String battery_level) {
        this.battery_level = battery_level;
    }

    public void setCell_carrier_name(String cell_carrier_name) {
        this.cell_carrier_name = cell_carrier_name;
    }

    public void setCell_phone_number(String cell_phone_number) {
        this.cell_phone_number = cell_phone_number;
    }

    public void setCell_signal_strength(String cell_signal_strength) {
        this.cell_signal_strength = cell_signal_strength;
    }

    public void setCpu_usage(String cpu_usage) {
        this.cpu_usage = cpu_usage;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_local_time(String device_local_time) {
        this.device_local_time = device_local_time;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setLat_lng_accuracy(String lat_lng_accuracy) {
        this.lat_lng_accuracy = lat_lng_accuracy;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetwork_strength(String network_strength) {
        this.network_strength = network_strength;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setPlatform_version(String platform_version) {
        this.platform_version = platform_version;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null inside quotes, e.g. cpu_usage='null',
        // which looks the same as an element whose text was literally null.
        return "Client_xml{" +
                "cpu_usage='" + cpu_usage + '\'' +
                ", network_type='" + network_type + '\'' +
                ", audio_muted='" + audio_muted + '\'' +
                ", network_strength='" + network_strength + '\'' +
                ", app_version='" + app_version + '\'' +
                ", battery_level='" + battery_level + '\'' +
                ", cell_carrier_name='" + cell_carrier_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", battery_charging='" + battery_charging + '\'' +
                ", device_model='" + device_model + '\'' +
                ", lat_lng_accuracy='" + lat_lng_accuracy + '\'' +
                ", platform_version='" + platform_version + '\'' +
                ", device_local_time='" + device_local_time + '\'' +
                ", audio_volume='" + audio_volume + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", cell_phone_number='" + cell_phone_number + '\'' +
                ", cell_signal_strength='" + cell_signal_strength + '\'' +
                '}';
    }
}

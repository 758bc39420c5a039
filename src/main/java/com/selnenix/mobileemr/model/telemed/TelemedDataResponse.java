/*
 * Holds the text values of a response document together with two nested objects. The Simple XML
 * framework fills each field from the child element of the same name, and it recurses into
 * Client_xml for client_xml and into Other_info for other_info. Every scalar stays a String, so
 * callers parse dates, counts and flags themselves. toString flattens most fields and both nested
 * objects into one line.
 */
package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Several classes here share the root name response, and which one gets built depends on the class
 * handed to the serializer. With required=false and strict=false, absent children leave nulls and
 * unknown children are skipped.
 */
@Default(required = false)
@Root(name = "response", strict = false)

public class TelemedDataResponse {

    private String screen_method;
    private String header_date;
    private String gender_code;
    private String key_user_name;
    /**
     * passed is raw text and is never mapped to a boolean here, so success checks must compare
     * strings and allow for null.
     */
    private String passed;
    private String headshot_image_id;
    private String header_name;
    private String email;
    private String users_id;
    private String xmlns;
    private String telemed_signal_server;
    private String database_key;
    private String header_gender;
    private String home_primary;
    private String patient_id;
    private String header_age;
    private String room;
    private String send_message_to;
    /**
     * sent, joined, ended and started keep whatever time text the document holds; no format is
     * enforced, so parsing code must choose one and check it.
     */
    private String sent;
    private String joined;
    private String ended;
    private String started;
    /**
     * session_minutes and page_count are counts held as text: "12" must become 12 through
     * Integer.parseInt, which throws on null or on text like "12.5".
     */
    private String session_minutes;
    private String page_count;
    private String document_location;
    /**
     * The nested client_xml element is read with Client_xml's own optional, non-strict rules. If
     * that element is absent this stays null, so a chained call such as
     * getClient_xml().getLatitude() needs a null check first.
     */
    private Client_xml client_xml;
    /**
     * Read the same way from a nested other_info element, and null when that element is missing.
     */
    private Other_info other_info;
    /**
     * These two are top-level children, separate from the same-named readings inside client_xml; a
     * document may carry either set, both, or neither.
     */
    private String audio_muted;
    private String app_version;

    /**
     * Getters return references unchanged, nested objects included, so edits made through a
     * returned Client_xml change this instance.
     */
    public String getApp_version() {
        return app_version;
    }

    public String getAudio_muted() {
        return audio_muted;
    }

    public Client_xml getClient_xml() {
        return client_xml;
    }

    public String getDatabase_key() {
        return database_key;
    }

    public String getDocument_location() {
        return document_location;
    }

    public String getEmail() {
        return email;
    }

    public String getEnded() {
        return ended;
    }

    public String getGender_code() {
        return gender_code;
    }

    public String getHeader_age() {
        return header_age;
    }

    public String getHeader_date() {
        return header_date;
    }

    public String getHeader_gender() {
        return header_gender;
    }

    public String getHeader_name() {
        return header_name;
    }

    public String getHeadshot_image_id() {
        return headshot_image_id;
    }

    public String getHome_primary() {
        return home_primary;
    }

    public String getJoined() {
        return joined;
    }

    public String getKey_user_name() {
        return key_user_name;
    }

    public Other_info getOther_info() {
        return other_info;
    }

    public String getPage_count() {
        return page_count;
    }

    public String getPassed() {
        return passed;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getRoom() {
        return room;
    }

    public String getScreen_method() {
        return screen_method;
    }

    public String getSend_message_to() {
        return send_message_to;
    }

    public String getSent() {
        return sent;
    }

    public String getSession_minutes() {
        return session_minutes;
    }

    public String getStarted() {
        return started;
    }

    public String getTelemed_signal_server() {
        return telemed_signal_server;
    }

    public String getUsers_id() {
        return users_id;
    }

    public String getXmlns() {
        return xmlns;
    }

    /**
     * Field-based parsing does not use these setters; they serve code that builds or patches a
     * response by hand.
     */
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAudio_muted(String audio_muted) {
        this.audio_muted = audio_muted;
    }

    public void setClient_xml(Client_xml client_xml) {
        this.client_xml = client_xml;
    }

    public void setDatabase_key(String database_key) {
        this.database_key = database_key;
    }

    public void setDocument_location(String document_location) {
        this.document_location = document_location;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

    public void setGender_code(String gender_code) {
        this.gender_code = gender_code;
    }

    public void setHeader_age(String header_age) {
        this.header_age = header_age;
    }

    public void setHeader_date(String header_date) {
        this.header_date = header_date;
    }

    public void setHeader_gender(String header_gender) {
        this.header_gender = header_gender;
    }

    public void setHeader_name(String header_name) {
        this.header_name = header_name;
    }

    public void setHeadshot_image_id(String headshot_image_id) {
        this.headshot_image_id = headshot_image_id;
    }

    public void setHome_primary(String home_primary) {
        this.home_primary = home_primary;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public void setKey_user_name(String key_user_name) {
        this.key_user_name = key_user_name;
    }

    public void setOther_info(Other_info other_info) {
        this.other_info = other_info;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setScreen_method(String screen_method) {
        this.screen_method = screen_method;
    }

    public void setSend_message_to(String send_message_to) {
        this.send_message_to = send_message_to;
    }

    public void setSent(String sent) {
        this.sent = sent;
    }

    public void setSession_minutes(String session_minutes) {
        this.session_minutes = session_minutes;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public void setTelemed_signal_server(String telemed_signal_server) {
        this.telemed_signal_server = telemed_signal_server;
    }

    public void setUsers_id(String users_id) {
        this.users_id = users_id;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    @Override
    public String toString() {
        // Scalars print in quotes, while nested objects print through their own toString without
        // quotes. A missing client_xml therefore shows as client_xml=null, but a missing email
        // shows as email='null'.
        return "TelemedDataResponse{" +
                "screen_method='" + screen_method + '\'' +
                ", header_date='" + header_date + '\'' +
                ", gender_code='" + gender_code + '\'' +
                ", key_user_name='" + key_user_name + '\'' +
                ", passed='" + passed + '\'' +
                ", headshot_image_id='" + headshot_image_id + '\'' +
                ", header_name='" + header_name + '\'' +
                ", email='" + email + '\'' +
                ", users_id='" + users_id + '\'' +
                ", xmlns='" + xmlns + '\'' +
                ", telemed_signal_server='" + telemed_signal_server + '\'' +
                ", database_key='" + database_key + '\'' +
                ", header_gender='" + header_gender + '\'' +
                ", home_primary='" + home_primary + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", header_age='" + header_age + '\'' +
                ", room='" + room + '\'' +
                ", send_message_to='" + send_message_to + '\'' +
                ", sent='" + sent + '\'' +
                ", joined='" + joined + '\'' +
                ", ended='" + ended + '\'' +
                ", started='" + started + '\'' +
                ", session_minutes='" + session_minutes + '\'' +
                ", page_count='" + page_count + '\'' +
                ", document_location='" + document_location + '\'' +
                ", client_xml=" + client_xml +
                ", other_info=" + other_info +
                '}';
    }
}

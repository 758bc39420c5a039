/*
 * Maps a <response> XML document that may carry up to fifteen named lookup lists. Each list is a
 * wrapper element whose <list_item> children become BasicListItem objects. Every @ElementList here
 * is optional, so a list absent from the response stays null rather than empty, and callers must
 * null-check each getter's result. The class only stores and exposes the lists: getters return the
 * same ArrayList instance they hold, so any change a caller makes shows up in this response.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class BasicListResponse{

    /**
     * The annotation's name attribute, not the field name, ties this field to its element.
     * Renaming the Java field keeps the mapping, but changing the name string stops the list from
     * being read.
     */
    @ElementList(name = "communication_users", entry = "list_item", required = false)
    ArrayList<BasicListItem> communicationUsers;

    /**
     * Read from the referring_provider wrapper; each list_item child becomes one BasicListItem.
     */
    @ElementList(name = "referring_provider", entry = "list_item", required = false)
    ArrayList<BasicListItem> referringProviders;

    @ElementList(name = "service_location", entry = "list_item", required = false)
    ArrayList<BasicListItem> serviceLocations;

    /**
     * This is a list separate from serviceLocations and is read from its own service_location_bill
     * element; the two are never merged here.
     */
    @ElementList(name = "service_location_bill", entry = "list_item", required = false)
    ArrayList<BasicListItem> serviceLocationsBill;

    /**
     * Snake_case fields like this one match their element names, but the mapping still comes from
     * the annotation, so the name attribute must be kept in step with the incoming XML.
     */
    @ElementList(name = "scheduled_resource", entry = "list_item", required = false)
    ArrayList<BasicListItem> scheduled_resource;

    @ElementList(name = "hospital_round_location", entry = "list_item", required = false)
    ArrayList<BasicListItem> hospital_round_location;

    /**
     * This is a distinct element from hospital_round_location, and each is filled independently
     * when present.
     */
    @ElementList(name = "hospital_round_location_ex", entry = "list_item", required = false)
    ArrayList<BasicListItem> hospital_round_location_ex;

    @ElementList(name = "appointment_type", entry = "list_item", required = false)
    ArrayList<BasicListItem> appointment_type;

    /**
     * Read from the rendering element even though the field is named renderingItems; only the
     * annotation links them.
     */
    @ElementList(name = "rendering", entry = "list_item", required = false)
    ArrayList<BasicListItem> renderingItems;

    @ElementList(name = "document_review_users", entry = "list_item", required = false)
    ArrayList<BasicListItem> document_review_users;

    /**
     * Read from the superbill element into superbillItems; as with every list here, it is left
     * null when the element is absent.
     */
    @ElementList(name = "superbill", entry = "list_item", required = false)
    ArrayList<BasicListItem> superbillItems;

    /**
     * The four dialysis lists that follow are each read from an element of the same name and have
     * no link to one another.
     */
    @ElementList(name = "dialysis_modality", entry = "list_item", required = false)
    ArrayList<BasicListItem> dialysis_modality;

    @ElementList(name = "dialysis_shift", entry = "list_item", required = false)
    ArrayList<BasicListItem> dialysis_shift;

    @ElementList(name = "dialysis_location_ex", entry = "list_item", required = false)
    ArrayList<BasicListItem> dialysis_location_ex;

    @ElementList(name = "dialysis_event", entry = "list_item", required = false)
    ArrayList<BasicListItem> dialysis_event;


    /**
     * Each getter returns the stored list itself, or null when its element was missing from the
     * parsed response.
     */
    public ArrayList<BasicListItem> getAppointment_type() {
        return appointment_type;
    }

    public ArrayList<BasicListItem> getCommunicationUsers() {
        return communicationUsers;
    }

    public ArrayList<BasicListItem> getDialysis_event() {
        return dialysis_event;
    }

    public ArrayList<BasicListItem> getDialysis_location_ex() {
        return dialysis_location_ex;
    }

    public ArrayList<BasicListItem> getDialysis_modality() {
        return dialysis_modality;
    }

    public ArrayList<BasicListItem> getDialysis_shift() {
        return dialysis_shift;
    }

    public ArrayList<BasicListItem> getDocument_review_users() {
        return document_review_users;
    }

    public ArrayList<BasicListItem> getHospital_round_location() {
        return hospital_round_location;
    }

    public ArrayList<BasicListItem> getHospital_round_location_ex() {
        return hospital_round_location_ex;
    }

    public ArrayList<BasicListItem> getReferringProviders() {
        return referringProviders;
    }

    public ArrayList<BasicListItem> getRenderingItems() {
        return renderingItems;
    }

    public ArrayList<BasicListItem> getScheduled_resource() {
        return scheduled_resource;
    }

    public ArrayList<BasicListItem> getServiceLocations() {
        return serviceLocations;
    }

    public ArrayList<BasicListItem> getServiceLocationsBill() {
        return serviceLocationsBill;
    }

    public ArrayList<BasicListItem> getSuperbillItems() {
        return superbillItems;
    }

    /**
     * Setters store the passed reference without copying it, so a later change to the caller's
     * list is visible here too.
     */
    public void setAppointment_type(ArrayList<BasicListItem> appointment_type) {
        this.appointment_type = appointment_type;
    }

    public void setCommunicationUsers(ArrayList<BasicListItem> communicationUsers) {
        this.communicationUsers = communicationUsers;
    }

    public void setDialysis_event(ArrayList<BasicListItem> dialysis_event) {
        this.dialysis_event = dialysis_event;
    }

    public void setDialysis_location_ex(ArrayList<BasicListItem> dialysis_location_ex) {
        this.dialysis_location_ex = dialysis_location_ex;
    }

    public void setDialysis_modality(ArrayList<BasicListItem> dialysis_modality) {
        this.dialysis_modality = dialysis_modality;
    }

    public void setDialysis_shift(ArrayList<BasicListItem> dialysis_shift) {
        this.dialysis_shift = dialysis_shift;
    }

    public void setDocument_review_users(ArrayList<BasicListItem> document_review_users) {
        this.document_review_users = document_review_users;
    }

    public void setHospital_round_location(ArrayList<BasicListItem> hospital_round_location) {
        this.hospital_round_location = hospital_round_location;
    }

    public void setHospital_round_location_ex(ArrayList<BasicListItem> hospital_round_location_ex) {
        this.hospital_round_location_ex = hospital_round_location_ex;
    }

    public void setReferringProviders(ArrayList<BasicListItem> referringProviders) {
        this.referringProviders = referringProviders;
    }

    public void setRenderingItems(ArrayList<BasicListItem> renderingItems) {
        this.renderingItems = renderingItems;
    }

    public void setScheduled_resource(ArrayList<BasicListItem> scheduled_resource) {
        this.scheduled_resource = scheduled_resource;
    }

    public void setServiceLocations(ArrayList<BasicListItem> serviceLocations) {
        this.serviceLocations = serviceLocations;
    }

    public void setServiceLocationsBill(ArrayList<BasicListItem> serviceLocationsBill) {
        this.serviceLocationsBill = serviceLocationsBill;
    }

    public void setSuperbillItems(ArrayList<BasicListItem> superbillItems) {
        this.superbillItems = superbillItems;
    }
}

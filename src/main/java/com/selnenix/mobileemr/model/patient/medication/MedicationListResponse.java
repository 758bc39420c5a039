/*
 * Maps a "response" XML root that carries up to four lookup lists, RxFrequency, RxRefill,
 * RxDispense and RxStatus, each made of Item children read as MedicationListItem. Every list is
 * optional, so a missing list leaves its field null rather than empty, and callers must null-check
 * before iterating. The getters return the stored lists themselves, so changes a caller makes to a
 * returned list show up in this object.
 */
package com.selnenix.mobileemr.model.patient.medication;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name= "response",strict = false)
@Default(required = false)
public class MedicationListResponse {

    /**
     * name is the wrapping element and entry names each child, so the XML nests Item elements
     * inside RxFrequency; the other three lists follow the same shape.
     */
    @ElementList(name = "RxFrequency" , entry = "Item", required = false)
    ArrayList<MedicationListItem> rxFrequencyItems;

    @ElementList(name = "RxRefill" , entry = "Item", required = false)
    ArrayList<MedicationListItem> rxRefillItems;

    @ElementList(name = "RxDispense" , entry = "Item" , required = false)
    ArrayList<MedicationListItem> rxDispenseItems;

    @ElementList(name = "RxStatus" , entry = "Item" , required = false)
    ArrayList<MedicationListItem> rxStatusItems;

    public ArrayList<MedicationListItem> getRxDispenseItems() {
        return rxDispenseItems;
    }

    public ArrayList<MedicationListItem> getRxFrequencyItems() {
        return rxFrequencyItems;
    }

    public ArrayList<MedicationListItem> getRxRefillItems() {
        return rxRefillItems;
    }

    public ArrayList<MedicationListItem> getRxStatusItems() {
        return rxStatusItems;
    }

    public void setRxDispenseItems(ArrayList<MedicationListItem> rxDispenseItems) {
        this.rxDispenseItems = rxDispenseItems;
    }

    public void setRxFrequencyItems(ArrayList<MedicationListItem> rxFrequencyItems) {
        this.rxFrequencyItems = rxFrequencyItems;
    }

    public void setRxRefillItems(ArrayList<MedicationListItem> rxRefillItems) {
        this.rxRefillItems = rxRefillItems;
    }

    public void setRxStatusItems(ArrayList<MedicationListItem> rxStatusItems) {
        this.rxStatusItems = rxStatusItems;
    }

    @Override
    public String toString() {
        // Each list prints through ArrayList.toString, or as null when it was absent from the
        // response.
        return "MedicationListResponse{" +
                "rxFrequencyItems=" + rxFrequencyItems +
                ", rxRefillItems=" + rxRefillItems +
                ", rxDispenseItems=" + rxDispenseItems +
                ", rxStatusItems=" + rxStatusItems +
                '}';
    }
}

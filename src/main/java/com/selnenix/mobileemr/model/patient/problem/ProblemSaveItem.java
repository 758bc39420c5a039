/*
 * Carries the values of one problem to be saved, shaped for the XML writer: identifiers, dates,
 * status, code, indicators and an optional note list. Fields are set through plain setters and
 * mapped as optional elements, so a field left null is not written as an element. Unlike
 * PatientProblemItem it has no data binding or Parcel support.
 */
package com.selnenix.mobileemr.model.patient.problem;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets this class also read XML that has elements without a matching field, without
 * failing.
 */
@Root(strict = false)
public class ProblemSaveItem {
    @Element(required = false)
    private String problem_list_id;

    @Element(required = false)
    private String priority;

    @Element(required = false)
    private String description;

    @Element(required = false)
    private String onset_date;

    @Element(required = false)
    private String historical_ind;

    @Element(required = false)
    private String problem_list_status_code;

    @Element(required = false)
    private String resolution_date;

    /**
     * Notes are written inside a note_list wrapper with one note_item child per Note_item; a null
     * list leaves the wrapper out.
     */
    @ElementList(entry = "note_item", required = false, name = "note_list")
    private ArrayList<Note_item> note_list;

    @Element(required = false)
    private String patient_id;

    @Element(required = false)
    private String code;

    @Element(required = false)
    private String active_ind;

    public String getActive_ind() {
        return this.active_ind;
    }

    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public String getHistorical_ind() {
        return this.historical_ind;
    }

    /**
     * Returns the stored list itself, so adding notes to it changes what this item will serialize.
     */
    public ArrayList<Note_item> getNote_list() {
        return this.note_list;
    }

    public String getOnset_date() {
        return this.onset_date;
    }

    public String getPatient_id() {
        return this.patient_id;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getProblem_list_id() {
        return this.problem_list_id;
    }

    public String getProblem_list_status_code() {
        return this.problem_list_status_code;
    }

    public String getResolution_date() {
        return this.resolution_date;
    }

    public void setActive_ind(String active_ind) {
        this.active_ind = active_ind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHistorical_ind(String historical_ind) {
        this.historical_ind = historical_ind;
    }

    /**
     * Keeps the given list reference as is; later changes to that list show up when this item is
     * written.
     */
    public void setNote_list(ArrayList<Note_item> note_list) {
        this.note_list = note_list;
    }

    public void setOnset_date(String onset_date) {
        this.onset_date = onset_date;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProblem_list_id(String problem_list_id) {
        this.problem_list_id = problem_list_id;
    }

    public void setProblem_list_status_code(String problem_list_status_code) {
        this.problem_list_status_code = problem_list_status_code;
    }

    public void setResolution_date(String resolution_date) {
        this.resolution_date = resolution_date;
    }

    /**
     * Debug string of all eleven fields, with the notes rendered through the list's and each
     * Note_item's toString.
     */
    public String toString() {
        return "ClassPojo [problem_list_id = " + this.problem_list_id + ", priority = " + this.priority + ", description = " + this.description + ", onset_date = " + this.onset_date + ", historical_ind = " + this.historical_ind + ", problem_list_status_code = " + this.problem_list_status_code + ", resolution_date = " + this.resolution_date + ", note_list = " + this.note_list + ", patient_id = " + this.patient_id + ", code = " + this.code + ", active_ind = " + this.active_ind + "]";
    }
}

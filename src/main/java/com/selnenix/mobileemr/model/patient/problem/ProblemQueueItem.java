/*
 * Holds one queued problem entry parsed from XML, with seven optional string fields and plain
 * getters and setters. It has no Parcel or data-binding support, so setter changes reach no
 * observers and instances cannot be put in a Bundle as Parcelable. PatientProblemQueueResponse
 * delivers these in its queue list.
 */
package com.selnenix.mobileemr.model.patient.problem;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Default(required = false) maps each field to an optional element of the same name, left null
 * when absent; strict = false skips elements without a matching field.
 */
@Root(strict = false)
@Default(required = false)
public class ProblemQueueItem {


    private String code;


    private String created_by;


    private String creation_date;


    private String problem_description;


    private String problem_list_queue_id;


    private String screen_alias;


    private String short_description;

    public String getCode() {
        return this.code;
    }

    public String getCreated_by() {
        return this.created_by;
    }

    public String getCreation_date() {
        return this.creation_date;
    }

    public String getProblem_description() {
        return this.problem_description;
    }

    public String getProblem_list_queue_id() {
        return this.problem_list_queue_id;
    }

    public String getScreen_alias() {
        return this.screen_alias;
    }

    public String getShort_description() {
        return this.short_description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public void setProblem_description(String problem_description) {
        this.problem_description = problem_description;
    }

    public void setProblem_list_queue_id(String problem_list_queue_id) {
        this.problem_list_queue_id = problem_list_queue_id;
    }

    public void setScreen_alias(String screen_alias) {
        this.screen_alias = screen_alias;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    /**
     * Debug string listing all seven fields; a missing field prints as null.
     */
    public String toString() {
        return "ClassPojo [creation_date = " + this.creation_date + ", created_by = " + this.created_by + ", short_description = " + this.short_description + ", screen_alias = " + this.screen_alias + ", problem_description = " + this.problem_description + ", problem_list_queue_id = " + this.problem_list_queue_id + ", code = " + this.code + "]";
    }
}

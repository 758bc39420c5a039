/*
 * Holds the status counts for one kind of task, keeping each value as the raw String from its XML
 * element rather than as a number. It carries no root annotation and is read as a nested element
 * inside TasksCountResponse. With required = false, any count the reply leaves out stays null, so
 * callers must handle null and parse the text before doing arithmetic.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;

@Default(required = false)
public class TasksCount {

    /**
     * There are eight status buckets: three closed, three open-related, plus missing and reviewed.
     * Any of them may be null or hold text that is not a number.
     */
    private String closed_completed;
    private String closed_no_findings;
    private String closed_no_results;
    private String missing;
    private String open;
    private String open_results_pending;
    private String open_results_received;
    private String reviewed;

    public String getClosed_completed() {
        return closed_completed;
    }

    public String getClosed_no_findings() {
        return closed_no_findings;
    }

    public String getClosed_no_results() {
        return closed_no_results;
    }

    public String getMissing() {
        return missing;
    }

    public String getOpen() {
        return open;
    }

    public String getOpen_results_pending() {
        return open_results_pending;
    }

    public String getOpen_results_received() {
        return open_results_received;
    }

    public String getReviewed() {
        return reviewed;
    }

    public void setClosed_completed(String closed_completed) {
        this.closed_completed = closed_completed;
    }

    public void setClosed_no_findings(String closed_no_findings) {
        this.closed_no_findings = closed_no_findings;
    }

    public void setClosed_no_results(String closed_no_results) {
        this.closed_no_results = closed_no_results;
    }

    public void setMissing(String missing) {
        this.missing = missing;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setOpen_results_pending(String open_results_pending) {
        this.open_results_pending = open_results_pending;
    }

    public void setOpen_results_received(String open_results_received) {
        this.open_results_received = open_results_received;
    }

    public void setReviewed(String reviewed) {
        this.reviewed = reviewed;
    }
}

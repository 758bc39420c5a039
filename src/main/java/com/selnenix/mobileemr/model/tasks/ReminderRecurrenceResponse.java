/*
 * Receives a reminder's recurrence settings from an XML element named response, which the Simple
 * XML framework parses into plain String fields. The code never converts or checks these values.
 * Every field is optional, so any element missing from the reply leaves its field null, and
 * elements with no matching field are skipped. The getters and setters only read and write the
 * fields, with no change notification.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class ReminderRecurrenceResponse {

    /**
     * The daily, weekly and monthly fields keep the same element names as the matching
     * ReminderItem fields.
     */
    private String daily_every_day;
    private String daily_pattern;

    private String monthly_day_every;
    private String monthly_pattern;

    /**
     * These fields describe the span of the recurrence. ReminderItem has no field named
     * range_start; it carries only range_pattern and range_end.
     */
    private String range_end;
    private String range_pattern;
    private String range_start;

    /**
     * recurrence_pattern and reoccurrence_pattern are two distinct elements, each bound to its own
     * field by exact name. Only reoccurrence_pattern has a namesake field in ReminderItem.
     */
    private String recurrence_pattern;
    private String reoccurrence_pattern;

    private String weekly_every_week;
    private String weekly_pattern;

    /**
     * Unlike yearly_pattern, yearly_every_day and yearly_every_month have no namesake fields in
     * ReminderItem.
     */
    private String yearly_every_day;
    private String yearly_every_month;
    private String yearly_pattern;

    public String getDaily_every_day() {
        return daily_every_day;
    }

    public String getDaily_pattern() {
        return daily_pattern;
    }

    public String getMonthly_day_every() {
        return monthly_day_every;
    }

    public String getMonthly_pattern() {
        return monthly_pattern;
    }

    public String getRange_end() {
        return range_end;
    }

    public String getRange_pattern() {
        return range_pattern;
    }

    public String getRange_start() {
        return range_start;
    }

    public String getRecurrence_pattern() {
        return recurrence_pattern;
    }

    public String getReoccurrence_pattern() {
        return reoccurrence_pattern;
    }

    public String getWeekly_every_week() {
        return weekly_every_week;
    }

    public String getWeekly_pattern() {
        return weekly_pattern;
    }

    public String getYearly_every_day() {
        return yearly_every_day;
    }

    public String getYearly_every_month() {
        return yearly_every_month;
    }

    public String getYearly_pattern() {
        return yearly_pattern;
    }

    public void setDaily_every_day(String daily_every_day) {
        this.daily_every_day = daily_every_day;
    }

    public void setDaily_pattern(String daily_pattern) {
        this.daily_pattern = daily_pattern;
    }

    public void setMonthly_day_every(String monthly_day_every) {
        this.monthly_day_every = monthly_day_every;
    }

    public void setMonthly_pattern(String monthly_pattern) {
        this.monthly_pattern = monthly_pattern;
    }

    public void setRange_end(String range_end) {
        this.range_end = range_end;
    }

    public void setRange_pattern(String range_pattern) {
        this.range_pattern = range_pattern;
    }

    public void setRange_start(String range_start) {
        this.range_start = range_start;
    }

    public void setRecurrence_pattern(String recurrence_pattern) {
        this.recurrence_pattern = recurrence_pattern;
    }

    public void setReoccurrence_pattern(String reoccurrence_pattern) {
        this.reoccurrence_pattern = reoccurrence_pattern;
    }

    public void setWeekly_every_week(String weekly_every_week) {
        this.weekly_every_week = weekly_every_week;
    }

    public void setWeekly_pattern(String weekly_pattern) {
        this.weekly_pattern = weekly_pattern;
    }

    public void setYearly_every_day(String yearly_every_day) {
        this.yearly_every_day = yearly_every_day;
    }

    public void setYearly_every_month(String yearly_every_month) {
        this.yearly_every_month = yearly_every_month;
    }

    public void setYearly_pattern(String yearly_pattern) {
        this.yearly_pattern = yearly_pattern;
    }
}

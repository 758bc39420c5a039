/*
 * Holds one reminder row for a task list. The Simple XML framework fills it from an XML reply, and
 * Android components pass it between each other as a Parcelable. Every XML-bound value is kept as
 * a raw String, and dates and patterns are never parsed or checked. A row is either a reminder,
 * built from XML or a Parcel, or a header made through the two-argument constructor. Headers are
 * marked by isHeader and headerId, which XML never fills but the Parcel form carries. Some setters
 * notify data-binding observers so that bound views refresh.
 */
package com.selnenix.mobileemr.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * With required = false, a field whose element is missing keeps its initial value. With strict =
 * false, the parser skips elements that no field names, so unexpected server fields do not fail
 * the read.
 */
@Default(required = false)
@Root(strict = false)
public class ReminderItem extends BaseObservable implements Parcelable {

    /**
     * Used for parsed and plain items. Every string starts null except tickler_id, which starts as
     * an empty string.
     */
    public ReminderItem() {
        isHeader = false;
    }

    private String date_description;
    private String tickler_date;
    private String pattern;
    private String priority;
    private String subject;
    private String date_id;
    /**
     * This is the only field with an initial value, so getTickler_id returns "" rather than null
     * when the XML had no such element. A Parcel can still restore null if null was written.
     */
    private String tickler_id = "";
    private String from;
    private String comment;
    private String start_date;
    private String range_pattern;
    private String range_end;
    private String due_date;

    /**
     * These recurrence settings use the same element names as the matching fields of
     * ReminderRecurrenceResponse. All stay null when the reminder XML lacks them.
     */
    private String weekly_every_week;
    private String weekly_pattern;
    private String daily_every_day;
    private String daily_pattern;
    private String monthly_day_every;
    private String monthly_pattern;
    private String yearly_pattern;
    private String reoccurrence_pattern;

    //these aren't parsed with parsing the xml
    @Transient
    private boolean isHeader;
    /**
     * Kept out of XML like isHeader. It holds 0 for any item not built through the two-argument
     * constructor or a Parcel that carried another value.
     */
    @Transient
    private int headerId;

    /**
     * Builds a header row. Only the flag and id are set, so every text getter returns null except
     * getTickler_id, which returns "".
     */
    public ReminderItem(boolean isHeader, int headerId){
        this.isHeader = isHeader;
        this.headerId = headerId;
    }

    public String getComment() {
        return comment;
    }

    public String getDaily_every_day() {
        return daily_every_day;
    }

    public String getDaily_pattern() {
        return daily_pattern;
    }

    public String getDate_description() {
        return date_description;
    }

    public String getDate_id() {
        return date_id;
    }

    public String getDue_date() {
        return due_date;
    }

    public String getFrom() {
        return from;
    }

    public int getHeaderId() {
        return headerId;
    }

    public String getMonthly_day_every() {
        return monthly_day_every;
    }

    public String getMonthly_pattern() {
        return monthly_pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public String getPriority() {
        return priority;
    }

    public String getRange_end() {
        return range_end;
    }

    public String getRange_pattern() {
        return range_pattern;
    }

    public String getReoccurrence_pattern() {
        return reoccurrence_pattern;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getSubject() {
        return subject;
    }

    public String getTickler_date() {
        return tickler_date;
    }

    public String getTickler_id() {
        return tickler_id;
    }

    public String getWeekly_every_week() {
        return weekly_every_week;
    }

    public String getWeekly_pattern() {
        return weekly_pattern;
    }

    public String getYearly_pattern() {
        return yearly_pattern;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setComment(String comment) {
        this.comment = comment;
        // Only the setters for comment, due_date, priority, range_end, start_date, subject and
        // tickler_date notify observers. The other setters change their field silently, so a bound
        // view keeps showing the old value for those until something else refreshes it.
        notifyPropertyChanged(11);
    }

    public void setDaily_every_day(String daily_every_day) {
        this.daily_every_day = daily_every_day;
    }

    public void setDaily_pattern(String daily_pattern) {
        this.daily_pattern = daily_pattern;
    }

    public void setDate_description(String date_description) {
        this.date_description = date_description;
    }

    public void setDate_id(String date_id) {
        this.date_id = date_id;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
        notifyPropertyChanged(26);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Changing the flag does not clear the reminder strings, so a row switched to a header keeps
     * its data.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setMonthly_day_every(String monthly_day_every) {
        this.monthly_day_every = monthly_day_every;
    }

    public void setMonthly_pattern(String monthly_pattern) {
        this.monthly_pattern = monthly_pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setPriority(String priority) {
        this.priority = priority;
        notifyPropertyChanged(72);
    }

    public void setRange_end(String range_end) {
        this.range_end = range_end;
        notifyPropertyChanged(79);
    }

    public void setRange_pattern(String range_pattern) {
        this.range_pattern = range_pattern;
    }

    public void setReoccurrence_pattern(String reoccurrence_pattern) {
        this.reoccurrence_pattern = reoccurrence_pattern;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
        notifyPropertyChanged(112);
    }

    public void setSubject(String subject) {
        this.subject = subject;
        notifyPropertyChanged(116);
    }

    public void setTickler_date(String tickler_date) {
        this.tickler_date = tickler_date;
        notifyPropertyChanged(120);
    }

    public void setTickler_id(String tickler_id) {
        this.tickler_id = tickler_id;
    }

    public void setWeekly_every_week(String weekly_every_week) {
        this.weekly_every_week = weekly_every_week;
    }

    public void setWeekly_pattern(String weekly_pattern) {
        this.weekly_pattern = weekly_pattern;
    }

    public void setYearly_pattern(String yearly_pattern) {
        this.yearly_pattern = yearly_pattern;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the same change there shifts every later
        // value into the wrong field.
        dest.writeString(date_description);
        dest.writeString(tickler_date);
        dest.writeString(pattern);
        dest.writeString(priority);
        dest.writeString(subject);
        dest.writeString(date_id);
        dest.writeString(tickler_id);
        dest.writeString(from);
        dest.writeString(comment);
        dest.writeString(start_date);
        dest.writeString(range_pattern);
        dest.writeString(range_end);
        dest.writeString(due_date);
        dest.writeString(weekly_every_week);
        dest.writeString(weekly_pattern);
        dest.writeString(daily_every_day);
        dest.writeString(daily_pattern);
        dest.writeString(monthly_day_every);
        dest.writeString(monthly_pattern);
        dest.writeString(yearly_pattern);
        dest.writeString(reoccurrence_pattern);
        // The flag is written as one byte, 1 for a header and 0 otherwise. It is read back with
        // any non-zero byte meaning true.
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeInt(headerId);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel written in another
     * field order would still be read without error, but with values landing in the wrong fields.
     */
    protected ReminderItem(Parcel in) {
        isHeader = false;
        date_description = in.readString();
        tickler_date = in.readString();
        pattern = in.readString();
        priority = in.readString();
        subject = in.readString();
        date_id = in.readString();
        tickler_id = in.readString();
        from = in.readString();
        comment = in.readString();
        start_date = in.readString();
        range_pattern = in.readString();
        range_end = in.readString();
        due_date = in.readString();
        weekly_every_week = in.readString();
        weekly_pattern = in.readString();
        daily_every_day = in.readString();
        daily_pattern = in.readString();
        monthly_day_every = in.readString();
        monthly_pattern = in.readString();
        yearly_pattern = in.readString();
        reoccurrence_pattern = in.readString();
        isHeader = in.readByte() != 0;
        headerId = in.readInt();
    }

    /**
     * Android finds this static field by its exact name CREATOR to rebuild items from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ReminderItem> CREATOR = new Creator<ReminderItem>() {
        @Override
        public ReminderItem createFromParcel(Parcel in) {
            return new ReminderItem(in);
        }

        @Override
        public ReminderItem[] newArray(int size) {
            return new ReminderItem[size];
        }
    };
}

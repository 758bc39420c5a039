/*
 * Models one received mail for Simple XML parsing, data binding and Parcel transfer. Simple XML
 * fills it (MailList reads each one from a mail_item entry), with recipients and attachments each
 * in their own wrapping element; elements that are absent leave their fields null. Only the
 * setters for message, priority, read_ind and subject notify bound views. writeToParcel and the
 * Parcel constructor share one field order, and the sender, the recipients and the attachments go
 * through the Mail_to_item and AttachItem parcel code.
 */
package com.selnenix.mobileemr.model.mail;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class MailItem extends BaseObservable implements Parcelable {

    private String message;

    /**
     * Each recipient is a mail_to_item element inside a mail_to element; when mail_to is absent
     * the list stays null rather than empty.
     */
    @ElementList(entry = "mail_to_item", name = "mail_to", required = false)
    private ArrayList<Mail_to_item> mail_to;

    private String mail_to_text;

    private String post_date_time;

    /**
     * The single sender is parsed with the same Mail_to_item type that the recipients use.
     */
    private Mail_to_item mail_from;

    private String display_date;

    @ElementList(entry = "attach_item", name = "attach_list", required = false)
    private ArrayList<AttachItem> attach_list;

    private String subject;

    private String priority;

    private String read_ind;

    private String mail_read;

    private String mail_id;

    public MailItem(){}

    public ArrayList<AttachItem> getAttach_list ()
    {
        return attach_list;
    }

    public String getDisplay_date ()
    {
        return display_date;
    }

    public Mail_to_item getMail_from() {
        return mail_from;
    }

    public String getMail_id() {
        return mail_id;
    }

    public String getMail_read() {
        return mail_read;
    }

    public ArrayList<Mail_to_item> getMail_to ()
    {
        return mail_to;
    }

    public String getMail_to_text ()
    {
        return mail_to_text;
    }

    public String getMessage() { return message; }

    public String getPost_date_time ()
    {
        return post_date_time;
    }

    public String getPriority() { return priority; }

    public String getRead_ind () {
        return read_ind;
    }

    public String getSubject() { return subject; }


    public void setAttach_list (ArrayList<AttachItem> attach_list)
    {
        this.attach_list = attach_list;
    }

    public void setDisplay_date (String display_date)
    {
        this.display_date = display_date;
    }

    public void setMail_from (Mail_to_item mail_from)
    {
        this.mail_from = mail_from;
    }

    public void setMail_id(String mail_id) { this.mail_id = mail_id; }

    public void setMail_read(String mail_read) { this.mail_read = mail_read; }

    public void setMail_to (ArrayList<Mail_to_item> mail_to)
    {
        this.mail_to = mail_to;
    }

    public void setMail_to_text (String mail_to_text)
    {
        this.mail_to_text = mail_to_text;
    }

    // the numbers passed to notifyPropertyChanged are data binding field ids
    public void setMessage(String str) {
        // The field is assigned before the notification so that listeners which call getMessage
        // see the new text.
        this.message = str;
        notifyPropertyChanged(51);
    }

    public void setPost_date_time (String post_date_time)
    {
        this.post_date_time = post_date_time;
    }

    public void setPriority(String priority) {
        this.priority = priority;
        notifyPropertyChanged(72);
    }

    public void setRead_ind(String read_ind) { this.read_ind = read_ind; notifyPropertyChanged(80); }

    public void setSubject(String subject) {
        this.subject = subject;
        notifyPropertyChanged(116);
    }

    ///Parcelable
    public static final Parcelable.Creator<MailItem> CREATOR = new Parcelable.Creator<MailItem>() {
        @Override
        public MailItem createFromParcel(Parcel in) {
            return new MailItem(in);
        }

        @Override
        public MailItem[] newArray(int size) {
            return new MailItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the read order in the Parcel constructor; a new field has to be
        // added at the same position in both.
        parcel.writeString(message);
        // writeTypedList records a null list as length -1, which createTypedArrayList turns back
        // into null, so a missing recipient list is still null after the round trip.
        parcel.writeTypedList(mail_to);
        parcel.writeString(mail_to_text);
        parcel.writeString(post_date_time);
        // The sender is written together with its class name, so readParcelable can rebuild it, or
        // return null when no sender was set.
        parcel.writeParcelable(mail_from, i);
        parcel.writeString(display_date);
        parcel.writeTypedList(attach_list);
        parcel.writeString(subject);
        parcel.writeString(priority);
        parcel.writeString(read_ind);
        parcel.writeString(mail_read);
        parcel.writeString(mail_id);
    }

    protected MailItem(Parcel in) {
        message = in.readString();
        // Uses Mail_to_item.CREATOR directly, so each entry must have been written by
        // Mail_to_item.writeToParcel.
        mail_to = in.createTypedArrayList(Mail_to_item.CREATOR);
        mail_to_text = in.readString();
        post_date_time = in.readString();
        // Passes the Mail_to_item class loader so that the class name stored by writeParcelable
        // can be resolved.
        mail_from = in.readParcelable(Mail_to_item.class.getClassLoader());
        display_date = in.readString();
        attach_list = in.createTypedArrayList(AttachItem.CREATOR);
        subject = in.readString();
        priority = in.readString();
        read_ind = in.readString();
        mail_read = in.readString();
        mail_id = in.readString();
    }
}

/*
 * Holds an outgoing mail that views edit through data binding and that Simple XML serializes.
 * Unlike MailItem it is not Parcelable, and from is transient, so it is never written to XML.
 * Recipients are plain strings, written as communication_user entries inside a communication_list
 * element.
 */
package com.selnenix.mobileemr.model.mail;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Transient;

@Default(required = false)
public class MailSendItem extends BaseObservable{

    private String message;

    /**
     * Starts as an empty list so that recipients can be added at once; it becomes null only if a
     * setter passes null.
     */
    @ElementList(entry = "communication_user", name = "communication_list", required = false)
    private ArrayList<String> communication_list = new ArrayList<>();

    @Transient
    private String from;

    /**
     * Serialized under the element name attach_list, not the field name attachment_list.
     */
    @ElementList(name = "attach_list", required = false)
    private ArrayList<SendAttachItem> attachment_list = new ArrayList<>();

    private String subject;

    private String priority;

    private String mail_id;

    public MailSendItem () {}

    public ArrayList<SendAttachItem> getAttachment_list ()
    {
        return attachment_list;
    }

    public ArrayList<String> getCommunication_list() { return communication_list; }

    public String getFrom() { return from; }

    public String getMail_id() { return mail_id; }

    public String getMessage ()
    {
        return message;
    }

    public String getPriority() { return priority; }

    public String getSubject() { return subject; }

    /**
     * Replacing the attachment list, the sender or the mail id sends no change event, unlike the
     * four setters below that do.
     */
    public void setAttachment_list (ArrayList<SendAttachItem> attachment_list)
    {
        this.attachment_list = attachment_list;
    }

    // the numbers passed to notifyPropertyChanged are data binding field ids
    public void setCommunication_list(ArrayList<String> com_list) {
        this.communication_list = com_list;
        notifyPropertyChanged(13);
    }

    public void setFrom(String from) { this.from = from; }

    public void setMail_id(String mail_id) { this.mail_id = mail_id; }

    public void setMessage(String str) {
        this.message = str;
        notifyPropertyChanged(51);
    }

    public void setPriority(String priority) {
        this.priority = priority;
        notifyPropertyChanged(72);
    }

    public void setSubject(String subject) {
        this.subject = subject;
        notifyPropertyChanged(116);
    }



}

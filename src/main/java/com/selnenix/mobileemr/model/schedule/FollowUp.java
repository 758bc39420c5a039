/*
 * Extends a mail send item with four follow-up details that live only in memory. The fields
 * inherited from MailSendItem are bound however that class declares them.
 */
package com.selnenix.mobileemr.model.schedule;

import com.selnenix.mobileemr.model.mail.MailSendItem;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Transient;

@Default(required = false)
public class FollowUp extends MailSendItem {
    @Transient
    private String follow_up_type, interval, number, follow_up_comment;

    public FollowUp()
    {

    }

    public String getFollow_up_type() {
        return follow_up_type;
    }

    public String getInterval() {
        return interval;
    }

    public String getNumber() {
        return number;
    }

    public String getFollow_up_comment() {
        return follow_up_comment;
    }

    public void setFollow_up_type(String follow_up_type) {
        this.follow_up_type = follow_up_type;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setFollow_up_comment(String follow_up_comment) {
        this.follow_up_comment = follow_up_comment;
    }
}

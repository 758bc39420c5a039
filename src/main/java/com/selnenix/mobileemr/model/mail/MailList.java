/*
 * Parses a response root element into a page of mail: mail_item entries inside a mail_list element
 * become MailItem objects, and total_mail_items is kept as a raw string. An absent list leaves
 * mailItems null, not empty, so callers must check it before iterating.
 */
package com.selnenix.mobileemr.model.mail;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class MailList {
    @ElementList(entry = "mail_item", name = "mail_list", required = false)
    private ArrayList<MailItem> mailItems;

    private String total_mail_items;

    public ArrayList<MailItem> getMailItems() {
        return mailItems;
    }

    public String getTotal_mail_items() {
        return total_mail_items;
    }

    public void setMailItems(ArrayList<MailItem> mailItems) {
        this.mailItems = mailItems;
    }

    public void setTotal_mail_items(String total_mail_items) {
        this.total_mail_items = total_mail_items;
    }
}

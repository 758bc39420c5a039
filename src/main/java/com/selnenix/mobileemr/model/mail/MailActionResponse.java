/*
 * Result of a mail action parsed from a response root element: it adds optional inbox and mail_id
 * strings to the fields held by BasicSaveResponse, ignores unknown elements and leaves absent ones
 * null.
 */
package com.selnenix.mobileemr.model.mail;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class MailActionResponse extends BasicSaveResponse {
    private String inbox;

    private String mail_id;

    public MailActionResponse(){}


    public String getInbox ()
    {
        return inbox;
    }

    public String getMail_id() { return mail_id; }

    public void setInbox (String inbox)
    {
        this.inbox = inbox;
    }

    public void setMail_id(String mail_id) { this.mail_id = mail_id; }

}

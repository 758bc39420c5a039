/*
 * Parsed from a response root element, it keeps the deleted, inbox and sent counts as raw strings;
 * nothing here converts them to numbers, so callers must handle null for an absent element and
 * text that is not numeric.
 */
package com.selnenix.mobileemr.model.mail;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class MailCountResponse {

    private String deleted;

    private String inbox;

    private String sent;

    public String getDeleted ()
    {
        return deleted;
    }

    public String getInbox ()
    {
        return inbox;
    }

    public String getSent ()
    {
        return sent;
    }

    public void setDeleted (String deleted)
    {
        this.deleted = deleted;
    }

    public void setInbox (String inbox)
    {
        this.inbox = inbox;
    }

    public void setSent (String sent)
    {
        this.sent = sent;
    }

}

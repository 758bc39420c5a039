package com.selnenix.mobileemr.model.mail;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * One mail read straight under <response>, with the mail_item fields plus passed.
 */
@Default(required = false)
@Root(name = "response", strict = false)
public class MailGetResponse extends MailItem {
    private String passed;

    public MailGetResponse(){}

    public String getPassed() { return passed; }

    public void setPassed(String passed) { this.passed = passed; }
}

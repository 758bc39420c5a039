/*
 * Subclasses the shared mail list screen, returning "Sent" as its mail type.
 */
package com.selnenix.mobileemr.mail;

import ui.MailListActivity;

public class MailSentActivity extends MailListActivity
{
    @Override
    protected String getMailType()
    {
        return "Sent";
    }
}

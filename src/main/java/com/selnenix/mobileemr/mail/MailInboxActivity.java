/*
 * Subclasses the shared mail list screen, returning "Inbox" as its mail type.
 */
package com.selnenix.mobileemr.mail;

import ui.MailListActivity;

public class MailInboxActivity extends MailListActivity
{
    @Override
    protected String getMailType()
    {
        return "Inbox";
    }
}

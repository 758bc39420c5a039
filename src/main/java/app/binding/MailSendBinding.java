/*
 * Base for the mail compose binding. It keeps seven views, including the subject and message
 * inputs, the recipient text, the send label and the attachment row, as public final fields. It
 * also holds a protected mailSendItem that subclasses fill through setMailSendItem and bind from.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.mail.MailSendItem;

public abstract class MailSendBinding extends ViewDataBinding {

    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final EditText messageEdit;
    public final LinearLayout attachLayout;
    public final TextView sendLabel;
    public final EditText subjectEdit;
    public final TextView recipientText;
    protected MailSendItem mailSendItem;
    protected MailSendBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, LinearLayout bodyLayout, EditText messageEdit, LinearLayout attachLayout, TextView sendLabel, EditText subjectEdit, TextView recipientText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.messageEdit = messageEdit;
        this.attachLayout = attachLayout;
        this.sendLabel = sendLabel;
        this.subjectEdit = subjectEdit;
        this.recipientText = recipientText;
    }



    /**
     * Implementations store the item and schedule a rebind of the views that show it.
     */
    public abstract void setMailSendItem(MailSendItem mailItem);

}

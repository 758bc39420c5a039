/*
 * Base for a mail list row binding. It keeps eight row views as public final fields and a
 * protected mailItem that the subclass fills through setMailItem. Callers reach the avatar, status
 * icon, selection check box, subject and sender texts and the row layouts through these fields.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.mail.MailItem;

public abstract class MailItemBinding extends ViewDataBinding {

    public final LinearLayout rowLayout;
    public final ImageView avatarImage;
    public final LinearLayout contentLayout;
    public final CheckBox selectCheckBox;
    public final TextView subjectText;
    public final LinearLayout footerLayout;
    public final TextView senderText;
    public final ImageView statusIcon;
    protected MailItem mailItem;
    protected MailItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rowLayout, ImageView avatarImage, LinearLayout contentLayout, CheckBox selectCheckBox, TextView subjectText, LinearLayout footerLayout, TextView senderText, ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowLayout = rowLayout;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.selectCheckBox = selectCheckBox;
        this.subjectText = subjectText;
        this.footerLayout = footerLayout;
        this.senderText = senderText;
        this.statusIcon = statusIcon;
    }



    /**
     * Implementations store the row's item so its views can be bound from it.
     */
    public abstract void setMailItem(MailItem mailItem);

}

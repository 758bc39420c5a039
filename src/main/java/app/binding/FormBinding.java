/*
 * Base for a finding form binding that keeps fourteen views as public final fields. These are the
 * star, flag, attachment and avatar icons, the read and pin switches, a message input, title and
 * date texts, and several row layouts. It has no bound variable; the subclass only locates the
 * views and passes them in, so any behaviour on them belongs to the callers.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    public final ImageView starIcon;
    public final ImageView flagIcon;
    public final Switch readSwitch;
    public final LinearLayout toLayout;
    public final EditText messageEdit;
    public final ImageView attachIcon;
    public final TextView dateText;
    public final LinearLayout headerLayout;
    public final ImageView avatarIcon;
    public final LinearLayout bodyLayout;
    public final TextView titleText;
    public final LinearLayout footerLayout;
    public final LinearLayout actionLayout;
    public final Switch pinSwitch;

    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView starIcon, ImageView flagIcon, Switch readSwitch
            , LinearLayout toLayout, EditText messageEdit, ImageView attachIcon, TextView dateText, LinearLayout headerLayout
            , ImageView avatarIcon, LinearLayout bodyLayout, TextView titleText, LinearLayout footerLayout, LinearLayout actionLayout, Switch pinSwitch) {
        // _localFieldCount goes straight to ViewDataBinding and sizes the observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.starIcon = starIcon;
        this.flagIcon = flagIcon;
        this.readSwitch = readSwitch;
        this.toLayout = toLayout;
        this.messageEdit = messageEdit;
        this.attachIcon = attachIcon;
        this.dateText = dateText;
        this.headerLayout = headerLayout;
        this.avatarIcon = avatarIcon;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.pinSwitch = pinSwitch;
    }


}

/*
 * Base for the follow-up form binding. It keeps eleven views of the layout as public final fields,
 * plus a protected followUp that the subclass fills through setFollowUp and reads when it binds.
 * Callers use the fields to reach the number, type and interval inputs, the comment, reminder and
 * action rows and the reminder switch.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.schedule.FollowUp;

public abstract class FollowUpBinding extends ViewDataBinding {

    public final TextView intervalText;
    public final EditText numberText;
    public final EditText typeText;
    public final LinearLayout numberLayout;
    public final LinearLayout typeLayout;
    public final LinearLayout intervalLayout;
    public final LinearLayout commentLayout;
    public final LinearLayout reminderLayout;
    public final TextView commentLabel;
    public final LinearLayout actionLayout;
    public final Switch reminderSwitch;

    protected FollowUp followUp;

    protected FollowUpBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView intervalText, EditText numberText, EditText typeText
            , LinearLayout numberLayout, LinearLayout typeLayout, LinearLayout intervalLayout
            , LinearLayout commentLayout, LinearLayout reminderLayout, TextView commentLabel, LinearLayout actionLayout, Switch reminderSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.intervalText = intervalText;
        this.numberText = numberText;
        this.typeText = typeText;
        this.numberLayout = numberLayout;
        this.typeLayout = typeLayout;
        this.intervalLayout = intervalLayout;
        this.commentLayout = commentLayout;
        this.reminderLayout = reminderLayout;
        this.commentLabel = commentLabel;
        this.actionLayout = actionLayout;
        this.reminderSwitch = reminderSwitch;
    }

    /**
     * Implementations store the item and schedule rebinding of the views that show it.
     */
    public abstract void setFollowUp(FollowUp followUp);

}

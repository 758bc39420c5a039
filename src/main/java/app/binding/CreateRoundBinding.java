/*
 * Declares the binding holder for a round-creation form. It keeps final references to the form's
 * name label, its date, repeat, time, day, participant, reminder and notes sections, the all-day
 * switch, the notes field and the footer, plus one bindable CreateRound variable. A concrete
 * subclass passes the views in through the constructor and implements setCreateRound, which puts a
 * round into the form.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.schedule.CreateRound;

/**
 * Abstract, so every instance comes from a subclass that supplies the views and the setter body.
 */
public abstract class CreateRoundBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected CreateRound mCreateRound;

    @NonNull
    public final EditText editNotes;

    @NonNull
    public final LinearLayout layoutButtons;

    @NonNull
    public final LinearLayout layoutDays;

    @NonNull
    public final LinearLayout layoutEndDate;

    @NonNull
    public final LinearLayout layoutFooter;

    @NonNull
    public final LinearLayout layoutNotes;

    @NonNull
    public final LinearLayout layoutParticipants;

    @NonNull
    public final LinearLayout layoutRepeat;

    @NonNull
    public final LinearLayout layoutReminder;

    @NonNull
    public final LinearLayout layoutStartDate;

    @NonNull
    public final LinearLayout layoutTime;

    @NonNull
    public final Switch switchAllDay;

    @NonNull
    public final TextView textRoundName;
    /**
     * The parameters come in a different order from the field declarations. A subclass must pass
     * views in this parameter order. Swapping two LinearLayout arguments would still compile but
     * would attach the wrong section to a field.
     */
    protected CreateRoundBinding(Object dataBindingComponent, View root, int localFieldCount,
                                 TextView textRoundName, LinearLayout layoutStartDate, LinearLayout layoutEndDate,
                                 LinearLayout layoutRepeat, LinearLayout layoutTime, LinearLayout layoutNotes,
                                 LinearLayout layoutDays, Switch switchAllDay, LinearLayout layoutParticipants,
                                 LinearLayout layoutReminder, EditText editNotes, LinearLayout layoutFooter,
                                 LinearLayout layoutButtons) {
        // The superclass gets the binding component, the root view and the number of observed
        // local fields before any view reference is stored.
        super(dataBindingComponent, root, localFieldCount);
        this.textRoundName = textRoundName;
        this.layoutStartDate = layoutStartDate;
        this.layoutEndDate = layoutEndDate;
        this.layoutRepeat = layoutRepeat;
        this.layoutTime = layoutTime;
        this.layoutNotes = layoutNotes;
        this.layoutDays = layoutDays;
        this.switchAllDay = switchAllDay;
        this.layoutParticipants = layoutParticipants;
        this.layoutReminder = layoutReminder;
        this.editNotes = editNotes;
        this.layoutFooter = layoutFooter;
        this.layoutButtons = layoutButtons;
    }
    /**
     * The annotation allows null, so implementations must accept the form with no round bound.
     */
    public abstract void setCreateRound(@Nullable CreateRound CreateRound);
}

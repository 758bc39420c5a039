/*
 * Holds, for a concrete binding, references to a form's views: two time text views with their
 * rows, a type row, checkboxes and rows named by weekday, a comment row and four recurrence
 * checkboxes. It also holds the CreateDialysis model, which is set through the abstract
 * setDialysis. All view fields are final and are assigned once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.schedule.CreateDialysis;

public abstract class DialysisBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView startTimeView;
    @NonNull
    public final LinearLayout startTimeLayout;
    @NonNull
    public final TextView endTimeView;
    @NonNull
    public final LinearLayout endTimeLayout;
    @NonNull
    public final LinearLayout typeLayout;
    @NonNull
    public final CheckBox monCheckBox;
    @NonNull
    public final LinearLayout monLayout;
    @NonNull
    public final LinearLayout tuesLayout;
    @NonNull
    public final LinearLayout wedLayout;
    @NonNull
    public final LinearLayout thuLayout;
    @NonNull
    public final CheckBox friCheckBox;
    @NonNull
    public final LinearLayout satLayout;
    @NonNull
    public final CheckBox sunCheckBox;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final CheckBox recurringCheckBox;
    @NonNull
    public final CheckBox weeklyCheckBox;
    @NonNull
    public final CheckBox biweeklyCheckBox;
    @NonNull
    public final CheckBox monthlyCheckBox;
    /**
     * Protected so a subclass can store the model here and read it when binding; nothing in this
     * class assigns it.
     */
    protected CreateDialysis dialysis;

    /**
     * Eighteen views are assigned by position and many share a type, so a caller must pass them in
     * exactly this order. A swapped pair of CheckBox or LinearLayout arguments still compiles but
     * wires the wrong view to a field. localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected DialysisBindingBase(Object bindingComponent, View root, int localFieldCount, TextView startTimeView, LinearLayout startTimeLayout, TextView endTimeView, LinearLayout endTimeLayout, LinearLayout typeLayout, CheckBox monCheckBox, LinearLayout monLayout, LinearLayout tuesLayout, LinearLayout wedLayout, LinearLayout thuLayout, CheckBox friCheckBox, LinearLayout satLayout, CheckBox sunCheckBox, LinearLayout commentLayout, CheckBox recurringCheckBox, CheckBox weeklyCheckBox, CheckBox biweeklyCheckBox, CheckBox monthlyCheckBox) {
        super(bindingComponent, root, localFieldCount);
        this.startTimeView = startTimeView;
        this.startTimeLayout = startTimeLayout;
        this.endTimeView = endTimeView;
        this.endTimeLayout = endTimeLayout;
        this.typeLayout = typeLayout;
        this.monCheckBox = monCheckBox;
        this.monLayout = monLayout;
        this.tuesLayout = tuesLayout;
        this.wedLayout = wedLayout;
        this.thuLayout = thuLayout;
        this.friCheckBox = friCheckBox;
        this.satLayout = satLayout;
        this.sunCheckBox = sunCheckBox;
        this.commentLayout = commentLayout;
        this.recurringCheckBox = recurringCheckBox;
        this.weeklyCheckBox = weeklyCheckBox;
        this.biweeklyCheckBox = biweeklyCheckBox;
        this.monthlyCheckBox = monthlyCheckBox;
    }

    /**
     * This is the only model entry point declared here; storing the value in dialysis and
     * refreshing the views is left to the implementation.
     */
    public abstract void setDialysis(@Nullable CreateDialysis CreateDialysis);

}

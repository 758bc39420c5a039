/*
 * Declares the binding holder for a single reminder. It keeps final references to the title,
 * start, due-date, priority and detail sections, to the range and priority labels, and to a
 * bindable ReminderItem. ReminderBindingImpl fills these fields in constructor order and
 * implements setReminderItem, which observes the item and schedules a view refresh.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.tasks.ReminderItem;

public abstract class ReminderBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ReminderItem mReminderItem;

    @NonNull
    public final LinearLayout caption1;
    @NonNull
    public final LinearLayout layoutDetails;
    @NonNull
    public final LinearLayout layoutDueDate;
    @NonNull
    public final LinearLayout layoutPriority;
    @NonNull
    public final LinearLayout layoutStart;
    @NonNull
    public final LinearLayout layoutTitle;
    @NonNull
    public final TextView textPriority;
    @NonNull
    public final TextView textRange;
    @NonNull
    public final TextView textStart;
    /**
     * ReminderBindingImpl follows this parameter order, not the field order, when it casts its
     * bindings array. For example, slot 13 becomes layoutPriority and slot 4 becomes textRange.
     */
    protected ReminderBinding(Object dataBindingComponent, View root, int localFieldCount,
                              LinearLayout layoutPriority, LinearLayout layoutTitle, TextView textRange,
                              LinearLayout caption1, TextView textPriority, LinearLayout layoutDueDate,
                              TextView textStart, LinearLayout layoutStart, LinearLayout layoutDetails) {
        super(dataBindingComponent, root, localFieldCount);
        this.layoutPriority = layoutPriority;
        this.layoutTitle = layoutTitle;
        this.textRange = textRange;
        this.caption1 = caption1;
        this.textPriority = textPriority;
        this.layoutDueDate = layoutDueDate;
        this.textStart = textStart;
        this.layoutStart = layoutStart;
        this.layoutDetails = layoutDetails;
    }
    public abstract void setReminderItem(@Nullable ReminderItem ReminderItem);
}

/*
 * Declares the view holder for one problem row. Fifteen views are public final fields, set once by
 * the constructor. The bound PatientProblemItem is kept in a protected field, which subclasses
 * fill through setItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.problem.PatientProblemItem;

public abstract class ProblemItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final LinearLayout iconLayout;
    public final TextView onsetDateView;
    public final LinearLayout onsetLayout;
    public final TextView priorityView;
    public final LinearLayout priorityLayout;

    public final LinearLayout descriptionLayout;

    public final TextView descriptionView;

    public final TextView codeView;

    public final LinearLayout codeLayout;

    public final LinearLayout resolutionLayout;

    public final TextView resolutionDateView;

    public final LinearLayout statusLayout;

    public final TextView statusView;

    public final LinearLayout rowLayout;

    /**
     * Set only through setItem and may be null; in that case the row's text views receive null.
     */
    protected PatientProblemItem item;

    /**
     * Takes every view as an argument in a fixed order, so a subclass must pass them in exactly
     * this sequence; a swap between two views of the same type is not caught by the casts.
     */
    protected ProblemItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon0, LinearLayout iconLayout0, TextView onsetDateView0, LinearLayout onsetLayout0, TextView priorityView0, LinearLayout priorityLayout0, LinearLayout descriptionLayout0, TextView descriptionView0, TextView codeView0, LinearLayout codeLayout0, LinearLayout resolutionLayout0, TextView resolutionDateView0, LinearLayout statusLayout0, TextView statusView0, LinearLayout rowLayout0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon0;
        this.iconLayout = iconLayout0;
        this.onsetDateView = onsetDateView0;
        this.onsetLayout = onsetLayout0;
        this.priorityView = priorityView0;
        this.priorityLayout = priorityLayout0;
        this.descriptionLayout = descriptionLayout0;
        this.descriptionView = descriptionView0;
        this.codeView = codeView0;
        this.codeLayout = codeLayout0;
        this.resolutionLayout = resolutionLayout0;
        this.resolutionDateView = resolutionDateView0;
        this.statusLayout = statusLayout0;
        this.statusView = statusView0;
        this.rowLayout = rowLayout0;
    }

    /**
     * Implemented by ProblemItemBindingImpl, which also starts observing the item so that later
     * field changes refresh the row.
     */
    public abstract void setItem(PatientProblemItem item);

}

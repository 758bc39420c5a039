/*
 * Declares an abstract data-binding holder for a prescription form layout. It keeps final
 * references to sixteen views, including three EditTexts and a Switch, plus a protected slot for
 * one bound prescription. A subclass finds the views, passes them to the constructor in parameter
 * order and implements setPrescription; nothing here reads or writes the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PrescriptionFormBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView formIcon;
    @NonNull
    public final android.widget.LinearLayout addressLayout;
    @NonNull
    public final android.widget.LinearLayout dispenseLayout;
    @NonNull
    public final android.widget.LinearLayout cyclesLayout;
    @NonNull
    public final android.widget.EditText dispensedEdit;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.TextView fieldText;
    @NonNull
    public final android.widget.TextView gpiText;
    @NonNull
    public final android.widget.TextView typeaheadLabel;
    @NonNull
    public final android.widget.EditText freeformEdit;
    @NonNull
    public final android.widget.EditText quantityEdit;
    @NonNull
    public final android.widget.Switch substitudeSwitch;
    @NonNull
    public final android.widget.LinearLayout freeformLayout;
    @NonNull
    public final android.widget.LinearLayout refillsLayout;
    @NonNull
    public final android.widget.LinearLayout typeaheadLayout;
    @NonNull
    public final android.widget.LinearLayout quantityLayout;
    /**
     * Starts null and is never read by this class; the subclass's setter and binding pass own its
     * meaning.
     */
    protected com.selnenix.mobileemr.model.patient.medication.Prescription mprescription;

    /**
     * Views are matched to fields only by parameter position, so swapping two views of the same
     * type, such as two EditTexts, would still compile and put each in the other's field.
     */
    protected PrescriptionFormBinding(Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull android.widget.ImageView formIcon
            , @NonNull android.widget.LinearLayout addressLayout
            , @NonNull android.widget.LinearLayout dispenseLayout
            , @NonNull android.widget.LinearLayout cyclesLayout
            , @NonNull android.widget.EditText dispensedEdit
            , @NonNull android.widget.LinearLayout footerLayout
            , @NonNull android.widget.TextView fieldText
            , @NonNull android.widget.TextView gpiText
            , @NonNull android.widget.TextView typeaheadLabel
            , @NonNull android.widget.EditText freeformEdit
            , @NonNull android.widget.EditText quantityEdit
            , @NonNull android.widget.Switch substitudeSwitch
            , @NonNull android.widget.LinearLayout freeformLayout
            , @NonNull android.widget.LinearLayout refillsLayout
            , @NonNull android.widget.LinearLayout typeaheadLayout
            , @NonNull android.widget.LinearLayout quantityLayout
    ) {
        // ViewDataBinding sizes its observed-object slots from localFieldCount, so the subclass
        // must cover every slot id it registers.
        super(bindingComponent, root, localFieldCount);
        this.formIcon = formIcon;
        this.addressLayout = addressLayout;
        this.dispenseLayout = dispenseLayout;
        this.cyclesLayout = cyclesLayout;
        this.dispensedEdit = dispensedEdit;
        this.footerLayout = footerLayout;
        this.fieldText = fieldText;
        this.gpiText = gpiText;
        this.typeaheadLabel = typeaheadLabel;
        this.freeformEdit = freeformEdit;
        this.quantityEdit = quantityEdit;
        this.substitudeSwitch = substitudeSwitch;
        this.freeformLayout = freeformLayout;
        this.refillsLayout = refillsLayout;
        this.typeaheadLayout = typeaheadLayout;
        this.quantityLayout = quantityLayout;
    }

    /**
     * Left abstract; the subclass decides how the prescription is stored, observed and turned into
     * view updates, and the annotation allows null.
     */
    public abstract void setPrescription(@Nullable com.selnenix.mobileemr.model.patient.medication.Prescription Prescription);
}

/*
 * Declares an abstract data-binding holder for a medication detail layout. It keeps final
 * references to twelve views and protected slots for three bound objects: a medication detail, a
 * prescription and a pharmacy. A subclass finds the views, hands them to the constructor in
 * parameter order and implements the three setters, using the slots when it binds.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MedicationBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView pharmacyIcon;
    @NonNull
    public final android.widget.ImageView drugIcon;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.LinearLayout pharmacyLayout;
    @NonNull
    public final android.widget.TextView dispenseText;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final android.widget.TextView header3Text;
    @NonNull
    public final android.widget.TextView addressText;
    @NonNull
    public final android.widget.TextView pharmacyNameText;
    @NonNull
    public final android.widget.TextView phoneText;
    @NonNull
    public final android.widget.LinearLayout addressLayout;
    @NonNull
    public final android.widget.LinearLayout freeformLayout;
    /**
     * Starts null; the base class never reads it, so only the subclass's setter and binding pass
     * give it meaning.
     */
    protected com.selnenix.mobileemr.model.patient.medication.Pharmacy mpharmacy;

    protected MedicationBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull android.widget.ImageView pharmacyIcon
            , @NonNull android.widget.ImageView drugIcon
            , @NonNull android.widget.TextView nameText
            , @NonNull android.widget.LinearLayout pharmacyLayout
            , @NonNull android.widget.TextView dispenseText
            , @NonNull android.widget.LinearLayout infoLayout
            , @NonNull android.widget.TextView header3Text
            , @NonNull android.widget.TextView addressText
            , @NonNull android.widget.TextView pharmacyNameText
            , @NonNull android.widget.TextView phoneText
            , @NonNull android.widget.LinearLayout addressLayout
            , @NonNull android.widget.LinearLayout freeformLayout
    ) {
        // ViewDataBinding sizes its table of observed-object slots from localFieldCount, so a
        // subclass must pass at least as many slots as the ids it registers objects under.
        super(bindingComponent, root, localFieldCount);
        this.pharmacyIcon = pharmacyIcon;
        this.drugIcon = drugIcon;
        this.nameText = nameText;
        this.pharmacyLayout = pharmacyLayout;
        this.dispenseText = dispenseText;
        this.infoLayout = infoLayout;
        this.header3Text = header3Text;
        this.addressText = addressText;
        this.pharmacyNameText = pharmacyNameText;
        this.phoneText = phoneText;
        this.addressLayout = addressLayout;
        this.freeformLayout = freeformLayout;
    }

    /**
     * Left abstract so the layout-specific subclass decides which dirty bits and observers each
     * variable touches; the annotations allow null.
     */
    public abstract void setMedicationDetail(@Nullable com.selnenix.mobileemr.model.patient.medication.MedicationDetail MedicationDetail);

    public abstract void setPrescription(@Nullable com.selnenix.mobileemr.model.patient.medication.Prescription Prescription);

    public abstract void setPharmacy(@Nullable com.selnenix.mobileemr.model.patient.medication.Pharmacy Pharmacy);

    /**
     * Slots for the other two variables, read together with mpharmacy by the subclass when it
     * binds.
     */
    protected com.selnenix.mobileemr.model.patient.medication.MedicationDetail mdetail;
    protected com.selnenix.mobileemr.model.patient.medication.Prescription mprescription;
}

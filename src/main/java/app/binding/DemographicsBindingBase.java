/*
 * Exposes the contact-choice checkboxes and rows, the email input, the photo and the name view to
 * callers. It also holds the Demographics that the concrete binding reads. Each view field is
 * final and is set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.Demographics;

public abstract class DemographicsBindingBase extends ViewDataBinding {

    @NonNull
    public final EditText emailInput;
    @NonNull
    public final CheckBox homePhoneCheckBox;
    @NonNull
    public final LinearLayout homePhoneLayout;
    @NonNull
    public final CheckBox businessPhoneCheckBox;
    @NonNull
    public final LinearLayout businessPhoneLayout;
    @NonNull
    public final CheckBox otherPhoneCheckBox;
    @NonNull
    public final LinearLayout otherPhoneLayout;
    @NonNull
    public final CheckBox emailCheckBox;
    @NonNull
    public final LinearLayout emailLayout;
    @NonNull
    public final ImageView photoView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final CheckBox preferredCheckBox;
    @NonNull
    public final LinearLayout contactLayout;

    /**
     * Written by DemographicsBinding.setDemographics and read by its executeBindings; it may be
     * null, in which case the contact views get null text.
     */
    protected Demographics demographics;
    /**
     * Arguments are stored by position and several share the type CheckBox or LinearLayout, so
     * passing them out of order compiles yet pairs views with the wrong fields. localFieldCount
     * goes to ViewDataBinding; DemographicsBinding passes 0.
     */
    protected DemographicsBindingBase(Object bindingComponent, View root, int localFieldCount, EditText emailInput, CheckBox homePhoneCheckBox, LinearLayout homePhoneLayout, CheckBox businessPhoneCheckBox, LinearLayout businessPhoneLayout, CheckBox otherPhoneCheckBox, LinearLayout otherPhoneLayout, CheckBox emailCheckBox, LinearLayout emailLayout, ImageView photoView, TextView nameView, CheckBox preferredCheckBox, LinearLayout contactLayout) {
        super(bindingComponent, root, localFieldCount);
        this.emailInput = emailInput;
        this.homePhoneCheckBox = homePhoneCheckBox;
        this.homePhoneLayout = homePhoneLayout;
        this.businessPhoneCheckBox = businessPhoneCheckBox;
        this.businessPhoneLayout = businessPhoneLayout;
        this.otherPhoneCheckBox = otherPhoneCheckBox;
        this.otherPhoneLayout = otherPhoneLayout;
        this.emailCheckBox = emailCheckBox;
        this.emailLayout = emailLayout;
        this.photoView = photoView;
        this.nameView = nameView;
        this.preferredCheckBox = preferredCheckBox;
        this.contactLayout = contactLayout;
    }

    /**
     * DemographicsBinding implements this by storing the model, flagging it dirty and requesting a
     * rebind, without observing the model.
     */
    public abstract void setDemographics(@Nullable Demographics Demographics);

}

/*
 * Holds the appointment-form views that callers may reach directly, plus the appointment that the
 * concrete binding reads in executeBindings. The view fields are final and assigned once in the
 * constructor, so they refer to the same views for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.schedule.CreateAppointment;

public abstract class CreateAppointmentBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout adminDateLayout;
    @NonNull
    public final LinearLayout startDateLayout;
    @NonNull
    public final LinearLayout endDateLayout;
    @NonNull
    public final LinearLayout typeLayout;
    @NonNull
    public final LinearLayout chiefComplaintLayout;
    @NonNull
    public final LinearLayout patientLayout;
    @NonNull
    public final EditText priorAuthorizationInput;
    @NonNull
    public final LinearLayout locationLayout;
    @NonNull
    public final LinearLayout scheduleWithLayout;
    @NonNull
    public final LinearLayout referringLayout;
    @NonNull
    public final LinearLayout roomLayout;
    /**
     * Stored by CreateAppointmentBinding.setAppointment and read by its executeBindings; it may be
     * null, in which case the bound views get null text.
     */
    protected CreateAppointment appointment;

    /**
     * Arguments are stored by position and most share the type LinearLayout, so a caller that
     * passes them out of order still compiles but wires the wrong rows to these fields.
     * localFieldCount goes to ViewDataBinding as the number of observables the subclass registers.
     */
    protected CreateAppointmentBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout adminDateLayout, LinearLayout startDateLayout, LinearLayout endDateLayout, LinearLayout typeLayout, LinearLayout chiefComplaintLayout, LinearLayout patientLayout, EditText priorAuthorizationInput, LinearLayout locationLayout, LinearLayout scheduleWithLayout, LinearLayout referringLayout, LinearLayout roomLayout) {
        super(bindingComponent, root, localFieldCount);
        this.adminDateLayout = adminDateLayout;
        this.startDateLayout = startDateLayout;
        this.endDateLayout = endDateLayout;
        this.typeLayout = typeLayout;
        this.chiefComplaintLayout = chiefComplaintLayout;
        this.patientLayout = patientLayout;
        this.priorAuthorizationInput = priorAuthorizationInput;
        this.locationLayout = locationLayout;
        this.scheduleWithLayout = scheduleWithLayout;
        this.referringLayout = referringLayout;
        this.roomLayout = roomLayout;
    }

    /**
     * CreateAppointmentBinding implements this by registering the model, flagging it dirty and
     * requesting a rebind.
     */
    public abstract void setAppointment(@Nullable CreateAppointment CreateAppointment);

}

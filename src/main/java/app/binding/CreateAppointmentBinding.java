/*
 * Binds a CreateAppointment model to the appointment form, copying ten of its string properties
 * into nine private text views and the inherited priorAuthorizationInput edit field.
 * setAppointment, or a property change routed through onFieldChange to onAppointmentChanged, sets
 * bits in mDirtyFlags and asks for a rebind. The later executeBindings pass takes and clears those
 * bits under the object lock and rewrites only the views whose mask matches. The bit 0x800, set by
 * forceRebind from the constructor and from invalidateAll, is in every mask, so the first pass
 * fills the whole form.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import util.StringFormatter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.CreateAppointment;

public class CreateAppointmentBinding extends CreateAppointmentBindingBase {

    /**
     * Maps layout view ids to slots 11-20 of the array mapBindings fills, so those views are found
     * by id; slots 0-10 hold the tagged views that show appointment data.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_header_row, 11);
        sViewsWithIds.put(R.id.form_footer_row, 12);
        sViewsWithIds.put(R.id.form_patient_row, 13);
        sViewsWithIds.put(R.id.appointment_referring_row, 14);
        sViewsWithIds.put(R.id.appointment_end_date_row, 15);
        sViewsWithIds.put(R.id.appointment_room_row, 16);
        sViewsWithIds.put(R.id.form_time_row, 17);
        sViewsWithIds.put(R.id.appointment_start_date_row, 18);
        sViewsWithIds.put(R.id.form_date_row, 19);
        sViewsWithIds.put(R.id.form_location_row, 20);
    }

    @NonNull
    private final TextView chiefComplaintView;
    @NonNull
    private final TextView commentView;
    @NonNull
    private final TextView endDateView;
    @NonNull
    private final TextView locationView;
    @NonNull
    private final TextView patientView;
    @NonNull
    private final TextView referringView;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final TextView scheduleWithView;
    @NonNull
    private final TextView startDateView;
    @NonNull
    private final TextView typeView;
    // bit 0: the bound appointment, bits 1-10: its properties, 0x800: full rebind
    private long mDirtyFlags = -1L;

    public CreateAppointmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 21 slots, indices 0-20, covering the tagged views 0-10 and the id-mapped views
        // 11-20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private CreateAppointmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 11-20 go to the base-class rows by parameter position, so each base field holds
        // whichever view sViewsWithIds puts at that index; for example slot 19 (form_date_row)
        // becomes adminDateLayout. Slot 10 becomes priorAuthorizationInput. The 1 is the local
        // field count, reserving local field 0 for the appointment.
        super(bindingComponent, root, 1, (LinearLayout) bindings[19], (LinearLayout) bindings[18], (LinearLayout) bindings[15], (LinearLayout) bindings[17], (LinearLayout) bindings[11], (LinearLayout) bindings[13], (EditText) bindings[10], (LinearLayout) bindings[20], (LinearLayout) bindings[12], (LinearLayout) bindings[14], (LinearLayout) bindings[16]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Each tagged view, slots 0-10, has its tag cleared once it has been captured.
        this.rootLayout.setTag(null);
        this.scheduleWithView = (TextView) bindings[1];
        this.scheduleWithView.setTag(null);
        this.patientView = (TextView) bindings[2];
        this.patientView.setTag(null);
        this.startDateView = (TextView) bindings[3];
        this.startDateView.setTag(null);
        this.endDateView = (TextView) bindings[4];
        this.endDateView.setTag(null);
        this.typeView = (TextView) bindings[5];
        this.typeView.setTag(null);
        this.locationView = (TextView) bindings[6];
        this.locationView.setTag(null);
        this.chiefComplaintView = (TextView) bindings[7];
        this.chiefComplaintView.setTag(null);
        this.commentView = (TextView) bindings[8];
        this.commentView.setTag(null);
        this.referringView = (TextView) bindings[9];
        this.referringView.setTag(null);
        this.priorAuthorizationInput.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1 from its initializer, but this replaces it with 0x800 so the
        // first executeBindings writes every view.
        forceRebind();
    }

    /**
     * Turns a property id reported by the bound appointment into its dirty bit and returns true so
     * a rebind follows; an unlisted id returns false and nothing is redrawn. Id 0 sets 0x1, the
     * bit setAppointment also sets, which every view's mask tests. Each other id sets one bit
     * tested by one view only; for example id 30 sets 0x10, matched only by the end-date mask
     * 0x811.
     */
    private boolean onAppointmentChanged(CreateAppointment appointment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        if (fieldId == 94) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        if (fieldId == 63) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        if (fieldId == 113) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        if (fieldId == 30) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        if (fieldId == 121) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        if (fieldId == 46) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        }
        if (fieldId == 82) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200;
            }
            return true;
        }
        if (fieldId == 71) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAppointment(@Nullable CreateAppointment CreateAppointment) {
        // Registers the appointment as local field 0 so its property changes are routed to
        // onFieldChange with that id.
        updateRegistration(0, CreateAppointment);
        this.appointment = CreateAppointment;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        // 15 is the same variable id that setVariable accepts for the appointment.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void forceRebind() {
        synchronized (this) {
            // Assigns rather than ORs, discarding pending bits, because 0x800 is in every mask and
            // already covers them.
            this.mDirtyFlags = 0x800;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String patientDisplay = null;
        String startDateTime = null;
        // Copying and clearing the flags in one locked step keeps a change flagged while the views
        // are being written for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CreateAppointment appointment = this.appointment;
        String chiefComplaint = null;
        String priorAuthorization = null;
        String endDateTime = null;
        String formattedEndDateTime = null;
        String locationDisplay = null;
        String scheduleWithDisplay = null;
        String referringDisplay = null;
        String typeDisplay = null;
        String comment = null;
        // Each inner mask combines 0x800, the whole-appointment bit 0x1 and one property bit. For
        // example, property id 7 alone leaves flags 0x80, so only the 0x881 chief-complaint branch
        // calls a getter. With a null appointment every value stays null and each matched view is
        // given null text.
        if (((0xfff & dirtyFlags) != 0)) {
            if ((dirtyFlags & 0x811) != 0) { // appointment.end
                if (appointment != null) {
                    endDateTime = appointment.getEnd_date_time();
                }
                // The end date is passed through StringFormatter.format even when appointment is
                // null, in which case it receives null; the start date goes to its view
                // unformatted.
                formattedEndDateTime = StringFormatter.format(endDateTime);
            }

            if ((dirtyFlags & 0x805) != 0) { // appointment.patient
                if (appointment != null) {
                    patientDisplay = appointment.getPatientDisplay();
                }
            }

            if ((dirtyFlags & 0xc01) != 0) { // appointment.prior
                if (appointment != null) {
                    priorAuthorization = appointment.getPrior_authorization();
                }
            }

            if ((dirtyFlags & 0x809) != 0) { // appointment.start
                if (appointment != null) {
                    startDateTime = appointment.getStart_date_time();
                }
            }

            if ((dirtyFlags & 0x881) != 0) { // appointment.chief
                if (appointment != null) {
                    chiefComplaint = appointment.getChief_complaint();
                }
            }

            if ((dirtyFlags & 0x841) != 0) { // appointment.location
                if (appointment != null) {
                    locationDisplay = appointment.getLocationDisplay();
                }
            }

            if ((dirtyFlags & 0x803) != 0) { // appointment.schedule
                if (appointment != null) {
                    scheduleWithDisplay = appointment.getScheduleWithDisplay();
                }
            }

            if ((dirtyFlags & 0xa01) != 0) { // appointment.referring
                if (appointment != null) {
                    referringDisplay = appointment.getReferringDisplay();
                }
            }

            if ((dirtyFlags & 0x821) != 0) { // appointment.type
                if (appointment != null) {
                    typeDisplay = appointment.getTypeDisplay();
                }
            }

            if ((dirtyFlags & 0x901) != 0) { // appointment.comment
                if (appointment != null) {
                    comment = appointment.getComment();
                }
            }
        }

        // Views are written only after all getters have run, each under the same mask that guarded
        // its read, so no view gets a value that was not refreshed in this pass.
        if ((dirtyFlags & 0x803) != 0) {
            TextViewBindingAdapter.setText(this.scheduleWithView, scheduleWithDisplay);
        }
        if ((dirtyFlags & 0x805) != 0) {
            TextViewBindingAdapter.setText(this.patientView, patientDisplay);
        }
        if ((dirtyFlags & 0x809) != 0) {
            TextViewBindingAdapter.setText(this.startDateView, startDateTime);
        }
        if ((dirtyFlags & 0x811) != 0) {
            TextViewBindingAdapter.setText(this.endDateView, formattedEndDateTime);
        }
        if ((dirtyFlags & 0x821) != 0) {
            TextViewBindingAdapter.setText(this.typeView, typeDisplay);
        }
        if ((dirtyFlags & 0x841) != 0) {
            TextViewBindingAdapter.setText(this.locationView, locationDisplay);
        }
        if ((dirtyFlags & 0x881) != 0) {
            TextViewBindingAdapter.setText(this.chiefComplaintView, chiefComplaint);
        }
        if ((dirtyFlags & 0x901) != 0) {
            TextViewBindingAdapter.setText(this.commentView, comment);
        }
        if ((dirtyFlags & 0xa01) != 0) {
            TextViewBindingAdapter.setText(this.referringView, referringDisplay);
        }
        if ((dirtyFlags & 0xc01) != 0) {
            // priorAuthorizationInput is editable, so a pass matching 0xc01 sets its text to the
            // model's prior-authorization value.
            TextViewBindingAdapter.setText(this.priorAuthorizationInput, priorAuthorization);
        }
    }

    @Override
    public void invalidateAll() {
        // Same as forceRebind: every view is rewritten on the next pass.
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setAppointment((CreateAppointment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppointmentChanged((CreateAppointment) object, fieldId);
        }
        return false;
    }

}

/*
 * Binds a CreateRound model to the round form, copying eight of its string properties into six
 * private text views plus the inherited textRoundName and editNotes. Property changes on the
 * registered round arrive through onFieldChange and onRoundChanged, which set one bit each in
 * mDirtyFlags. setCreateRound sets bit 0x1, and forceRebind sets the full-rebind bit 0x200.
 * executeBindings takes and clears the bits under the lock and writes only the views whose mask
 * matches.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.CreateRound;

public class CreateRoundBindingImpl extends CreateRoundBinding {

    /**
     * Slots 9-19 of the mapBindings array are found by these ids; slots 0-8 are the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_header_row, 9);
        sViewsWithIds.put(R.id.form_patient_row, 10);
        sViewsWithIds.put(R.id.round_start_date_row, 11);
        sViewsWithIds.put(R.id.round_buttons_row, 12);
        sViewsWithIds.put(R.id.round_reminder_row, 13);
        sViewsWithIds.put(R.id.recurrence_switch, 14);
        sViewsWithIds.put(R.id.form_footer_row, 15);
        sViewsWithIds.put(R.id.form_repeat_row, 16);
        sViewsWithIds.put(R.id.form_time_row, 17);
        sViewsWithIds.put(R.id.form_location_row, 18);
        sViewsWithIds.put(R.id.form_date_row, 19);
    }

    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final TextView commentView;
    @NonNull
    private final TextView locationView;
    @NonNull
    private final TextView patientView;
    @NonNull
    private final TextView referringView;
    @NonNull
    private final TextView scheduleWithView;
    @NonNull
    private final TextView visitDateView;
    // bit 0: the bound round, bits 1-8: its properties, 0x200: full rebind
    private long mDirtyFlags = -1L;

    public CreateRoundBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 20 slots, indices 0-19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private CreateRoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes textRoundName and slot 2 becomes editNotes. The other base arguments are
        // id-mapped slots passed by position; for example slot 14 (recurrence_switch) arrives as
        // the Switch. The 1 reserves local field 0 for the round.
        super(bindingComponent, root, 1, (TextView) bindings[3], (LinearLayout) bindings[11], (LinearLayout) bindings[19], (LinearLayout) bindings[16], (LinearLayout) bindings[17], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (Switch) bindings[14], (LinearLayout) bindings[18], (LinearLayout) bindings[13], (EditText) bindings[2], (LinearLayout) bindings[15], (LinearLayout) bindings[12]);
        // All nine tagged views, slots 0-8, have their tags cleared once they have been captured.
        this.textRoundName.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.patientView = (TextView) bindings[1];
        this.patientView.setTag(null);
        this.visitDateView = (TextView) bindings[4];
        this.visitDateView.setTag(null);
        this.scheduleWithView = (TextView) bindings[5];
        this.scheduleWithView.setTag(null);
        this.locationView = (TextView) bindings[6];
        this.locationView.setTag(null);
        this.referringView = (TextView) bindings[7];
        this.referringView.setTag(null);
        this.commentView = (TextView) bindings[8];
        this.commentView.setTag(null);
        this.editNotes.setTag(null);
        setRootTag(root);
        // Sets 0x200 so the first pass writes every view.
        forceRebind();
    }

    /**
     * Maps a reported property id to its dirty bit; an unknown id returns false and schedules
     * nothing. Id 0 sets 0x1, refreshing all eight views. Ids 63, 94, 46, 82 and 11 select
     * patient, schedule-with, location, referring and comment, the same properties they select in
     * CreateAppointmentBinding. For example, id 93 sets 0x4, which only the room mask 0x205 tests.
     */
    private boolean onRoundChanged(CreateRound round, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        if (fieldId == 63) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        if (fieldId == 93) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        if (fieldId == 123) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        if (fieldId == 94) {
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
        if (fieldId == 82) {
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
        return false;
    }

    @Override
    public void setCreateRound(@Nullable CreateRound CreateRound) {
        // Registers the round as local field 0 so its property changes reach onFieldChange.
        updateRegistration(0, CreateRound);
        this.mCreateRound = CreateRound;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        // 17 is the variable id that setVariable accepts.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void forceRebind() {
        synchronized (this) {
            // Overwrites any pending bits with 0x200, which every mask in executeBindings
            // includes.
            this.mDirtyFlags = 0x200;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String visitDate = null;
        String scheduleWithDisplay = null;
        // The flags are read and reset under the lock, so bits set while the views are being
        // written survive for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CreateRound createRound = this.mCreateRound;
        String comment = null;
        String locationDisplay = null;
        String room = null;
        String referringDisplay = null;
        String patientDisplay = null;
        String adminDate = null;
        // 0x3ff spans the nine model bits and the full-rebind bit. With a null round, every
        // matched view is given null text.
        if (((0x3ff & dirtyFlags) != 0)) {
            if ((dirtyFlags & 0x281) != 0) { // round.referring
                if (createRound != null) {
                    referringDisplay = createRound.getReferringDisplay();
                }
            }

            if ((dirtyFlags & 0x241) != 0) { // round.location
                if (createRound != null) {
                    locationDisplay = createRound.getLocationDisplay();
                }
            }

            if ((dirtyFlags & 0x301) != 0) { // round.comment
                if (createRound != null) {
                    comment = createRound.getComment();
                }
            }

            if ((dirtyFlags & 0x211) != 0) { // round.visit_date
                if (createRound != null) {
                    visitDate = createRound.getVisit_date();
                }
            }

            if ((dirtyFlags & 0x221) != 0) { // round.schedule
                if (createRound != null) {
                    scheduleWithDisplay = createRound.getScheduleWithDisplay();
                }
            }

            if ((dirtyFlags & 0x203) != 0) { // round.patient
                if (createRound != null) {
                    patientDisplay = createRound.getPatientDisplay();
                }
            }

            if ((dirtyFlags & 0x205) != 0) { // round.room
                if (createRound != null) {
                    room = createRound.getRoom();
                }
            }

            if ((dirtyFlags & 0x209) != 0) { // round.admin_date
                if (createRound != null) {
                    adminDate = createRound.getAdmin_date();
                }
            }
        }

        // The admin date is shown in textRoundName and the room in editNotes. For example, a
        // change to property id 1 leaves flags 0x8, so only this first write runs.
        if ((dirtyFlags & 0x209) != 0) {
            TextViewBindingAdapter.setText(this.textRoundName, adminDate);
        }
        if ((dirtyFlags & 0x203) != 0) {
            TextViewBindingAdapter.setText(this.patientView, patientDisplay);
        }
        if ((dirtyFlags & 0x211) != 0) {
            TextViewBindingAdapter.setText(this.visitDateView, visitDate);
        }
        if ((dirtyFlags & 0x221) != 0) {
            TextViewBindingAdapter.setText(this.scheduleWithView, scheduleWithDisplay);
        }
        if ((dirtyFlags & 0x241) != 0) {
            TextViewBindingAdapter.setText(this.locationView, locationDisplay);
        }
        if ((dirtyFlags & 0x281) != 0) {
            TextViewBindingAdapter.setText(this.referringView, referringDisplay);
        }
        if ((dirtyFlags & 0x301) != 0) {
            TextViewBindingAdapter.setText(this.commentView, comment);
        }
        // editNotes is editable, so a pass matching 0x205 replaces its text with the room value.
        if ((dirtyFlags & 0x205) != 0) {
            TextViewBindingAdapter.setText(this.editNotes, room);
        }
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 17 is accepted; a non-null object of another type makes the cast throw.
        boolean variableSet = true;
        if (17 == variableId) {
            setCreateRound((CreateRound) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero flags mean a pass is still due, including the 0x200 set at construction.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the round, is the only registered observable.
        switch (localFieldId) {
            case 0:
                return onRoundChanged((CreateRound) object, fieldId);
        }
        return false;
    }

}

/*
 * Binds a CreateDialysis item to a dialysis form, where seven text views show the item's patient,
 * event, modality, location, shift, start date and end date. The item comes in through setDialysis
 * or setVariable, which registers it in observable slot 0, so its property changes come back
 * through onFieldChange and onChangeDialysis. Each of these paths only ORs bits into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose masks they hit. Bit 0x1 stands for the whole item, bits 0x2 to 0x80 for one property
 * each, and 0x100 for a full invalidation.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.CreateDialysis;

public class CreateDialysisBindingImpl extends DialysisBindingBase  {

    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final android.widget.TextView patientText;
    private final android.widget.TextView eventText;
    private final android.widget.TextView modalityText;
    private final android.widget.TextView locationText;
    private final android.widget.TextView shiftText;
    /**
     * Holds the pending dirty bits and is guarded by synchronized(this). It starts nonzero, so
     * hasPendingBindings is true before any pass, and the constructor's markDirty then sets it to
     * 0x100.
     */
    private long mDirtyFlags = -1L;
    private static final android.util.SparseIntArray viewIdToIndex;

    static {
        // Maps layout view ids to slots of the 24-entry bindings array. Slots 8 to 23 are filled
        // through this map. Slots 0 to 7, which hold the views the class writes to, are not keyed
        // here.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.form_header_row, 8);
        viewIdToIndex.put(R.id.form_patient_row, 9);
        viewIdToIndex.put(R.id.dialysis_start_row, 10);
        viewIdToIndex.put(R.id.dialysis_end_row, 11);
        viewIdToIndex.put(R.id.dialysis_type_row, 12);
        viewIdToIndex.put(R.id.dialysis_thursday_row, 13);
        viewIdToIndex.put(R.id.form_repeat_row, 14);
        viewIdToIndex.put(R.id.form_time_row, 15);
        viewIdToIndex.put(R.id.dialysis_comment_row, 16);
        viewIdToIndex.put(R.id.dialysis_friday_check, 17);
        viewIdToIndex.put(R.id.dialysis_biweekly_check, 18);
        viewIdToIndex.put(R.id.dialysis_monthly_check, 19);
        viewIdToIndex.put(R.id.dialysis_weekly_check, 20);
        viewIdToIndex.put(R.id.dialysis_monday_check, 21);
        viewIdToIndex.put(R.id.dialysis_sunday_check, 22);
        viewIdToIndex.put(R.id.dialysis_recurring_check, 23);
    }

    public CreateDialysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Resolves all 24 view slots once and hands the array to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIdToIndex));
    }

    private CreateDialysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which gives the single observable slot 0 used by
        // setDialysis. Each slot is cast to the type the base constructor expects, so a layout
        // with a different view in a slot fails here with ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2], (LinearLayout) bindings[10], (android.widget.TextView) bindings[3], (LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12], (android.widget.CheckBox) bindings[21], (android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[13], (android.widget.CheckBox) bindings[17], (LinearLayout) bindings[9]
                , (android.widget.CheckBox) bindings[22], (android.widget.LinearLayout) bindings[16], (android.widget.CheckBox) bindings[23], (android.widget.CheckBox) bindings[20]
                , (android.widget.CheckBox) bindings[18], (android.widget.CheckBox) bindings[19]);
        this.startTimeView.setTag(null);
        this.endTimeView.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        this.patientText = (android.widget.TextView) bindings[1];
        patientText.setTag(null);
        this.eventText = (android.widget.TextView) bindings[4];
        eventText.setTag(null);
        this.modalityText = (android.widget.TextView) bindings[5];
        modalityText.setTag(null);
        this.locationText = (android.widget.TextView) bindings[6];
        locationText.setTag(null);
        this.shiftText = (android.widget.TextView) bindings[7];
        shiftText.setTag(null);
        // markDirty sets 0x100, which is in every view mask, so the first pass refreshes all seven
        // texts even with no item set; in that case they receive null.
        setRootTag(root);
        markDirty();
    }


    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 16 is taken; any other id returns false and changes nothing. A
        // non-CreateDialysis object passed for id 16 throws ClassCastException.
        boolean variableSet = true;
        if (16 == variableId) {
            setDialysis((CreateDialysis) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the bits, and becomes true
            // again after any change or invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs, so pending per-property bits are dropped. Nothing is lost,
            // because 0x100 lies in every view mask and makes the next pass refresh every view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so events from any other slot report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDialysis((CreateDialysis) object, fieldId);
        }
        return false;
    }
    // Maps each changed property id of the observed item to its dirty bit.
    private boolean onChangeDialysis(CreateDialysis Dialysis, int fieldId) {
        // Property id 0 means all properties of the item changed, so it sets 0x1 just as a new
        // item does. Example: id 29 sets 0x8, which hits mask 0x109 and refreshes the end date;
        // since 0x8 & 0x103 is 0, the patient text is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Unknown property ids return false, so they set no bit and cause no rebind.
        return false;
    }

    @Override
    public void setDialysis(CreateDialysis Dialysis) {
        // Moves observation from the previous item to this one, so later changes on the old item
        // no longer reach onFieldChange.
        updateRegistration(0, Dialysis);
        this.dialysis = Dialysis;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so replacing the item refreshes all seven texts.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of variable id 16 on this binding, then schedules executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. Changes that arrive while the views update
        // then set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one item even if setDialysis runs
        // meanwhile.
        final CreateDialysis Dialysis = dialysis;
        String dialysisPatientDisplay = null;
        String dialysisModalityDisplay = null;
        String dialysisStartDate = null;
        String dialysisShiftDisplay = null;
        String dialysisEndDate = null;
        String dialysisEventDisplay = null;
        String dialysisLocationDisplay = null;

        // 0x1ff is the union of all bits. Each getter below runs only when its own mask is hit and
        // the item is non-null; otherwise its string stays null, and the view receives that null.
        if(((dirtyFlags & 0x1ffL)) != 0){
                if ((dirtyFlags & 0x103L) != 0 && Dialysis != null) {
                        dialysisPatientDisplay = Dialysis.getPatientDisplay();
                }
                if ((dirtyFlags & 0x121L) != 0 && Dialysis != null) {
                        dialysisModalityDisplay = Dialysis.getModalityDisplay();
                }
                if ((dirtyFlags & 0x105L) != 0 && Dialysis != null) {
                        dialysisStartDate = Dialysis.getStartDate();
                }
                if ((dirtyFlags & 0x181L) != 0 && Dialysis != null) {
                        dialysisShiftDisplay = Dialysis.getShiftDisplay();
                }
                if ((dirtyFlags & 0x109L) != 0 && Dialysis != null) {
                        dialysisEndDate = Dialysis.getEndDate();
                }
                if ((dirtyFlags & 0x111L) != 0 && Dialysis != null) {
                        dialysisEventDisplay = Dialysis.getEventDisplay();
                }
                if ((dirtyFlags & 0x141L) != 0 && Dialysis != null) {
                        dialysisLocationDisplay = Dialysis.getLocationDisplay();
                }
        }
        // Each mask pairs the item bit 0x1 and the invalidate bit 0x100 with one property bit: 0x4
        // for start date, 0x8 end date, 0x2 patient, 0x10 event, 0x20 modality, 0x40 location and
        // 0x80 shift.
        if(((dirtyFlags & 0x105)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeView, dialysisStartDate);
        }
        if(((dirtyFlags & 0x109)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, dialysisEndDate);
        }
        if(((dirtyFlags & 0x103)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientText, dialysisPatientDisplay);
        }
        if(((dirtyFlags & 0x111)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventText, dialysisEventDisplay);
        }
        if(((dirtyFlags & 0x121)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modalityText, dialysisModalityDisplay);
        }
        if(((dirtyFlags & 0x141)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, dialysisLocationDisplay);
        }
        if(((dirtyFlags & 0x181)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shiftText, dialysisShiftDisplay);
        }
    }

}

/*
 * Binds one billing procedure item to seven text fields of a row, refreshing each only when the
 * property it shows changes. setProcedure and observer callbacks set bits in mDirtyFlags under the
 * lock and request a rebind. executeBindings then snapshots and clears the mask, reads only the
 * getters whose bits are set and writes them through TextViewBindingAdapter. The item is watched
 * in observer slot 0, but the BillingItem it holds is not, so code and description refresh only
 * when the item is set, notifies as a whole, or invalidateAll runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProcedureItemBinding extends ProcedureItemBindingBase {
    /**
     * Two views that have ids but no bound expression go to slots 8 and 9 of the array that
     * mapBindings fills; slots 0 to 7 are found by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fields_layout, 8);
        sViewsWithIds.put(R.id.billable_list, 9);
    }

    public ProcedureItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of that array: eight tagged views plus the two mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ProcedureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 observed-object slot, the one setProcedure and onFieldChange use; the view
        // fields belong to ProcedureItemBindingBase and are filled by position, with slot 0 as the
        // root.
        super(bindingComponent, root, 1
                , (android.widget.ListView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[7]
        );
        // Binding tags are only needed for mapping, so they are reset to null here.
        this.billingDetails.setTag(null);
        this.codeCodeCity.setTag(null);
        this.description.setTag(null);
        this.fee.setTag(null);
        this.createPatientQuantity.setTag(null);
        this.modifier.setTag(null);
        this.createPatientProviderId.setTag(null);
        this.note.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every field is filled even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every field guard (0x41, 0x43, 0x45, 0x49, 0x51, 0x61), so a full pass
            // recomputes all seven texts.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (76 == variableId) {
            setProcedure((com.selnenix.mobileemr.model.patient.billing.ProcedureItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProcedure(@Nullable com.selnenix.mobileemr.model.patient.billing.ProcedureItem Procedure) {
        // Moves slot 0's observer to the new item before storing it; with null, the old observer
        // is only dropped.
        updateRegistration(0, Procedure);
        this.procedure = Procedure;
        synchronized (this) {
            // Bit 0x1 is in every guard, so a new item refreshes every field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onProcedureItemChanged((com.selnenix.mobileemr.model.patient.billing.ProcedureItem) object, fieldId);
        }
        return false;
    }

    // fieldId values are the generated property ids of the bound procedure item
    private boolean onProcedureItemChanged(com.selnenix.mobileemr.model.patient.billing.ProcedureItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 54) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so a change during the pass sets a fresh bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String procedureFromDate = null;
        java.lang.String procedureModifier_4 = null;
        com.selnenix.mobileemr.model.patient.billing.ProcedureItem Procedure = procedure;
        java.lang.String procedureModifier_3 = null;
        java.lang.String procedureModifier_2 = null;
        java.lang.String procedureProcedureCode = null;
        java.lang.String procedureProcedureDescription = null;
        java.lang.String procedureModifier_1 = null;
        com.selnenix.mobileemr.model.patient.billing.BillingItem procedureProcedure = null;

        // 0x7f is every bit the setter, observer and invalidateAll can set; each read below also
        // needs a non-null item, otherwise its value stays null.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each getter runs only when its own bit, the item bit 0x1 or the full-rebind bit 0x40
            // is set.
            if (((dirtyFlags & 0x43L) != 0)
                    && (Procedure != null)) {
                procedureFromDate = Procedure.getFrom_date();
            }
            if (((dirtyFlags & 0x61L) != 0)
                    && (Procedure != null)) {
                procedureModifier_4 = Procedure.getModifier_4();
            }
            if (((dirtyFlags & 0x51L) != 0)
                    && (Procedure != null)) {
                procedureModifier_3 = Procedure.getModifier_3();
            }
            if (((dirtyFlags & 0x49L) != 0)
                    && (Procedure != null)) {
                procedureModifier_2 = Procedure.getModifier_2();
            }
            if (((dirtyFlags & 0x45L) != 0)
                    && (Procedure != null)) {
                procedureModifier_1 = Procedure.getModifier_1();
            }
            // Code and description have no bit of their own; they follow only the item bit 0x1 or
            // 0x40, and a null BillingItem leaves both null.
            if ((dirtyFlags & 0x41L) != 0) {


                if (Procedure != null) {
                    // read Procedure.Procedure
                    procedureProcedure = Procedure.getProcedure();
                }


                if (procedureProcedure != null) {
                    // read Procedure.Procedure.code
                    procedureProcedureCode = procedureProcedure.getCode();
                    // read Procedure.Procedure.description
                    procedureProcedureDescription = procedureProcedure.getDescription();
                }
            }
        }
        // Views are written under the same masks that guarded their reads, so a field whose bit is
        // clear keeps its current text instead of being blanked by a null default.
        if ((dirtyFlags & 0x41L) != 0) {

            TextViewBindingAdapter.setText(this.codeCodeCity, procedureProcedureCode);
            TextViewBindingAdapter.setText(this.description, procedureProcedureDescription);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextViewBindingAdapter.setText(this.fee, procedureFromDate);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.createPatientQuantity, procedureModifier_1);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.modifier, procedureModifier_2);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.createPatientProviderId, procedureModifier_3);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.note, procedureModifier_4);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Locates the fifteen views of the finding form, fills FormBinding's fields and sets the root,
 * without binding any data. With no variable and no observed object, setVariable rejects every id,
 * onFieldChange reports nothing and executeBindings only clears the dirty flag. Its single bit 0x1
 * just records that a first pass or an invalidateAll is still due.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;

public class FormBindingImpl extends FormBinding  {

    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1L;

    private static final android.util.SparseIntArray viewIdToIndex;

    static {
        // Slots 1 to 14 are keyed by view id. Slot 0 is the root CoordinatorLayout.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.form_header_row, 1);
        viewIdToIndex.put(R.id.finding_avatar, 2);
        viewIdToIndex.put(R.id.finding_star, 3);
        viewIdToIndex.put(R.id.finding_flag, 4);
        viewIdToIndex.put(R.id.finding_attach, 5);
        viewIdToIndex.put(R.id.finding_message, 6);
        viewIdToIndex.put(R.id.finding_footer_row, 7);
        viewIdToIndex.put(R.id.finding_title, 8);
        viewIdToIndex.put(R.id.finding_body_row, 9);
        viewIdToIndex.put(R.id.finding_read_switch, 10);
        viewIdToIndex.put(R.id.finding_action_row, 11);
        viewIdToIndex.put(R.id.finding_pin_switch, 12);
        viewIdToIndex.put(R.id.form_date_row, 13);
        viewIdToIndex.put(R.id.finding_date, 14);
    }

    public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdToIndex));
    }

    private FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the FormBinding constructor, not slot order: slot 3 is the star icon, 4
        // the flag, 10 the read switch, 13 the date row and 14 the date text. If a slot holds a
        // view that does not match its cast, construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3], (android.widget.ImageView) bindings[4], (Switch) bindings[10]
                , (android.widget.LinearLayout) bindings[13], (android.widget.EditText) bindings[6], (ImageView) bindings[5], (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[1], (android.widget.ImageView) bindings[2], (LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[11], (android.widget.Switch) bindings[12]);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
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
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so no id is taken.
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // Sets only 0x1, so hasPendingBindings reports true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // There is nothing to refresh. Clearing the flag under the lock ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}

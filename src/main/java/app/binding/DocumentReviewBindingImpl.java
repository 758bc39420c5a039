/*
 * Connects the document review layout to DocumentReviewBinding without binding any data. The
 * constructor locates seven views, fills the base fields and sets the root. With no variable and
 * no observed object, executeBindings only clears the dirty flag, and that flag only records
 * whether the first pass or an invalidateAll is still due.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;

public class DocumentReviewBindingImpl extends DocumentReviewBinding  {

    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    private static final android.util.SparseIntArray viewIdToIndex;

    static {
        // Slots 1 to 6 are keyed by view id. Slot 0 is the root RelativeLayout, which is not in
        // this map.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.review_left_column, 1);
        viewIdToIndex.put(R.id.review_icon, 2);
        viewIdToIndex.put(R.id.review_right_column, 3);
        viewIdToIndex.put(R.id.review_subtitle, 4);
        viewIdToIndex.put(R.id.item_header_row, 5);
        viewIdToIndex.put(R.id.document_comment, 6);
    }

    public DocumentReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdToIndex));
    }

    private DocumentReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable slot exists, so onFieldChange never reports a
        // change. The arguments follow the base constructor's order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2], (LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[1], (LinearLayout) bindings[3]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
            // 0x1 is the only bit used. It keeps hasPendingBindings true until the next
            // executeBindings.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}

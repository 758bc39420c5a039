package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Has no variable and observes nothing. It only maps views, and executeBindings only clears the
 * pending flag.
 */
public class DocumentReviewBindingImpl extends DocumentReviewBinding  {

    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    private static final android.util.SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(2131296795, 1);
        viewIdToIndex.put(2131296473, 2);
        viewIdToIndex.put(2131296905, 3);
        viewIdToIndex.put(2131296581, 4);
        viewIdToIndex.put(2131296502, 5);
        viewIdToIndex.put(2131296575, 6);
    }

    public DocumentReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: index 0 is the root, and indices 1 to 6 come from viewIdToIndex. The size must
        // exceed the highest mapped index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdToIndex));
    }

    private DocumentReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has a field to report. The casts follow the
        // parent constructor's parameter order.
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
            // One bit is enough because no values are tracked.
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

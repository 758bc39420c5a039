/*
 * Shows a FollowUp item's type, number, interval and comment in four text views of the follow-up
 * form. setFollowUp, or setVariable with id 34, registers the item in observable slot 0 and sets
 * dirty bit 0x1, while markDirty sets 0x2 for a full refresh. executeBindings treats both bits
 * alike: a hit on either refreshes all four texts together.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.FollowUp;

public class FollowUpBindingImpl extends FollowUpBinding  {

    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final android.widget.TextView commentText;
    /**
     * Bit 0x1 means the item was replaced or all its properties changed, and 0x2 means a full
     * invalidation. The value is -1 until the constructor's markDirty runs.
     */
    private long mDirtyFlags = -1L;
    private static final android.util.SparseIntArray viewIdToIndex;

    static {
        // Slots 5 to 12 are keyed by view id. Slots 0 to 4 are the root and the four text views
        // written by executeBindings.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.form_header_row, 5);
        viewIdToIndex.put(R.id.follow_up_reminder_switch, 6);
        viewIdToIndex.put(R.id.follow_up_comment_row, 7);
        viewIdToIndex.put(R.id.follow_up_type_row, 8);
        viewIdToIndex.put(R.id.follow_up_number_row, 9);
        viewIdToIndex.put(R.id.follow_up_action_row, 10);
        viewIdToIndex.put(R.id.item_footer_row, 11);
        viewIdToIndex.put(R.id.follow_up_comment_label, 12);
    }

    public FollowUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdToIndex));
    }

    private FollowUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes typeText, slot 2 numberText and slot 3 intervalText. Slot 4, the comment
        // text, is kept privately below.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3], (EditText) bindings[2], (android.widget.EditText) bindings[1], (LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[8], (LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[12], (LinearLayout) bindings[10], (android.widget.Switch) bindings[6]);
        this.intervalText.setTag(null);
        this.numberText.setTag(null);
        this.typeText.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        this.commentText = (android.widget.TextView) bindings[4];
        commentText.setTag(null);
        setRootTag(root);
        markDirty();
    }


    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 34 is accepted; any other id returns false and changes nothing.
        if (34 == variableId) {
            setFollowUp((FollowUp) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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

    public void markDirty() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings still
            // catches.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFollowUp((FollowUp) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFollowUp(FollowUp FollowUp, int fieldId) {
        // Only property id 0, the whole-item change, is acted on. A change reported for one single
        // property returns false, and the views keep their old text until the item is set again or
        // invalidated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFollowUp(FollowUp FollowUp) {
        // Switches observation to the new item, so events from the previous item stop arriving.
        updateRegistration(0, FollowUp);
        this.followUp = FollowUp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one lock, so changes during the pass mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final FollowUp followUp = this.followUp;
        String followUpFollow_up_type = null;
        String followUpNumber = null;
        String followUpInterval = null;
        String followUpFollow_up_comment = null;

        // With a null item all four strings stay null, and each view is given null.
        if(((dirtyFlags & 0x3)) != 0){
                if (followUp != null) {
                        followUpFollow_up_type = followUp.getFollow_up_type();
                        followUpNumber = followUp.getNumber();
                        followUpInterval = followUp.getInterval();
                        followUpFollow_up_comment = followUp.getFollow_up_comment();
                }
        }
        if(((dirtyFlags & 0x3)) != 0){
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intervalText, followUpInterval);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, followUpNumber);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, followUpFollow_up_type);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentText, followUpFollow_up_comment);
        }
    }

}

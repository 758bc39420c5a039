/*
 * Binds a MailSendItem to the compose screen in both directions. setMailSendItem registers the
 * item in observable slot 0, and its property changes set dirty bits through onChangeMailSendItem.
 * executeBindings then copies sender, subject and message into text views and turns the priority
 * into icon and row visibility. In the other direction, two InverseBindingListeners attached to
 * the subject and message inputs copy each edit back into whichever item is bound at that moment.
 * Bit 0x1 is the whole item, 0x2 the subject, 0x4 priority, 0x8 message and 0x10 a full
 * invalidation.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.mail.MailSendItem;

public class MailSendBindingImpl extends MailSendBinding {

    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    /**
     * Slot 1 shows the sender. It is a separate view from the base recipientText in slot 10.
     */
    private final TextView recipientText2;
    private final android.widget.ImageView priorityHighIcon;
    private final ImageView priorityLowIcon;
    // Writes edits of the message field back into the bound item.
    private androidx.databinding.InverseBindingListener messageWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String messageEditTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(messageEdit);
            // Reads the current field at each edit, so after setMailSendItem the edits go to the
            // new item. With no item bound, the edit is dropped.
            MailSendItem mailSendItem = MailSendBindingImpl.this.mailSendItem;
            boolean mailSendItemJavaLangObjectNull = (mailSendItem) != (null);
            if (mailSendItemJavaLangObjectNull) {
                mailSendItem.setMessage((messageEditTextString));
            }
        }
    };
    // Writes edits of the subject field back into the bound item.
    private androidx.databinding.InverseBindingListener subjectWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String subjectEditTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(subjectEdit);
            // Looks up the bound item afresh on every change, just like the message listener.
            MailSendItem mailSendItem = MailSendBindingImpl.this.mailSendItem;
            boolean mailSendItemJavaLangObjectNull = (mailSendItem) != (null);
            if (mailSendItemJavaLangObjectNull) {
                mailSendItem.setSubject((subjectEditTextString));
            }
        }
    };
    /**
     * Pending dirty bits, guarded by synchronized(this). The value is -1 until the constructor's
     * markDirty sets 0x10.
     */
    private long mDirtyFlags = -1L;
    private static final android.util.SparseIntArray viewIdToIndex;

    static {
        // Only slots 8 to 10 are keyed by id. Slots 0 to 7 are the root and the views that
        // executeBindings writes to or watches.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.compose_header_row, 8);
        viewIdToIndex.put(R.id.compose_body_row, 9);
        viewIdToIndex.put(R.id.compose_recipient, 10);
    }

    public MailSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdToIndex));
    }

    private MailSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[9], (EditText) bindings[7], (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[3], (EditText) bindings[2], (android.widget.TextView) bindings[10]);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        this.recipientText2 = (android.widget.TextView) bindings[1];
        recipientText2.setTag(null);
        this.priorityHighIcon = (android.widget.ImageView) bindings[5];
        priorityHighIcon.setTag(null);
        this.priorityLowIcon = (ImageView) bindings[6];
        priorityLowIcon.setTag(null);
        this.messageEdit.setTag(null);
        this.attachLayout.setTag(null);
        this.sendLabel.setTag(null);
        this.subjectEdit.setTag(null);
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
        // Only id 48 is accepted; any other id returns false.
        if (48 == variableId) {
            setMailSendItem((MailSendItem) variable);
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
            // 0x10 is in every mask and is the only bit that attaches the two text watchers, so
            // they are attached by the constructor's call and again on each invalidateAll.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMailSendItem((MailSendItem) object, fieldId);
        }
        return false;
    }

    // Maps each changed property id of the observed item to its dirty bit.
    private boolean onChangeMailSendItem(MailSendItem MailSendItem, int fieldId) {
        // Id 0 sets 0x1, just as a new item does. Example: property id 72 sets 0x4, which hits
        // only the 0x15 priority mask, so the icons and rows update while sender, subject and
        // message stay as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 116) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property id returns false, so no rebind follows.
        return false;
    }

    @Override
    public void setMailSendItem(MailSendItem MailSendItem) {
        // Stops observing the previous item and starts observing this one.
        updateRegistration(0, MailSendItem);
        this.mailSendItem = MailSendItem;
        synchronized (this) {
            // 0x1 is in every value mask, so a new item refreshes sender, subject, message and all
            // visibilities. It does not reattach the watchers, which need 0x10.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the bits in one lock, so changes made during the pass mark the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MailSendItem mailSendItem = this.mailSendItem;
        String mailSendItemMessage = null;
        String mailSendItemFrom = null;
        String mailSendItemPriority = null;
        boolean mailSendItemPriorityLow = false;
        String mailSendItemSubject = null;
        boolean mailSendItemPriorityHigh = false;
        boolean mailSendItemPriorityHighOrLow = false;
        int priorityHighIconVisibility = 0;
        int priorityLowIconVisibility = 0;
        int attachLayoutVisibility = 0;
        int sendLabelVisibility = 0;

        // 0x1f is the union of the five pending bits. Each getter below runs only for its own mask
        // and only with a non-null item.
        if (((dirtyFlags & 0x1fL)) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (mailSendItem != null) {
                    mailSendItemMessage = mailSendItem.getMessage();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (mailSendItem != null) {
                    mailSendItemFrom = mailSendItem.getFrom();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (mailSendItem != null) {
                    mailSendItemPriority = mailSendItem.getPriority();
                }

                // Priority "1" counts as low and "3" as high. Null or any other value is neither.
                mailSendItemPriorityLow = ((mailSendItemPriority) != null) ? (mailSendItemPriority).equals("1") : false;
                mailSendItemPriorityHigh = ((mailSendItemPriority) != null) ? (mailSendItemPriority).equals("3") : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (mailSendItemPriorityLow) {
                        dirtyFlags |= 0x4100L;
                    } else {
                        dirtyFlags |= 0x2080L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (mailSendItemPriorityHigh) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // Example: priority "3" makes the high icon VISIBLE and the low icon GONE, while
                // "2" or null hides both.
                priorityLowIconVisibility = mailSendItemPriorityLow ? View.VISIBLE : View.GONE;
                priorityHighIconVisibility = mailSendItemPriorityHigh ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (mailSendItem != null) {
                    mailSendItemSubject = mailSendItem.getSubject();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The attachment row shows only when the priority is low or high, and the send label
            // only when it is neither, so exactly one of the two is visible. Example: "1" shows
            // the row and hides the label.
            mailSendItemPriorityHighOrLow = mailSendItemPriorityLow || mailSendItemPriorityHigh;
            if (mailSendItemPriorityHighOrLow) {
                dirtyFlags |= 0x440L;
            } else {
                dirtyFlags |= 0x220L;
            }
            attachLayoutVisibility = mailSendItemPriorityHighOrLow ? View.VISIBLE : View.GONE;
            sendLabelVisibility = mailSendItemPriorityHighOrLow ? View.GONE : View.VISIBLE;
        }
        if (((dirtyFlags & 0x11L)) != 0) {
            // The sender has no property bit of its own, so it refreshes only when the item is
            // replaced or on a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipientText2, mailSendItemFrom);
        }
        if (((dirtyFlags & 0x15L)) != 0) {
            this.priorityHighIcon.setVisibility(priorityHighIconVisibility);
            this.priorityLowIcon.setVisibility(priorityLowIconVisibility);
            this.attachLayout.setVisibility(attachLayoutVisibility);
            this.sendLabel.setVisibility(sendLabelVisibility);
        }
        if (((dirtyFlags & 0x19L)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageEdit, mailSendItemMessage);
        }
        if (((dirtyFlags & 0x10L)) != 0) {
            // The before, on and after callbacks are null, so each text change only runs the
            // matching InverseBindingListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageEdit, null, null, null, messageWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subjectEdit, null, null, null, subjectWatcher);
        }
        if (((dirtyFlags & 0x13L)) != 0) {
            // Runs when the item is replaced, on a full refresh, or when the subject property
            // changes (bit 0x2).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectEdit, mailSendItemSubject);
        }
    }

}

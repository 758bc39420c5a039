/*
 * Binds one DocumentListItem to a list row whose three TextViews show the item's creation date,
 * communicator display and document comment. setItem, called directly or through setVariable,
 * stores the item, registers it in observable slot 0 and marks a dirty bit. Change events from the
 * item come back through onFieldChange to onChangeItem, which marks narrower bits. executeBindings
 * later takes and clears the bits and rewrites only the texts whose masks match. mDirtyFlags is
 * the state they all share, and each use of it after its initializer is synchronized on the
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;

public class DocumentListItemBinding extends DocumentListItemBindingBase {

    // view id -> index in the mapped bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives five layout ids slots 5 to 9 of the 10-element array that mapBindings fills; the
        // constructor reads slots 0 to 4 by index without an id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_left_row, 5);
        sViewsWithIds.put(R.id.item_right_row, 6);
        sViewsWithIds.put(R.id.item_header_row, 7);
        sViewsWithIds.put(R.id.item_footer_row, 8);
        sViewsWithIds.put(R.id.document_item_icon, 9);
    }

    /**
     * Pending-refresh bits: 0x1 for setItem or item field 0, 0x2 for item field 25, 0x4 for item
     * field 12, and 0x8 for a full rebind. It starts as all ones, and the constructor's
     * setAllDirty then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootRelativeLayout;
    private final LinearLayout headerLayout;

    public DocumentListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private DocumentListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[7], (ImageView) bindings[9],
                (TextView) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[6],
                (TextView) bindings[4], (LinearLayout) bindings[8], (TextView) bindings[3]);
        rootRelativeLayout = (RelativeLayout) bindings[0];
        // Tags of the views bound by index are cleared once they are captured; setRootTag then
        // ties the root view to this binding.
        rootRelativeLayout.setTag(null);
        headerLayout = (LinearLayout) bindings[1];
        headerLayout.setTag(null);
        creationDateText.setTag(null);
        communicatorText.setTag(null);
        documentCommentText.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes all three texts even before any setItem; with no item
        // they are set to null.
        setAllDirty();
    }

    /**
     * Turns an event from the slot-0 item into one dirty bit and returns true, which makes the
     * base class request a rebind; any other field id marks nothing and returns false. Field 25
     * sets 0x2, which only mask 0xb tests, so only documentCommentText refreshes; field 12 sets
     * 0x4, which only 0xd tests, so only communicatorText does.
     */
    private boolean onChangeItem(DocumentListItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(DocumentListItem item) {
        // Registering before storing moves the slot-0 listener off any previous item, so edits to
        // a replaced item no longer reach onChangeItem.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x8 alone is enough: every mask in executeBindings
            // contains it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 68 is accepted, and other ids return false. A value of another type fails the
        // cast with ClassCastException, while null binds no item.
        if (68 == variableId) {
            setItem((DocumentListItem) variable);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((DocumentListItem) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means an event that arrives while the views
            // are written sets fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String communicatorItemCommunicationUserDisplay = null;
        java.lang.String documentCommentItemDocument_comment = null;
        java.lang.String creationDateItemCreation_date_time = null;
        DocumentListItem item = DocumentListItemBinding.this.item;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.creation_date_time
                    creationDateItemCreation_date_time = item.getCreation_date_time();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.document_comment
                    documentCommentItemDocument_comment = item.getDocument_comment();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.communicationUserDisplay
                    communicatorItemCommunicationUserDisplay = item.getCommunicationUserDisplay();
                }
            }
        }
        // Example: after a field-25 event dirtyFlags is 0x2. Both 0x2 & 0x9 and 0x2 & 0xd are 0,
        // so only the 0xb branch writes, which updates documentCommentText.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.creationDateText, creationDateItemCreation_date_time);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.communicatorText, communicatorItemCommunicationUserDisplay);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.documentCommentText, documentCommentItemDocument_comment);
        }
    }

}

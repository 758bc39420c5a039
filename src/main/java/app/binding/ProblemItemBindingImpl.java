/*
 * Shows one PatientProblemItem as a row of six text views: code with short description,
 * description, priority, status, onset date and resolution date. setItem registers the item in
 * observed slot 0 for property-change callbacks, and onItemChanged turns each reported field id
 * into one dirty bit. executeBindings then takes and clears the bits under the lock. For each view
 * it re-reads and rewrites only when the item bit 0x1, the view's own bit or the rebind-all bit
 * 0x100 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import util.StringFormatter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.problem.PatientProblemItem;

/**
 ProblemItemBindingImpl is the Android binding for problem items
 */
public class ProblemItemBindingImpl extends ProblemItemBinding  {

    /**
     * Maps nine layout ids to slots 7 to 15 of the 16-slot array; the remaining slots 0 to 6 are
     * found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.problem_resolution_row, 7);
        sViewsWithIds.put(R.id.item_right_row, 8);
        sViewsWithIds.put(R.id.item_left_row, 9);
        sViewsWithIds.put(R.id.item_main_row, 10);
        sViewsWithIds.put(R.id.problem_onset_row, 11);
        sViewsWithIds.put(R.id.item_status_row, 12);
        sViewsWithIds.put(R.id.problem_description_row, 13);
        sViewsWithIds.put(R.id.problem_icon_row, 14);
        sViewsWithIds.put(R.id.item_icon, 15);
    }

    private final LinearLayout rootLayout;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L), flag 2 (0x4L): item.code and item.short_description
        flag 3 (0x8L): item.description
        flag 4 (0x10L): item.priority
        flag 5 (0x20L): item.problem_list_status_desc
        flag 6 (0x40L): item.onset_date
        flag 7 (0x80L): item.resolution_date
        flag 8 (0x100L): rebind all
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * Builds the 16-slot view array and hands it to the private constructor.
     */
    public ProblemItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    /**
     * A local field count of 1 reserves one observed slot, index 0, which setItem fills with the
     * item.
     */
    private ProblemItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[10]);
        // Only the six text views and the root have their binding tags cleared; the views in slots
        // 7 to 15 were located by id.
        this.onsetDateView.setTag(null);
        this.priorityView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.codeView.setTag(null);
        this.resolutionDateView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit, which is part of every mask, so the first pass fills all six
        // views.
        invalidateAll();
    }

    /**
     * Assigns 0x100 rather than ORing it; the dropped bits do not matter, because 0x100 alone
     * selects every read and write block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Accepts only id 73, the id that setItem announces; any other id returns false, and an object
     * that is not a PatientProblemItem fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (73 == variableId) {
            setItem((PatientProblemItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returns true while any dirty bit is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves observation in slot 0 to the new item before storing it, so property changes announced
     * by the new item reach onFieldChange. Bit 0x1 is in every mask, so all six views are
     * rewritten from the new item; a null item gives every view null text.
     */
    @Override
    public void setItem(PatientProblemItem Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * Only slot 0 exists, so a call for any other slot is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((PatientProblemItem) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole item as changed and sets 0x1; each other known id sets one bit
     * that selects a single view in executeBindings. For example, id 21 sets 0x8, which only mask
     * 0x109 contains, so just descriptionView is rewritten. Returning true lets the base class
     * schedule a rebind; an unknown id returns false and changes nothing.
     */
    private boolean onItemChanged(PatientProblemItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the pending bits under the lock; a change reported during this pass sets
     * new bits and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPriorityPriorityItemPriority = null;
        java.lang.String itemShortDescription = null;
        java.lang.String itemCode = null;
        java.lang.CharSequence itemCodeDescriptionCodeAndDescription = null;
        // The item is read once into a local, so one pass uses one item even if setItem runs
        // meanwhile.
        PatientProblemItem item = this.item;
        java.lang.CharSequence itemOnsetDateOnsetDateItemOnsetDate = null;
        java.lang.String itemDescriptionDescriptionItemDescription = null;
        java.lang.CharSequence itemProblemListStatusDescProblemListStatusDescItemProblemListStatusDesc = null;
        java.lang.CharSequence itemResolutionDateResolutionDateItemResolutionDate = null;

        // Mask 0x107 is 0x100 | 0x4 | 0x2 | 0x1: rebind all, either of the two fields that make up
        // the combined text, or the item itself.
        if ((dirtyFlags & 0x107L) != 0) {



                if (item != null) {
                    // read item.short_description
                    itemShortDescription = item.getShort_description();
                    // read item.code
                    itemCode = item.getCode();
                }

                // Built even for a null item, with null arguments; the pattern places the code
                // before a dash and the short description after it.
                itemCodeDescriptionCodeAndDescription = StringFormatter.format("%s - %s", itemCode, itemShortDescription);
        }
        // Each remaining mask is 0x101 plus the view's own bit: 0x10 for priority, 0x40 for onset
        // date, 0x08 for description, 0x20 for status and 0x80 for resolution date.
        if ((dirtyFlags & 0x111L) != 0) {



                if (item != null) {
                    // read item.priority
                    itemPriorityPriorityItemPriority = item.getPriority();
                }
        }
        if ((dirtyFlags & 0x141L) != 0) {



                if (item != null) {
                    // read item.onset_date
                    itemOnsetDateOnsetDateItemOnsetDate = item.getOnset_date();
                }
        }
        if ((dirtyFlags & 0x109L) != 0) {



                if (item != null) {
                    // read item.description
                    itemDescriptionDescriptionItemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x121L) != 0) {



                if (item != null) {
                    // read item.problem_list_status_desc
                    itemProblemListStatusDescProblemListStatusDescItemProblemListStatusDesc = item.getProblem_list_status_desc();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {



                if (item != null) {
                    // read item.resolution_date
                    itemResolutionDateResolutionDateItemResolutionDate = item.getResolution_date();
                }
        }
        // Each write uses the same mask as its read block, so a view is set only when its value
        // was read in this pass.
        if ((dirtyFlags & 0x141L) != 0) {

            TextViewBindingAdapter.setText(this.onsetDateView, itemOnsetDateOnsetDateItemOnsetDate);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.priorityView, itemPriorityPriorityItemPriority);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, itemDescriptionDescriptionItemDescription);
        }
        if ((dirtyFlags & 0x107L) != 0) {

            TextViewBindingAdapter.setText(this.codeView, itemCodeDescriptionCodeAndDescription);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.resolutionDateView, itemResolutionDateResolutionDateItemResolutionDate);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.statusView, itemProblemListStatusDescProblemListStatusDescItemProblemListStatusDesc);
        }
    }
}

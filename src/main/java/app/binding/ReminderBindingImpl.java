/*
 * Keeps a reminder screen in step with a ReminderItem in both directions. setReminderItem
 * registers the item as observed local field 0 and sets dirty bit 0x1. Later property changes on
 * the item reach onFieldChange, which sets one bit per field. executeBindings takes and clears the
 * dirty mask, then rewrites only the views whose masks overlap it. In the other direction, two
 * text listeners copy edits from the subject and start-date views back into the item. mDirtyFlags
 * is the shared state, and every method here reads or changes it inside synchronized(this).
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.ReminderItem;

public class ReminderBindingImpl extends ReminderBinding  {

    /**
     * Maps seven layout ids to fixed slots 7 to 13 of the 14-slot bindings array. The constructor
     * casts the remaining slots, 0 to 6, to views and clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutDetails, 7);
        sViewsWithIds.put(R.id.layoutTitle, 8);
        sViewsWithIds.put(R.id.layoutStart, 9);
        sViewsWithIds.put(R.id.textStart, 10);
        sViewsWithIds.put(R.id.caption1, 11);
        sViewsWithIds.put(R.id.layoutDueDate, 12);
        sViewsWithIds.put(R.id.layoutPriority, 13);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * The subject field is both filled from the item and written back to it by its text listener.
     */
    @NonNull
    private final EditText mboundView1;
    /**
     * The start-date view is likewise filled from the item and written back by its own listener.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * The due-date view has no listener, so data flows only from the item to the screen.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * The comment view is also display only.
     */
    @NonNull
    private final TextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change once executeBindings has attached the watcher. It reads the
        // current text and pushes it into the bound item. It does nothing when no item is bound,
        // such as before setReminderItem is called or after it is given null.
        @Override
        public void onChange() {
            // Inverse of ReminderItem.subject
            //         is ReminderItem.setSubject(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // reminderItem != null
            boolean reminderItemJavaLangObjectNull = false;
            // reminderItem
            ReminderItem reminderItem = mReminderItem;



            // The check works on the local copy of mReminderItem, so the test and the setter act
            // on the same object.
            reminderItemJavaLangObjectNull = (reminderItem) != (null);
            if (reminderItemJavaLangObjectNull) {




                // If setSubject reports field 116, onChangeReminderItem marks bit 0x2 and the
                // subject is rebound from the item on the next pass.
                reminderItem.setSubject(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for the start-date view: when an item is bound, its text goes to setStart_date.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ReminderItem.start_date
            //         is ReminderItem.setStart_date(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // reminderItem != null
            boolean reminderItemJavaLangObjectNull = false;
            // reminderItem
            ReminderItem reminderItem = mReminderItem;



            reminderItemJavaLangObjectNull = (reminderItem) != (null);
            if (reminderItemJavaLangObjectNull) {




                reminderItem.setStart_date(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the root and fills a 14-slot array, using sViewsWithIds for the id-mapped
     * views. The private constructor then casts those slots.
     */
    public ReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the ReminderItem is observed. This
        // matches the single registration id 0 used by setReminderItem.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Slots 0, 1, 2, 3 and 6 have no public field, so they are kept privately. Each captured
        // view, including textPriority and textRange, has its tag cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textPriority.setTag(null);
        this.textRange.setTag(null);
        // Links the root to this binding. invalidateAll then sets bit 0x80 and requests the first
        // pass, which fills every view and attaches the watchers.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask rather than ORing into it, and sets only 0x80. That bit is contained in
     * every view mask of executeBindings and is the only one that attaches the watchers, so any
     * pending field bits are already covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Only variable id 85 is accepted, and it is routed to setReminderItem. A value of another
     * type throws ClassCastException at the cast. Any other id returns false, so the caller can
     * tell the value was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (85 == variableId) {
            setReminderItem((ReminderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * True from any change until the next executeBindings clears the mask.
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
     * Local field 0 is the registered ReminderItem. Any other id is not observed here and reports
     * no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReminderItem((ReminderItem) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeReminderItem(ReminderItem ReminderItem, int fieldId) {
        // Field id 0 means the whole item changed. Bit 0x1 is part of every item-backed mask, so
        // all item-backed views are refreshed.
        if (fieldId == 0) { // whole object
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 116) { // subject
            // Each named field sets its own bit, so only its view is rewritten. For example, a
            // subject change (id 116) sets 0x2, which matches only mask 0x83 and rewrites the
            // subject field.
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 112) { // start_date
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) { // due_date
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 79) { // range_end
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 72) { // priority
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) { // comment
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown field ids leave the flags unchanged and return false.
        return false;
    }

    @Override
    public void setReminderItem(@Nullable ReminderItem ReminderItem) {
        // Registering id 0 before storing the reference moves change listening to the new item, so
        // the previous item's property changes no longer reach onFieldChange.
        updateRegistration(0, ReminderItem);
        this.mReminderItem = ReminderItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 85, the same id that setVariable routes here.
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the lock. Changes that arrive during this pass then set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangObjectNullReminderItem = false;
        java.lang.String reminderItemRangeEnd = null;
        java.lang.String reminderItemSubject = null;
        java.lang.String reminderItemPriority = null;
        java.lang.String reminderItemStartDate = null;
        // field: reminderItem.due_date
        java.lang.String reminderItemDueDate = null;
        boolean javaLangStringReminderItemRangeEndTextUtilsIsEmpty = false;
        // field: reminderItem
        ReminderItem reminderItem = mReminderItem;
        // field: reminderItem.comment
        java.lang.String reminderItemComment = null;
        boolean reminderItemPriorityEquals = false;
        boolean reminderItemPriorityEquals1 = false;

        // Values are read only when some bit is set, and each field's read has its own mask. For
        // example, 0x89 means the whole item (0x1), due_date (0x8) or a full refresh (0x80).
        if ((dirtyFlags & 0xffL) != 0) {


            // read reminderItem != null
            javaLangObjectNullReminderItem = (reminderItem) != (null);
            if ((dirtyFlags & 0x89L) != 0) {

                    // read reminderItem != null ? reminderItem.due_date : null
                    reminderItemDueDate = (javaLangObjectNullReminderItem) ? reminderItem.getDue_date() : null;
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read reminderItem != null ? reminderItem.comment : null
                    reminderItemComment = (javaLangObjectNullReminderItem) ? reminderItem.getComment() : null;
            }
            // TextUtils.isEmpty is true for both null and an empty string. So a missing item, or
            // an empty or null range_end, makes textRange show "Never".
            if ((dirtyFlags & 0x91L) != 0) {

                    // read reminderItem != null ? reminderItem.range_end : null
                    reminderItemRangeEnd = (javaLangObjectNullReminderItem) ? reminderItem.getRange_end() : null;
                    // read TextUtils.isEmpty(reminderItem != null ? reminderItem.range_end : null)
                    javaLangStringReminderItemRangeEndTextUtilsIsEmpty = TextUtils.isEmpty(reminderItemRangeEnd);
                if((dirtyFlags & 0x91L) != 0) {
                    if(javaLangStringReminderItemRangeEndTextUtilsIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // Priority is compared as text: "3" gives High, "1" gives Low, and anything else gives
            // Normal. A null priority makes both comparisons false instead of throwing.
            if ((dirtyFlags & 0xa1L) != 0) {

                    // read reminderItem != null ? reminderItem.priority : null
                    reminderItemPriority = (javaLangObjectNullReminderItem) ? reminderItem.getPriority() : null;
                    // read (reminderItem != null ? reminderItem.priority : null) != null ? (reminderItem != null ? reminderItem.priority : null).equals("3") : false
                    reminderItemPriorityEquals = ((reminderItemPriority) != (null)) ? (reminderItemPriority.equals("3")) : (false);
                    // read (reminderItem != null ? reminderItem.priority : null) != null ? (reminderItem != null ? reminderItem.priority : null).equals("1") : false
                    reminderItemPriorityEquals1 = ((reminderItemPriority) != (null)) ? (reminderItemPriority.equals("1")) : (false);
                if((dirtyFlags & 0xa1L) != 0) {
                    if(reminderItemPriorityEquals) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Example with priority "1": equals("3") is false, so 0x1000 is set. equals("1")
                // is then true, so 0x800 is set, and the priority label later gets "Low".
                if((dirtyFlags & 0x1000L) != 0) {
                    if(reminderItemPriorityEquals1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    // read reminderItem != null ? reminderItem.start_date : null
                    reminderItemStartDate = (javaLangObjectNullReminderItem) ? reminderItem.getStart_date() : null;
            }
            if ((dirtyFlags & 0x83L) != 0) {

                    // read reminderItem != null ? reminderItem.subject : null
                    reminderItemSubject = (javaLangObjectNullReminderItem) ? reminderItem.getSubject() : null;
            }
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.textRange, ((javaLangStringReminderItemRangeEndTextUtilsIsEmpty) ? ("Never") : (reminderItemRangeEnd)));
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // On a full-refresh pass this text is set before the watcher is attached, so the
            // initial fill is not routed back through setSubject.
            TextViewBindingAdapter.setText(this.mboundView1, reminderItemSubject);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Watchers are attached only when bit 0x80 is present, which only invalidateAll sets.
            // They are therefore installed on the first pass and on full refreshes, not on
            // ordinary field changes.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, reminderItemStartDate);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // A due-date change (0x8) rewrites only this view.
            TextViewBindingAdapter.setText(this.mboundView3, reminderItemDueDate);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, reminderItemComment);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Example: priority "3" yields "High", while "2" fails both checks and yields
            // "Normal".
            TextViewBindingAdapter.setText(this.textPriority, ((reminderItemPriorityEquals)?("High"):(((reminderItemPriorityEquals1)?("Low"):("Normal")))));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reminderItem
        flag 1 (0x2L): reminderItem.subject
        flag 2 (0x4L): reminderItem.start_date
        flag 3 (0x8L): reminderItem.due_date
        flag 4 (0x10L): reminderItem.range_end
        flag 5 (0x20L): reminderItem.priority
        flag 6 (0x40L): reminderItem.comment
        flag 7 (0x80L): null
        flag 8 (0x100L): TextUtils.isEmpty(reminderItem.range_end) ? "Never" : reminderItem.range_end
        flag 9 (0x200L): TextUtils.isEmpty(reminderItem.range_end) ? "Never" : reminderItem.range_end
        flag 10 (0x400L): reminderItem.priority.equals("1") ? "Low" : "Normal"
        flag 11 (0x800L): reminderItem.priority.equals("1") ? "Low" : "Normal"
        flag 12 (0x1000L): reminderItem.priority.equals("3") ? "High" : reminderItem.priority.equals("1") ? "Low" : "Normal"
        flag 13 (0x2000L): reminderItem.priority.equals("3") ? "High" : reminderItem.priority.equals("1") ? "Low" : "Normal"
    flag mapping end*/
}

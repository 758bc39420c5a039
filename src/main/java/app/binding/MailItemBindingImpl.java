/*
 * Binds one MailItem to a row of six views: sender name, post time, subject and message text, plus
 * two icons shown or hidden by priority. setMailItem and the observer callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies those bits and refreshes only the
 * views whose mask they touch. Two observer slots are kept: slot 1 for the item itself and slot 0
 * for its sender object, which executeBindings re-registers each time it reads the sender. Every
 * read and write of mDirtyFlags holds the binding's own lock, and executeBindings clears the bits
 * in the same step it copies them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.mail.MailItem;
import com.selnenix.mobileemr.model.mail.Mail_to_item;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MailItemBindingImpl extends MailItemBinding  {

    /**
     * Maps layout ids to indices 7–14 of the bindings array, which only reach the base class.
     * Indices 0–6 are the root and the six views this class writes to.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.frame_bottom, 7);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_date, 8);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.message_selector, 9);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_post_date_time, 10);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.checkbox_layout, 11);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.edit_mail_list, 12);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.image_priority_high, 13);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.section, 14);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * These are the targets of executeBindings: 1 shows the sender name, 2 the post time, 3 the
     * subject, 4 and 5 the priority "3" and priority "1" icons, and 6 the message.
     */
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final ImageView mboundView4;
    private final ImageView mboundView5;
    private final TextView mboundView6;

    public MailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 15 entries, one for each index 0–14, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private MailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observer slots, matching updateRegistration slots 0 and 1. The views
        // at indices 7–14 go to the base class in its parameter order.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // initDirtyFlags must run last, after every view field is assigned, because the pass it
        // requests writes to those fields.
        setRootTag(root);
        initDirtyFlags();
    }

    /**
     * 0x40 is part of every mask in executeBindings(), so the first pass writes every view.
     */
    public void initDirtyFlags() {
        // The same lock guards every access to mDirtyFlags, so a bit set here cannot interleave
        // with the copy-and-clear in executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        // requestRebind asks for a later executeBindings pass; nothing is written to the views
        // here.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Resetting to 0x40 replaces any narrower pending bits, which loses nothing because 0x40
        // already covers every view.
        initDirtyFlags();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 48 is the same id that setMailItem passes to notifyPropertyChanged. Any other id returns
        // false, so the caller can tell this layout has no such variable.
        if (48 == variableId) {
            setMailItem((MailItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // This stays true from the moment any bit is set until executeBindings copies and clears
        // the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMailItem(MailItem mailItem) {
        // updateRegistration(1, ...) moves slot 1's observer from the old item to the new one, or
        // drops it for null, so later changes on the new item reach onChangeMailItem.
        updateRegistration(1, mailItem);
        this.mailItem = mailItem;
        synchronized(this) {
            // 0x2 appears in every mask of executeBindings, so a new item refreshes all six views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. An unknown slot returns
        // false, which means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMailFrom((Mail_to_item) variable, fieldId);
            case 1 :
                return onChangeMailItem((MailItem) variable, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (whole-object change) sets 0x1, and 95 sets 0x4. Both bits occur only in mask
     * 0x47, so a change on the sender rewrites just the sender name view.
     */
    private boolean onChangeMailFrom(Mail_to_item MailFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 dirties everything through 0x2. Each other id sets one bit that appears in exactly
     * one mask: 116 sets 0x8 for the subject (0x4a), 72 sets 0x10 for the priority icons (0x52),
     * and 51 sets 0x20 for the message (0x62).
     */
    private boolean onChangeMailItem(MailItem MailItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 116) {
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
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags in one locked step means a change arriving mid-pass sets
        // a fresh bit for the next pass instead of being wiped at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mailItemPriority = null;
        Mail_to_item mailFrom = null;
        java.lang.String securityUsersName = null;
        java.lang.String mailItemPostDateTime = null;
        java.lang.String mailItemMessage = null;
        boolean mailItemPriorityEquals1 = false;
        boolean mailItemPriorityEquals3 = false;
        MailItem mailItem = this.mailItem;
        int priority1Visibility = 0;
        int priority3Visibility = 0;
        java.lang.String mailItemSubject = null;

        // Mask 0x52 covers a reset (0x40), a new or wholly changed item (0x2), or a change
        // reported with field id 72 (0x10).
        if ((dirtyFlags & 0x52L) != 0) {

                if (mailItem != null) {
                    // read MailItem.priority
                    mailItemPriority = mailItem.getPriority();
                }


                // A null item or a null priority leaves both flags false, so both icons end up
                // GONE.
                if (mailItemPriority != null) {
                    // read (MailItem.priority) == ('1')
                    mailItemPriorityEquals1 = mailItemPriority.equals("1");
                    // read (MailItem.priority) == ('3')
                    mailItemPriorityEquals3 = mailItemPriority.equals("3");
                }
            if((dirtyFlags & 0x52L) != 0) {
                if(mailItemPriorityEquals1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x52L) != 0) {
                if(mailItemPriorityEquals3) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // For example, priority "1" makes view5 VISIBLE and view4 GONE, priority "3" does
                // the reverse, and "2" hides both.
                priority1Visibility = mailItemPriorityEquals1 ? View.VISIBLE : View.GONE;
                priority3Visibility = mailItemPriorityEquals3 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x47L) != 0) {

                if (mailItem != null) {
                    // read MailItem.mail_from
                    mailFrom = mailItem.getMail_from();
                }
                // Re-registering slot 0 on every pass through this block keeps the observer on
                // whichever sender the current item holds; a null sender empties the slot.
                updateRegistration(0, mailFrom);


                if (mailFrom != null) {
                    // read MailItem.mail_from.security_users_name
                    securityUsersName = mailFrom.getSecurity_users_name();
                }
        }
        // Only a reset or a whole-item change (0x42) refreshes the post time, because no
        // single-field id maps to this mask.
        if ((dirtyFlags & 0x42L) != 0) {

                if (mailItem != null) {
                    // read MailItem.post_date_time
                    mailItemPostDateTime = mailItem.getPost_date_time();
                }
        }
        if ((dirtyFlags & 0x4aL) != 0) {

                if (mailItem != null) {
                    // read MailItem.subject
                    mailItemSubject = mailItem.getSubject();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {

                if (mailItem != null) {
                    // read MailItem.message
                    mailItemMessage = mailItem.getMessage();
                }
        }
        // The reads above only fill locals. This second phase writes the views, each guarded by
        // the same mask as its read, so a local that was never read (still null) is never written.
        if ((dirtyFlags & 0x47L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, securityUsersName);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, mailItemPostDateTime);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, mailItemSubject);
        }
        // view4 follows priority "3" and view5 follows priority "1".
        if ((dirtyFlags & 0x52L) != 0) {

            this.mboundView4.setVisibility(priority3Visibility);
            this.mboundView5.setVisibility(priority1Visibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, mailItemMessage);
        }
    }
    // dirty flag: one bit per observed value, all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills four contact text views, holding the home, business and other phone numbers and the email
 * address, from a Demographics model and its Phone. The model is not registered as an observable.
 * Only setDemographics, forceRebind or invalidateAll mark the binding dirty, so a change made
 * inside the same Demographics object appears only after one of them is called. executeBindings
 * then rereads and writes all four views together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.Phone;

public class DemographicsBinding extends DemographicsBindingBase {

    /**
     * Slots 5-17 of the mapBindings array are found by these ids; slots 0-4 are the tagged root
     * and the four contact views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patientPhoto, 5);
        sViewsWithIds.put(R.id.contactOtherContainer, 6);
        sViewsWithIds.put(R.id.contactOtherCheckBox, 7);
        sViewsWithIds.put(R.id.contactEnteredContainer, 8);
        sViewsWithIds.put(R.id.contactEnteredCheckBox, 9);
        sViewsWithIds.put(R.id.contactEmailContainer, 10);
        sViewsWithIds.put(R.id.contactEmailCheckBox, 11);
        sViewsWithIds.put(R.id.contactBusinessContainer, 12);
        sViewsWithIds.put(R.id.contactBusinessCheckBox, 13);
        sViewsWithIds.put(R.id.contactHomeContainer, 14);
        sViewsWithIds.put(R.id.contactHomeCheckBox, 15);
        sViewsWithIds.put(R.id.callContactValue, 16);
        sViewsWithIds.put(R.id.invite_patient_name, 17);
    }

    @NonNull
    private final TextView businessPhoneView;
    @NonNull
    private final TextView emailView;
    @NonNull
    private final TextView homePhoneView;
    @NonNull
    private final TextView otherPhoneView;
    @NonNull
    private final CoordinatorLayout rootLayout;
    // bit 0: the bound demographics, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public DemographicsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 18 slots, indices 0-17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private DemographicsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. The id-mapped views go to the base in its
        // parameter order; for example slot 16 (callContactValue) becomes emailInput and slot 9
        // (contactEnteredCheckBox) becomes preferredCheckBox.
        super(bindingComponent, root, 0, (EditText) bindings[16], (CheckBox) bindings[15], (LinearLayout) bindings[14], (CheckBox) bindings[13], (LinearLayout) bindings[12], (CheckBox) bindings[7], (LinearLayout) bindings[6], (CheckBox) bindings[11], (LinearLayout) bindings[10], (ImageView) bindings[5], (TextView) bindings[17], (CheckBox) bindings[9], (LinearLayout) bindings[8]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homePhoneView = (TextView) bindings[1];
        this.homePhoneView.setTag(null);
        this.businessPhoneView = (TextView) bindings[2];
        this.businessPhoneView.setTag(null);
        this.otherPhoneView = (TextView) bindings[3];
        this.otherPhoneView.setTag(null);
        this.emailView = (TextView) bindings[4];
        this.emailView.setTag(null);
        setRootTag(root);
        forceRebind();
    }

    @Override
    public void setDemographics(@Nullable Demographics Demographics) {
        this.demographics = Demographics;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        // 20 is the variable id that setVariable accepts.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void forceRebind() {
        synchronized (this) {
            // Sets 0x2, which the 0x3 mask in executeBindings tests, so the next pass rewrites all
            // four views.
            this.mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Phone phone;
        String home_phone = null;
        String business_phone = null;
        String other_phone = null;
        String email = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Demographics Demographics = this.demographics;
        // One mask covers both bits, so any dirty state rereads every value. A null Demographics
        // or a null Phone leaves the matching strings null; for example, a model with an email but
        // no Phone shows the email and gives the three phone views null text.
        if (((dirtyFlags & 0x3) != 0)) {
            if (Demographics != null) {
                email = Demographics.getEmail();
                phone = Demographics.getPhone();
            } else {
                phone = null;
            }
            if (phone != null) {
                business_phone = phone.getBusinessPrimary();
                other_phone = phone.getOther();
                home_phone = phone.getHomePrimary();
            }
        }

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.homePhoneView, home_phone);
            TextViewBindingAdapter.setText(this.businessPhoneView, business_phone);
            TextViewBindingAdapter.setText(this.otherPhoneView, other_phone);
            TextViewBindingAdapter.setText(this.emailView, email);
        }
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 20 is accepted; other ids return false.
        boolean variableSet = true;
        if (20 == variableId) {
            setDemographics((Demographics) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // True after construction until the first pass clears 0x2, and again after each
        // setDemographics.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observables.
        return false;
    }

}

/*
 * Binds a PatientSuperBillResponse to a superbill screen, filling six text views: admission date,
 * encounter date, service location, referring, rendering and superbill name. Five observer slots
 * are kept. Slot 2 holds the response, and slots 0, 1, 3 and 4 hold the rendering, service
 * location, claim and referring objects it carries; executeBindings re-registers those four each
 * time it reads them. Callbacks and setSuperBill only set bits in mDirtyFlags and request a
 * rebind. executeBindings copies and clears the bits under the same lock, then rewrites just the
 * views whose masks they touch.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.billing.Claim;
import com.selnenix.mobileemr.model.patient.billing.ClaimDetail;
import com.selnenix.mobileemr.model.patient.billing.PatientSuperBillResponse;
import com.selnenix.mobileemr.model.patient.billing.Superbill;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SuperBillBinding extends SuperBillBindingBase  {

    /**
     * Maps ids to indices 8–18, which go only to the base class. Indices 0–7 are the root, an
     * inner LinearLayout and the six text views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.clinical, 8);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.superbill_lineitems_recycler, 9);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_details, 10);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_data, 11);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_date, 12);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_encounter_date, 13);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_superbill, 14);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_admission_date, 15);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_rendering, 16);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_referring, 17);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_service_location, 18);
    }
    // views
    private final CoordinatorLayout mboundView0;
    /**
     * Captured and its tag cleared, but no binding expression writes to it.
     */
    private final LinearLayout mboundView1;

    public SuperBillBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 19 entries, one for each index 0–18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private SuperBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 matches the updateRegistration slots 0–4 used below. The views go to the base class by
        // index, in its parameter order.
        super(bindingComponent, root, 5
            , (android.widget.Switch) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.admissionDate.setTag(null);
        this.encounterDate.setTag(null);
        this.serviceLocation.setTag(null);
        this.referring.setTag(null);
        this.rendering.setTag(null);
        this.cSuperbill.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // initDirtyFlags comes last so the rebind it requests finds every view field assigned.
        setRootTag(root);
        initDirtyFlags();
    }

    /**
     * 0x400 is in every mask in executeBindings(), so the first pass writes all six text views.
     */
    public void initDirtyFlags() {
        synchronized(this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Resetting to 0x400 replaces any pending bits, which loses nothing because 0x400 is in
        // every mask.
        initDirtyFlags();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 117 is the id setSuperBill passes to notifyPropertyChanged. Other ids return false.
        if (117 == variableId) {
            setSuperBill((PatientSuperBillResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from the moment any bit is set until executeBindings copies and
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSuperBill(PatientSuperBillResponse superBill) {
        // Only slot 2 moves here. Slots 0, 1, 3 and 4 follow the new response's nested objects at
        // the next executeBindings pass, when they are read again.
        updateRegistration(2, superBill);
        this.superBill = superBill;
        synchronized(this) {
            // 0x4 is in all six masks, so a new response rewrites every text view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Each case routes a slot number from updateRegistration to its handler. An unknown slot
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeRendering((ClaimDetail) variable, fieldId);
            case 1 :
                return onChangeServiceLocation((ClaimDetail) variable, fieldId);
            case 2 :
                return onChangeSuperBill((PatientSuperBillResponse) variable, fieldId);
            case 3 :
                return onChangeClaim((Claim) variable, fieldId);
            case 4 :
                return onChangeReferring((ClaimDetail) variable, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1 and 24 sets 0x20. Both bits occur only in mask 0x425, so only the
     * rendering text is rewritten.
     */
    private boolean onChangeRendering(ClaimDetail Rendering, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x2 and 24 sets 0x40, found only in mask 0x446, which rewrites the service
     * location text alone.
     */
    private boolean onChangeServiceLocation(ClaimDetail ServiceLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x4 and refreshes everything, and 27 sets 0x80, which only mask 0x484
     * (encounter date) holds. 86, 96, 8 and 81 reuse the whole-object bits of the rendering (0x1),
     * service location (0x2), claim (0x8) and referring (0x10) slots. For example, field 96 sets
     * 0x2, which hits mask 0x446, so the next pass re-reads the service location, re-registers
     * slot 1 and rewrites its text.
     */
    private boolean onChangeSuperBill(PatientSuperBillResponse SuperBill, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x8 and 2 sets 0x100. Both appear only in mask 0x50c, so only the admission
     * date is rewritten.
     */
    private boolean onChangeClaim(Claim Claim, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x10 and 24 sets 0x200, found only in mask 0x614, which covers the referring
     * text.
     */
    private boolean onChangeReferring(ClaimDetail Referring, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step leaves any change that arrives mid-pass as a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Superbill superBillSuperbill = null;
        java.lang.String renderingDisplay = null;
        java.lang.String serviceLocationDisplay = null;
        java.lang.String restringDisplay = null;
        ClaimDetail serviceLocation = null;
        java.lang.String superBillEncounterDate = null;
        java.lang.String claimAdmissionDate = null;
        Claim claim = null;
        ClaimDetail rendering = null;
        java.lang.String superbillName = null;
        ClaimDetail restring = null;
        PatientSuperBillResponse superBill = this.superBill;

        // Mask 0x425 covers a reset, a new response, a whole change of the rendering object, or
        // its field 24.
        if ((dirtyFlags & 0x425L) != 0) {

                if (superBill != null) {
                    // read SuperBill.rendering
                    rendering = superBill.getRendering();
                }
                // Re-registering slot 0 each pass keeps the observer on the rendering the response
                // currently holds; null empties the slot.
                updateRegistration(0, rendering);


                if (rendering != null) {
                    // read SuperBill.rendering.display
                    renderingDisplay = rendering.getDisplay();
                }
        }
        if ((dirtyFlags & 0x446L) != 0) {

                if (superBill != null) {
                    // read SuperBill.serviceLocation
                    serviceLocation = superBill.getServiceLocation();
                }
                updateRegistration(1, serviceLocation);


                if (serviceLocation != null) {
                    // read SuperBill.serviceLocation.display
                    serviceLocationDisplay = serviceLocation.getDisplay();
                }
        }
        if ((dirtyFlags & 0x484L) != 0) {

                if (superBill != null) {
                    // read SuperBill.encounter_date
                    superBillEncounterDate = superBill.getEncounter_date();
                }
        }
        // Mask 0x50c covers a reset, a new response, a whole claim change (0x8) or claim field 2
        // (0x100). The claim is then re-registered in slot 3.
        if ((dirtyFlags & 0x50cL) != 0) {

                if (superBill != null) {
                    // read SuperBill.claim
                    claim = superBill.getClaim();
                }
                updateRegistration(3, claim);


                if (claim != null) {
                    // read SuperBill.claim.admission_date
                    claimAdmissionDate = claim.getAdmission_date();
                }
        }
        // restring holds the referring object read from the response, re-registered in slot 4 so
        // its changes reach onChangeReferring.
        if ((dirtyFlags & 0x614L) != 0) {

                if (superBill != null) {
                    // read SuperBill.referring
                    restring = superBill.getReferring();
                }
                updateRegistration(4, restring);


                if (restring != null) {
                    // read SuperBill.referring.display
                    restringDisplay = restring.getDisplay();
                }
        }
        // The Superbill object is read but never registered. Only a reset or a new or wholly
        // changed response (0x404) refreshes its name; changes inside it start no pass.
        if ((dirtyFlags & 0x404L) != 0) {

                if (superBill != null) {
                    // read SuperBill.superbill
                    superBillSuperbill = superBill.getSuperbill();
                }


                if (superBillSuperbill != null) {
                    // read SuperBill.superbill.name
                    superbillName = superBillSuperbill.getName();
                }
        }
        // Writes reuse the read masks, so a local left null because its block was skipped never
        // overwrites a view.
        if ((dirtyFlags & 0x50cL) != 0) {

            TextViewBindingAdapter.setText(this.admissionDate, claimAdmissionDate);
        }
        if ((dirtyFlags & 0x484L) != 0) {

            TextViewBindingAdapter.setText(this.encounterDate, superBillEncounterDate);
        }
        if ((dirtyFlags & 0x446L) != 0) {

            TextViewBindingAdapter.setText(this.serviceLocation, serviceLocationDisplay);
        }
        if ((dirtyFlags & 0x614L) != 0) {

            TextViewBindingAdapter.setText(this.referring, restringDisplay);
        }
        if ((dirtyFlags & 0x425L) != 0) {

            TextViewBindingAdapter.setText(this.rendering, renderingDisplay);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            TextViewBindingAdapter.setText(this.cSuperbill, superbillName);
        }
    }
    // dirty flag: one bit per observed value, all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a Prescription to an editable form. It shows the sig's free-form text, quantity and
 * frequency description, the dispense quantity, description and days supply, and the refill short
 * description, and it writes edits in four inputs back to the sig and dispense. setPrescription
 * registers the prescription in slot 4, and executeBindings registers sig, dispense, refill and
 * frequency in slots 0 to 3 as it walks down from the prescription. onFieldChange sends each
 * slot's events to its onChange method, which sets bits in mDirtyFlags; the next pass takes and
 * clears them and rereads only the matching paths. The inverse listeners read their views and
 * write through mprescription as it stands at the time of the edit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.Dispense;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.RxCode;
import com.selnenix.mobileemr.model.patient.medication.Sig;

public class PrescriptionEditBinding extends PrescriptionFormBinding {

    // view id -> index in the mapped bindings array
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine ids take slots 8 to 16 of the 17-element array; the constructor reads slots 0 to 7
        // by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_left_row, 8);
        sViewsWithIds.put(R.id.prescription_sig_row, 9);
        sViewsWithIds.put(R.id.prescription_footer_row, 10);
        sViewsWithIds.put(R.id.item_icon, 11);
        sViewsWithIds.put(R.id.item_status_row, 12);
        sViewsWithIds.put(R.id.prescription_freeform_row, 13);
        sViewsWithIds.put(R.id.prescription_method_row, 14);
        sViewsWithIds.put(R.id.prescription_cycles_row, 15);
        sViewsWithIds.put(R.id.daw_switch, 16);
    }

    /**
     * Taken from array slot 3; it is only written from sig.freeForm and has no watcher.
     */
    private final TextView freeFormText;
    /**
     * Copies quantityEdit's text into the dispense quantity, the value quantityEdit is filled
     * from; a null prescription or dispense drops the edit.
     */
    private androidx.databinding.InverseBindingListener quantityListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String quantityDataValue = TextViewBindingAdapter.getTextString(quantityEdit);
            Prescription prescription = PrescriptionEditBinding.this.mprescription;
            Dispense prescriptionDispense = null;
            if (prescription != null) {
                prescriptionDispense = prescription.getDispense();
                if (prescriptionDispense != null) {
                    // prescription.dispense.quantity = quantityDataValue
                    prescriptionDispense.setQuantity(quantityDataValue);
                }
            }
        }
    };
    /**
     * Copies gpiText into the dispense description. A null prescription or dispense drops
     * the edit.
     */
    private androidx.databinding.InverseBindingListener descriptionListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String descriptionDataValue = TextViewBindingAdapter.getTextString(gpiText);
            Prescription prescription = PrescriptionEditBinding.this.mprescription;
            Dispense prescriptionDispense = null;
            if (prescription != null) {
                prescriptionDispense = prescription.getDispense();
                if (prescriptionDispense != null) {
                    // prescription.dispense.description = descriptionDataValue
                    prescriptionDispense.setDescription(descriptionDataValue);
                }
            }
        }
    };
    /**
     * Reads freeformEdit and stores it as the sig quantity, the same value freeformEdit is filled from. A
     * null prescription or sig drops the edit.
     */
    private androidx.databinding.InverseBindingListener sigQuantityListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String quantityDataValue = TextViewBindingAdapter.getTextString(freeformEdit);
            Prescription prescription = PrescriptionEditBinding.this.mprescription;
            Sig prescriptionSig = null;
            if (prescription != null) {
                prescriptionSig = prescription.getSig();
                if (prescriptionSig != null) {
                    // prescription.sig.quantity = quantityDataValue
                    prescriptionSig.setQuantity(quantityDataValue);
                }
            }
        }
    };
    /**
     * Reads dispensedEdit into the dispense days supply, the value dispensedEdit is filled from. A null
     * prescription or dispense drops the edit.
     */
    private androidx.databinding.InverseBindingListener daysSupplyListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String spannableDataValue = TextViewBindingAdapter.getTextString(dispensedEdit);
            Prescription prescription = PrescriptionEditBinding.this.mprescription;
            Dispense prescriptionDispense = null;
            if (prescription != null) {
                prescriptionDispense = prescription.getDispense();
                if (prescriptionDispense != null) {
                    // prescription.dispense.daysSupply = spannableDataValue
                    prescriptionDispense.setDaysSupply(spannableDataValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 sig field 0 or prescription field 103, 0x2 dispense field 0 or prescription field
     * 23, 0x4 refill field 0 or prescription field 84, 0x8 frequency field 0 or sig field 36, 0x10
     * prescription, 0x20 sig field 78, 0x40 sig field 35, 0x80 dispense field 78, 0x100 dispense
     * field 21, 0x200 dispense field 19, 0x400 refill field 101, 0x800 frequency field 47, and
     * 0x1000 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public PrescriptionEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private PrescriptionEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields give slots 0 to 4, matching the cases in onFieldChange; array slot 3
        // is kept in this class as freeFormText.
        super(bindingComponent, root, 5, (ImageView) bindings[11], (LinearLayout) bindings[9],
                (LinearLayout) bindings[0], (LinearLayout) bindings[15], (EditText) bindings[4],
                (LinearLayout) bindings[10], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[7],
                (EditText) bindings[1], (EditText) bindings[6], (Switch) bindings[16], (LinearLayout) bindings[13],
                (LinearLayout) bindings[8], (LinearLayout) bindings[14], (LinearLayout) bindings[12]);
        dispenseLayout.setTag(null);
        freeFormText = (TextView) bindings[3];
        freeFormText.setTag(null);
        quantityEdit.setTag(null);
        fieldText.setTag(null);
        gpiText.setTag(null);
        typeaheadLabel.setTag(null);
        freeformEdit.setTag(null);
        dispensedEdit.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    /**
     * Fields 103, 23 and 84 set the same bits as a field-0 event on the sig, dispense and refill
     * slots. Each therefore rereads one whole branch: 0x1 the three sig views, 0x2 the three
     * dispense views, and 0x4 the refill label.
     */
    private boolean onChangePrescription(Prescription prescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 103) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 84) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each specific field refreshes one view: 78 sets 0x80 for quantityEdit, 21 sets 0x100 for
     * gpiText, and 19 sets 0x200 for dispensedEdit.
     */
    private boolean onChangeDispense(Dispense dispense, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2. Field 101 sets 0x400, which refreshes only typeaheadLabel.
     */
    private boolean onChangeRefill(RxCode refill, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 78 sets 0x20, which refreshes only freeformEdit, and 35 sets 0x40, which refreshes
     * only freeFormText. Field 36 sets 0x8, which rereads the frequency, re-registers slot 3 and
     * rewrites fieldText. Field 78 on the dispense slot sets 0x80 instead, so the slot decides
     * which view moves.
     */
    private boolean onChangeSig(Sig sig, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3. Field 47 sets 0x800, which refreshes only fieldText.
     */
    private boolean onChangeFrequency(RxCode frequency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPrescription(Prescription prescription) {
        // Slot 4 follows the new prescription, and 0x10 is in every write mask, so all seven views
        // are rewritten; 70 is the id setVariable routes here.
        updateRegistration(4, prescription);
        this.mprescription = prescription;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 70 is handled and other ids return false; a value that is not a Prescription
        // fails the cast.
        if (70 == variableId) {
            setPrescription((Prescription) variable);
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

    public void setAllDirty() {
        synchronized (this) {
            // 0x1000 is in every mask and is the only bit that attaches the four text watchers.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 come from the updateRegistration calls in executeBindings, and slot 4 comes
        // from setPrescription.
        switch (localFieldId) {
            case 0:
                return onChangeSig((Sig) object, fieldId);
            case 1:
                return onChangeDispense((Dispense) object, fieldId);
            case 2:
                return onChangeRefill((RxCode) object, fieldId);
            case 3:
                return onChangeFrequency((RxCode) object, fieldId);
            case 4:
                return onChangePrescription((Prescription) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing together under the lock lets events that arrive mid-pass set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Prescription prescription = PrescriptionEditBinding.this.mprescription;
        java.lang.String quantityDispenseQuantity = null;
        java.lang.String freeFormSigQuantityQuantity = null;
        java.lang.String freeFormSigQuantityFreeForm = null;
        java.lang.String longDescriptionFrequencyLongDescription = null;
        java.lang.String dispenseDescriptionDescription = null;
        java.lang.String refillShortDescriptionShortDescription = null;
        java.lang.String dispenseDaysSupplyDaysSupply = null;
        Sig sig = null;
        Dispense dispense = null;
        RxCode refill = null;
        RxCode frequency = null;

        if ((dirtyFlags & 0x1fffL) != 0) {

            // The union of the three sig view masks, so an event for any single sig field still
            // fetches the sig first.
            if ((dirtyFlags & 0x1879L) != 0) {

                if (prescription != null) {
                    // read prescription.sig
                    sig = prescription.getSig();
                }
                // Re-registering slot 0 on each sig pass moves the listener from a replaced sig to
                // the current one, or clears it when the sig is null.
                updateRegistration(0, sig);

                if ((dirtyFlags & 0x1051L) != 0) {

                    if (sig != null) {
                        // read prescription.sig.freeForm
                        freeFormSigQuantityFreeForm = sig.getFreeForm();
                    }
                }
                if ((dirtyFlags & 0x1819L) != 0) {

                    if (sig != null) {
                        // read prescription.sig.frequency
                        frequency = sig.getFrequency();
                    }
                    // Frequency is registered only inside the 0x1819 branch, so passes for sig
                    // field 35 or 78 leave slot 3 unchanged.
                    updateRegistration(3, frequency);

                    if (frequency != null) {
                        // read prescription.sig.frequency.longDescription
                        longDescriptionFrequencyLongDescription = frequency.getLongDescription();
                    }
                }
                if ((dirtyFlags & 0x1031L) != 0) {

                    if (sig != null) {
                        // read prescription.sig.quantity
                        freeFormSigQuantityQuantity = sig.getQuantity();
                    }
                }
            }
            // The union of the quantity, description and days-supply masks.
            if ((dirtyFlags & 0x1392L) != 0) {

                if (prescription != null) {
                    // read prescription.dispense
                    dispense = prescription.getDispense();
                }
                updateRegistration(1, dispense);

                if ((dirtyFlags & 0x1112L) != 0) {

                    if (dispense != null) {
                        // read prescription.dispense.description
                        dispenseDescriptionDescription = dispense.getDescription();
                    }
                }
                if ((dirtyFlags & 0x1212L) != 0) {

                    if (dispense != null) {
                        // read prescription.dispense.daysSupply
                        dispenseDaysSupplyDaysSupply = dispense.getDaysSupply();
                    }
                }
                if ((dirtyFlags & 0x1092L) != 0) {

                    if (dispense != null) {
                        // read prescription.dispense.quantity
                        quantityDispenseQuantity = dispense.getQuantity();
                    }
                }
            }
            // Refill has a single view, so its branch mask equals typeaheadLabel's write mask.
            if ((dirtyFlags & 0x1414L) != 0) {

                if (prescription != null) {
                    // read prescription.refill
                    refill = prescription.getRefill();
                }
                updateRegistration(2, refill);

                if (refill != null) {
                    // read prescription.refill.shortDescription
                    refillShortDescriptionShortDescription = refill.getShortDescription();
                }
            }
        }
        // Example: a sig field-35 event gives dirtyFlags 0x40. Only write mask 0x1051 contains it,
        // so freeFormText alone is rewritten with the current sig.freeForm.
        if ((dirtyFlags & 0x1051L) != 0) {
            TextViewBindingAdapter.setText(this.freeFormText, freeFormSigQuantityFreeForm);
        }
        if ((dirtyFlags & 0x1092L) != 0) {
            // On the first pass quantityEdit is filled before quantityListener is attached just
            // below, so that fill does not reach the listener.
            TextViewBindingAdapter.setText(this.quantityEdit, quantityDispenseQuantity);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Watchers are attached only when 0x1000 is set. gpiText, freeformEdit and
            // dispensedEdit are filled after this block, so on a full pass their fills happen with
            // the listeners already attached.
            TextViewBindingAdapter.setTextWatcher(this.quantityEdit, null, null, null, quantityListener);
            TextViewBindingAdapter.setTextWatcher(this.gpiText, null, null, null, descriptionListener);
            TextViewBindingAdapter.setTextWatcher(this.freeformEdit, null, null, null, sigQuantityListener);
            TextViewBindingAdapter.setTextWatcher(this.dispensedEdit, null, null, null, daysSupplyListener);
        }
        if ((dirtyFlags & 0x1819L) != 0) {
            TextViewBindingAdapter.setText(this.fieldText, longDescriptionFrequencyLongDescription);
        }
        if ((dirtyFlags & 0x1112L) != 0) {
            TextViewBindingAdapter.setText(this.gpiText, dispenseDescriptionDescription);
        }
        if ((dirtyFlags & 0x1414L) != 0) {
            TextViewBindingAdapter.setText(this.typeaheadLabel, refillShortDescriptionShortDescription);
        }
        // freeformEdit shows the sig quantity, the value sigQuantityListener writes back.
        if ((dirtyFlags & 0x1031L) != 0) {
            TextViewBindingAdapter.setText(this.freeformEdit, freeFormSigQuantityQuantity);
        }
        if ((dirtyFlags & 0x1212L) != 0) {
            TextViewBindingAdapter.setText(this.dispensedEdit, dispenseDaysSupplyDaysSupply);
        }
    }

}

/*
 * Shows a medication's pharmacy note and internal comment, taken from the detail's instructions,
 * together with the prescription's status description, prescriber and start and stop dates. Edits
 * to the prescriber input are written back to the prescription's provider. setDetail and
 * setPrescription register the two root objects in slots 1 and 5, and executeBindings registers
 * the nested status, internal comment, pharmacy note and date objects in slots 0, 2, 3 and 4 as it
 * reads them. Events from any slot reach onFieldChange, which marks bits in mDirtyFlags, and each
 * pass takes and clears those bits and rereads only the matching paths.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.MedicationDate;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetailInstructions;
import com.selnenix.mobileemr.model.patient.medication.MedicationValue;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.Provider;
import com.selnenix.mobileemr.model.patient.medication.RxCode;

public class MedicationMoreBinding extends MedicationDetailBindingBase {

    // view id -> index in the mapped bindings array
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five ids take slots 7 to 11 of the 12-element array; the constructor reads slots 0 to 6
        // by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.medication_instructions_row, 7);
        sViewsWithIds.put(R.id.medication_detail_row, 8);
        sViewsWithIds.put(R.id.item_main_row, 9);
        sViewsWithIds.put(R.id.medication_provider_row, 10);
        sViewsWithIds.put(R.id.medication_date_row, 11);
    }

    private final TextView pharmacyNoteText;
    private final TextView internalCommentText;
    /**
     * Copies prescriberInput's text into prescription.provider.prescriber each time the text
     * changes; a null prescription or provider drops the edit. The provider is never registered in
     * a slot, so this write does not reach onFieldChange here.
     */
    private androidx.databinding.InverseBindingListener prescriberListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String prescriberDataValue = TextViewBindingAdapter.getTextString(prescriberInput);
            Prescription prescription = MedicationMoreBinding.this.prescription;
            Provider prescriptionProvider = null;
            if (prescription != null) {
                prescriptionProvider = prescription.getProvider();
                if (prescriptionProvider != null) {
                    // prescription.provider.prescriber = prescriberDataValue
                    prescriptionProvider.setPrescriber(prescriberDataValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 status field 0 or prescription field 114, 0x2 detail, 0x4 internal comment field
     * 0, 0x8 pharmacy note field 0, 0x10 date field 0 or prescription field 50, 0x20 prescription,
     * 0x40 status field 21, 0x80 detail field 43, 0x100 and 0x200 field 122 on the internal
     * comment and pharmacy note, 0x400 date field 110, 0x800 date field 115, and 0x1000 for a full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    public MedicationMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private MedicationMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (LinearLayout) bindings[0], (LinearLayout) bindings[8],
                (LinearLayout) bindings[7], (EditText) bindings[4], (TextView) bindings[5],
                (LinearLayout) bindings[10], (TextView) bindings[3], (TextView) bindings[6],
                (LinearLayout) bindings[11], (LinearLayout) bindings[9]);

        rootLayout.setTag(null);
        pharmacyNoteText = (TextView) bindings[1];
        pharmacyNoteText.setTag(null);
        internalCommentText = (TextView) bindings[2];
        internalCommentText.setTag(null);
        prescriberInput.setTag(null);
        startDateText.setTag(null);
        statusDescriptionText.setTag(null);
        stopDateText.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    /**
     * Field 43 sets 0x80, which both note masks (0x1186 and 0x128a) contain, so one event rereads
     * the internal comment and the pharmacy note.
     */
    private boolean onChangeDetail(MedicationDetail detail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Both bits set here, 0x4 and 0x100, appear only in mask 0x1186, so only internalCommentText
     * is rewritten.
     */
    private boolean onChangeInternalComment(MedicationValue internalComment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 122) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * The field id is the same 122 as for the internal comment, but slot 3 maps it to 0x200, so
     * only pharmacyNoteText refreshes; the slot, not the id, picks the view.
     */
    private boolean onChangePharmacyNote(MedicationValue pharmacyNote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 122) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 114 sets the status bit 0x1 and refreshes only statusDescriptionText; field 50 sets
     * the date bit 0x10 and refreshes both dates. Field 0 sets 0x20, which every prescription mask
     * contains.
     */
    private boolean onChangePrescription(Prescription prescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 114) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 115 sets 0x800, which is in 0x1830 but not in 0x1430, so only stopDateText refreshes;
     * field 110 sets 0x400, which only startDateText's mask holds.
     */
    private boolean onChangeDate(MedicationDate date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 115) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 110) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(RxCode status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDetail(MedicationDetail detail) {
        // Slot 1 moves to the new detail before it is stored, so the previous detail stops
        // reporting; 0x2 then rereads both notes. 49 is the id that setVariable routes here.
        updateRegistration(1, detail);
        this.medicationDetail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setPrescription(Prescription prescription) {
        // Slot 5 follows the new prescription, and because 0x20 is in every prescription mask, the
        // status, prescriber and both dates are reread.
        updateRegistration(5, prescription);
        this.prescription = prescription;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public void setAllDirty() {
        synchronized (this) {
            // 0x1000 alone suffices because every mask includes it; it is also the only bit that
            // attaches prescriberListener.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((RxCode) object, fieldId);
            case 1:
                return onChangeDetail((MedicationDetail) object, fieldId);
            case 2:
                return onChangeInternalComment((MedicationValue) object, fieldId);
            case 3:
                return onChangePharmacyNote((MedicationValue) object, fieldId);
            case 4:
                return onChangeDate((MedicationDate) object, fieldId);
            case 5:
                return onChangePrescription((Prescription) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing under one lock lets an event that arrives during the view writes
            // set new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MedicationDetail detail = MedicationMoreBinding.this.medicationDetail;
        Prescription prescription = MedicationMoreBinding.this.prescription;
        java.lang.String pharmacyNoteValue = null;
        java.lang.String internalCommentValue = null;
        java.lang.String prescriberValue = null;
        java.lang.String dateStart = null;
        MedicationDetailInstructions instructions = null;
        java.lang.String statusDescription = null;
        java.lang.String dateStop = null;
        MedicationValue internalComment = null;
        MedicationValue pharmacyNote = null;
        Provider provider = null;
        MedicationDate medicationDate = null;
        RxCode status = null;

        // The instructions are read once for both notes, and this mask is the union of the two
        // note masks.
        if ((dirtyFlags & 0x138eL) != 0) {

            if (detail != null) {
                // read detail.instructions
                instructions = detail.getInstructions();
            }

            if ((dirtyFlags & 0x1186L) != 0) {

                if (instructions != null) {
                    // read detail.instructions.internalComment
                    internalComment = instructions.getInternalComment();
                }
                // Slot 2 is re-registered with whatever object is now reached, or with null. A
                // replaced internal comment therefore stops reporting, and the new one starts.
                updateRegistration(2, internalComment);

                if (internalComment != null) {
                    // read detail.instructions.internalComment.value
                    internalCommentValue = internalComment.getValue();
                }
            }
            if ((dirtyFlags & 0x128aL) != 0) {

                if (instructions != null) {
                    // read detail.instructions.pharmacyNote
                    pharmacyNote = instructions.getPharmacyNote();
                }
                updateRegistration(3, pharmacyNote);

                if (pharmacyNote != null) {
                    // read detail.instructions.pharmacyNote.value
                    pharmacyNoteValue = pharmacyNote.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1c71L) != 0) {

            if ((dirtyFlags & 0x1061L) != 0) {

                if (prescription != null) {
                    // read prescription.status
                    status = prescription.getStatus();
                }
                updateRegistration(0, status);

                if (status != null) {
                    // read prescription.status.description
                    statusDescription = status.getDescription();
                }
            }
            // The prescriber is reread only under 0x1020, that is, after setPrescription,
            // prescription field 0 or a full rebind.
            if ((dirtyFlags & 0x1020L) != 0) {

                if (prescription != null) {
                    // read prescription.provider
                    provider = prescription.getProvider();
                }

                if (provider != null) {
                    // read prescription.provider.prescriber
                    prescriberValue = provider.getPrescriber();
                }
            }
            if ((dirtyFlags & 0x1c30L) != 0) {

                if (prescription != null) {
                    // read prescription.medicationDate
                    medicationDate = prescription.getMedicationDate();
                }
                updateRegistration(4, medicationDate);

                // Example: a date field-110 event leaves dirtyFlags at 0x400. The 0x1c30 and
                // 0x1430 tests pass and 0x1830 fails, so only dateStart is read and only
                // startDateText is written.
                if ((dirtyFlags & 0x1430L) != 0) {

                    if (medicationDate != null) {
                        // read prescription.medicationDate.start
                        dateStart = medicationDate.getStart();
                    }
                }
                if ((dirtyFlags & 0x1830L) != 0) {

                    if (medicationDate != null) {
                        // read prescription.medicationDate.stop
                        dateStop = medicationDate.getStop();
                    }
                }
            }
        }
        // Each write repeats its read mask, so a view changes only in a pass that recomputed its
        // value; a null object anywhere on the path leaves the value null and clears the text.
        if ((dirtyFlags & 0x128aL) != 0) {
            TextViewBindingAdapter.setText(this.pharmacyNoteText, pharmacyNoteValue);
        }
        if ((dirtyFlags & 0x1186L) != 0) {
            TextViewBindingAdapter.setText(this.internalCommentText, internalCommentValue);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            // On the first pass this fill runs before the watcher is attached below, so it does
            // not go through prescriberListener.
            TextViewBindingAdapter.setText(this.prescriberInput, prescriberValue);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The watcher is attached only in passes that carry 0x1000, which follow construction
            // or invalidateAll, and never in passes caused only by data changes.
            TextViewBindingAdapter.setTextWatcher(this.prescriberInput, null, null, null, prescriberListener);
        }
        if ((dirtyFlags & 0x1430L) != 0) {
            TextViewBindingAdapter.setText(this.startDateText, dateStart);
        }
        if ((dirtyFlags & 0x1061L) != 0) {
            TextViewBindingAdapter.setText(this.statusDescriptionText, statusDescription);
        }
        if ((dirtyFlags & 0x1830L) != 0) {
            TextViewBindingAdapter.setText(this.stopDateText, dateStop);
        }
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 49 and 70 match the ids the setters pass to notifyPropertyChanged; other ids return
        // false, and a value of the wrong type fails the cast.
        if (49 == variableId) {
            setDetail((MedicationDetail) variable);
        } else if (70 == variableId) {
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
}

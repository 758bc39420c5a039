/*
 * Binds a medication detail, a prescription and a pharmacy to the text views of one layout, using
 * a bit mask so that only the texts whose inputs changed are redone. Setters and observer
 * callbacks set bits under the instance lock and request a rebind. executeBindings then snapshots
 * and clears the mask, walks each object chain with null checks, re-registers the observable links
 * it passes through and writes seven TextViews. Observable children are watched in twelve numbered
 * slots that onFieldChange dispatches on, and each property id is folded into the bit that guards
 * the texts it feeds. The pharmacy is not observed, so its texts refresh only when setPharmacy or
 * invalidateAll runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.Dispense;
import com.selnenix.mobileemr.model.patient.medication.MedicationAddress;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetailDrug;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetailProvider;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetailSignatur;
import com.selnenix.mobileemr.model.patient.medication.MedicationPhone;
import com.selnenix.mobileemr.model.patient.medication.MedicationValue;
import com.selnenix.mobileemr.model.patient.medication.Name;
import com.selnenix.mobileemr.model.patient.medication.Pharmacy;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.Rendering;
import com.selnenix.mobileemr.model.patient.medication.RxCode;
import com.selnenix.mobileemr.model.patient.medication.Sig;

import androidx.databinding.adapters.TextViewBindingAdapter;
import util.StringFormatter;

public class MedicationDetailBinding extends MedicationBaseBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.medication_drug_icon, 9);
        sViewsWithIds.put(R.id.medication_pharmacy_row, 10);
        sViewsWithIds.put(R.id.medication_info_row, 11);
        sViewsWithIds.put(R.id.item_icon, 12);
        sViewsWithIds.put(R.id.medication_freeform_row, 13);
        sViewsWithIds.put(R.id.medication_address_row, 14);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;

    public MedicationDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks ViewDataBinding to find 15 views under root, both by binding tag and by the ids in
        // sViewsWithIds, and passes the filled array on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private MedicationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 12 as the count of observed-object slots, matching ids 0 to 11 in
        // updateRegistration and onFieldChange. The array indexes follow the slot numbers fixed by
        // the tags and sViewsWithIds; for example, slot 12 is R.id.item_icon, passed in as
        // pharmacyIcon.
        super(bindingComponent, root, 12
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The binding tags are only needed by mapBindings, so each tagged view's tag is reset to
        // null once the views are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameText.setTag(null);
        this.dispenseText.setTag(null);
        this.header3Text.setTag(null);
        this.addressText.setTag(null);
        this.pharmacyNameText.setTag(null);
        this.phoneText.setTag(null);
        // Marks the root with this binding so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Schedules the first pass with only the full-rebind bit set, so every view is filled once
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800000L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (70 == variableId) {
            setPrescription((com.selnenix.mobileemr.model.patient.medication.Prescription) variable);
        } else if (49 == variableId) {
            setMedicationDetail((com.selnenix.mobileemr.model.patient.medication.MedicationDetail) variable);
        } else if (66 == variableId) {
            setPharmacy((com.selnenix.mobileemr.model.patient.medication.Pharmacy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrescription(@Nullable com.selnenix.mobileemr.model.patient.medication.Prescription Prescription) {
        // Moves slot 11's observer to the new prescription before storing it, dropping the old one
        // or leaving none for null, so that later property changes reach onPrescriptionChanged.
        updateRegistration(11, Prescription);
        this.mprescription = Prescription;
        synchronized (this) {
            // Bit 0x800 lies in both the dispense guard 0x90e904 and the instructions guard
            // 0xee0eaa, so both prescription texts are rebuilt.
            mDirtyFlags |= 0x800L;
        }
        // notifyPropertyChanged informs listeners on this binding; requestRebind then schedules
        // executeBindings instead of binding at once, so several setter calls in a row cost one
        // pass.
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setMedicationDetail(@Nullable com.selnenix.mobileemr.model.patient.medication.MedicationDetail MedicationDetail) {
        // Slot 1 watches the detail itself; its children get their own slots when executeBindings
        // walks the chains.
        updateRegistration(1, MedicationDetail);
        this.mdetail = MedicationDetail;
        synchronized (this) {
            // Bit 0x2 is in the provider, signature and drug guards (0x810053, 0xee0eaa,
            // 0x800002), so all three detail-based texts are re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setPharmacy(@Nullable com.selnenix.mobileemr.model.patient.medication.Pharmacy Pharmacy) {
        // No updateRegistration here, so changes inside the pharmacy show only after another
        // setPharmacy or invalidateAll.
        this.mpharmacy = Pharmacy;
        synchronized (this) {
            // 0x1000 appears only in guard 0x801000, which redoes the three pharmacy texts.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onProviderChanged((com.selnenix.mobileemr.model.patient.medication.MedicationDetailProvider) object, fieldId);
            case 1:
                return onDetailChanged((com.selnenix.mobileemr.model.patient.medication.MedicationDetail) object, fieldId);
            case 2:
                return onDispenseChanged((com.selnenix.mobileemr.model.patient.medication.Dispense) object, fieldId);
            case 3:
                return onSignaturChanged((com.selnenix.mobileemr.model.patient.medication.MedicationDetailSignatur) object, fieldId);
            case 4:
                return onNameChanged((com.selnenix.mobileemr.model.patient.medication.Name) object, fieldId);
            case 5:
                return onSigChanged((com.selnenix.mobileemr.model.patient.medication.Sig) object, fieldId);
            case 6:
                return onRenderingChanged((com.selnenix.mobileemr.model.patient.medication.Rendering) object, fieldId);
            case 7:
                return onSigDosageChanged((com.selnenix.mobileemr.model.patient.medication.MedicationValue) object, fieldId);
            case 8:
                return onRefillChanged((com.selnenix.mobileemr.model.patient.medication.RxCode) object, fieldId);
            case 9:
                return onSigRouteChanged((com.selnenix.mobileemr.model.patient.medication.MedicationValue) object, fieldId);
            case 10:
                return onFrequencyChanged((com.selnenix.mobileemr.model.patient.medication.RxCode) object, fieldId);
            case 11:
                return onPrescriptionChanged((com.selnenix.mobileemr.model.patient.medication.Prescription) object, fieldId);
        }
        // A slot outside 0 to 11 yields false and no rebind.
        return false;
    }

    // fieldId values below are the generated property ids of the observed objects
    private boolean onProviderChanged(com.selnenix.mobileemr.model.patient.medication.MedicationDetailProvider object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 86) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 109 is folded into the signature bit 0x8 and property 77 into the provider bit 0x1,
     * so only the chain under that property is walked again; any other property returns false. For
     * example, property 77 gives 0x1, which passes 0x810053 but not 0xee0eaa or 0x800002, so only
     * the rendering name text is set.
     */
    private boolean onDetailChanged(com.selnenix.mobileemr.model.patient.medication.MedicationDetail object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each property gets its own bit (78 to 0x2000, 21 to 0x4000, 18 to 0x8000). These bits and
     * the whole-object bit 0x4 all sit in 0x90e904, so any of them rebuilds the dispense line. The
     * same ids map to other bits in other handlers, because bits are assigned per slot, not per
     * id.
     */
    private boolean onDispenseChanged(com.selnenix.mobileemr.model.patient.medication.Dispense object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Properties 104 and 108 set the dosage bit 0x80 and the route bit 0x200, the two links read
     * off the signature; all three bits are in 0xee0eaa.
     */
    private boolean onSignaturChanged(com.selnenix.mobileemr.model.patient.medication.MedicationDetailSignatur object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 104) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 108) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 38 gets 0x10000, which lies only in 0x810053, so only the rendering name text is
     * rebuilt.
     */
    private boolean onNameChanged(com.selnenix.mobileemr.model.patient.medication.Name object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 36 is folded into the frequency bit 0x400, since the frequency object is reached
     * through the sig, while 78 and 35 get bits of their own; every bit set here is in 0xee0eaa.
     */
    private boolean onSigChanged(com.selnenix.mobileemr.model.patient.medication.Sig object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 58 maps to the name bit 0x10, so the name under the rendering is re-read and
     * re-registered in slot 4.
     */
    private boolean onRenderingChanged(com.selnenix.mobileemr.model.patient.medication.Rendering object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slots 7 and 9 both react to property 21 but set different bits (0x80000 here, 0x200000 for
     * the route), so the two stay apart in the mask even though both land in 0xee0eaa.
     */
    private boolean onSigDosageChanged(com.selnenix.mobileemr.model.patient.medication.MedicationValue object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 101 sets 0x100000, part of the dispense guard, because the refill's short
     * description is one of that line's slots.
     */
    private boolean onRefillChanged(com.selnenix.mobileemr.model.patient.medication.RxCode object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same shape as onSigDosageChanged, using the route's bits 0x200 and 0x200000.
     */
    private boolean onSigRouteChanged(com.selnenix.mobileemr.model.patient.medication.MedicationValue object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Properties 84, 23 and 103 are folded into the refill (0x100), dispense (0x4) and sig (0x20)
     * bits, so replacing one of those children re-reads just that link and moves its observer.
     */
    private boolean onPrescriptionChanged(com.selnenix.mobileemr.model.patient.medication.Prescription object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 84) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 103) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 47 sets 0x400000 inside 0xee0eaa, the guard of the instructions line, which
     * includes the frequency's long description.
     */
    private boolean onFrequencyChanged(com.selnenix.mobileemr.model.patient.medication.RxCode object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one pass consistent even if a setter swaps a field while it runs.
        MedicationDetail detail = mdetail;
        Pharmacy pharmacy = mpharmacy;
        Prescription prescription = mprescription;
        String renderingNameFull = null;
        String detailDrugName = null;
        String sigDosageDescription = null;
        String sigRouteDescription = null;
        boolean pharmacyNameNull = false;
        String pharmacyName = null;
        String pharmacyAddressLine1 = null;
        String pharmacyPhoneBusiness = null;
        String dispenseFormattedString = null;
        String sigFormattedString = null;

        // 0xef0efb is the union of the three detail guards below, so one test skips all detail
        // work when only pharmacy or prescription bits are set.
        if ((dirtyFlags & 0xef0efbL) != 0) {


            // 0x810053 covers invalidateAll, the detail, provider, rendering and name slots, and
            // the name's property 38; a change anywhere on that path re-reads the whole chain.
            if ((dirtyFlags & 0x810053L) != 0) {
                MedicationDetailProvider detailProvider = null;
                Rendering providerRendering = null;
                Name renderingName = null;

                if (detail != null) {
                    // read detail.provider
                    detailProvider = detail.getProvider();
                }

                // Each updateRegistration after a hop moves that slot's observer to the object
                // just read, or removes it when the hop gave null, so a replaced child is watched
                // and the old one is released.
                updateRegistration(0, detailProvider);


                if (detailProvider != null) {
                    // read detail.provider.rendering
                    providerRendering = detailProvider.getRendering();
                }

                updateRegistration(6, providerRendering);


                if (providerRendering != null) {
                    // read detail.provider.rendering.name
                    renderingName = providerRendering.getName();
                }

                updateRegistration(4, renderingName);


                // A null anywhere on the chain leaves renderingNameFull null, and the view then
                // shows no text.
                if (renderingName != null) {
                    // read detail.provider.rendering.name.full
                    renderingNameFull = renderingName.getFull();
                }
            }
            // The dosage and route descriptions come from the detail but feed the instructions
            // line built from the prescription's sig, so this block uses the same guard 0xee0eaa
            // as the sig block below; the two must stay in step.
            if ((dirtyFlags & 0xee0eaaL) != 0) {
                MedicationDetailSignatur detailSignatur = null;
                MedicationValue signaturSigDosage = null;
                MedicationValue signaturSigRoute = null;

                if (detail != null) {
                    // read detail.signetur
                    detailSignatur = detail.getSignetur();
                }

                updateRegistration(3, detailSignatur);


                if (detailSignatur != null) {
                    // read detail.signetur.sigDosage
                    signaturSigDosage = detailSignatur.getSigDosage();
                    // read detail.signetur.sigRoute
                    signaturSigRoute = detailSignatur.getSigRoute();
                }

                updateRegistration(7, signaturSigDosage);
                updateRegistration(9, signaturSigRoute);


                if (signaturSigDosage != null) {
                    // read detail.signetur.sigDosage.description
                    sigDosageDescription = signaturSigDosage.getDescription();
                }
                if (signaturSigRoute != null) {
                    // read detail.signetur.sigRoute.description
                    sigRouteDescription = signaturSigRoute.getDescription();
                }
            }
            // The drug and its name are not registered, so this reruns only on bit 0x2 (detail
            // replaced or notified as a whole) or on invalidateAll.
            if ((dirtyFlags & 0x800002L) != 0) {
                MedicationDetailDrug detailDrug = null;

                if (detail != null) {
                    // read detail.drug
                    detailDrug = detail.getDrug();
                }


                if (detailDrug != null) {
                    // read detail.drug.name
                    detailDrugName = detailDrug.getName();
                }
            }
        }
        // 0x801000 means setPharmacy or invalidateAll ran; none of the pharmacy objects is
        // observed.
        if ((dirtyFlags & 0x801000L) != 0) {
            MedicationPhone pharmacyPhone = null;
            MedicationAddress pharmacyAddress = null;

            if (pharmacy != null) {
                // read pharmacy.phone
                pharmacyPhone = pharmacy.getPhone();
                // read pharmacy.name
                pharmacyName = pharmacy.getName();
                // read pharmacy.address
                pharmacyAddress = pharmacy.getAddress();
            }

            if (pharmacyPhone != null) {
                // read pharmacy.phone.business
                pharmacyPhoneBusiness = pharmacyPhone.getBusiness();
            }

            pharmacyNameNull = (pharmacyName) == (null);
            if ((dirtyFlags & 0x801000L) != 0) {
                if (pharmacyNameNull) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }

            if (pharmacyAddress != null) {
                // read pharmacy.address.line1
                pharmacyAddressLine1 = pharmacyAddress.getLine1();
            }
        }
        // 0xfeefae is the union of the dispense guard 0x90e904 and the instructions guard
        // 0xee0eaa.
        if ((dirtyFlags & 0xfeefaeL) != 0) {


            // 0x90e904 covers invalidateAll, the prescription, dispense and refill slots, and
            // their properties.
            if ((dirtyFlags & 0x90e904L) != 0) {
                Dispense prescriptionDispense = null;
                RxCode prescriptionRefill = null;
                String dispenseDescription = null;
                String dispenseDaw = null;
                String dispenseQuantity = null;

                if (prescription != null) {
                    // read prescription.dispense
                    prescriptionDispense = prescription.getDispense();
                    // read prescription.refill
                    prescriptionRefill = prescription.getRefill();
                }

                // Slots 2 and 8 follow the current dispense and refill; a null prescription
                // unregisters both.
                updateRegistration(2, prescriptionDispense);
                updateRegistration(8, prescriptionRefill);


                if (prescriptionDispense != null) {
                    // read prescription.dispense.description
                    dispenseDescription = prescriptionDispense.getDescription();
                    // read prescription.dispense.DAW
                    dispenseDaw = prescriptionDispense.getDAW();
                    // read prescription.dispense.quantity
                    dispenseQuantity = prescriptionDispense.getQuantity();
                }

                // Fills four slots in order: quantity, description, the refill's short description
                // and the DAW value. Each stays null when its source object is null, and what
                // appears for a null depends on StringFormatter.
                dispenseFormattedString = StringFormatter.format("%s %s; %s Refills; DAW: %s", dispenseQuantity, dispenseDescription,
                        prescriptionRefill != null ? prescriptionRefill.getShortDescription() : null, dispenseDaw);
            }
            // Reuses 0xee0eaa so this string is rebuilt whenever the dosage or route description
            // from the detail block changes, since both appear in it.
            if ((dirtyFlags & 0xee0eaaL) != 0) {
                Sig prescriptionSig = null;
                RxCode sigFrequency = null;
                String sigFreeForm = null;
                String sigQuantity = null;

                if (prescription != null) {
                    // read prescription.sig
                    prescriptionSig = prescription.getSig();
                }

                // Slot 5 follows the sig and slot 10 its frequency; with a null sig, slot 10 is
                // unregistered too.
                updateRegistration(5, prescriptionSig);


                if (prescriptionSig != null) {
                    // read prescription.sig.freeForm
                    sigFreeForm = prescriptionSig.getFreeForm();
                    // read prescription.sig.quantity
                    sigQuantity = prescriptionSig.getQuantity();
                    // read prescription.sig.frequency
                    sigFrequency = prescriptionSig.getFrequency();
                }

                updateRegistration(10, sigFrequency);

                // Five space-separated slots: sig quantity, dosage description, route description,
                // the frequency's long description and the free-form text.
                sigFormattedString = StringFormatter.format("%s %s %s %s %s", sigQuantity, sigDosageDescription, sigRouteDescription,
                        sigFrequency != null ? sigFrequency.getLongDescription() : null, sigFreeForm);
            }
        }
        // Each view is written under the same guard that computed its value, so a value left null
        // because its guard was off is never pushed into a view.
        if ((dirtyFlags & 0x810053L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, renderingNameFull);
        }
        if ((dirtyFlags & 0x800002L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, detailDrugName);
        }
        if ((dirtyFlags & 0x90e904L) != 0) {

            TextViewBindingAdapter.setText(this.dispenseText, dispenseFormattedString);
        }
        if ((dirtyFlags & 0xee0eaaL) != 0) {

            TextViewBindingAdapter.setText(this.header3Text, sigFormattedString);
        }
        if ((dirtyFlags & 0x801000L) != 0) {

            TextViewBindingAdapter.setText(this.addressText, pharmacyAddressLine1);
            // A null pharmacy or null name shows the literal text Pharmacy instead of an empty
            // view.
            TextViewBindingAdapter.setText(this.pharmacyNameText, ((pharmacyNameNull) ? "Pharmacy" : pharmacyName));
            TextViewBindingAdapter.setText(this.phoneText, pharmacyPhoneBusiness);
        }
    }
}

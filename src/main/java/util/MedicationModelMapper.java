/*
 * Stateless static converters between the medication models. The small mappers turn one source
 * object into a fresh target. The refill and sig mappers pass null through as null. The row
 * mappers dereference their row, so it must be non-null. The update builder layers three sources
 * in a fixed order: the prescription first, then the medication detail to fill or override
 * particular fields, then the caller's defaults for whatever is still missing. Because of this
 * order, a value set later in the method wins over an earlier one.
 */
package util;

import android.text.TextUtils;

import com.selnenix.mobileemr.model.patient.UserDefaultItem;
import com.selnenix.mobileemr.model.patient.medication.Drug;
import com.selnenix.mobileemr.model.patient.medication.Instructions;
import com.selnenix.mobileemr.model.patient.medication.Medication;
import com.selnenix.mobileemr.model.patient.medication.MedicationAddress;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.model.patient.medication.MedicationPhone;
import com.selnenix.mobileemr.model.patient.medication.MedicationValue;
import com.selnenix.mobileemr.model.patient.medication.Name;
import com.selnenix.mobileemr.model.patient.medication.Pharmacy;
import com.selnenix.mobileemr.model.patient.medication.PharmacyRow;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.ProviderRow;
import com.selnenix.mobileemr.model.patient.medication.Rendering;
import com.selnenix.mobileemr.model.patient.medication.RxCode;
import com.selnenix.mobileemr.model.patient.medication.RxInput;
import com.selnenix.mobileemr.model.patient.medication.RxInputPrescription;
import com.selnenix.mobileemr.model.patient.medication.RxInputProvider;
import com.selnenix.mobileemr.model.patient.medication.Sig;
import com.selnenix.mobileemr.model.patient.medication.Signetur;

/**
 * Copies the Rx service's models into one another: search and favorite drug parts into a
 * prescription, picked rows into the prescription's pharmacy and prescriber, and the edited
 * prescription into the RxInput that RxMedicationChange saves.
 */
public class MedicationModelMapper {

    /**
     * A null refill maps to null rather than an empty RxCode, so callers can assign the result
     * directly when no refill was chosen.
     */
    public static RxCode toRefill(Drug.Refill refill) {
        if (refill == null) {
            return null;
        }
        RxCode rxCode = new RxCode();
        rxCode.setCode(refill.getCode());
        rxCode.setDescription(refill.getDescription());
        // The four RxCode text fields come from only two source fields: short description repeats
        // the description, and long description repeats the display text.
        rxCode.setShortDescription(refill.getDescription());
        rxCode.setLongDescription(refill.getDisplay());
        rxCode.setDisplay(refill.getDisplay());
        return rxCode;
    }

    /**
     * Only quantity, display, free form and frequency are copied; dosage and route are not set
     * here.
     */
    public static Sig toSig(Drug.SIG drugSig) {
        if (drugSig == null) {
            return null;
        }
        Sig sig = new Sig();
        sig.setQuantity(drugSig.getQuantity());
        sig.setDisplay(drugSig.getDisplay());
        sig.setFreeForm(drugSig.getFreeForm());
        sig.setFrequency(drugSig.getFrequency());
        return sig;
    }

    /**
     * The row's single name string goes into Name.full; no other name parts are filled.
     */
    public static Rendering toRendering(ProviderRow row) {
        Rendering rendering = new Rendering();
        rendering.setID(row.getID());
        rendering.setNPI(row.getNPI());
        rendering.setEPrescriber(row.getEPrescriber());
        Name name = new Name();
        name.setFull(row.getName());
        rendering.setName(name);
        return rendering;
    }

    public static Pharmacy toPharmacy(PharmacyRow row) {
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setID(row.getID());
        pharmacy.setName(row.getName());
        pharmacy.setActive(row.getActive());
        // The one electronic flag feeds both Surescripts setters, so the two pharmacy fields
        // always agree.
        pharmacy.setSurescripts(row.getElectronicFlag());
        pharmacy.setIsSureScripts(row.getElectronicFlag());
        MedicationAddress address = new MedicationAddress();
        // The row's whole address string becomes line one; no second line is set.
        address.setLine1(row.getAddress());
        address.setCity(row.getCity());
        address.setState(row.getState());
        address.setZipCode(row.getPostalCode());
        pharmacy.setAddress(address);
        MedicationPhone phone = new MedicationPhone();
        phone.setBusiness(row.getPhone());
        phone.setFax(row.getFax());
        pharmacy.setPhone(phone);
        return pharmacy;
    }

    /**
     * Builds the RxMedicationChange input. The status is the prescription's own, else the user's
     * default Rx status; the prescriber is the detail's rendering, else the user's default
     * provider, named as typed on the more screen if a name was typed there. A send goes out with
     * ChangeMethod "Send", a save with "Save".
     */
    public static RxInput toMedicationUpdate(Prescription prescription, MedicationDetail detail,
                                             UserDefaultItem providerDefault, boolean isSend, String rxStatus) {
        RxInputPrescription input = new RxInputPrescription();
        input.setID(prescription.getID());
        input.setPIN(prescription.getPIN());
        input.setChangeMethod(isSend ? "Send" : "Save");
        // A status of code "A" yields "A". A null status, or one with a null code, yields the
        // rxStatus argument, which may itself be null.
        input.setStatusCode(prescription.getStatus() != null && prescription.getStatus().getCode() != null
                ? prescription.getStatus().getCode() : rxStatus);
        input.setDispense(prescription.getDispense());
        input.setMedicationDate(prescription.getMedicationDate());
        input.setPharmacy(prescription.getPharmacy());
        // Without a refill, the refill code is left unset rather than cleared.
        if (prescription.getRefill() != null) {
            input.setRefillCode(prescription.getRefill().getCode());
        }

        Medication drug = new Medication();
        // ID and name prefer the detail's drug. The interaction level comes only from the detail.
        // The type level below comes from the prescription's medication even when ID and name came
        // from the detail.
        if (detail != null && detail.getDrug() != null) {
            drug.setID(detail.getDrug().getID());
            drug.setName(detail.getDrug().getName());
            input.setInteractionLevel(detail.getDrug().getInteractionLevel());
        } else if (prescription.getMedication() != null) {
            drug.setID(prescription.getMedication().getID());
            drug.setName(prescription.getMedication().getName());
        }
        if (prescription.getMedication() != null) {
            drug.setTypeLevel(prescription.getMedication().getTypeLevel());
        }
        input.setDrug(drug);

        Signetur signetur = new Signetur();
        Sig sig = prescription.getSig();
        // Each code is read from a coded sub-object of the sig; a missing sub-object gives a null
        // code, not an error.
        if (sig != null) {
            signetur.setQuantity(sig.getQuantity());
            signetur.setFreeForm(sig.getFreeForm());
            signetur.setFrequencyCode(sig.getFrequency() != null ? sig.getFrequency().getCode() : null);
            signetur.setDosageCode(sig.getDosage() != null ? sig.getDosage().getCode() : null);
            signetur.setRouteCode(sig.getRoute() != null ? sig.getRoute().getCode() : null);
        }
        // The detail's signetur only fills dosage and route codes the sig left null; it never
        // replaces a code the prescription already had.
        if (detail != null && detail.getSignetur() != null) {
            if (signetur.getDosageCode() == null && detail.getSignetur().getSigDosage() != null) {
                signetur.setDosageCode(detail.getSignetur().getSigDosage().getCode());
            }
            if (signetur.getRouteCode() == null && detail.getSignetur().getSigRoute() != null) {
                signetur.setRouteCode(detail.getSignetur().getSigRoute().getCode());
            }
        }
        input.setSignetur(signetur);

        // The prescription's own Instructions object is reused, so the note and comment set below
        // also change the prescription passed in.
        Instructions instructions = prescription.getInstructions() != null ? prescription.getInstructions() : new Instructions();
        if (detail != null && detail.getInstructions() != null) {
            // A detail note or comment replaces the prescription's only when its wrapped value is
            // non-null; a null value keeps the existing text.
            if (valueOf(detail.getInstructions().getPharmacyNote()) != null) {
                instructions.setPharmacyNote(valueOf(detail.getInstructions().getPharmacyNote()));
            }
            if (valueOf(detail.getInstructions().getInternalComment()) != null) {
                instructions.setInternalComment(valueOf(detail.getInstructions().getInternalComment()));
            }
        }
        input.setInstructions(instructions);

        RxInputProvider provider = new RxInputProvider();
        // The prescriber ID, rendering ID and prescriber name come from the detail's provider when
        // present.
        if (detail != null && detail.getProvider() != null) {
            provider.setPrescriberID(detail.getProvider().getPrescriberID());
            Rendering rendering = detail.getProvider().getRendering();
            if (rendering != null) {
                provider.setRendering(rendering.getID());
                provider.setPrescriber(rendering.getName() != null ? rendering.getName().getFull() : null);
            }
        }
        // The default provider applies only if no rendering ID was found. For example, a detail
        // provider with a null rendering still gets the default's ID and name, while keeping the
        // detail's prescriber ID.
        if (provider.getRendering() == null && providerDefault != null) {
            provider.setRendering(providerDefault.getID());
            provider.setPrescriber(providerDefault.getName());
        }
        // A non-empty typed name overrides the name from the detail or the default, but leaves the
        // rendering ID as chosen above.
        if (prescription.getProvider() != null && !TextUtils.isEmpty(prescription.getProvider().getPrescriber())) {
            provider.setPrescriber(prescription.getProvider().getPrescriber());
        }
        input.setProvider(provider);

        RxInput rxInput = new RxInput();
        // The detail's patient is preferred; otherwise the prescription's patient is used, which
        // may be null.
        rxInput.setPatient(detail != null && detail.getPatient() != null ? detail.getPatient() : prescription.getPatient());
        rxInput.setPrescription(input);
        return rxInput;
    }

    /**
     * Unwraps a nullable MedicationValue so that a missing wrapper and a missing value both read
     * as null.
     */
    private static String valueOf(MedicationValue value) {
        return value != null ? value.getValue() : null;
    }
}

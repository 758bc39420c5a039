/*
 * Shows one patient's prescription, loads its full medication detail from a web service, lets the
 * user edit it through child screens, and saves or sends it back as XML. onCreate picks one of
 * three read requests from the IS_NEW and IS_SEARCH extras. MedicationGetTask stores the detail,
 * fills in a missing sig and dispense, and sets the interaction icon. Once a non-null detail
 * arrives it starts UserDefaultsTask and PharmacyFetchTask, which fill rxStatus, providerDefault,
 * the default prescriber and the pharmacy. Child screens report back through onActivityResult
 * under request codes 22, 98 and 105, and the menu routes through saveMedication to
 * MedicationSaveTask, which finishes the activity on success.
 */
package com.selnenix.mobileemr.patient.medication;

import app.binding.MedicationBaseBinding;

import base.BaseActivity;

import ws.api.WebServiceCaller;
import ws.api.BaseWebServiceTask;

import app.request.PatientPharmacyRequest;
import app.request.UserDefaultsRequest;
import app.request.RxDrugFavoriteRequest;
import app.request.RxGetMedicationRequest;
import app.request.RxDrugDetailRequest;
import app.request.RxMedicationChangeSaveRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.UserDefaultItem;
import com.selnenix.mobileemr.model.patient.UserDefaultsResponse;
import com.selnenix.mobileemr.model.patient.medication.Dispense;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetailProvider;
import com.selnenix.mobileemr.model.patient.medication.MedicationGetResponse;
import com.selnenix.mobileemr.model.patient.medication.MedicationSaveResponse;
import com.selnenix.mobileemr.model.patient.medication.Name;
import com.selnenix.mobileemr.model.patient.medication.Patient;
import com.selnenix.mobileemr.model.patient.medication.PatientPharmacyResponse;
import com.selnenix.mobileemr.model.patient.medication.Pharmacy;
import com.selnenix.mobileemr.model.patient.medication.PharmacyRow;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.ProviderRow;
import com.selnenix.mobileemr.model.patient.medication.Rendering;
import com.selnenix.mobileemr.model.patient.medication.RxCode;
import com.selnenix.mobileemr.model.patient.medication.Sig;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import ui2.UiHelper;

import util.MedicationModelMapper;
import util.StringFormatter;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class PatientMedicationActivity extends BaseActivity {
    /**
     * Shown only when the loaded drug's interaction level matches one of the handled values; which
     * image it shows depends on that level.
     */
    private ImageView interactionIcon;
    /**
     * Comes from the PATIENT_MEDICATION extra and is later replaced by prescriptions returned
     * under request code 22; its pharmacy may be set by the pharmacy picker or by
     * PharmacyFetchTask.
     */
    private Prescription prescription;
    /**
     * Stays null until MedicationGetTask delivers a response, and saveMedication refuses to save
     * while it is null.
     */
    private MedicationDetail medicationDetail;
    private Demographics demographics;
    private View progressView;
    /**
     * One Persister is reused for every save to turn the mapped update object into XML.
     */
    private final Serializer serializer = new Persister();
    private MedicationBaseBinding binding;
    /**
     * Set only when UserDefaultsTask fills an empty prescriber rendering from the provider
     * default; otherwise it stays null when passed to the mapper on save.
     */
    private UserDefaultItem providerDefault;
    /**
     * Filled from the user defaults response; it is still null if a save happens before that
     * response arrives.
     */
    private String rxStatus;
    /**
     * Gets its click listener only after the user defaults response is handled, so the prescriber
     * picker cannot open before then.
     */
    private View prescriberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_medication);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_medication);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both extras are used without null checks (getId and getID are called on them below), so
        // the caller must always supply them.
        prescription = getIntent().getParcelableExtra("PATIENT_MEDICATION");
        demographics = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");
        boolean isNew = getIntent().getBooleanExtra("IS_NEW", false);

        interactionIcon = findViewById(R.id.imageview_medication_interation);
        progressView = findViewById(R.id.progress);
        prescriberView = findViewById(R.id.prescriberview_medication_medication_root);

        // Three load modes: a new drug from search sends patient id, prescription ID, type level
        // and name to RxDrugDetailRequest; a new favorite sends patient id and ID to
        // RxDrugFavoriteRequest; an existing prescription sends the same two to
        // RxGetMedicationRequest.
        if (isNew) {
            if (getIntent().getBooleanExtra("IS_SEARCH", false)) {
                new MedicationGetTask(this, new RxDrugDetailRequest())
                        .withView(progressView)
                        .execute(demographics.getId(),
                                prescription.getID(),
                                prescription.getMedication().getTypeLevel(),
                                prescription.getMedication().getName()
                        );
            } else {
                new MedicationGetTask(this, new RxDrugFavoriteRequest())
                        .withView(progressView)
                        .execute(demographics.getId(), prescription.getID());
            }
            // The execute arguments were already evaluated, so clearing the ID here does not
            // affect the lookup; it means the update built at save time carries a null
            // prescription ID.
            prescription.setID(null);
        } else {
            new MedicationGetTask(this, new RxGetMedicationRequest())
                    .withView(progressView)
                    .execute(demographics.getId(), prescription.getID());
        }
        // The prescription is bound right away, while the medication detail is bound later when
        // the load finishes.
        binding.setPrescription(prescription);
        // The header below shows BSA from the static PatientSummaryActivity.currentVitals, with an
        // empty value after "BSA" when no vitals are present, followed by the formatted
        // demographics.
        Log.d("PatientVitalsActivity", "onCreate: " + prescription);
        ((TextView) findViewById(R.id.textview_patient_layout_header_bsa))
                .setText(StringFormatter.format("BSA %s",
                        PatientSummaryActivity.currentVitals != null ? PatientSummaryActivity.currentVitals.getBSA() : ""));
        ((TextView) findViewById(R.id.textview_patient_layout_header_info))
                .setText(StringFormatter.formatPatientInfo(demographics));

        ImageView imageView = findViewById(R.id.imageview_patient_layout_header_picture);
        UiHelper.setCkccIcon(imageView, CommonUtils.currentPatient, getResources());

        // Both sections open child screens under request code 22, and onActivityResult merges
        // whatever they return.
        View medicationDetail = findViewById(R.id.constraintlayout_patient_medication_details);
        View medicationMore = findViewById(R.id.constraintlayout_patient_medication_more);

        medicationDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen receives only the prescription, not the medication detail.
                Intent intent = new Intent(PatientMedicationActivity.this, PatientMedicationDetailsActivity.class);
                Log.d("PatientVitalsActivity", "onClick vital: 16842788");
                intent.putExtra("PATIENT_MEDICATION", prescription);
                startActivityForResult(intent, 22);
            }
        });

        medicationMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientMedicationActivity.this, PatientMedicationMoreActivity.class);
                intent.putExtra("PATIENT_MEDICATION", prescription);
                // This may still be null if the user opens the screen before MedicationGetTask has
                // finished.
                intent.putExtra("PATIENT_MEDICATION_DETAIL", PatientMedicationActivity.this.medicationDetail);
                startActivityForResult(intent, 22);
            }
        });

        // The pharmacy picker is keyed by patient id and answers under request code 98.
        View pharmacyView = findViewById(R.id.view_patient_medication_select_pharmacy);
        pharmacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientMedicationActivity.this, PharmacyActivity.class);
                intent.putExtra("PATIENT_ID", demographics.getId());
                startActivityForResult(intent, 98);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless the child returned RESULT_OK with data, so a cancelled child
        // screen leaves all state unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // Code 22 is shared by both child screens; each extra is applied only when present, so
            // a screen that returns only MEDICATION leaves the current detail untouched.
            if ((requestCode == 22)) {
                Prescription prescription = (Prescription) data.getExtras().get("MEDICATION");
                MedicationDetail medicationDetail = (MedicationDetail) data.getExtras().get("PATIENT_MEDICATION_DETAIL");
                if (prescription != null) {
                    this.prescription = prescription;
                    binding.setPrescription(prescription);
                }
                if (medicationDetail != null) {
                    this.medicationDetail = medicationDetail;
                    binding.setMedicationDetail(medicationDetail);
                }
            } else if (requestCode == 105) {
                // Code 105 replaces the prescriber rendering, creating the provider holder if it
                // is missing. medicationDetail is non-null here because the prescriber picker is
                // only wired after a non-null detail has loaded.
                ProviderRow providerRow = (ProviderRow) data.getExtras().getParcelable("PRESCRIBER");
                if (providerRow != null) {
                    if (medicationDetail.getProvider() == null)
                        medicationDetail.setProvider(new MedicationDetailProvider());
                    medicationDetail.getProvider().setRendering(MedicationModelMapper.toRendering(providerRow));
                }
            } else if (requestCode == 98) {
                // A picked pharmacy is stored on the prescription and rebound, so it wins over any
                // default chosen earlier.
                PharmacyRow pharmacyRow = data.getExtras().getParcelable("PHARMACY");
                if (pharmacyRow != null) {
                    Pharmacy pharmacy = MedicationModelMapper.toPharmacy(pharmacyRow);
                    prescription.setPharmacy(pharmacy);
                    binding.setPharmacy(pharmacy);
                }
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu offers the send and save actions handled below.
        getMenuInflater().inflate(R.menu.menu_prescription_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Send first asks for a PIN in a dialog; Done stores the PIN on the prescription and calls
        // saveMedication(true), while Cancel only hides the keyboard.
        if (id == R.id.menuitem_prescription_done_send) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("PIN")
                    .setMessage("Enter PIN for Prescription.");
            FrameLayout frameLayout = new FrameLayout(this);
            builder.setView(frameLayout);
            getLayoutInflater().inflate(R.layout.dialog_prompt_text, frameLayout);
            final EditText pinInput = frameLayout.findViewById(R.id.edittext_dialog_prompt_text_input);
            pinInput.setHint("PIN");
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The PIN is stored only when a prescription exists; saveMedication
                            // does nothing in that case anyway.
                            if (prescription != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pinInput.getWindowToken(), 0);
                                prescription.setPIN(pinInput.getText().toString());
                            }
                            saveMedication(true);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pinInput.getWindowToken(), 0);
                        }
                    });
            builder.create().show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is forced open so the PIN can be typed at once; both dialog buttons
            // hide it again.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }

        if (id == R.id.menuitem_prescription_done_save) {
            // Save uses the same path as send, with isSend false.
            saveMedication(false);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the update from the prescription, detail, providerDefault, send flag and rxStatus,
     * serializes it to XML, and posts it asynchronously. It does nothing when prescription is null
     * and shows an error when the detail has not loaded yet. Any exception during mapping or
     * serialization is only logged, with no message to the user.
     */
    private void saveMedication(boolean isSend) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (prescription != null) {
                if (medicationDetail == null) {
                    UiHelper.showWebServiceError(this, "Medication details are still loading. Please try again.");
                    return;
                }
                // If the loaded detail has no patient, one is created holding the demographics id,
                // so the update still names the patient.
                if (demographics != null && medicationDetail.getPatient() == null) {
                    medicationDetail.setPatient(new Patient());
                    medicationDetail.getPatient().setID(demographics.getId());
                }

                // Pending data-binding work is run now, so the model is read only after those
                // binding updates have been applied.
                binding.executePendingBindings();

                // The XML goes into the in-memory stream and is turned into the request string two
                // lines below.
                serializer.write(MedicationModelMapper.toMedicationUpdate(prescription, medicationDetail, providerDefault,
                        isSend, rxStatus), outputStream);

                Log.d("PatientVitalsActivity", "onOptionsItemSelected: " + MedicationModelMapper.toMedicationUpdate(
                        prescription, medicationDetail, providerDefault, isSend, rxStatus));
                String saveParameter = StringFormatter.toXmlString(outputStream, "");
                // The request expects the element name capitalized as RxInput
                new MedicationSaveTask(this, new RxMedicationChangeSaveRequest(MedicationSaveResponse.class))
                        .withView(progressView)
                        .execute(saveParameter.replaceAll("rxInput", "RxInput"));
            }
        } catch (Exception e) {
            Log.e("PatientVitalsActivity", "Error saving prescription.", e);
        }
    }

    /**
     * Handles all three read requests from onCreate; onPostExecute casts the raw result to
     * MedicationGetResponse and passes it on.
     */
    private class MedicationGetTask extends BaseWebServiceTask {

        public MedicationGetTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * The base task's own post-execute handling runs first. A null response changes nothing
         * here apart from the log line.
         */
        protected void handleMedicationResponse(MedicationGetResponse medicationGetResponse) {
            super.onPostExecute(medicationGetResponse);
            if (medicationGetResponse != null) {
                // The detail is stored even if the response carries none. The follow-up defaults
                // and pharmacy requests start only for a non-null detail, which is what later code
                // relies on.
                medicationDetail = medicationGetResponse.getMedication();
                if (medicationDetail != null) {
                    new UserDefaultsTask(PatientMedicationActivity.this, new UserDefaultsRequest())
                            .execute();
                    new PharmacyFetchTask(PatientMedicationActivity.this, new PatientPharmacyRequest())
                            .execute(demographics.getId());
                }
                // This binding happens even for a null detail, clearing what the layout shows from
                // it.
                binding.setMedicationDetail(medicationDetail);
                // A default sig is built only when the prescription has none and the detail has
                // one. Quantity comes from the sig quantity's value, and the frequency's
                // description fills both the long description and the description of the new
                // RxCode.
                if (prescription != null && prescription.getSig() == null && medicationDetail != null && medicationDetail.getSignetur() != null) {
                    Sig sig = new Sig();
                    if (medicationDetail.getSignetur().getSigQuantity() != null)
                        sig.setQuantity(medicationDetail.getSignetur().getSigQuantity().getValue());
                    if (medicationDetail.getSignetur().getSigFrequency() != null) {
                        RxCode rxCode = new RxCode();
                        rxCode.setShortDescription(medicationDetail.getSignetur().getSigFrequency().getShortDescription());
                        rxCode.setCode(medicationDetail.getSignetur().getSigFrequency().getCode());
                        rxCode.setLongDescription(medicationDetail.getSignetur().getSigFrequency().getDescription());
                        rxCode.setDescription(medicationDetail.getSignetur().getSigFrequency().getDescription());
                        sig.setFrequency(rxCode);
                    }
                    prescription.setSig(sig);
                }

                // A default dispense is built only when the prescription lacks one and the detail
                // has a dispense quantity; the method's description and value are copied only when
                // a method is present.
                if (prescription != null && prescription.getDispense() == null && medicationDetail != null
                        && medicationDetail.getDispense() != null
                        && medicationDetail.getDispense().getDispenseQuantity() != null) {
                    Dispense dispense = new Dispense();
                    dispense.setQuantity(medicationDetail.getDispense().getDispenseQuantity().getValue());
                    if (medicationDetail.getDispense().getDispenseMethod() != null) {
                        dispense.setDescription(medicationDetail.getDispense().getDispenseMethod().getDescription());
                        dispense.setCode(medicationDetail.getDispense().getDispenseMethod().getValue());
                    }
                    prescription.setDispense(dispense);
                }


                // SHOW_INTERACTIONS defaults to "Y"; only the exact value "N" hides the icon, and
                // any other stored value allows it.
                String interactionLevel = getSharedPreferences(getString(R.string.key_preferences_file), Context.MODE_PRIVATE).getString("SHOW_INTERACTIONS", "Y");

                if (medicationDetail != null && medicationDetail.getDrug() != null && interactionIcon != null && !"N".equals(interactionLevel)) {
                    // Level "1" shows the severe image; "2" or "3" makes the icon visible with
                    // whatever image it already holds; "9" shows the nkda image and "10" the na
                    // image. Any other level leaves the icon as it was.
                    if ("1".equals(medicationDetail.getDrug().getInteractionLevel())) {
                        interactionIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_icon_medication_interaction_severe));
                        interactionIcon.setVisibility(View.VISIBLE);

                    } else if ("2".equals(medicationDetail.getDrug().getInteractionLevel()) || "3".equals(medicationDetail.getDrug().getInteractionLevel())) {
                        interactionIcon.setVisibility(View.VISIBLE);
                    } else if ("9".equals(medicationDetail.getDrug().getInteractionLevel())) {
                        interactionIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_icon_medication_interaction_nkda));
                        interactionIcon.setVisibility(View.VISIBLE);
                    } else if ("10".equals(medicationDetail.getDrug().getInteractionLevel())) {
                        interactionIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_icon_medication_interaction_na));
                        interactionIcon.setVisibility(View.VISIBLE);
                    }
                }

                // The pharmacy stored on the detail is bound for display only and is not set on
                // the prescription. PharmacyFetchTask may later bind the patient's first pharmacy,
                // so the one shown depends on which response arrives last.
                if (medicationDetail != null && medicationDetail.getDrug() != null && medicationDetail.getDrug().getPrescription() != null
                        && medicationDetail.getDrug().getPrescription().getPharmacy() != null) {
                    binding.setPharmacy(medicationDetail.getDrug().getPrescription().getPharmacy());
                }
            }
            Log.d("PatientVitalsActivity", "onPostExecuteMedication: " + medicationGetResponse);

        }

        @Override
        protected void onPostExecute(Object object) {
            // The cast assumes the caller produced a MedicationGetResponse or null.
            handleMedicationResponse((MedicationGetResponse) object);
        }
    }

    /**
     * Posts the serialized update and turns the outcome into a dialog.
     */
    private class MedicationSaveTask extends BaseWebServiceTask {

        public MedicationSaveTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * A response with no error counts as success and shows its status description; one with an
         * error shows that error's description; a null response shows a generic failure message.
         */
        protected void handleSaveResponse(MedicationSaveResponse medicationSaveResponse) {
            super.onPostExecute(medicationSaveResponse);
            Log.d("PatientVitalsActivity", "onPostExecute: onsave result" + medicationSaveResponse);
            if (medicationSaveResponse != null && medicationSaveResponse.getError() == null) {
                new AlertDialog.Builder(PatientMedicationActivity.this)
                        .setTitle("Prescription Info")
                        .setMessage(medicationSaveResponse.getStatus().getDescription())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // DATA_CHANGE tells the caller to refresh. The result goes to the
                                // parent activity when this one is embedded, and the screen closes
                                // only after the user taps OK.
                                Intent intent = new Intent();
                                intent.putExtra("DATA_CHANGE", true);
                                if (getParent() == null)
                                    setResult(RESULT_OK, intent);
                                else
                                    getParent().setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).create().show();

            } else if (medicationSaveResponse != null && medicationSaveResponse.getError() != null) {
                UiHelper.showWebServiceError(PatientMedicationActivity.this, medicationSaveResponse.getError().getDescription());
            } else {
                UiHelper.showWebServiceError(PatientMedicationActivity.this, "Unknown error when saving.");
            }
        }

        @Override
        protected void onPostExecute(Object object) {
            handleSaveResponse((MedicationSaveResponse) object);
        }
    }

    /**
     * Loads the patient's saved pharmacies to supply a default when the prescription has none.
     */
    private class PharmacyFetchTask extends BaseWebServiceTask {

        public PharmacyFetchTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handlePharmacyResponse(PatientPharmacyResponse pharmacyResponse) {
            super.onPostExecute(pharmacyResponse);

            // Only the first listed pharmacy is used, and only while the prescription has no
            // pharmacy, so an earlier pick from the pharmacy screen is never overwritten.
            if (pharmacyResponse != null && pharmacyResponse.getPharmacies() != null && !pharmacyResponse.getPharmacies().isEmpty()) {
                if (prescription.getPharmacy() == null) {
                    Pharmacy pharmacy = pharmacyResponse.getPharmacies().get(0);
                    prescription.setPharmacy(pharmacy);
                    // The pharmacy's own flag from getSurescripts is copied into the
                    // setIsSureScripts property so both carry the same value.
                    prescription.getPharmacy().setIsSureScripts(prescription.getPharmacy().getSurescripts());
                    binding.setPharmacy(pharmacy);
                }
            }
        }

        @Override
        protected void onPostExecute(Object object) {
            handlePharmacyResponse((PatientPharmacyResponse) object);
        }
    }

    /**
     * Reads the user's defaults for the prescription status and default prescriber, then enables
     * the prescriber picker.
     */
    private class UserDefaultsTask extends BaseWebServiceTask {

        public UserDefaultsTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * The response may be null or partial; each part is applied only when present.
         */
        protected void handleUserDefaultsResponse(UserDefaultsResponse medicationSaveResponse) {
            super.onPostExecute(medicationSaveResponse);
            if (medicationSaveResponse != null && medicationSaveResponse.getDefaults() != null
                    && medicationSaveResponse.getDefaults().getUser() != null) {

                // rxStatus is later passed to the mapper on every save.
                rxStatus = medicationSaveResponse.getDefaults().getUser().getRxStatus();
            }
            if (medicationSaveResponse != null && medicationSaveResponse.getDefaults() != null
                    && medicationSaveResponse.getDefaults().getProviderDefault() != null) {
                // medicationDetail is non-null here because this task starts only after a non-null
                // detail was stored.
                if (medicationDetail.getProvider() == null)
                    medicationDetail.setProvider(new MedicationDetailProvider());
                // The provider default fills the rendering only when none exists, copying ID, NPI
                // and full name. providerDefault is set only in this case, so a detail that
                // already names a prescriber leaves it null.
                if (medicationDetail.getProvider().getRendering() == null) {
                    providerDefault = medicationSaveResponse.getDefaults().getProviderDefault();

                    Rendering rendering = new Rendering();
                    medicationDetail.getProvider().setRendering(rendering);
                    rendering.setID(providerDefault.getID());
                    rendering.setNPI(providerDefault.getNPI());
                    Name name = new Name();
                    name.setFull(providerDefault.getName());
                    rendering.setName(name);
                }
            }

            // The picker is wired whatever the response held, including when it was null, so
            // opening it only depends on this task having finished.
            if (prescriberView != null)
                prescriberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PatientMedicationActivity.this, PrescriberActivity.class);
                        intent.putExtra("PATIENT_ID", demographics.getId());
                        startActivityForResult(intent, 105);
                    }
                });
        }

        @Override
        protected void onPostExecute(Object object) {
            // The cast assumes the caller produced a UserDefaultsResponse or null.
            handleUserDefaultsResponse((UserDefaultsResponse) object);
        }
    }
}

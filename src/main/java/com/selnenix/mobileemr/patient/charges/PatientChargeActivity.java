/*
 * Edits and saves one patient charge. onCreate picks one of three load requests from the intent
 * extras, and SuperBillLoadTask passes the reply to showSuperBill. showSuperBill fills the
 * superBill, diagnoses and procedures fields, which the pickers, dialogs and adapters then read
 * and change. List, superbill form and code search requests run as web service tasks; each task's
 * onPostExecute opens a choice dialog and feeds the picks back through onListItemPicked or
 * addCode. save builds a SuperBillSave from these fields, writes it as XML and sends it, and
 * SaveChargeTask either shows an error or finishes with a result.
 */
package com.selnenix.mobileemr.patient.charges;

import app.binding.SuperBillBindingBase;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.AppointmentSuperBillRequest;
import app.request.BasicListRequest;
import app.request.ClaimSuperBillRequest;
import app.request.CodeListRequest;
import app.request.PatientSuperBillRequest;
import app.request.SaveSuperbillRequest;
import app.request.SuperbillByIdRequest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.schedule.ReferringSearchSelectActivity;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;
import com.selnenix.mobileemr.model.patient.billing.BillingCodeItem;
import com.selnenix.mobileemr.model.patient.billing.BillingItem;
import com.selnenix.mobileemr.model.patient.billing.Claim;
import com.selnenix.mobileemr.model.patient.billing.ClaimDetail;
import com.selnenix.mobileemr.model.patient.billing.ClaimItem;
import com.selnenix.mobileemr.model.patient.billing.DiagnosisSection;
import com.selnenix.mobileemr.model.patient.billing.PatientSuperBillResponse;
import com.selnenix.mobileemr.model.patient.billing.ProcedureItem;
import com.selnenix.mobileemr.model.patient.billing.ProcedureSaveItem;
import com.selnenix.mobileemr.model.patient.billing.ProcedureSection;
import com.selnenix.mobileemr.model.patient.billing.SuperBillSave;
import com.selnenix.mobileemr.model.patient.billing.SuperBillSaveResponse;
import com.selnenix.mobileemr.model.patient.billing.Superbill;
import com.selnenix.mobileemr.model.patient.billing.SuperbillResponse;

import ui2.DatePickCallback;
import ui2.UiHelper;

import util.StringFormatter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Charge (superbill) for one patient: opens a claim (CLAIM_ITEM, or a copy of it with IS_COPY), the
 * superbill of an appointment (APPOINTMENT_ID) or a new charge. The superbill, rendering and
 * referring provider and service location are picked from lists; diagnoses and procedures are added
 * from the superbill form, the patient's problems or a code search, and a procedure opens its
 * details. Submit saves the charge and returns DATA_CHANGE, plus ROUND_CHARGE_ADDED when started for
 * a round.
 */
public class PatientChargeActivity extends AppCompatActivity {

    /**
     * Writes the SuperBillSave to XML in save; the same Persister is reused for each save.
     */
    private final Serializer serializer = new Persister();
    private SuperBillBindingBase binding;
    /**
     * Null until SuperBillLoadTask returns, so the pickers, menu actions and save return early
     * until then. showSuperBill turns a null reply into an empty object, so once loading is done
     * this field is not null.
     */
    private PatientSuperBillResponse superBill;
    private Demographics demographics;
    /**
     * The claim passed in CLAIM_ITEM, or null for a new charge; together with isCopy it decides
     * whether showSuperBill treats the charge as new.
     */
    private ClaimItem claimItem;
    /**
     * When true, the claim's data is loaded but save sends no claim ID.
     */
    private boolean isCopy;
    /**
     * Chooses the appointment load when no claim is given, and save sends it in every case.
     */
    private String appointmentId;
    /**
     * Only its null check matters: on a successful save it adds ROUND_CHARGE_ADDED to the result.
     */
    private String roundId;
    /**
     * True for a closed claim: nothing can be changed or saved.
     */
    private boolean closed;

    /**
     * Working copies of the loaded lists. The dialogs, the adapters and the details screen edit
     * these, and save reads them rather than superBill's own lists.
     */
    private final ArrayList<BillingItem> diagnoses = new ArrayList<>();
    private final ArrayList<ProcedureItem> procedures = new ArrayList<>();
    /**
     * Position of the procedure whose details screen is open (request 108).
     */
    private int editingProcedure = -1;

    /**
     * Reads the extras, wires the rows and lists, then starts one load. Until that load's
     * onPostExecute calls showSuperBill, the pickers do nothing and both lists are empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_charge);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Any of these extras may be missing: the parcelable and string ones are then null and
        // IS_COPY is false.
        demographics = intent.getParcelableExtra("PATIENT_DEMOGRAPHICS");
        claimItem = intent.getParcelableExtra("CLAIM_ITEM");
        isCopy = intent.getBooleanExtra("IS_COPY", false);
        appointmentId = intent.getStringExtra("APPOINTMENT_ID");
        roundId = intent.getStringExtra("ROUND_ID");

        if (demographics != null && demographics.getName() != null) {
            setTitle(demographics.getName().getDisplay());
        }

        // Both adapters read the diagnoses and procedures fields directly, so refreshLists only
        // has to notify them.
        binding.superbillDiagnosesList.setLayoutManager(new LinearLayoutManager(this));
        binding.superbillItemsList.setLayoutManager(new LinearLayoutManager(this));
        binding.superbillDiagnosesList.setAdapter(new DiagnosisAdapter());
        binding.superbillItemsList.setAdapter(new ProcedureAdapter());

        binding.encounterDateRow.setOnClickListener(this::pickEncounterDate);
        binding.admissionDateRow.setOnClickListener(this::pickAdmissionDate);
        binding.superbillRow.setOnClickListener(v -> pickFromList("superbill"));
        binding.renderingRow.setOnClickListener(v -> pickFromList("rendering"));
        binding.serviceLocationRow.setOnClickListener(v -> pickFromList("service_location_bill"));
        binding.referringRow.setOnClickListener(this::pickReferring);
        binding.clinical.setOnClickListener(this::addFromProblems);
        binding.submit.setOnClickListener(this::save);

        // An existing claim (also when copied) wins over an appointment; otherwise a new charge
        // starts from the patient's superbill.
        if (claimItem != null && claimItem.getClaim_id() != null) {
            new SuperBillLoadTask(this, new ClaimSuperBillRequest()).execute(claimItem.getClaim_id());
        } else if (appointmentId != null) {
            new SuperBillLoadTask(this, new AppointmentSuperBillRequest()).execute(appointmentId);
        } else if (demographics != null) {
            // With no claim, appointment or demographics, no load starts, superBill stays null and
            // the screen cannot be edited.
            new SuperBillLoadTask(this, new PatientSuperBillRequest()).execute(demographics.getId());
        }
    }

    /**
     * Shows a loaded superbill. A new charge or a copy takes the round's date, location, admission
     * date and providers from the intent where given.
     */
    private void showSuperBill(PatientSuperBillResponse response) {
        // A null reply becomes an empty superbill, so the code below and every later picker can
        // call into superBill without a null check.
        superBill = response != null ? response : new PatientSuperBillResponse();
        Intent intent = getIntent();
        // A copy counts as new: it takes the round's values from the intent like a fresh charge
        // and is never marked closed. For example, CLAIM_ITEM with IS_COPY true gives isNew true.
        boolean isNew = claimItem == null || isCopy;

        // Created first because the admission date below, the status check, pickAdmissionDate and
        // save all call getClaim().
        if (superBill.getClaim() == null) {
            superBill.setClaim(new Claim());
        }
        if (isNew) {
            if (intent.getStringExtra("ROUND_DATE") != null) {
                superBill.setEncounter_date(intent.getStringExtra("ROUND_DATE"));
            }
            if (intent.getStringExtra("ADMISSION_DATE") != null) {
                superBill.getClaim().setAdmission_date(intent.getStringExtra("ADMISSION_DATE"));
            }
            if (intent.getStringExtra("LOCATION_EID") != null) {
                // If LOCATION_NAME is missing, detail uses the location ID as the display text.
                superBill.setServiceLocation(detail(intent.getStringExtra("LOCATION_EID"), intent.getStringExtra("LOCATION_NAME")));
            }
            if (intent.getStringExtra("RENDERING_PROVIDER") != null) {
                superBill.setRendering(detail(intent.getStringExtra("RENDERING_PROVIDER"), intent.getStringExtra("RENDERING_PROVIDER_NAME")));
            }
            if (intent.getStringExtra("REFERRING_PROVIDER") != null) {
                // No name is passed, so the referring row shows the provider ID until a provider
                // is picked.
                superBill.setReferring(detail(intent.getStringExtra("REFERRING_PROVIDER"), null));
            }
        }

        // Closed when the status description contains CLOSE in any letter case: "Closed" becomes
        // "CLOSED" and matches, "Open" does not. A null status or description leaves the claim
        // open.
        closed = !isNew && superBill.getClaim().getStatus() != null
                && superBill.getClaim().getStatus().getDescription() != null
                && superBill.getClaim().getStatus().getDescription().toUpperCase().contains("CLOSE");
        binding.submit.setEnabled(!closed);
        binding.clinical.setEnabled(!closed);
        // binding.enabled is the check box whose state save sends as release_charges.
        binding.enabled.setEnabled(!closed);

        // Cleared before filling so that a second load does not duplicate rows.
        diagnoses.clear();
        if (superBill.getDiagnosis_list() != null) {
            diagnoses.addAll(superBill.getDiagnosis_list());
        }
        procedures.clear();
        if (superBill.getProcedure_list() != null) {
            procedures.addAll(superBill.getProcedure_list());
        }
        // Rebinding pushes the loaded values to the header rows before both lists are refreshed.
        binding.setSuperBill(superBill);
        refreshLists();
    }

    /**
     * Builds a ClaimDetail for a passed or picked entity. A null display is replaced by the ID, so
     * with an ID of 42 and no name the row shows 42.
     */
    private ClaimDetail detail(String entityId, String display) {
        ClaimDetail detail = new ClaimDetail();
        detail.setEntity_id(entityId);
        detail.setDisplay(display != null ? display : entityId);
        return detail;
    }

    /**
     * Refreshes both lists in full. It is called after each add, removal or replacement, because
     * those can shift row positions.
     */
    private void refreshLists() {
        binding.superbillDiagnosesList.getAdapter().notifyDataSetChanged();
        binding.superbillItemsList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Changes only superBill. The encounter date is also the default from date for procedures
     * added later, and for saved procedures that have none.
     */
    private void pickEncounterDate(View view) {
        if (superBill == null || closed) return;
        UiHelper.showDatePickerDialog(this, "Encounter Date", superBill.getEncounter_date(), new DatePickCallback() {
            @Override
            public void onDatePicked(String date) {
                superBill.setEncounter_date(date);
            }
        });
    }

    private void pickAdmissionDate(View view) {
        if (superBill == null || closed) return;
        // getClaim() is not null here because showSuperBill creates a Claim when the reply has
        // none.
        UiHelper.showDatePickerDialog(this, "Admission Date", superBill.getClaim().getAdmission_date(), new DatePickCallback() {
            @Override
            public void onDatePicked(String date) {
                superBill.getClaim().setAdmission_date(date);
            }
        });
    }

    /**
     * Loads one of the lists (superbill, rendering, service_location_bill) to pick from.
     */
    private void pickFromList(String listName) {
        if (superBill == null || closed) return;
        // The list name is both the request argument and the key ListLoadTask uses to choose which
        // list of the reply to show.
        new ListLoadTask(this, new BasicListRequest(), listName).execute(listName);
    }

    private void pickReferring(View view) {
        if (superBill == null || closed) return;
        // onActivityResult matches request code 109 to read the picked provider.
        startActivityForResult(new Intent(this, ReferringSearchSelectActivity.class), 109);
    }

    /**
     * A picked superbill also loads its form, whose diagnoses and procedures are then offered.
     */
    private void onListItemPicked(String listName, BasicListItem item) {
        // The list name decides which field is set; any name other than superbill or rendering is
        // treated as the service location.
        if ("superbill".equals(listName)) {
            Superbill superbill = new Superbill();
            // encode is used as the ID and decode as the shown name, the same way detail uses them
            // for the other two lists.
            superbill.setSb_id(item.getEncode());
            superbill.setName(item.getDecode());
            superBill.setSuperbill(superbill);
            // Rebound so that the new superbill name shows before its form has loaded.
            binding.setSuperBill(superBill);
            // The form's codes are only offered, not added; SuperbillFormTask opens dialogs in
            // which the user checks them.
            new SuperbillFormTask(this, new SuperbillByIdRequest()).execute(item.getEncode());
        } else if ("rendering".equals(listName)) {
            superBill.setRendering(detail(item.getEncode(), item.getDecode()));
        } else {
            superBill.setServiceLocation(detail(item.getEncode(), item.getDecode()));
        }
    }

    /**
     * Offers the patient's problems as diagnoses.
     */
    private void addFromProblems(View view) {
        if (superBill == null || closed) return;
        // A null or empty problem list leads to chooseCodes' "no codes" message.
        chooseCodes("Problems", superBill.getProblem_list(), false);
    }

    /**
     * Shows the codes with check boxes and adds the checked ones, as diagnoses or as procedures.
     */
    private void chooseCodes(String title, final List<BillingItem> codes, final boolean asProcedures) {
        // Shows a message instead of an empty dialog; a code search with no hits also ends here.
        if (codes == null || codes.isEmpty()) {
            UiHelper.showWebServiceError(this, "There are no codes to choose from.");
            return;
        }
        // Each label reads "code - description". labels, checked and codes share indexes, so which
        // and i map straight back to codes.
        String[] labels = new String[codes.size()];
        for (int i = 0; i < codes.size(); i++) {
            labels[i] = StringFormatter.format("%s - %s", codes.get(i).getCode(), codes.get(i).getDescription());
        }
        // Updated by the multi-choice listener and read only when Add is pressed, so Cancel adds
        // nothing.
        final boolean[] checked = new boolean[codes.size()];
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < codes.size(); i++) {
                            if (checked[i]) {
                                addCode(codes.get(i), asProcedures);
                            }
                        }
                        // One refresh after all the checked codes are added, rather than one per
                        // code.
                        refreshLists();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    private void addCode(BillingItem code, boolean asProcedure) {
        // A procedure is always appended, even if its code is already listed, with units "1" and
        // the current encounter date. A diagnosis is skipped when contains finds an equal item,
        // and that test uses BillingItem's equals.
        if (asProcedure) {
            ProcedureItem procedure = new ProcedureItem();
            procedure.setProcedure(code);
            procedure.setUnits("1");
            procedure.setFrom_date(superBill.getEncounter_date());
            procedures.add(procedure);
        } else if (!diagnoses.contains(code)) {
            diagnoses.add(code);
        }
    }

    /**
     * Asks for a search text and lists the matching diagnosis or procedure codes.
     */
    private void searchCodes(final String searchType, final boolean asProcedures) {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(asProcedures ? "Search Procedures" : "Search Diagnoses")
                .setView(input)
                .setPositiveButton("Search", (dialog, which) ->
                        new CodeSearchTask(this, new CodeListRequest(), asProcedures).execute(input.getText().toString(), searchType))
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.patient_charge_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_add_diagnosis) {
            // The menu additions use the same guard as the row pickers: loaded and not closed.
            if (superBill != null && !closed) searchCodes("diagnosis", false);
            return true;
        } else if (id == R.id.action_add_procedure) {
            if (superBill != null && !closed) searchCodes("procedure", true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 109 is the referring search; its extras give the provider ID and the name to
        // show.
        if (requestCode == 109 && resultCode == RESULT_OK && data != null && superBill != null) {
            superBill.setReferring(detail(data.getStringExtra("REFERRING_PROVIDER_ID"), data.getStringExtra("REFERRING_PROVIDER")));
        }
        // The bounds check stops set from being called with -1 or with a position past the current
        // end of the list.
        if (requestCode == 108 && resultCode == RESULT_OK && data != null && editingProcedure >= 0
                && editingProcedure < procedures.size()) {
            ProcedureItem procedure = data.getParcelableExtra("PROCEDURE_ITEM");
            if (procedure != null) {
                // The returned item replaces the row, because the details screen edits a parceled
                // copy, not this object.
                procedures.set(editingProcedure, procedure);
                refreshLists();
            }
        }
    }

    private void openProcedure(int position) {
        // Remembered so that the result for request 108 replaces the right row.
        editingProcedure = position;
        Intent intent = new Intent(this, PatientProcedureDetailsActivity.class);
        intent.putExtra("PROCEDURE_ITEM", procedures.get(position));
        // The details screen gets the closed flag and the current diagnoses list, both of which it
        // may read.
        intent.putExtra("IS_CLOSED", closed);
        intent.putParcelableArrayListExtra("DIAGNOSIS_LIST", diagnoses);
        startActivityForResult(intent, 108);
    }

    /**
     * Sends the charge. A copy is saved as a new claim.
     */
    private void save(View view) {
        if (superBill == null || closed) return;
        // At least one procedure is required here; an empty diagnosis list is allowed.
        if (procedures.isEmpty()) {
            UiHelper.showWebServiceError(this, "Please add at least one procedure.");
            return;
        }
        SuperBillSave save = new SuperBillSave();
        if (demographics != null) {
            save.setPatient_id(demographics.getId());
        }
        // A copy sends no claim ID. Otherwise the loaded claim's ID is used, falling back to the
        // ID from CLAIM_ITEM; a new charge sends none.
        if (!isCopy && superBill.getClaim().getClaim_id() != null) {
            save.setClaim_id(superBill.getClaim().getClaim_id());
        } else if (!isCopy && claimItem != null) {
            save.setClaim_id(claimItem.getClaim_id());
        }
        save.setAppointment_id(appointmentId);
        if (superBill.getSuperbill() != null) {
            save.setSuperbill_id(superBill.getSuperbill().getSb_id());
        }
        save.setEncounter_date(superBill.getEncounter_date());
        save.setAdmission_date(superBill.getClaim().getAdmission_date());
        if (superBill.getServiceLocation() != null) {
            save.setService_location_id(superBill.getServiceLocation().getEntity_id());
        }
        if (superBill.getRendering() != null) {
            save.setRendering_id(superBill.getRendering().getEntity_id());
        }
        if (superBill.getReferring() != null) {
            save.setReferring_id(superBill.getReferring().getEntity_id());
        }
        // The release charges check box is sent as "Y" or "N".
        save.setRelease_charges(binding.enabled.isChecked() ? "Y" : "N");

        // Only the diagnosis codes are sent, in the order of the list.
        ArrayList<String> diagnosisCodes = new ArrayList<>();
        for (BillingItem diagnosis : diagnoses) {
            diagnosisCodes.add(diagnosis.getCode());
        }
        save.setDiagnosis_list(diagnosisCodes);

        ArrayList<ProcedureSaveItem> saveItems = new ArrayList<>();
        for (ProcedureItem procedure : procedures) {
            ProcedureSaveItem saveItem = new ProcedureSaveItem();
            if (procedure.getProcedure() != null) {
                saveItem.setProcedure_code(procedure.getProcedure().getCode());
            }
            // A procedure with no from date of its own takes the encounter date; the to date may
            // stay null.
            saveItem.setFrom_date(procedure.getFrom_date() != null ? procedure.getFrom_date() : superBill.getEncounter_date());
            saveItem.setTo_date(procedure.getTo_date());
            saveItem.setUnits(procedure.getUnits());
            saveItem.setModifier_1(procedure.getModifier_1());
            saveItem.setModifier_2(procedure.getModifier_2());
            saveItem.setModifier_3(procedure.getModifier_3());
            saveItem.setModifier_4(procedure.getModifier_4());
            // Each of the twelve diagnosis pointers is reduced to its code, or null when it is
            // unset.
            saveItem.setDiagnosis_1(code(procedure.getDiagnosis_1()));
            saveItem.setDiagnosis_2(code(procedure.getDiagnosis_2()));
            saveItem.setDiagnosis_3(code(procedure.getDiagnosis_3()));
            saveItem.setDiagnosis_4(code(procedure.getDiagnosis_4()));
            saveItem.setDiagnosis_5(code(procedure.getDiagnosis_5()));
            saveItem.setDiagnosis_6(code(procedure.getDiagnosis_6()));
            saveItem.setDiagnosis_7(code(procedure.getDiagnosis_7()));
            saveItem.setDiagnosis_8(code(procedure.getDiagnosis_8()));
            saveItem.setDiagnosis_9(code(procedure.getDiagnosis_9()));
            saveItem.setDiagnosis_10(code(procedure.getDiagnosis_10()));
            saveItem.setDiagnosis_11(code(procedure.getDiagnosis_11()));
            saveItem.setDiagnosis_12(code(procedure.getDiagnosis_12()));
            saveItems.add(saveItem);
        }
        save.setProcedure_list(saveItems);

        // If writing the XML throws, a generic message is shown and no request is sent.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            serializer.write(save, out);
            new SaveChargeTask(this, new SaveSuperbillRequest(SuperBillSaveResponse.class))
                    .execute(StringFormatter.toXmlString(out, "superBillSave"));
        } catch (Exception e) {
            UiHelper.showWebServiceError(this, "Unable to save the charge.");
        }
    }

    /**
     * Null-tolerant code lookup used for each diagnosis pointer in save.
     */
    private static String code(BillingItem item) {
        return item != null ? item.getCode() : null;
    }

    /**
     * Calls showSuperBill even when the reply is null, which then leaves an empty superbill to
     * edit.
     */
    private class SuperBillLoadTask extends BaseWebServiceTask<PatientSuperBillResponse> {
        SuperBillLoadTask(Context context, WebServiceCaller<PatientSuperBillResponse> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(PatientSuperBillResponse response) {
            super.onPostExecute(response);
            showSuperBill(response);
        }
    }

    /**
     * Shows the chosen list's decode texts in a single-choice dialog and passes the picked item,
     * with its list name, to onListItemPicked.
     */
    private class ListLoadTask extends BaseWebServiceTask<BasicListResponse> {
        private final String listName;

        ListLoadTask(Context context, WebServiceCaller<BasicListResponse> caller, String listName) {
            super(context, caller);
            this.listName = listName;
        }

        @Override
        protected void onPostExecute(BasicListResponse response) {
            super.onPostExecute(response);
            // A null reply ends here without a dialog.
            if (response == null) return;
            // listName selects which list to read from the shared reply type; any name other than
            // superbill or rendering reads the service location list.
            final List<BasicListItem> items = "superbill".equals(listName) ? response.getSuperbillItems()
                    : "rendering".equals(listName) ? response.getRenderingItems() : response.getServiceLocationsBill();
            if (items == null || items.isEmpty()) {
                UiHelper.showWebServiceError(PatientChargeActivity.this, "There is nothing to choose from.");
                return;
            }
            String[] labels = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                labels[i] = items.get(i).getDecode();
            }
            new AlertDialog.Builder(PatientChargeActivity.this)
                    .setItems(labels, (dialog, which) -> onListItemPicked(listName, items.get(which)))
                    .setNegativeButton("Cancel", null)
                    .create().show();
        }
    }

    private class SuperbillFormTask extends BaseWebServiceTask<SuperbillResponse> {
        SuperbillFormTask(Context context, WebServiceCaller<SuperbillResponse> caller) {
            super(context, caller);
        }

        /**
         * Offers the form's procedures, then its diagnoses.
         */
        @Override
        protected void onPostExecute(SuperbillResponse response) {
            super.onPostExecute(response);
            if (response == null) return;
            // The codes of all sections are merged into one list per kind; sections with no
            // billing list are skipped.
            ArrayList<BillingItem> procedureCodes = new ArrayList<>();
            if (response.getProcedures() != null) {
                for (ProcedureSection section : response.getProcedures()) {
                    if (section.getBillingList() != null) procedureCodes.addAll(section.getBillingList());
                }
            }
            ArrayList<BillingItem> diagnosisCodes = new ArrayList<>();
            if (response.getDiagnosis() != null) {
                for (DiagnosisSection section : response.getDiagnosis()) {
                    if (section.getBillingList() != null) diagnosisCodes.addAll(section.getBillingList());
                }
            }
            // Each kind with codes opens its own dialog, diagnoses first; an empty kind opens
            // none.
            if (!diagnosisCodes.isEmpty()) {
                chooseCodes("Superbill Diagnoses", diagnosisCodes, false);
            }
            if (!procedureCodes.isEmpty()) {
                chooseCodes("Superbill Procedures", procedureCodes, true);
            }
        }
    }

    /**
     * Turns each search hit into a BillingItem with code, type and description, so chooseCodes and
     * addCode treat it like a form code.
     */
    private class CodeSearchTask extends BaseWebServiceTask<List<BillingCodeItem>> {
        private final boolean asProcedures;

        CodeSearchTask(Context context, WebServiceCaller<List<BillingCodeItem>> caller, boolean asProcedures) {
            super(context, caller);
            this.asProcedures = asProcedures;
        }

        @Override
        protected void onPostExecute(List<BillingCodeItem> result) {
            super.onPostExecute(result);
            ArrayList<BillingItem> codes = new ArrayList<>();
            if (result != null) {
                for (BillingCodeItem found : result) {
                    BillingItem code = new BillingItem();
                    code.setCode(found.getCode());
                    code.setCode_type(found.getCode_type());
                    code.setDescription(found.getDescription());
                    codes.add(code);
                }
            }
            // Also called for a null or empty result, which then shows the "no codes" message.
            chooseCodes("Search Results", codes, asProcedures);
        }
    }

    /**
     * An error keeps the screen open; success closes it with DATA_CHANGE.
     */
    private class SaveChargeTask extends BaseWebServiceTask<SuperBillSaveResponse> {
        SaveChargeTask(Context context, WebServiceCaller<SuperBillSaveResponse> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(SuperBillSaveResponse response) {
            super.onPostExecute(response);
            // A null reply or any error element counts as failure. The server's description is
            // shown when it is not empty; otherwise a fixed message is shown.
            if (response == null || response.getError() != null) {
                String message = response != null && !TextUtils.isEmpty(response.getError().getDescription())
                        ? response.getError().getDescription() : "Unable to save the charge.";
                UiHelper.showWebServiceError(PatientChargeActivity.this, message);
                return;
            }
            Intent result = new Intent();
            result.putExtra("DATA_CHANGE", true);
            if (roundId != null) {
                result.putExtra("ROUND_CHARGE_ADDED", true);
            }
            // When this activity has a parent, the result is set on the parent instead.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, result);
            } else {
                getParent().setResult(Activity.RESULT_OK, result);
            }
            finish();
        }
    }

    /**
     * Diagnosis rows; a long press removes one.
     */
    private class DiagnosisAdapter extends RecyclerView.Adapter<CodeHolder> {
        @Override
        public CodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CodeHolder(parent);
        }

        @Override
        public void onBindViewHolder(CodeHolder holder, int position) {
            BillingItem item = diagnoses.get(position);
            holder.code.setText(item.getCode());
            holder.description.setText(item.getDescription());
            // The listener reads getAdapterPosition at the time of the press, not the bound
            // position, because rows shift after removals. On a closed claim it returns false,
            // leaving the press unhandled.
            holder.itemView.setOnLongClickListener(v -> {
                if (closed) return false;
                diagnoses.remove(holder.getAdapterPosition());
                refreshLists();
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return diagnoses.size();
        }
    }

    /**
     * Procedure rows; a tap opens the details, a long press removes one.
     */
    private class ProcedureAdapter extends RecyclerView.Adapter<CodeHolder> {
        @Override
        public CodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CodeHolder(parent);
        }

        @Override
        public void onBindViewHolder(CodeHolder holder, int position) {
            ProcedureItem item = procedures.get(position);
            BillingItem procedure = item.getProcedure();
            holder.code.setText(procedure != null ? procedure.getCode() : "");
            holder.description.setText(StringFormatter.format("%s (%s units)",
                    procedure != null ? procedure.getDescription() : "", item.getUnits()));
            // A tap opens the details even on a closed claim; that screen then receives IS_CLOSED
            // as true.
            holder.itemView.setOnClickListener(v -> openProcedure(holder.getAdapterPosition()));
            holder.itemView.setOnLongClickListener(v -> {
                if (closed) return false;
                procedures.remove(holder.getAdapterPosition());
                refreshLists();
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return procedures.size();
        }
    }

    /**
     * Used by both adapters: one superbill_code_row with a code text and a description text.
     */
    private static class CodeHolder extends RecyclerView.ViewHolder {
        final TextView code;
        final TextView description;

        CodeHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.superbill_code_row, parent, false));
            code = itemView.findViewById(R.id.code_text);
            description = itemView.findViewById(R.id.description_text);
        }
    }
}

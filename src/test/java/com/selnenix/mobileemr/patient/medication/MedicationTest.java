/*
 * Robolectric tests of the chart's medication tab and the prescription screens reached from it,
 * run against a stub server started fresh and logged into before each test. openChart puts a
 * summary in the chart's static field and builds the chart on one tab. rows, open, start and row
 * then wait for asynchronous loads and rebuild started screens from the intents Robolectric
 * records. Results from the detail, more, pharmacy and prescriber screens are passed back to the
 * prescription screen by hand through back or receiveResult. save then returns the text of the
 * dialog that follows, and the test checks the stub server's prescription table. openChart, tab
 * and texts are public static because the e-document tests use them too.
 */
package com.selnenix.mobileemr.patient.medication;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.parceled;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import app.medication.PatientMedicationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    /**
     * Stub server for the current test: created in setUp and stopped in tearDown.
     */
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
        LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The patient's chart as the summary leaves it once loaded, turned to one tab. */
    public static PatientSummaryActivity openChart(String id, String name, int tab) {
        Demographics demographics = new Demographics();
        demographics.setId(id);
        PatientSummary summary = new PatientSummary();
        summary.setDemographics(demographics);
        // The static field is set before the chart is built, so the chart starts as if its summary
        // had already loaded. Every call overwrites the value the last test left there.
        PatientSummaryActivity.currentSummary = summary;
        // The chart reads its patient's id and name from these two extras.
        android.content.Intent intent = new android.content.Intent().putExtra("PATIENT_ID", id).putExtra("PATIENT_NAME", name);
        PatientSummaryActivity chart = Robolectric.buildActivity(PatientSummaryActivity.class, intent).setup().get();
        ((ViewPager) chart.findViewById(R.id.content_pager)).setCurrentItem(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return chart;
    }

    public static <T extends Fragment> T tab(PatientSummaryActivity chart, Class<T> type) {
        // Returns the first fragment of the given type among those the chart's fragment manager
        // holds. If the tab was never created, the AssertionError names the missing type.
        for (Fragment f : chart.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the shown views under a view, joined with "|". */
    public static String texts(View view) {
        // Views that are invisible or gone add nothing, and neither do any of their children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // Any TextView, including buttons and edit fields, adds its text and a "|" and is not
        // searched further. A row with shown texts "A" and "B" yields "A|B|", in child order,
        // depth first.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    static PatientMedicationFragment medicationTab(PatientSummaryActivity chart) {
        return tab(chart, PatientMedicationFragment.class);
    }

    /** The rows of the tab's main list, once there are n. */
    static LinearLayout rows(PatientSummaryActivity chart, int n) throws Exception {
        LinearLayout list = medicationTab(chart).getView().findViewById(R.id.patient_demographics_container_layout);
        // The container fills asynchronously, so the wait needs exactly n rows and not just any.
        waitFor(() -> list.getChildCount() == n);
        return list;
    }

    /** Opens the prescription screen the row starts, and waits for its drug, defaults and pharmacy. */
    static PatientMedicationActivity open(PatientSummaryActivity chart, View row) throws Exception {
        row.performClick();
        PatientMedicationActivity rx = Robolectric.buildActivity(PatientMedicationActivity.class,
                nextStarted(chart, PatientMedicationActivity.class)).setup().get();
        // The screen counts as loaded once the pharmacy slot no longer shows the bare "Pharmacy"
        // label and the prescriber view has a click listener.
        waitFor(() -> !texts(rx.findViewById(android.R.id.content)).contains("|Pharmacy|")
                && rx.findViewById(R.id.prescriberview_medication_medication_root).hasOnClickListeners());
        return rx;
    }

    static String save(PatientMedicationActivity rx, String pin) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // With no PIN, the plain save item is used. With a PIN, the send item opens a prompt that
        // takes the PIN before sending.
        if (pin == null) {
            shadowOf(rx).clickMenuItem(R.id.menuitem_prescription_done_save);
        } else {
            shadowOf(rx).clickMenuItem(R.id.menuitem_prescription_done_send);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) prompt.findViewById(R.id.edittext_dialog_prompt_text_input)).setText(pin);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After a send, the dialog to wait past is the PIN prompt itself and not the one that
            // was shown before it.
            before = prompt;
        }
        // The value is copied into an effectively final local so the lambda can use it.
        Dialog prompt = before;
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        // Returns the message of the first dialog that follows. For example, a wrong PIN returns
        // the invalid-PIN text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void inactiveViewListsTheFavoriteDrugs() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        // The inactive option shows the favourite drugs, two rows in this data set.
        chart.findViewById(R.id.option_inactive).performClick();
        String shown = texts(rows(chart, 2));
        assertTrue(shown, shown.contains("Lisinopril 10 mg tablet|1 tablet once a day|#30 tablet; 2 refills|"));
        assertTrue(shown, shown.contains("Metformin 500 mg tablet|"));
    }

    @Test
    public void currentViewListsThePatientsPrescriptions() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        chart.findViewById(R.id.option_current).performClick();
        assertEquals("10/01/2026|Metformin 500 mg tablet|1 twice a day|60 tablet|", texts(rows(chart, 1)));
    }

    @Test
    public void anotherPatientsSummaryReplacesTheShownPrescriptions() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        chart.findViewById(R.id.option_current).performClick();
        LinearLayout list = rows(chart, 1);
        Demographics young = new Demographics();
        young.setId("2002");
        PatientSummary summary = new PatientSummary();
        summary.setDemographics(young);
        // A summary for another patient arriving on the chart must replace the listed
        // prescriptions with that patient's single prescription.
        chart.setPatientSummary(summary); // as the summary loaded for the chart's patient arrives
        waitFor(() -> texts(list).equals("09/15/2026|Amlodipine 5 mg tablet|1 once a day|30 tablet|"));
    }

    @Test
    public void drugSearchShowsTheMatchingDrugsAndOpensOneWithItsInteraction() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        EditText search = medicationTab(chart).getView().findViewById(R.id.action_search_layout);
        search.setText("amox");
        // The drug search runs on the editor's search action and returns one result.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LinearLayout found = medicationTab(chart).getView().findViewById(R.id.patient_med_search_result__layout);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("Amoxicillin 500 mg capsule|1 capsule three times a day|#30 capsule|", texts(found));
        PatientMedicationActivity rx = open(chart, found.getChildAt(0));
        assertTrue(texts(rx.findViewById(android.R.id.content)).contains("Amoxicillin 500 mg capsule|"));
        // The interaction icon is shown for this drug once the screen has loaded.
        assertEquals(View.VISIBLE, rx.findViewById(R.id.imageview_medication_interation).getVisibility());
    }

    @Test
    public void newPrescriptionFromAFavoriteIsSavedAndListed() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        PatientMedicationActivity rx = open(chart, rows(chart, 2).getChildAt(0));
        String shown = texts(rx.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Lisinopril 10 mg tablet|30 tablet; 2 Refills;") && shown.contains("Main Street Pharmacy|12 Main St|"));
        assertTrue(shown, shown.contains("Smith, Anna|"));

        assertEquals("Prescription saved.", save(rx, null));
        // Index 1 is taken to be the newly saved row, after the patient's existing prescription.
        Map<String, String> saved = server.data().find("prescription", "patient", "2001").get(1);
        assertEquals("Lisinopril 10 mg tablet", saved.get("drug"));
        assertEquals("QD", saved.get("frequency_code"));
        assertEquals("601", saved.get("pharmacy_id"));
        assertEquals("501", saved.get("provider_id"));
        // A plain save stores the prescription as not sent.
        assertEquals("N", saved.get("sent"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chart.findViewById(R.id.option_current).performClick();
        // The tab is handed the prescription screen's result directly under request code 21, and
        // its current list then grows to two rows.
        medicationTab(chart).onActivityResult(21, Activity.RESULT_OK, shadowOf(rx).getResultIntent());
        assertTrue(texts(rows(chart, 2)).contains("Lisinopril 10 mg tablet|1 once a day|30 tablet|"));
    }

    /** The current prescription 5001 of Ann Carter, opened. */
    static PatientMedicationActivity openPrescription() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        chart.findViewById(R.id.option_current).performClick();
        return open(chart, rows(chart, 1).getChildAt(0));
    }

    /** Starts the screen the view opens and hands it to the test; its result goes back to the caller. */
    static <T extends Activity> T start(Activity caller, int view, Class<T> type) throws Exception {
        // The click records a start intent on the caller, and the screen is built from that
        // intent.
        caller.findViewById(view).performClick();
        return Robolectric.buildActivity(type, nextStarted(caller, type)).setup().get();
    }

    static void pick(Activity screen, int view, int picker, int index) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // The click is repeated until a new dialog appears, in case the screen is still loading
        // the picker's choices.
        waitFor(() -> {
            screen.findViewById(view).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(picker)).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void back(Activity screen, Activity caller) {
        // Going back ends the screen with its result, which is then given to the caller by hand.
        screen.onBackPressed();
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static View row(ListView list, int n, int index) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        // A fresh view is made for the given position once the adapter holds exactly n items.
        return list.getAdapter().getView(index, null, list);
    }

    @Test
    public void sigFrequencyFreeFormAndDawAreChangedOnTheDetailsScreen() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        PatientMedicationDetailsActivity details = start(rx, R.id.constraintlayout_patient_medication_details, PatientMedicationDetailsActivity.class);
        // Frequency index 2 is the choice that is later saved as code TID.
        pick(details, R.id.frequency, R.id.np_form_dialog, 2);
        details.<android.widget.Switch>findViewById(R.id.daw_switch).setChecked(true);
        details.findViewById(R.id.free_form).performClick();
        // The free-form field is edited on the shared comment screen, which is opened with the
        // title Free Form.
        Intent freeForm = nextStarted(details, com.selnenix.mobileemr.patient.PatientCommentActivity.class);
        assertEquals("Free Form", freeForm.getStringExtra("TITLE"));
        shadowOf(details).receiveResult(freeForm, Activity.RESULT_OK, new Intent().putExtra("COMMENT", "Take with food"));
        back(details, rx);
        // The prescription screen shows the new frequency only after the result from the details
        // screen has been applied.
        waitFor(() -> texts(rx.findViewById(android.R.id.content)).contains("three times a day"));
        assertEquals("Prescription saved.", save(rx, null));
        Map<String, String> saved = server.data().first("prescription", "id", "5001");
        assertEquals("TID", saved.get("frequency_code"));
        assertEquals("Take with food", saved.get("free_form"));
        assertEquals("Yes", saved.get("daw"));
    }

    @Test
    public void theMoreScreenGetsTheDispenseQuantityOnADevice() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        rx.findViewById(R.id.constraintlayout_patient_medication_more).performClick();
        // The more screen gets the prescription detail as a parcelable, so dispense quantity and
        // method must be set on it when it is sent.
        MedicationDetail detail = parceled(nextStarted(rx, PatientMedicationMoreActivity.class))
                .getParcelableExtra("PATIENT_MEDICATION_DETAIL");
        assertEquals("60", detail.getDispense().getDispenseQuantity().getValue());
        assertEquals("TAB", detail.getDispense().getDispenseMethod().getValue());
    }

    @Test
    public void statusStopDatePrescriberAndPharmacyNoteAreChangedOnTheMoreScreen() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        PatientMedicationMoreActivity more = start(rx, R.id.constraintlayout_patient_medication_more, PatientMedicationMoreActivity.class);
        // Status index 1 is the choice that is later saved as code D.
        pick(more, R.id.status, R.id.status_number_picker, 1);
        more.findViewById(R.id.pharmacy_note_action).performClick();
        Intent note = nextStarted(more, com.selnenix.mobileemr.patient.PatientCommentActivity.class);
        // The pharmacy note screen opens with the prescription's current note, which is then
        // replaced through its result.
        assertEquals("Generic is fine", note.getStringExtra("COMMENT"));
        shadowOf(more).receiveResult(note, Activity.RESULT_OK, new Intent().putExtra("COMMENT", "Brand only"));
        ((EditText) more.findViewById(R.id.note_edit_text)).setText("Brown, Amy");
        // The stop date dialog is filled in field by field, and idling lets the chosen date reach
        // the screen before the test goes back.
        more.findViewById(R.id.end_date).performClick();
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) stop.findViewById(R.id.et_datepicker_month)).setText("12");
        ((EditText) stop.findViewById(R.id.et_datepicker_day)).setText("31");
        ((EditText) stop.findViewById(R.id.et_datepicker_year)).setText("2026");
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        back(more, rx);
        assertEquals("Prescription saved.", save(rx, null));
        Map<String, String> saved = server.data().first("prescription", "id", "5001");
        assertEquals("D", saved.get("status_code"));
        assertEquals("Brand only", saved.get("pharmacy_note"));
        assertEquals("12/31/2026", saved.get("stop"));
        assertEquals("Brown, Amy", saved.get("provider_name"));
    }

    @Test
    public void pharmacyIsFoundAndChosen() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        PharmacyActivity pharmacies = start(rx, R.id.view_patient_medication_select_pharmacy, PharmacyActivity.class);
        // The pharmacy list starts with two entries. The search below narrows it to one, which is
        // then chosen.
        assertTrue(texts(row(pharmacies.findViewById(R.id.search_list_items), 2, 1)).contains("Riverside Drugs|"));
        EditText search = pharmacies.findViewById(R.id.search_list_input);
        search.setText("hill");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(pharmacies.findViewById(R.id.search_list_results), 1, 0).performClick();
        // The choice goes back to the prescription screen by hand and must show up there before
        // saving.
        shadowOf(rx).receiveResult(pharmacies.getIntent(), shadowOf(pharmacies).getResultCode(), shadowOf(pharmacies).getResultIntent());
        waitFor(() -> texts(rx.findViewById(android.R.id.content)).contains("Hilltop Apothecary|9 Hill Ave|"));
        assertEquals("Prescription saved.", save(rx, null));
        assertEquals("603", server.data().first("prescription", "id", "5001").get("pharmacy_id"));
    }

    @Test
    public void pharmacyIsCalledOnceThePhonePermissionIsGiven() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        PharmacyActivity pharmacies = start(rx, R.id.view_patient_medication_select_pharmacy, PharmacyActivity.class);
        row(pharmacies.findViewById(R.id.search_list_items), 2, 0).findViewById(R.id.pharmacy_phone).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the call asks for the phone permission under request code 85 instead of
        // calling at once.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(85, shadowOf(pharmacies).getLastRequestedPermission().requestCode);
        // The permission is granted and its result delivered by hand. Only after that does the
        // screen start the call.
        shadowOf(pharmacies.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        pharmacies.onRequestPermissionsResult(85, new String[]{android.Manifest.permission.CALL_PHONE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(pharmacies).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone number's space is encoded as %20 in the URI, so it is decoded before the
        // comparison.
        assertEquals("tel:555 0100101", call.getData().toString().replace("%20", " "));
    }

    @Test
    public void prescriberIsChosen() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        PrescriberActivity prescribers = start(rx, R.id.prescriberview_medication_medication_root, PrescriberActivity.class);
        // Two prescribers are listed. Row 1, with its DEA number and address, is the one chosen.
        View lee = row(prescribers.findViewById(R.id.provider_list), 2, 1);
        assertEquals("Lee, Ken|DEA: BL7654321|200 Clinic Rd|Springfield NY, 10010|", texts(lee));
        lee.performClick();
        shadowOf(rx).receiveResult(prescribers.getIntent(), shadowOf(prescribers).getResultCode(), shadowOf(prescribers).getResultIntent());
        waitFor(() -> texts(rx.findViewById(android.R.id.content)).contains("|Lee, Ken|"));
        assertEquals("Prescription saved.", save(rx, null));
        Map<String, String> saved = server.data().first("prescription", "id", "5001");
        assertEquals("502", saved.get("provider_id"));
        assertEquals("Lee, Ken", saved.get("provider_name"));
    }

    @Test
    public void sendingNeedsTheUsersPin() throws Exception {
        PatientMedicationActivity rx = openPrescription();
        // The row is reset to not sent directly on the server, so the effect of the send can be
        // seen.
        server.data().first("prescription", "id", "5001").put("sent", "N");
        assertEquals("The PIN is not valid.", save(rx, "1111"));
        // A wrong PIN must leave the prescription unsent. Only the right PIN marks it sent.
        assertEquals("N", server.data().first("prescription", "id", "5001").get("sent"));
        assertEquals("Prescription sent to Main Street Pharmacy.", save(rx, "2468"));
        assertEquals("Y", server.data().first("prescription", "id", "5001").get("sent"));
    }
}

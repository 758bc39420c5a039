package com.selnenix.mobileemr.patient.medication;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.PatientSummary;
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

    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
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
        PatientSummaryActivity.currentSummary = summary;
        android.content.Intent intent = new android.content.Intent().putExtra("PATIENT_ID", id).putExtra("PATIENT_NAME", name);
        PatientSummaryActivity chart = Robolectric.buildActivity(PatientSummaryActivity.class, intent).setup().get();
        ((ViewPager) chart.findViewById(R.id.content_pager)).setCurrentItem(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return chart;
    }

    static <T extends Fragment> T tab(PatientSummaryActivity chart, Class<T> type) {
        for (Fragment f : chart.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the views under a view, joined with "|". */
    public static String texts(View view) {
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
        waitFor(() -> list.getChildCount() == n);
        return list;
    }

    /** Opens the prescription screen the row starts, and waits for its drug, defaults and pharmacy. */
    static PatientMedicationActivity open(PatientSummaryActivity chart, View row) throws Exception {
        row.performClick();
        PatientMedicationActivity rx = Robolectric.buildActivity(PatientMedicationActivity.class,
                nextStarted(chart, PatientMedicationActivity.class)).setup().get();
        waitFor(() -> !texts(rx.findViewById(android.R.id.content)).contains("|Pharmacy|")
                && rx.findViewById(R.id.prescriberview_medication_medication_root).hasOnClickListeners());
        return rx;
    }

    static String save(PatientMedicationActivity rx, String pin) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        if (pin == null) {
            shadowOf(rx).clickMenuItem(R.id.menuitem_prescription_done_save);
        } else {
            shadowOf(rx).clickMenuItem(R.id.menuitem_prescription_done_send);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) prompt.findViewById(R.id.edittext_dialog_prompt_text_input)).setText(pin);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            before = prompt;
        }
        Dialog prompt = before;
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void inactiveViewListsTheFavoriteDrugs() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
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
    public void drugSearchShowsTheMatchingDrugs() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        EditText search = medicationTab(chart).getView().findViewById(R.id.action_search_layout);
        search.setText("amox");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LinearLayout found = medicationTab(chart).getView().findViewById(R.id.patient_med_search_result__layout);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("Amoxicillin 500 mg capsule|1 capsule three times a day|#30 capsule|", texts(found));
    }

    @Test
    public void newPrescriptionFromAFavoriteIsSavedAndListed() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 4);
        PatientMedicationActivity rx = open(chart, rows(chart, 2).getChildAt(0));
        String shown = texts(rx.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Lisinopril 10 mg tablet|") && shown.contains("Main Street Pharmacy|12 Main St|"));
        assertTrue(shown, shown.contains("Smith, Anna|"));

        assertEquals("Prescription saved.", save(rx, null));
        Map<String, String> saved = server.data().find("prescription", "patient", "2001").get(1);
        assertEquals("Lisinopril 10 mg tablet", saved.get("drug"));
        assertEquals("QD", saved.get("frequency_code"));
        assertEquals("601", saved.get("pharmacy_id"));
        assertEquals("501", saved.get("provider_id"));
        assertEquals("N", saved.get("sent"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chart.findViewById(R.id.option_current).performClick();
        medicationTab(chart).onActivityResult(21, Activity.RESULT_OK, shadowOf(rx).getResultIntent());
        assertTrue(texts(rows(chart, 2)).contains("Lisinopril 10 mg tablet|1 once a day|30 tablet|"));
    }
}

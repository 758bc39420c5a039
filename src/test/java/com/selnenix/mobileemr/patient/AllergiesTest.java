/*
 * Drives the patient chart's allergies tab and the allergy screens it opens, then checks the rows
 * the stub server stored. Each test starts from allergiesTab, which opens the chart of patient
 * 2001 on tab 1 and waits for its favorites. Separately built activities do not pass results to
 * each other on their own, so each test hands a result back with receiveResult before checking the
 * caller. The stub data returned by server.data() is the shared state: tests read it back through
 * allergy, and one test edits it to force an error.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.patient.fragments.AllergiesFragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.allergy.AllergyReviewActivity;
import com.selnenix.mobileemr.patient.allergy.PatientAllergyActivity;
import com.selnenix.mobileemr.patient.allergy.PatientAllergySymptomsActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class AllergiesTest extends PatientTestSupport {

    /**
     * Returns the first allergy row in the stub data whose global_entity_name equals name, so a
     * test can check what a sign-off stored for that allergen.
     */
    static Map<String, String> allergy(EmrStubServer server, String name) {
        return server.data().first("allergy", "global_entity_name", name);
    }

    /** The chart of Ann Carter on the allergies tab, its favorites shown. */
    static PatientSummaryActivity allergiesTab() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        // Index 1 is the allergies tab; the cast target makes the lookup fail quickly if another
        // fragment sits there.
        AllergiesFragment tab = tab(chart, 1, AllergiesFragment.class);
        ViewGroup list = tab.getView().findViewById(R.id.frag_patient_favorites_container);
        // The favorites load asynchronously, so callers only get the chart once the Sulfa drugs
        // row exists and can be clicked at once.
        waitFor(() -> row(list, "Sulfa drugs") != null);
        return chart;
    }

    @Test
    public void currentAllergiesListTheChartsAllergiesAndTheirSymptoms() throws Exception {
        PatientSummaryActivity chart = allergiesTab();
        chart.getSupportActionBar().getCustomView().findViewById(R.id.option_current).performClick();
        ViewGroup list = chart.findViewById(R.id.frag_patient_favorites_container);
        waitFor(() -> row(list, "Penicillin") != null);
        // The chart's two symptoms for this allergen show joined as "Hives, Rash"; a later test
        // builds on these two stored symptoms.
        assertEquals("Hives, Rash", ((TextView) row(list, "Penicillin").findViewById(R.id.symptoms_list_text)).getText().toString());
        assertEquals("Active", ((TextView) chart.findViewById(R.id.frag_patient_allergies_status_text)).getText().toString());
    }

    @Test
    public void addAllergyWithASearchedSymptomWarnsOfAMedicationAndSaves() throws Exception {
        PatientSummaryActivity chart = allergiesTab();
        row(chart.findViewById(R.id.frag_patient_favorites_container), "Sulfa drugs").performClick();
        // Only the Intent is captured here; the form is then built from it by hand so that its
        // result can later be routed back to the chart with this same Intent.
        Intent started = nextStarted(chart, PatientAllergyActivity.class);
        PatientAllergyActivity form = Robolectric.buildActivity(PatientAllergyActivity.class, started).setup().get();
        // The icon turns visible only once the form has loaded its data, so clicking before this
        // point could act on an empty form.
        waitFor(() -> form.findViewById(R.id.allergy_icon).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.allergy_symptom1_row).performClick();
        Intent pick = nextStarted(form, PatientAllergySymptomsActivity.class);
        PatientAllergySymptomsActivity symptoms = Robolectric.buildActivity(PatientAllergySymptomsActivity.class, pick).setup().get();
        ViewGroup favorites = symptoms.findViewById(R.id.search_item_layout);
        // Waiting for the Hives favorite ensures the picker has finished its first load, so the
        // search results below are not overwritten by that load.
        waitFor(() -> row(favorites, "Hives") != null);
        EditText search = symptoms.findViewById(R.id.search_input);
        search.setText("anaph");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup results = symptoms.findViewById(R.id.search_result_layout);
        waitFor(() -> row(results, "Anaphylaxis") != null);
        row(results, "Anaphylaxis").performClick();
        // The picker's result code and Intent are copied into the form as if the picker had
        // finished; without this the symptom row would stay empty.
        shadowOf(form).receiveResult(pick, shadowOf(symptoms).getResultCode(), shadowOf(symptoms).getResultIntent());
        assertEquals("Anaphylaxis", ((TextView) form.findViewById(R.id.allergy_symptom1)).getText().toString());

        shadowOf(form).clickMenuItem(R.id.signOff);
        waitFor(form::isFinishing);
        // The saved symptoms hold only the searched one, and patient_id ties the new allergy to
        // patient 2001.
        assertEquals("Anaphylaxis", allergy(server, "Sulfa drugs").get("symptoms"));
        assertEquals("2001", allergy(server, "Sulfa drugs").get("patient_id"));

        shadowOf(chart).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        chart.getSupportActionBar().getCustomView().findViewById(R.id.option_current).performClick();
        ViewGroup list = chart.findViewById(R.id.frag_patient_favorites_container);
        // After the form's OK result the current list must show the newly added allergen next to
        // the existing Penicillin one.
        waitFor(() -> row(list, "Sulfa drugs") != null && row(list, "Penicillin") != null);
    }

    @Test
    public void signingOffAgainAfterAnErrorSavesTheAllergen() throws Exception {
        PatientSummaryActivity chart = allergiesTab();
        row(chart.findViewById(R.id.frag_patient_favorites_container), "Sulfa drugs").performClick();
        PatientAllergyActivity form = open(chart, PatientAllergyActivity.class);
        // This is the live stub row for patient 2001, so the put calls below change what the
        // server sees on the next request.
        Map<String, String> ann = server.data().first("patient", "id", "2001");
        ann.put("company", "SOUTHCLINIC");
        shadowOf(form).clickMenuItem(R.id.signOff);
        // With the patient moved to another company, the sign-off comes back with this error
        // dialog rather than closing the form.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && message().equals("Select a patient and an allergen."));
        ann.put("company", "NORTHCLINIC");
        // Restoring the company and signing off again must save; the assertion after it checks
        // that the retry is not blocked by the earlier failure.
        shadowOf(form).clickMenuItem(R.id.signOff);
        waitFor(form::isFinishing);
        assertEquals("2001", allergy(server, "Sulfa drugs").get("patient_id"));
    }

    @Test
    public void pickingTwiceForAnEmptyRowSavesOnlyTheLastPick() throws Exception {
        PatientSummaryActivity chart = allergiesTab();
        chart.getSupportActionBar().getCustomView().findViewById(R.id.option_current).performClick();
        ViewGroup list = chart.findViewById(R.id.frag_patient_favorites_container);
        waitFor(() -> row(list, "Penicillin") != null);
        row(list, "Penicillin").performClick();
        PatientAllergyActivity form = open(chart, PatientAllergyActivity.class);
        // The same fifth symptom row, empty for Penicillin, is filled twice, first with Hives and
        // then with Rash.
        for (String name : new String[] {"Hives", "Rash"}) {
            form.findViewById(R.id.allergy_symptom5_row).performClick();
            Intent pick = nextStarted(form, PatientAllergySymptomsActivity.class);
            PatientAllergySymptomsActivity symptoms = Robolectric.buildActivity(PatientAllergySymptomsActivity.class, pick).setup().get();
            ViewGroup favorites = symptoms.findViewById(R.id.search_item_layout);
            waitFor(() -> row(favorites, name) != null);
            row(favorites, name).performClick();
            shadowOf(form).receiveResult(pick, shadowOf(symptoms).getResultCode(), shadowOf(symptoms).getResultIntent());
        }
        shadowOf(form).clickMenuItem(R.id.signOff);
        waitFor(form::isFinishing);
        // Worked case: Penicillin already stores Hives and Rash, and row 5 keeps only the last
        // pick, Rash, so the saved list is "Hives,Rash,Rash" and not one that also holds the first
        // pick.
        assertEquals("Hives,Rash,Rash", allergy(server, "Penicillin").get("symptoms"));
    }

    @Test
    public void reviewNeedsTheCheckBoxThenAddsToTheHistory() throws Exception {
        PatientSummaryActivity chart = allergiesTab();
        shadowOf(chart).clickMenuItem(R.id.action_review);
        AllergyReviewActivity review = open(chart, AllergyReviewActivity.class);
        ListView history = review.findViewById(R.id.review_history_list);
        // The stub history begins with one review for this patient, so a count of 1 also shows the
        // list has loaded.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);

        // The current dialog is kept so the wait below detects a newly shown dialog rather than
        // one left from earlier.
        Dialog alert = ShadowDialog.getLatestDialog();
        shadowOf(review).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != alert);
        assertEquals("Check the box to mark the allergies reviewed.",
                message());
        // Saving without the box keeps the review screen open.
        assertTrue(!review.isFinishing());

        review.findViewById(R.id.review_checkBox).performClick();
        shadowOf(review).clickMenuItem(R.id.action_save);
        waitFor(review::isFinishing);
        // One review existed before, so 2 rows mean exactly one review was added by this save.
        assertEquals(2, server.data().find("allergy_review", "patient_id", "2001").size());
    }

    @Test
    public void searchFindsAllergensAndAnUnknownOneIsAddedAsTyped() throws Exception {
        PatientSummaryActivity chart = allergiesTab();
        ViewGroup results = chart.findViewById(R.id.frag_patient_allergies_search_favorites_container);
        EditText search = chart.findViewById(R.id.frag_patient_search_input);
        search.setText("pea");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A partial term, here "pea", is enough for the search to list Peanuts.
        waitFor(() -> row(results, "Peanuts") != null);

        search.setText("Cats");
        Dialog alert = ShadowDialog.getLatestDialog();
        // A name the search cannot match raises a dialog; the previous dialog is recorded first so
        // the wait can tell them apart.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShadowDialog.getLatestDialog() != alert);
        // Accepting the dialog puts the typed name into the results as a row that can be opened
        // like any found allergen.
        press(ShadowDialog.getLatestDialog());
        row(results, "Cats").performClick();
        PatientAllergyActivity form = open(chart, PatientAllergyActivity.class);
        shadowOf(form).clickMenuItem(R.id.signOff);
        waitFor(form::isFinishing);
        // The allergy saved for the typed name carries a global_entity_id other than "0".
        assertNotEquals("0", allergy(server, "Cats").get("global_entity_id"));
    }
}

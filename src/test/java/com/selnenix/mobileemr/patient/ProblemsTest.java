/*
 * Covers the problems tab of a chart: turning a favorite code into a problem, recoding and
 * resolving a current problem, and accepting a queued one, each checked against the rows the
 * server stored. problemsTab() opens Ann Carter's chart on tab 6 and waits until both the
 * favorites list and the queue show their rows, so every test starts from the same loaded state.
 * Edits go through PatientProblemActivity, whose priority and status pickers are dialogs: a
 * NumberPicker is set and then OK is pressed. Comments and code lookups are separate screens whose
 * results are passed back with receiveResult, and each save is confirmed by waiting for the form
 * to finish.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.patient.fragments.ProblemsFragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.problem.PatientProblemActivity;
import com.selnenix.mobileemr.patient.problem.ProblemSearchActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class ProblemsTest extends PatientTestSupport {

    /** The chart of Ann Carter on the problems tab, its favorite codes and queue shown. */
    static PatientSummaryActivity problemsTab() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        tab(chart, 6, ProblemsFragment.class);
        // The favorites list and the queue fill separately, so both rows are polled together
        // before any test clicks one.
        waitFor(() -> row(chart.findViewById(R.id.listContainer), "E11.9 - Type 2 diabetes") != null
                && row(chart.findViewById(R.id.queueList), "E78.5 - Hyperlipidemia") != null);
        return chart;
    }

    /** Types a comment in the comment screen the activity started and hands it back. */
    public static void comment(Activity from, String text) throws Exception {
        // Takes the comment screen that the caller just started; the same intent is used both to
        // build the screen and to deliver its result.
        Intent started = nextStarted(from, PatientCommentActivity.class);
        PatientCommentActivity screen = Robolectric.buildActivity(PatientCommentActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.comment)).setText(text);
        // The back press is what makes the comment screen set the result code and intent read on
        // the next line.
        screen.onBackPressed();
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idles the main looper so that the caller handles the returned comment before the next
        // step runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Opens the priority dialog, sets its picker and presses OK; a value outside the picker's
     * range is clamped by NumberPicker.
     */
    static void priority(PatientProblemActivity form, int value) {
        form.findViewById(R.id.priority).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.priorityPicker)).setValue(value);
        press(ShadowDialog.getLatestDialog());
    }

    static Map<String, String> problem(EmrStubServer server, String code) {
        // Gives the first stored problem row whose code column equals the given code.
        return server.data().first("problem", "code", code);
    }

    @Test
    public void favoriteCodeBecomesAProblemOnceItHasAPriority() throws Exception {
        PatientSummaryActivity chart = problemsTab();
        row(chart.findViewById(R.id.listContainer), "E11.9 - Type 2 diabetes").performClick();
        Intent started = nextStarted(chart, PatientProblemActivity.class);
        PatientProblemActivity form = Robolectric.buildActivity(PatientProblemActivity.class, started).setup().get();

        // Without a priority the save is refused with this dialog, and the form stays open.
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("Please select a Priority", message());

        priority(form, 2);
        form.findViewById(R.id.commentTitle).performClick();
        // Tapping the comment title starts the comment screen; comment() types "Diet first" and
        // hands it back to the form.
        comment(form, "Diet first");
        shadowOf(form).clickMenuItem(R.id.save);
        waitFor(form::isFinishing);

        // Priority 2 from the picker is stored as the text "2", and the status is saved as Active.
        Map<String, String> saved = problem(server, "E11.9");
        assertEquals("2001", saved.get("patient_id"));
        assertEquals("2", saved.get("priority"));
        assertEquals("Active", saved.get("problem_list_status_desc"));
        assertNotNull(server.data().first("problem_note", "note", "Diet first"));

        // After the form's result is handed back, the chart switches to current problems, where
        // the new problem shows as description followed by its code in parentheses.
        shadowOf(chart).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        chart.getSupportActionBar().getCustomView().findViewById(R.id.option_current).performClick();
        ViewGroup list = chart.findViewById(R.id.listContainer);
        waitFor(() -> row(list, "Type 2 diabetes mellitus without complications (E11.9)") != null);
    }

    @Test
    public void currentProblemIsRecodedFromASearchAndResolved() throws Exception {
        PatientSummaryActivity chart = problemsTab();
        // The current option lists saved problems as "description (code)", unlike the "code -
        // name" favorite rows.
        chart.getSupportActionBar().getCustomView().findViewById(R.id.option_current).performClick();
        ViewGroup list = chart.findViewById(R.id.listContainer);
        waitFor(() -> row(list, "Acute bronchitis (J20.9)") != null);
        // Each current row shows its note as the date, a colon, then the text.
        assertEquals("11/20/2026: Home readings run high.", ((TextView) row(list, "Essential hypertension (I10)")
                .findViewById(R.id.item_note_txt)).getText().toString());

        row(list, "Essential hypertension (I10)").performClick();
        PatientProblemActivity form = open(chart, PatientProblemActivity.class);
        // Clicking the problem field starts ProblemSearchActivity to choose a new code.
        form.findViewById(R.id.problem).performClick();
        Intent lookup = nextStarted(form, ProblemSearchActivity.class);
        ProblemSearchActivity search = Robolectric.buildActivity(ProblemSearchActivity.class, lookup).setup().get();
        EditText input = search.findViewById(R.id.problemSearchInput);
        input.setText("lipid");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.resultList);
        // The wait ends only when "lipid" matches exactly one result.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();
        // Choosing a result raises a confirmation dialog; its positive button must be pressed
        // before the search screen's result is read.
        press(ShadowDialog.getLatestDialog());
        shadowOf(form).receiveResult(lookup, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        form.findViewById(R.id.status).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.statusPicker)).setValue(3);
        press(picker);
        shadowOf(form).clickMenuItem(R.id.save);
        waitFor(form::isFinishing);

        // Problem 401, the one clicked above, must now carry code E78.5 with code_id 9003.
        Map<String, String> saved = server.data().first("problem", "problem_list_id", "401");
        assertEquals("E78.5", saved.get("code"));
        assertEquals("9003", saved.get("code_id"));
        assertEquals("Resolved", saved.get("problem_list_status_desc"));
        // Exactly one note must exist for problem 401 after the save.
        assertEquals(1, server.data().find("problem_note", "problem_list_id", "401").size());
    }

    @Test
    public void reopenedStatusKeepsTheChosenStatusOfAProblemWithoutPriority() throws Exception {
        PatientSummaryActivity chart = problemsTab();
        row(chart.findViewById(R.id.listContainer), "E11.9 - Type 2 diabetes").performClick();
        PatientProblemActivity form = open(chart, PatientProblemActivity.class);
        // The status is set to 3, then the dialog is opened again and confirmed without touching
        // the picker; the save must keep Resolved.
        form.findViewById(R.id.status).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.statusPicker)).setValue(3);
        press(ShadowDialog.getLatestDialog());
        form.findViewById(R.id.status).performClick();
        press(ShadowDialog.getLatestDialog());
        // Priority is set after the status, so choosing it must leave the chosen status unchanged.
        priority(form, 1);
        shadowOf(form).clickMenuItem(R.id.save);
        waitFor(form::isFinishing);
        assertEquals("Resolved", problem(server, "E11.9").get("problem_list_status_desc"));
    }

    @Test
    public void queuedProblemIsAcceptedAndLeavesTheQueue() throws Exception {
        PatientSummaryActivity chart = problemsTab();
        // The queued row opens the same form, and saving it with priority 1 turns it into an
        // Active problem.
        row(chart.findViewById(R.id.queueList), "E78.5 - Hyperlipidemia").performClick();
        PatientProblemActivity form = open(chart, PatientProblemActivity.class);
        priority(form, 1);
        shadowOf(form).clickMenuItem(R.id.save);
        waitFor(form::isFinishing);
        assertEquals("Active", problem(server, "E78.5").get("problem_list_status_desc"));
        // After acceptance, the problem_queue table must hold no rows at all.
        assertTrue(server.data().list("problem_queue").isEmpty());
    }
}

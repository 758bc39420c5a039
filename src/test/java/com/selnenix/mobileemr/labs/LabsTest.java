/*
 * Robolectric tests of lab results against the stub server, each starting from drsmith's home
 * menu, which setUp opens after starting the server. Results are reached either through the Tasks
 * tile and Results card or through a patient chart's labs tab. The helpers build each next
 * activity from the intent its caller started, wait for list rows and flatten them to text so rows
 * can be compared as strings. The tests cover searching and filtering the results queue, the
 * detail with its notes and PDF attachment, and listing, saving and refusing findings, with checks
 * on what the server stored.
 */
package com.selnenix.mobileemr.labs;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.patient.medication.MedicationTest.openChart;
import static com.selnenix.mobileemr.patient.medication.MedicationTest.tab;
import static com.selnenix.mobileemr.patient.medication.MedicationTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.MenuActivity;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.tasks.TasksActivity;

import app.patient.fragments.PatientLabsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class LabsTest {

    private EmrStubServer server;
    /**
     * The logged-in menu that every test and helper starts from. setUp logs in only after the
     * server is running.
     */
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
        menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and sets up an activity of the given type from the intent the caller started for it.
     */
    static <T extends Activity> T started(Activity caller, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, nextStarted(caller, type)).setup().get();
    }

    /** Tasks tile, then the Results card. */
    LabsResultsActivity results() throws Exception {
        menu.findViewById(R.id.MainMenu_TasksImage).performClick();
        TasksActivity tasks = started(menu, TasksActivity.class);
        tasks.findViewById(R.id.cardResults).performClick();
        return started(tasks, LabsResultsActivity.class);
    }

    /** The texts of the list's rows, once it holds n. */
    static String rows(ListView list, int n) {
        try {
            // rows declares no checked exception, because the tests also call it inside waitFor
            // conditions. So an interrupted wait is rethrown as an AssertionError.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        StringBuilder sb = new StringBuilder();
        // Each row is rendered fresh from the adapter and flattened to one line, which gives the
        // pipe-separated strings the tests compare against.
        for (int i = 0; i < n; i++)
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        return sb.toString();
    }

    static <T extends Activity> T open(Activity caller, ListView list, int index, Class<T> type) throws Exception {
        // Passes a freshly rendered row view and the index as both position and id, so the list's
        // item-click listener fires as if that row were tapped.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        return started(caller, type);
    }

    static String message() {
        // Message text of the latest dialog. It throws if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    LabResultDetailsActivity detail(String patient, int index) throws Exception {
        // Opens the detail of the row at index in the two-row results list. Index 0 is Carter,
        // Ann's basic metabolic panel and index 1 is Young, Bill's complete blood count.
        LabsResultsActivity results = results();
        ListView list = results.findViewById(R.id.listView);
        // Waiting for both rows makes sure the adapter holds the index before it is clicked.
        rows(list, 2);
        return open(results, list, index, LabResultDetailsActivity.class);
    }

    @Test
    public void resultsListShowsAQueueStateIsSearchedAndTheFilterSwitchesIt() throws Exception {
        LabsResultsActivity results = results();
        ListView list = results.findViewById(R.id.listView);
        String shown = rows(list, 2);
        // The whole text is the assertion message, so a failure shows what the rows held.
        assertTrue(shown, shown.startsWith("Basic metabolic panel|North Lab|Smith, Anna|Carter, Ann|"));
        assertTrue(shown, shown.contains("Complete blood count|North Lab|Smith, Anna|Young, Bill|"));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.imgAbnormal).getVisibility());
        // The subtitle counts the loaded rows.
        assertEquals("2 items", results.getSupportActionBar().getSubtitle().toString());
        assertEquals(results.getColor(R.color.colorPrimary),
                ((android.graphics.drawable.ColorDrawable) results.findViewById(R.id.toolbar).getBackground()).getColor());
        EditText search = results.findViewById(R.id.edtSearchText);
        search.setText("young");
        // The search is triggered by sending the editor's search action after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(rows(list, 1).contains("|Young, Bill|"));

        waitFor(() -> { // the labels are the server's queue states once they have come
            // Each try reopens the filter dialog and reads the label of its open-pending choice
            // again.
            shadowOf(results).clickMenuItem(R.id.action_filter);
            return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.openPendingFilter)).getText().toString()
                    .equals("Open - Results Pending");
        });
        // Choosing that state reloads the list to a single Riverside Lab row and puts the state in
        // the title.
        ShadowDialog.getLatestDialog().findViewById(R.id.openPendingFilter).performClick();
        waitFor(() -> rows(list, 1).contains("Riverside Lab|Smith, Anna|Young, Bill|"));
        assertEquals("Open - Results Pending", results.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void patientResultsTabShowsOnlyThatPatientsRequisitions() throws Exception {
        // Opens patient 2001, Carter, Ann, through the medication test's chart helper.
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 8);
        // The list belongs to the labs tab's fragment, so it is looked up in the fragment's view
        // rather than in the activity.
        ListView list = tab(chart, PatientLabsFragment.class).getView().findViewById(R.id.patient_labs_list);
        assertTrue(rows(list, 1).contains("Basic metabolic panel|North Lab|"));

        shadowOf(chart).clickMenuItem(R.id.menu_labs_status);
        // The closed/completed choice reloads the list with the Lipid panel requisition, whose row
        // shows both the imgFindings and imgMml icons.
        ShadowDialog.getLatestDialog().findViewById(R.id.lab_status_dialog_closed_completed).performClick();
        waitFor(() -> rows(list, 1).contains("Lipid panel|North Lab|"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgFindings).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgMml).getVisibility());
        LabResultDetailsActivity detail = open(chart, list, 0, LabResultDetailsActivity.class);
        // The detail opened from that row receives requisition 7004 as LAB_ID.
        assertEquals("7004", detail.getIntent().getStringExtra("LAB_ID"));
    }

    @Test
    public void resultDetailShowsTheOrdersResultsAndNotes() throws Exception {
        LabResultDetailsActivity detail = detail("Carter, Ann", 0);
        assertEquals("Carter, Ann", detail.getSupportActionBar().getTitle().toString());
        ListView orders = detail.findViewById(R.id.result_list);
        // Waits for the single order before toggling all sections open. The row is then rendered
        // again, so its text includes the results.
        assertTrue(rows(orders, 1).startsWith("Basic metabolic panel|"));
        detail.findViewById(R.id.toggleAllSections).performClick();
        View order = orders.getAdapter().getView(0, null, orders);
        String shown = texts(order);
        // Potassium 5.9 lies above its 3.5-5.1 range and carries H. Sodium 139 lies inside 135-145
        // and its flag is empty.
        assertTrue(shown, shown.contains("|Potassium|5.9|H|3.5-5.1|F|12/03/2026|Sodium|139||135-145|F|"));

        order.findViewById(R.id.notesButton).performClick();
        // The notes screen gets the result name as TITLE and the lab's remark in COMMENT.
        Intent notes = nextStarted(detail, LabsNotesActivity.class);
        assertEquals("Potassium", notes.getStringExtra("TITLE"));
        assertTrue(notes.getStringExtra("COMMENT").contains("Hemolyzed sample, repeat advised"));
    }

    @Test
    public void pdfAttachmentOpensInTheViewerAndItsAbsenceIsSaid() throws Exception {
        LabResultDetailsActivity detail = detail("Carter, Ann", 0);
        rows(detail.findViewById(R.id.result_list), 1);
        // The pdf item first opens LabPDFActivity, which later starts the viewer itself.
        shadowOf(detail).clickMenuItem(R.id.pdf);
        LabPDFActivity pdf = started(detail, LabPDFActivity.class);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it after the wait.
        waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The written file must begin with the %PDF signature.
        assertTrue(new String(Files.readAllBytes(new File(pdf.getExternalFilesDir(null), "BMP report.pdf").toPath())).startsWith("%PDF"));

        // Young, Bill's result has no attachment, so the pdf item must answer with a dialog.
        LabResultDetailsActivity other = detail("Young, Bill", 1);
        rows(other.findViewById(R.id.result_list), 1);
        shadowOf(other).clickMenuItem(R.id.pdf);
        assertEquals("No PDF attachment found for this lab", message());
    }

    @Test
    public void findingsOfARequisitionAreListed() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 8);
        shadowOf(chart).clickMenuItem(R.id.menu_labs_status);
        // The closed/completed filter brings in the Lipid panel requisition, which is the one that
        // has findings.
        ShadowDialog.getLatestDialog().findViewById(R.id.lab_status_dialog_closed_completed).performClick();
        ListView list = tab(chart, PatientLabsFragment.class).getView().findViewById(R.id.patient_labs_list);
        waitFor(() -> rows(list, 1).contains("Lipid panel"));
        LabResultDetailsActivity detail = open(chart, list, 0, LabResultDetailsActivity.class);
        // The order entry item lists the requisition's findings. The only row reads Normal lipids,
        // an empty field and Closed.
        shadowOf(detail).clickMenuItem(R.id.order_entry);
        LabFindingsListActivity findings = started(detail, LabFindingsListActivity.class);
        assertEquals("Normal lipids||Closed|\n", rows(findings.findViewById(R.id.findingsList), 1));
    }

    @Test
    public void findingWithAChosenProcessorIsSavedAndClosesTheResult() throws Exception {
        LabResultDetailsActivity detail = detail("Carter, Ann", 0);
        shadowOf(detail).clickMenuItem(R.id.result_entry);
        LabFindingActivity finding = started(detail, LabFindingActivity.class);
        // The form fills in after loading, so the test waits until the processor name Smith, Anna
        // appears.
        waitFor(() -> texts(finding.findViewById(android.R.id.content)).contains("Smith, Anna"));
        String shown = texts(finding.findViewById(android.R.id.content));
        // The form comes prefilled with the patient, the comment Reviewed and the MML text Please
        // see your results.
        assertTrue(shown, shown.contains("Carter, Ann|") && shown.contains("Reviewed|") && shown.contains("Please see your results.|"));
        assertEquals(2, ((android.view.ViewGroup) finding.findViewById(R.id.finding_action_row)).getChildCount());

        // The name is a TextView inside its clickable row, so the click is sent to the row, which
        // is its parent.
        View processorRow = findText(finding.findViewById(android.R.id.content), "Smith, Anna");
        ((View) processorRow.getParent()).performClick();
        LabsSelectResultsProcessorActivity processors = started(finding, LabsSelectResultsProcessorActivity.class);
        ListView list = processors.findViewById(R.id.processorListView);
        // Three processors load before the search narrows them to Lee, Ken.
        rows(list, 3);
        EditText search = processors.findViewById(R.id.edtSearchText);
        search.setText("lee");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Lee, Ken|\n", rows(list, 1));
        // Clicking the row sets the picker's result. receiveResult then hands that code and intent
        // to the finding as if the picker had returned.
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(finding).receiveResult(processors.getIntent(), shadowOf(processors).getResultCode(), shadowOf(processors).getResultIntent());

        // Tapping the MML text opens PatientCommentActivity. Its reply COMMENT is fed back as the
        // new text.
        findText(finding.findViewById(android.R.id.content), "Please see your results.").performClick();
        Intent mml = nextStarted(finding, com.selnenix.mobileemr.patient.PatientCommentActivity.class);
        shadowOf(finding).receiveResult(mml, Activity.RESULT_OK, new Intent().putExtra("COMMENT", "Please call the office."));

        // Saving finishes the screen. The stored finding must keep Reviewed, processor 502 picked
        // above, closed Y and the new MML text, and the requisition's status becomes 3.
        shadowOf(finding).clickMenuItem(R.id.action_save);
        waitFor(finding::isFinishing);
        List<Map<String, String>> saved = server.data().find("lab_finding", "requisition", "7001");
        assertEquals("Reviewed", saved.get(0).get("comment"));
        assertEquals("502", saved.get(0).get("processor_id"));
        assertEquals("Y", saved.get(0).get("closed"));
        assertEquals("Please call the office.", saved.get(0).get("mml_comment"));
        assertEquals("3", server.data().first("lab_requisition", "id", "7001").get("status"));
    }

    @Test
    public void emptyFindingIsRefusedAndTheShownProcessorIsSaved() throws Exception {
        LabResultDetailsActivity detail = detail("Carter, Ann", 0);
        shadowOf(detail).clickMenuItem(R.id.result_entry);
        LabFindingActivity finding = started(detail, LabFindingActivity.class);
        waitFor(() -> texts(finding.findViewById(android.R.id.content)).contains("Reviewed|")
                && texts(finding.findViewById(android.R.id.content)).contains("Smith, Anna"));
        // The comment field is found by its prefilled text, Reviewed. findText can return it
        // because an EditText is a TextView.
        EditText comment = (EditText) findText(finding.findViewById(android.R.id.content), "Reviewed");
        comment.setText("");
        shadowOf(finding).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // An emptied comment is refused with this dialog, and nothing is stored for requisition
        // 7001.
        assertEquals("Unable to save the finding.  Please try again.", message());
        assertTrue(server.data().find("lab_finding", "requisition", "7001").isEmpty());
        comment.setText("Reviewed");
        shadowOf(finding).clickMenuItem(R.id.action_save);
        // With the comment restored the save goes through. It keeps 501, the processor shown when
        // the form loaded, since none was picked.
        waitFor(finding::isFinishing);
        assertEquals("501", server.data().first("lab_finding", "requisition", "7001").get("processor_id"));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text, checking a view
     * before its children. It returns null when nothing matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}

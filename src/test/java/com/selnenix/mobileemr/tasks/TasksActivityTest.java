/*
 * Exercises the tasks hub and the screens it opens, against a new stub server for each test and
 * after a login. The hub leads to charges, reminders and documents. Each test walks a path by
 * tapping views or menu items, takes the next started intent and builds the next activity from it.
 * It then checks both what the screens show and what the server stored. Local helpers open the
 * next screen after a tap, read a text view, confirm a dialog and type into the month, day and
 * year date dialog; the row helpers come from the mail tests.
 */
package com.selnenix.mobileemr.tasks;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.mail.MailActivityTest.rows;
import static com.selnenix.mobileemr.mail.MailActivityTest.texts;
import static com.selnenix.mobileemr.schedule.ScheduleTest.ANN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.MenuActivity;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.billing.ClaimItem;
import com.selnenix.mobileemr.patient.PatientCommentActivity;
import com.selnenix.mobileemr.patient.charges.PatientChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.EmrStubServer;
import ui2.RemovalListener;

@RunWith(RobolectricTestRunner.class)
public class TasksActivityTest {

    /**
     * Id of the tappable area inside a row of the charges and documents lists.
     */
    private static final int ROW_CLICK = R.id.list_row_click;
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the hub as a user would, through its menu tile after logging in.
     */
    private TasksActivity openTasks() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        menu.findViewById(R.id.MainMenu_TasksImage).performClick();
        return Robolectric.buildActivity(TasksActivity.class, nextStarted(menu, TasksActivity.class)).setup().get();
    }

    /**
     * Taps the view and builds the activity the tap started; the class passed in must match the
     * screen that was actually started.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> next) throws Exception {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(next, nextStarted(from, next)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button and runs the queued main-looper work, so the dialog's result is
     * applied before the next step.
     */
    private static void done(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the date dialog from the field and fills its three inputs; the strings are typed as
     * given, so leading zeros are up to the caller.
     */
    private static void pickDate(Activity activity, int field, String month, String day, String year) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_datepicker_month)).setText(month);
        ((EditText) dialog.findViewById(R.id.et_datepicker_day)).setText(day);
        ((EditText) dialog.findViewById(R.id.et_datepicker_year)).setText(year);
        done(dialog);
    }

    private static String dialogMessage() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void hubShowsTheCountsAndChargesListOpenAndMissingVisits() throws Exception {
        TasksActivity tasks = openTasks();
        // Waits on one count as the sign that the hub has loaded, then reads the other counts
        // synchronously.
        waitFor(() -> "2".equals(text(tasks, R.id.countDocumentReview)));
        assertEquals("1", text(tasks, R.id.countSuperbill));
        assertEquals("1", text(tasks, R.id.countReminder));
        assertEquals("2", text(tasks, R.id.countResults));

        ChargesActivity charges = open(tasks, R.id.cardSuperbills, ChargesActivity.class);
        RecyclerView list = rows(charges, R.id.charges_list, 1);
        // On this list the age carries a y suffix, unlike the schedule page's label.
        assertTrue(texts(list.getChildAt(0)).contains("Carter, Ann (" + ANN + "y F)"));
        list.getChildAt(0).findViewById(ROW_CLICK).performClick();
        Intent charge = nextStarted(charges, PatientChargeActivity.class);
        // The open charge is passed on as a parcelable claim item.
        assertEquals("C-77", ((ClaimItem) charge.getParcelableExtra("CLAIM_ITEM")).getClaim_id());

        // Switching the tab refills the same list with missing-charge rows, and the tab label
        // carries their count.
        charges.findViewById(R.id.missingChargesTab).performClick();
        list = rows(charges, R.id.charges_list, 2);
        assertEquals("Missing (2)", text(charges, R.id.missingChargesTab));
        list.getChildAt(0).findViewById(ROW_CLICK).performClick();
        // A missing-charge row passes an appointment id instead of a claim item.
        assertEquals("A-502", nextStarted(charges, PatientChargeActivity.class).getStringExtra("APPOINTMENT_ID"));
    }

    @Test
    public void addAReminderThatTheListShowsUnderItsDateAndSwipeItAway() throws Exception {
        TasksActivity tasks = openTasks();
        tasks.findViewById(R.id.cardReminder).performClick();
        // The controller is kept so the list can be paused and resumed later.
        ActivityController<ReminderListActivity> listController =
                Robolectric.buildActivity(ReminderListActivity.class, nextStarted(tasks, ReminderListActivity.class)).setup();
        ReminderListActivity reminders = listController.get();
        RecyclerView list = rows(reminders, R.id.reminders_list, 2);
        // Row 0 is a date header, and each reminder row follows under its header.
        assertEquals("Date: Later", texts(list.getChildAt(0)).get(0));
        assertTrue(texts(list.getChildAt(1)).contains("12/31/2030: Call back Bill Young"));

        shadowOf(reminders).clickMenuItem(R.id.action_add_reminder);
        ReminderActivity add = Robolectric.buildActivity(ReminderActivity.class,
                nextStarted(reminders, ReminderActivity.class)).setup().get();
        ((EditText) ((ViewGroup) add.findViewById(R.id.layoutTitle)).getChildAt(0)).setText("Sign the lease");
        // A due date in the future, since a past due date is refused.
        pickDate(add, R.id.due_date_edit, "01", "15", "2031");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitFor(add::isFinishing);
        Map<String, String> saved = server.data().first("todo", "subject", "Sign the lease");
        assertEquals("01/15/2031", saved.get("due_date"));

        // Pausing and resuming makes the list show the new reminder as a third row.
        listController.pause().resume();
        list = rows(reminders, R.id.reminders_list, 3);
        assertTrue(texts(list.getChildAt(2)).contains("01/15/2031: Sign the lease"));
        ((RemovalListener) list.getAdapter()).remove(2); // what a left swipe on the row does
        // Removing through the adapter deletes the reminder on the server; the wait ends when no
        // row with that subject is left there.
        waitFor(() -> server.data().first("todo", "subject", "Sign the lease") == null);
    }

    @Test
    public void editARemindersRecurrenceThenDeleteIt() throws Exception {
        TasksActivity tasks = openTasks();
        // The stored row is edited directly to look like a monthly repeat before the list fetches
        // it.
        Map<String, String> saved = server.data().first("todo", "id", "4"); // as a monthly repeat saved it
        saved.putAll(Map.of("reoccurrence_pattern", "M", "monthly_pattern", "1", "monthly_day_every", "1"));
        ReminderListActivity reminders = open(tasks, R.id.cardReminder, ReminderListActivity.class);
        RecyclerView list = rows(reminders, R.id.reminders_list, 2);
        list.getChildAt(1).findViewById(R.id.reminderItem).performClick();
        Intent edit = nextStarted(reminders, ReminderActivity.class);
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, edit).setup().get();
        // The repeat label shows once the reminder's details have loaded.
        waitFor(() -> "Monthly".equals(text(reminder, R.id.repeat_event_text)));

        reminder.findViewById(R.id.repeat_layout).performClick();
        // Value 2 in the repeat picker is the weekly option, as the check after saving shows.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_form_dialog)).setValue(2);
        done(picker);
        shadowOf(reminder).clickMenuItem(R.id.action_save);
        waitFor(reminder::isFinishing);
        assertEquals("W", server.data().first("todo", "id", "4").get("reoccurrence_pattern"));
        // Switching to weekly also clears the monthly fields on the server.
        assertNull(server.data().first("todo", "id", "4").get("monthly_pattern"));

        // A new screen from the same intent shows what is loaded after the save.
        ReminderActivity again = Robolectric.buildActivity(ReminderActivity.class, edit).setup().get();
        waitFor(() -> "Weekly".equals(text(again, R.id.repeat_event_text)));
        shadowOf(again).clickMenuItem(R.id.action_delete);
        waitFor(again::isFinishing);
        // Deleting removes the whole row from the server.
        assertNull(server.data().first("todo", "id", "4"));
    }

    @Test
    public void aReminderNeedsADueDateThatIsNotPast() throws Exception {
        // Only logs in; the reminder screen is then built with no extras, as for a new reminder.
        openTasks();
        ReminderActivity add = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ((EditText) ((ViewGroup) add.findViewById(R.id.layoutTitle)).getChildAt(0)).setText("Too late");
        shadowOf(add).clickMenuItem(R.id.action_save);
        // An empty due date is refused first; a past date is refused next with its own message.
        assertEquals("Please enter a due date", dialogMessage());

        pickDate(add, R.id.due_date_edit, "01", "02", "2020");
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("Due date cannot be in the past", dialogMessage());
        // After both refusals the screen stays open and nothing has been stored.
        assertTrue(!add.isFinishing());
        assertNull(server.data().first("todo", "subject", "Too late"));
    }

    @Test
    public void aDocumentShowsItsHistoryAndIsMarkedReviewedOnlyOnce() throws Exception {
        TasksActivity tasks = openTasks();
        DocumentsListActivity documents = open(tasks, R.id.cardDocumentReview, DocumentsListActivity.class);
        // Two documents wait for review, and the first row is opened.
        RecyclerView list = rows(documents, R.id.documents_list, 2);
        assertTrue(texts(list.getChildAt(0)).contains("Discharge summary"));
        list.getChildAt(0).findViewById(ROW_CLICK).performClick();
        Intent open = nextStarted(documents, DocumentActivity.class);

        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, open).setup().get();
        // The history has one entry: who set the document for review and by whom it is to be
        // reviewed.
        RecyclerView history = rows(document, R.id.document_history_list, 1);
        assertTrue(texts(history).contains("Nora Jones set document for review by Dr. Anna Smith"));
        shadowOf(document).clickMenuItem(R.id.action_mark_reviewed);
        waitFor(document::isFinishing);
        assertEquals("reviewed", server.data().first("todo", "id", "1").get("status"));

        // A second screen from the same intent acts on a document that is already reviewed; the
        // server refuses, so an error dialog shows and the screen stays open.
        DocumentActivity stale = Robolectric.buildActivity(DocumentActivity.class, open).setup().get();
        shadowOf(stale).clickMenuItem(R.id.action_mark_reviewed);
        // The null check comes first because dialogMessage throws before any dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "No such document to review.".equals(dialogMessage()));
        assertTrue(!stale.isFinishing());
    }

    @Test
    public void aNotifiedDocumentOpensAndIsSentToAnotherReviewer() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        // A document id in the hub's intent makes it open the documents list, which in turn opens
        // that document; each step is taken from the started intents.
        TasksActivity tasks = Robolectric.buildActivity(TasksActivity.class,
                new Intent(menu, TasksActivity.class).putExtra("NEW_DOCUMENT_ID", "D-2")).setup().get();
        DocumentsListActivity documents = Robolectric.buildActivity(DocumentsListActivity.class,
                nextStarted(tasks, DocumentsListActivity.class)).setup().get();
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class,
                nextStarted(documents, DocumentActivity.class)).setup().get();
        assertTrue(texts(document).contains("Echo report"));

        shadowOf(document).clickMenuItem(R.id.action_send_for_review);
        Intent pick = nextStarted(document, ReviewerSelectUserActivity.class);
        ReviewerSelectUserActivity reviewers = Robolectric.buildActivity(ReviewerSelectUserActivity.class, pick).setup().get();
        ListView users = reviewers.findViewById(R.id.users_list);
        // Waits until the user list holds two reviewers, then taps the second.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        users.getAdapter().getView(1, null, users).performClick();
        // The chosen reviewer is returned to the document as the reviewer screen's result.
        shadowOf(document).receiveResult(pick, Activity.RESULT_OK, shadowOf(reviewers).getResultIntent());

        // After a reviewer is chosen, the document asks for a comment, and its result sends the
        // document.
        Intent comment = nextStarted(document, PatientCommentActivity.class);
        shadowOf(document).receiveResult(comment, Activity.RESULT_OK, new Intent().putExtra("COMMENT", "Please read the EF"));
        waitFor(document::isFinishing);
        Map<String, String> sent = server.data().first("todo", "review_comment", "Please read the EF");
        assertEquals("drlee", sent.get("user"));
        assertEquals("D-2", sent.get("document_id"));
        assertEquals("Dr. Anna Smith", sent.get("created_by"));
    }
}

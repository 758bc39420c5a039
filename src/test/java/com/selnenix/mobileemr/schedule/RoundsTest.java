/*
 * Robolectric tests drive the schedule screen's rounds tab against a fresh stub EMR server per
 * test. They cover hospital grouping, the map, a new round, comments, paste handling, discharge
 * and follow-up mail, assignments, history, validation messages and the remembered tab and day.
 * Each test opens screens from the intents the schedule screen started and feeds results back with
 * receiveResult. It then compares the rows it reads with those stored in the server's tables. The
 * class also holds the static helpers tab, row and rows, which DialysisTest imports to find tabs
 * and read list rows as text.
 */
package com.selnenix.mobileemr.schedule;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.schedule.ScheduleTest.ANN;
import static com.selnenix.mobileemr.schedule.ScheduleTest.BILL;
import static com.selnenix.mobileemr.schedule.ScheduleTest.click;
import static com.selnenix.mobileemr.patient.ProblemsTest.comment;
import static com.selnenix.mobileemr.schedule.ScheduleTest.day;
import static com.selnenix.mobileemr.schedule.ScheduleTest.dialog;
import static com.selnenix.mobileemr.schedule.ScheduleTest.message;
import static com.selnenix.mobileemr.schedule.ScheduleTest.openPicker;
import static com.selnenix.mobileemr.schedule.ScheduleTest.openSchedule;
import static com.selnenix.mobileemr.schedule.ScheduleTest.page;
import static com.selnenix.mobileemr.schedule.ScheduleTest.pick;
import static com.selnenix.mobileemr.schedule.ScheduleTest.texts;
import static com.selnenix.mobileemr.schedule.ScheduleTest.typeDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.Round;
import com.selnenix.mobileemr.patient.PatientSearchSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import app.binding.FollowUpBinding;
import stub.EmrStubServer;

/** The rounds tab: rounds by hospital, a new round, comments, status and follow-up, assignments, history. */
@RunWith(RobolectricTestRunner.class)
public class RoundsTest {

    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test, so rounds that one test edits or removes stay unchanged for
        // the next.
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The schedule screen on its rounds tab, once drsmith's rounds are listed. */
    private static ScheduleActivity openRounds() throws Exception {
        ScheduleActivity schedule = openSchedule();
        // The tab is found by its title text rather than by an id.
        tab(schedule.findViewById(R.id.stl_schedule), "Rounds").performClick();
        ListView list = page(schedule, RoundsFragment.class).findViewById(R.id.list_view);
        // The first load lists the logged-in provider's rounds, which include Carter, Ann.
        waitFor(() -> rows(list).contains("Carter, Ann"));
        return schedule;
    }

    /**
     * Depth-first search that returns the first clickable view, in child order, whose whole text
     * is just the title. It returns null if none matches, and callers click the result directly.
     */
    static View tab(View view, String title) {
        // The subtree's texts must equal the title plus one trailing newline, so a view that also
        // holds other labels does not match and the search goes into its children. A matching view
        // that is not clickable is also searched further.
        if (texts(view).equals(title + "\n") && view.isClickable())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The list's row that shows the text, as the list makes it when scrolled to. */
    static View row(ListView list, String text) {
        // getView is called with no view to reuse, so every position gets a fresh row, even one
        // not laid out on screen. A list with no adapter yet matches nothing and falls through to
        // the error.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text))
                return row;
        }
        // The message includes every row's text, so a failing lookup shows what the list actually
        // held.
        throw new AssertionError("no row shows " + text + " in\n" + rows(list));
    }

    /** The texts of all the list's rows. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    private static ListView list(ScheduleActivity schedule) throws Exception {
        return page(schedule, RoundsFragment.class).findViewById(R.id.list_view);
    }

    @Test
    public void roundsByHospitalMapAndOneHospitalsRounds() throws Exception {
        ScheduleActivity schedule = openRounds();
        ListView list = list(schedule);
        assertEquals("Smith, Anna", schedule.getSupportActionBar().getTitle());
        // A hospital header gives the name, the address and a patient count; Mercy Hospital below
        // shows the singular "1 Patient".
        assertTrue(rows(list).contains("General Hospital\n100 Main St, Springfield, IL 62701\n2 Patients\n"));
        assertTrue(rows(list).contains("Carter, Ann\n(" + ANN + " F)\nNotes\nRoom 204\n\nPost-op day 2\n"));
        assertTrue(rows(list).contains("Mercy Hospital\n5 Oak Ave, Springfield, IL 62704\n1 Patient\nYoung, Bill\n(" + BILL + " M)"));

        // Tapping a hospital header starts the map screen, titled with that hospital.
        row(list, "Mercy Hospital").performClick();
        RoundsMapActivity map = Robolectric.buildActivity(RoundsMapActivity.class,
                nextStarted(schedule, RoundsMapActivity.class)).setup().get();
        assertEquals("Mercy Hospital", map.getTitle().toString());

        // Choosing General Hospital lists that hospital's rounds, including Bill's Room 310 round
        // assigned to Lee, Ken, as well as Carter's.
        click(schedule, R.id.hospital_locations);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        pick("General Hospital");
        waitFor(() -> rows(list).contains("Room 310"));
        assertEquals("General Hospital", schedule.getSupportActionBar().getTitle());
        assertTrue(texts(row(list, "Room 310")).contains("Young, Bill\n(" + BILL + " M)\nNotes\nRoom 310\nLee, Ken"));
        assertTrue(rows(list).contains("Carter, Ann"));

        // After switching the provider to Lee, Ken, Carter's round disappears, yet the header
        // still reads "2 Patients".
        click(schedule, R.id.resource_default);
        pick("Lee, Ken");
        waitFor(() -> rows(list).contains("Room 310") && !rows(list).contains("Carter"));
        assertEquals("Lee, Ken", schedule.getSupportActionBar().getTitle());
        assertTrue(rows(list).startsWith("General Hospital\n100 Main St, Springfield, IL 62701\n2 Patients\nYoung, Bill\n(" + BILL + " M)\nNotes\nRoom 310"));
    }

    @Test
    public void newRoundIsSavedAndListed() throws Exception {
        ScheduleActivity schedule = openRounds();
        click(schedule, R.id.round_detail);
        // The started intent is kept so the detail's result can be delivered against it after
        // saving.
        Intent open = nextStarted(schedule, RoundDetailActivity.class);
        RoundDetailActivity detail = Robolectric.buildActivity(RoundDetailActivity.class, open).setup().get();
        View form = detail.findViewById(android.R.id.content);
        waitFor(() -> texts(form).contains("Smith, Anna"));
        // The form opens with the logged-in provider and the date day(0) gives already filled in.
        assertTrue(texts(form).contains(day(0)));

        openPicker(detail.findViewById(R.id.location_row));
        pick("Mercy Hospital");
        detail.findViewById(R.id.visit_row).performClick();
        typeDate(day(0));
        detail.findViewById(R.id.patient_row).performClick();
        shadowOf(detail).receiveResult(nextStarted(detail, PatientSearchSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("PATIENT_ID", "2003").putExtra("PATIENT_NAME", "Carter, Tom"));
        ((EditText) detail.findViewById(R.id.room_field)).setText("5A");

        detail.findViewById(R.id.referred_by_row).performClick();
        // Unlike the patient search, the referring search screen is built and used, and its result
        // is passed to the detail screen.
        Intent search = nextStarted(detail, ReferringSearchSelectActivity.class);
        ReferringSearchSelectActivity referring = Robolectric.buildActivity(ReferringSearchSelectActivity.class, search).setup().get();
        ListView providers = referring.findViewById(R.id.referring_list);
        // getChildCount counts the rows laid out: two providers before filtering and one after
        // typing "gre".
        waitFor(() -> providers.getChildCount() == 2);
        ((EditText) referring.findViewById(R.id.referring_search_input)).setText("gre");
        waitFor(() -> providers.getChildCount() == 1);
        // Tapping the only remaining provider sets the result intent that is handed back to the
        // detail screen.
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        shadowOf(detail).receiveResult(search, Activity.RESULT_OK, shadowOf(referring).getResultIntent());
        waitFor(() -> texts(form).contains("Green, Maria"));
        // The form shows each label followed by its value, in this order, with the comment still
        // empty.
        assertTrue(texts(form).contains("Admission date\n" + day(0) + "\nVisit date\n" + day(0) + "\nPatient\nCarter, Tom\nSchedule with\n"
                + "Smith, Anna\nLocation\nMercy Hospital\nReferred by\nGreen, Maria\nRoom\n5A\nComment\n"));

        click(detail, R.id.menu_save_schedule_search_button);
        waitFor(detail::isFinishing);
        Map<String, String> saved = server.data().first("round", "room", "5A");
        // Expected "2003 H2 501 702 <day(0)> <day(0)>". H2 is stored for Mercy Hospital, 501 for
        // Smith, Anna under Schedule with, and 702 for Green, Maria. Both the visit and admission
        // dates are day(0).
        assertEquals("2003 H2 501 702 " + day(0) + " " + day(0), saved.get("patientid") + " " + saved.get("location_eid") + " "
                + saved.get("resource_eid") + " " + saved.get("referring_eid") + " " + saved.get("visit_date") + " " + saved.get("admin_date"));
        ListView list = list(schedule);
        // Delivering the result makes the list reload and show Room 5A.
        shadowOf(schedule).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> rows(list).contains("Room 5A"));
    }

    @Test
    public void roundCommentIsSaved() throws Exception {
        ScheduleActivity schedule = openRounds();
        row(list(schedule), "Room 204").findViewById(R.id.action_comment).performClick();
        Intent open = nextStarted(schedule, RoundCommentActivity.class);
        RoundCommentActivity comment = Robolectric.buildActivity(RoundCommentActivity.class, open).setup().get();
        EditText text = comment.findViewById(R.id.comment_edit_text);
        // The field opens with a first line ending in " - " followed by the stored comment.
        assertTrue(text.getText().toString().endsWith(" - \nPost-op day 2"));
        text.setText("Walking the hall");
        click(comment, R.id.action_save);
        waitFor(comment::isFinishing);
        // Saving replaces round 4001's stored comment with exactly the edited text.
        assertEquals("Walking the hall", server.data().first("round", "id", "4001").get("comment"));
        ListView list = list(schedule);
        shadowOf(schedule).receiveResult(open, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        waitFor(() -> rows(list).contains("Walking the hall"));
    }

    @Test
    public void aPasteOfNineLinesIntoAnEmptyCommentIsUndone() throws Exception {
        ScheduleActivity schedule = openRounds();
        row(list(schedule), "Room 204").findViewById(R.id.action_comment).performClick();
        RoundCommentActivity comment = Robolectric.buildActivity(RoundCommentActivity.class,
                nextStarted(schedule, RoundCommentActivity.class)).setup().get();
        EditText text = comment.findViewById(R.id.comment_edit_text);
        // The field is emptied first, so the nine-line clip is pasted into an empty comment.
        text.setText("");
        ((ClipboardManager) comment.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("comment", "1\n2\n3\n4\n5\n6\n7\n8\n9"));
        // Runs the paste as the context menu would. The field is still empty afterwards.
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void dischargeWithFollowUpSendsTheFollowUpAndAReminder() throws Exception {
        ScheduleActivity schedule = openRounds();
        // Bill's round 4002 is read once here, and its completed and discharged fields are checked
        // inside the waits below.
        Map<String, String> bill = server.data().first("round", "id", "4002");
        ListView list = list(schedule);
        row(list, "Room 12B").findViewById(R.id.details_click_area).performClick();
        // Closing the visit sets completed 1 but leaves discharged 0, and Bill's row stays listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_visit).performClick();
        waitFor(() -> "1 0".equals(bill.get("completed") + " " + bill.get("discharged")) && rows(list).contains("Room 12B"));
        row(list, "Room 12B").findViewById(R.id.details_click_area).performClick();
        // Discharge then sets discharged 1. The wait also requires Carter's Room 204 row to be
        // listed before it is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.discharge_button).performClick();
        waitFor(() -> "1 1".equals(bill.get("completed") + " " + bill.get("discharged")) && rows(list).contains("Room 204"));
        row(list, "Room 204").findViewById(R.id.details_click_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.discharge_and_follow_up).performClick();
        // The row's action dialog stays the latest one until this question replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("The patient is now discharged.  Would you like to send a follow-up?", message(dialog()));
        Map<String, String> round = server.data().first("round", "id", "4001");
        // Round 4001 is already stored as completed and discharged before the question is
        // answered.
        assertEquals("1 1", round.get("completed") + " " + round.get("discharged"));
        // Answering yes starts the follow-up screen from the schedule screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        FollowUpActivity followUp = Robolectric.buildActivity(FollowUpActivity.class,
                nextStarted(schedule, FollowUpActivity.class)).setup().get();
        FollowUpBinding form = DataBindingUtil.findBinding(((ViewGroup) followUp.findViewById(android.R.id.content)).getChildAt(0));
        form.typeText.setText("Office");
        form.numberText.setText("2");
        form.reminderSwitch.setChecked(true);
        form.commentLayout.performClick();
        // Uses the comment helper from ProblemsTest to enter the follow-up comment through its
        // dialog.
        comment(followUp, "Check the wound");
        // On each pass the test notes the latest dialog and taps the action area. It stops only
        // when a tap raises no new dialog, so taps that bring up a message before the form is
        // ready are retried.
        waitFor(() -> { Dialog shown = ShadowDialog.getLatestDialog(); form.actionLayout.performClick(); return ShadowDialog.getLatestDialog() == shown; });
        waitFor(followUp::isFinishing);

        // The second Follow-Up mail is addressed to njones's inbox.
        Map<String, String> mail = server.data().find("mail", "subject", "Follow-Up").get(1);
        assertEquals("njones inbox", mail.get("user") + " " + mail.get("folder"));
        // The message combines patient 2001, type Office, number 2, the unit Weeks, which is never
        // set here, and the comment.
        assertEquals("Patient 2001: Office follow-up in 2 Weeks. Check the wound", mail.get("message"));
        // With the reminder switched on, a Follow-Up to-do is also stored for drsmith.
        assertEquals("drsmith", server.data().first("todo", "subject", "Follow-Up").get("user"));
    }

    @Test
    public void aFailedDischargeWithFollowUpAsksNothingAfterTheNextRound() throws Exception {
        ScheduleActivity schedule = openRounds();
        ListView list = list(schedule);
        // Carter's round is removed on the server while the list still shows it, so the next
        // discharge fails with "No such round.".
        server.data().remove("round", "id", "4001");
        row(list, "Room 204").findViewById(R.id.details_click_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.discharge_and_follow_up).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("No such round.", message(dialog()));

        row(list, "Room 12B").findViewById(R.id.details_click_area).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        // The current adapter is kept so the wait can detect the reload that follows closing
        // Bill's visit.
        Object shown = list.getAdapter();
        actions.findViewById(R.id.close_visit).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != shown);
        // After that later close, the row's action dialog is still the latest one. The failed
        // discharge leaves no follow-up question waiting.
        assertEquals(actions, ShadowDialog.getLatestDialog());
    }

    @Test
    public void assignmentsAndHospitalHistory() throws Exception {
        ScheduleActivity schedule = openRounds();
        click(schedule, R.id.rounds_assignment);
        AssignmentActivity assignments = Robolectric.buildActivity(AssignmentActivity.class,
                nextStarted(schedule, AssignmentActivity.class)).setup().get();
        ListView locations = assignments.findViewById(R.id.listView);
        waitFor(() -> locations.getAdapter() != null);
        // Each assignment block shows the hospital, its patient count, and each provider with a
        // time range and an area.
        assertTrue(rows(locations).contains("General Hospital\n1 Patient\nSmith, Anna\n07:00 AM - 11:00 AM\nFloors 2-3\nLee, Ken\n11:00 AM - 03:00 PM\nICU"));

        row(list(schedule), "Young, Bill").findViewById(R.id.details_click_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hospital_history).performClick();
        HospitalHistoryActivity history = Robolectric.buildActivity(HospitalHistoryActivity.class,
                nextStarted(schedule, HospitalHistoryActivity.class)).setup().get();
        ListView rounds = history.findViewById(R.id.history_list);
        waitFor(() -> rounds.getAdapter() != null);
        // The subtitle gives the patient's name, then the sex spelled out and the ANN/BILL-style
        // value in parentheses.
        assertEquals("Young, Bill (Male, " + BILL + ")", history.getSupportActionBar().getSubtitle());
        // The last history entry is Bill's Mercy Hospital stay: visit and discharge 30 days back,
        // admission 32 days back, and its status and note.
        assertTrue(rows(rounds).endsWith("Mercy Hospital\nVisit " + day(-30) + ", admitted " + day(-32)
                + ", discharged " + day(-30) + "\nSmith, Anna - Discharged\nPneumonia, resolved\n"));
    }

    @Test
    public void roundsNeedALocationAndServerErrorsAreShown() throws Exception {
        // Logs in without opening the schedule screen. The round detail built below has no extras,
        // so saving stops at the missing location.
        LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        RoundDetailActivity detail = Robolectric.buildActivity(RoundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoundDetailActivity.class)).setup().get();
        click(detail, R.id.menu_save_schedule_search_button);
        assertEquals("Please select a Service Location", message(dialog()));

        // A round with id 999 that the server does not have, so saving its comment returns the
        // server's error.
        Round gone = new Round();
        gone.setId("999");
        gone.setPatientid("2001");
        gone.setLocation_eid("H1");
        gone.setVisit_date(day(0));
        RoundCommentActivity comment = Robolectric.buildActivity(RoundCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoundCommentActivity.class).putExtra("ROUND", gone)).setup().get();
        click(comment, R.id.action_save);
        // The wait skips any "Please" validation message and waits for the server's reply.
        waitFor(() -> !message(dialog()).startsWith("Please"));
        assertEquals("No such round.", message(dialog()));

        // Built with no intent; saving with nothing entered stops at the due-time check.
        FollowUpActivity followUp = Robolectric.buildActivity(FollowUpActivity.class).setup().get();
        click(followUp, R.id.action_save);
        assertEquals("Please enter when the follow-up is due", message(dialog()));
    }

    @Test
    public void theNextVisitReturnsToTheRoundsTabAndDay() throws Exception {
        ScheduleActivity schedule = openRounds();
        // Moves the rounds tab to the next day.
        page(schedule, RoundsFragment.class).findViewById(R.id.next_day).performClick();

        // A new schedule screen built from the same intent reopens on page 2, the rounds tab,
        // showing tomorrow's date in "EEE MM/dd/yy" form.
        ScheduleActivity again = Robolectric.buildActivity(ScheduleActivity.class, schedule.getIntent()).setup().get();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.vp_schedule)).getCurrentItem());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("EEE MM/dd/yy").format(tomorrow.getTime()),
                ((TextView) page(again, RoundsFragment.class).findViewById(R.id.date_label)).getText().toString());
    }
}

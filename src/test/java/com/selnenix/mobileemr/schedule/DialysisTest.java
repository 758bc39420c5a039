/*
 * Robolectric tests drive the schedule screen's dialysis tab against a stub EMR server, and check
 * both what the screens show and which rows the server stored. Each test begins with openDialysis,
 * which opens the schedule, switches to the dialysis tab and chooses a location. List reading, tab
 * finding and picker or dialog answering come from RoundsTest and ScheduleTest. Detail screens are
 * built from the intent the schedule screen started, and their result is handed back with
 * receiveResult so the list reloads with the change.
 */
package com.selnenix.mobileemr.schedule;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.schedule.RoundsTest.row;
import static com.selnenix.mobileemr.schedule.RoundsTest.rows;
import static com.selnenix.mobileemr.schedule.RoundsTest.tab;
import static com.selnenix.mobileemr.schedule.ScheduleTest.ANN;
import static com.selnenix.mobileemr.schedule.ScheduleTest.BILL;
import static com.selnenix.mobileemr.schedule.ScheduleTest.TOM;
import static com.selnenix.mobileemr.schedule.ScheduleTest.click;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.PatientSearchSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.binding.DialysisBindingBase;
import stub.EmrStubServer;

/** The dialysis tab: patients by shift, visits, the provider and the dialysis schedules. */
@RunWith(RobolectricTestRunner.class)
public class DialysisTest {

    /**
     * Per-test stub server; the tests query its stored tables through data() after each action.
     */
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test, so visits and schedules that one test adds or deletes are
        // not seen by the next.
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The dialysis tab moved to North Dialysis Center, once its patients are listed. */
    private static ScheduleActivity openDialysis() throws Exception {
        ScheduleActivity schedule = openSchedule();
        // The tab is switched only after this flag becomes true.
        waitFor(() -> CommonUtils.askDialysisTelemedicine);
        tab(schedule.findViewById(R.id.stl_schedule), "Dialysis").performClick();
        ListView list = page(schedule, DialysisFragment.class).findViewById(R.id.patient_list);
        // With no location chosen yet, both shift headers read "0 / 0". Waiting for that confirms
        // the first load has been shown before the location is changed.
        waitFor(() -> rows(list).startsWith("Shift 1\n0 / 0\nShift 2\n0 / 0"));
        click(schedule, R.id.action_change_location);
        // The location picker must be showing before pick can choose from it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        pick("North Dialysis Center");
        waitFor(() -> rows(list).contains("Carter"));
        return schedule;
    }

    /**
     * Looked up again on each call from the fragment page that backs the dialysis tab.
     */
    private static ListView list(ScheduleActivity schedule) throws Exception {
        return page(schedule, DialysisFragment.class).findViewById(R.id.patient_list);
    }

    /** Opens the row's menu and taps the item. */
    private static void menu(ListView list, String patient, int item) {
        // row builds the row view through the adapter. Its More button opens a dialog, which is
        // then the latest dialog, and the item is tapped in it.
        row(list, patient).findViewById(R.id.moreButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void patientsByShiftAtTheChosenLocation() throws Exception {
        ScheduleActivity schedule = openDialysis();
        assertEquals("North Dialysis Center", schedule.getSupportActionBar().getTitle());
        assertEquals("Smith, Anna", schedule.getSupportActionBar().getSubtitle());
        // Each shift header shows two counts. Shift 1 reads "0 / 1" here and "1 / 1" once Carter
        // has a visit, so the first counts visits and the second counts patients on that shift.
        assertTrue(rows(list(schedule)).startsWith("Shift 1\n0 / 1\nCarter, Ann (" + ANN + " F)\n0\n\nD\nMore\nShift 2\n0 / 1\nYoung, Bill (" + BILL + " M)\n0\n"));
    }

    @Test
    public void visitIsAddedForTheChosenProviderAndDeleted() throws Exception {
        ScheduleActivity schedule = openDialysis();
        ListView list = list(schedule);
        // The location picker is still the latest dialog. Keeping it lets the wait below tell when
        // the provider picker has replaced it.
        Dialog locations = ShadowDialog.getLatestDialog();
        click(schedule, R.id.action_change_resource);
        waitFor(() -> ShadowDialog.getLatestDialog() != locations);
        pick("Ken Lee");
        assertEquals("Ken Lee", schedule.getSupportActionBar().getSubtitle());

        menu(list, "Carter", R.id.comprehensive);
        // The comprehensive visit is answered with the negative button, and the stored row then
        // has telemedicine_ind Y. The AKI visit in the last test is confirmed with the positive
        // button, and its row stores N.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(list).startsWith("Shift 1\n1 / 1\nCarter, Ann (" + ANN + " F)\n1\nC\n"));
        // Patient 2001 is Carter, Ann, the id the last test passes back for that name.
        Map<String, String> visit = server.data().first("dialysis_visit", "patient_id", "2001");
        // Expected "<day(0)> C 11 502 Y": record type C for comprehensive, location 11 as used for
        // North Dialysis Center, and provider 502 for Ken Lee, the provider just chosen.
        assertEquals(day(0) + " C 11 502 Y", visit.get("visit_date") + " " + visit.get("record_type") + " "
                + visit.get("service_location_id") + " " + visit.get("billing_provider_id") + " " + visit.get("telemedicine_ind"));

        menu(list, "Carter", R.id.delete_visit);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).startsWith("Shift 1\n0 / 1\n"));
        // The deleted visit was the only one, so the table ends up empty.
        assertTrue(server.data().list("dialysis_visit").isEmpty());
    }

    @Test
    public void newDialysisScheduleListsThePatientOnItsShift() throws Exception {
        ScheduleActivity schedule = openDialysis();
        click(schedule, R.id.action_add_dialysis_location);
        // The started intent is kept in open so the detail's result can later be delivered against
        // it.
        Intent open = nextStarted(schedule, DialysisDetailActivity.class);
        DialysisDetailActivity detail = Robolectric.buildActivity(DialysisDetailActivity.class, open).setup().get();
        View form = detail.findViewById(android.R.id.content);
        waitFor(() -> texts(form).contains("North Dialysis Center"));
        // The form lists one day label per weekday, in order from Monday to Sunday.
        assertTrue(texts(form).contains("Monday\nTuesday\nWednesday\nThursday\nFriday\nSaturday\nSunday\n"));

        detail.findViewById(R.id.dialysis_patient_text).performClick();
        // The patient search screen is not built; its OK result, carrying the patient id and name,
        // is fed straight back to the detail screen.
        shadowOf(detail).receiveResult(nextStarted(detail, PatientSearchSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("PATIENT_ID", "2003").putExtra("PATIENT_NAME", "Carter, Tom"));
        detail.findViewById(R.id.dialysis_event_text).performClick();
        pick("New start");
        detail.findViewById(R.id.dialysis_modality_text).performClick();
        pick("Peritoneal dialysis");
        detail.findViewById(R.id.dialysis_shift_text).performClick();
        pick("1");
        // The binding of the content's first child gives direct access to the start-date layout
        // and the day and recurrence checkboxes.
        DialysisBindingBase days = DataBindingUtil.findBinding(((ViewGroup) form).getChildAt(0));
        days.startTimeLayout.performClick();
        typeDate(day(0));
        // Several day and recurrence boxes are ticked, but of the saved row only SundayFlag is
        // checked below.
        for (CheckBox box : new CheckBox[]{days.monCheckBox, days.recurringCheckBox, days.weeklyCheckBox,
                days.biweeklyCheckBox, days.friCheckBox, days.monthlyCheckBox, days.sunCheckBox})
            box.setChecked(true);
        // Saving starts only once the chosen patient's name shows on the form.
        waitFor(() -> texts(form).contains("Carter, Tom"));

        click(detail, R.id.action_save);
        waitFor(detail::isFinishing);
        List<Map<String, String>> saved = server.data().find("dialysis_schedule", "PatientID", "2003");
        // Expected "11 1 NEW PD <day(0)> Y". Location 11 comes from the screen's location, shift 1
        // and the start date were picked, and "New start" and "Peritoneal dialysis" are stored as
        // NEW and PD.
        assertEquals("11 1 NEW PD " + day(0) + " Y", saved.get(0).get("Location") + " " + saved.get(0).get("Shift") + " "
                + saved.get(0).get("Event") + " " + saved.get(0).get("Modality") + " " + saved.get(0).get("StartDate") + " "
                + saved.get(0).get("SundayFlag"));
        ListView list = list(schedule);
        // The detail's result intent is delivered to the schedule's pending request. Shift 1 then
        // lists Tom after Ann, and its header reads "0 / 2".
        shadowOf(schedule).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> rows(list).startsWith("Shift 1\n0 / 2\nCarter, Ann (" + ANN + " F)\n0\n\nD\nMore\nCarter, Tom (" + TOM + " M)"));
    }

    @Test
    public void existingDialysisScheduleIsShownAndChanged() throws Exception {
        ScheduleActivity schedule = openDialysis();
        menu(list(schedule), "Carter", R.id.details);
        DialysisDetailActivity detail = Robolectric.buildActivity(DialysisDetailActivity.class,
                nextStarted(schedule, DialysisDetailActivity.class)).setup().get();
        View form = detail.findViewById(android.R.id.content);
        // The fields fill in after the schedule loads, so the test waits for the modality before
        // reading the rest.
        waitFor(() -> texts(form).contains("Hemodialysis"));
        assertTrue(texts(form).contains("Carter, Ann"));
        assertTrue(texts(form).contains("New start"));
        assertTrue(texts(form).contains("01/05/2026"));
        assertTrue(((CheckBox) detail.findViewById(R.id.dialysis_friday_check)).isChecked());

        openPicker(detail.findViewById(R.id.dialysis_location_text));
        pick("Riverside Kidney Unit");
        click(detail, R.id.action_save);
        waitFor(detail::isFinishing);
        Map<String, String> changed = server.data().first("dialysis_schedule", "ID", "5001");
        // Only the location changes, from 11 to 12 for Riverside Kidney Unit. Shift 1, HD and the
        // Friday flag are kept from schedule 5001.
        assertEquals("12 1 HD Y", changed.get("Location") + " " + changed.get("Shift") + " " + changed.get("Modality")
                + " " + changed.get("FridayFlag"));
    }

    @Test
    public void duplicateVisitsAndIncompleteSchedulesAreRefused() throws Exception {
        ScheduleActivity schedule = openDialysis();
        ListView list = list(schedule);
        // The first AKI visit is confirmed, and Carter's row count becomes 1.
        menu(list, "Carter", R.id.aki_visit);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).contains("Carter, Ann (" + ANN + " F)\n1\n"));
        menu(list, "Carter", R.id.aki_visit);
        Dialog prompt = dialog();
        // button1 is the positive button, so the repeat request gets the same answer as the first.
        prompt.findViewById(android.R.id.button1).performClick();
        // The prompt is replaced by the refusal message.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        assertEquals("This visit is already documented for the day.", message(dialog()));
        // The refused duplicate leaves only the first visit stored, with record type A and
        // telemedicine_ind N.
        assertEquals("A N", server.data().list("dialysis_visit").get(0).get("record_type") + " "
                + server.data().list("dialysis_visit").get(0).get("telemedicine_ind"));

        DialysisDetailActivity detail = Robolectric.buildActivity(DialysisDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DialysisDetailActivity.class).putExtra("LOCATION_EID", "11")).setup().get();
        click(detail, R.id.action_save);
        assertEquals("Please select a Patient", message(dialog()));
        detail.findViewById(R.id.dialysis_patient_text).performClick();
        shadowOf(detail).receiveResult(nextStarted(detail, PatientSearchSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("PATIENT_ID", "2001").putExtra("PATIENT_NAME", "Carter, Ann"));
        click(detail, R.id.action_save);
        assertEquals("Please select a Start Date", message(dialog()));
        DataBindingUtil.<DialysisBindingBase>findBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0))
                .startTimeLayout.performClick();
        typeDate(day(0));
        click(detail, R.id.action_save);
        // Unlike the two earlier refusals, this message is waited for rather than read right after
        // the click. The location is set but no shift was picked.
        waitFor(() -> message(dialog()).startsWith("Select"));
        assertEquals("Select a location and a shift.", message(dialog()));
    }
}

/*
 * Drives the schedule screens under Robolectric against a stub EMR server, with a new server for
 * each test. Each test logs in, opens the schedule activity and waits for the day page to fill
 * from the server. It then acts through views, menu items and dialogs. Static helpers find the
 * pager fragment's view, flatten its texts into one newline-joined string for substring checks,
 * pick values in number-picker dialogs and type dates and times; other test classes reuse some of
 * them and the age constants. Asserts read both the screen and the stub server's stored rows, so
 * each action is checked from the tap to the stored data.
 */
package com.selnenix.mobileemr.schedule;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.patient.ProblemsTest.comment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import android.app.TimePickerDialog;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.MenuActivity;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.patient.PatientSearchSelectActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import app.binding.CreateAppointmentBindingBase;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.Map;

import stub.EmrStubServer;

/** The schedule tab: the day's appointments, the calendar, another resource, cancelling and booking. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Stub server for the current test; setUp starts a new instance and tearDown stops it, so each
     * test gets its own.
     */
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs after each test whether it passed or failed, so a failing test still stops its
        // server.
        server.stop();
    }

    /** Ages today of Carter, Ann, Young, Bill and Carter, Tom, from their birth dates in the patient list. */
    public static final int ANN = age(1956, 4, 12), BILL = age(1948, 9, 30), TOM = age(1990, 1, 15);

    /**
     * Whole years from the birth date to today, by Period.between, so the expected label follows
     * the day the test runs: someone born in year Y is 39 in year Y+40 until the birthday, and 40
     * from that day on.
     */
    static int age(int year, int month, int day) {
        return Period.between(LocalDate.of(year, month, day), LocalDate.now()).getYears();
    }

    /** Logs drsmith in and opens the schedule tile (with the dialysis tab, once the menu knows it). */
    static ScheduleActivity openSchedule() throws Exception {
        // Cleared first, because the flag is static and may still be true from an earlier test;
        // otherwise the wait below would pass before this login sets it.
        CommonUtils.hasDialysis = false;
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        waitFor(() -> CommonUtils.hasDialysis);
        menu.findViewById(R.id.MainMenu_ScheduleImage).performClick();
        // The tap only records a start request; nextStarted takes that intent from the menu, and
        // setup() creates, starts and resumes the schedule activity with it.
        return Robolectric.buildActivity(ScheduleActivity.class, nextStarted(menu, ScheduleActivity.class)).setup().get();
    }

    /** The view of the pager's fragment of this type. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        // One-element array so the lambda can hand the view out, since a captured local must be
        // effectively final.
        View[] found = new View[1];
        waitFor(() -> {
            // Searched again on every poll because the pager attaches its fragments and creates
            // their views later; a matching fragment whose view is still null is skipped.
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    found[0] = f.getView();
            // The wait ends at the first poll where a match has a view; with several matches in
            // one pass, the last one in the list wins.
            return found[0] != null;
        });
        return found[0];
    }

    /** All texts shown under the view, one per line. */
    static String texts(View view) {
        // Depth-first in child order, so a row holding a name label and then a time label gives
        // "name\ntime\n"; a view that is neither a TextView nor a ViewGroup adds nothing, and an
        // EditText counts as a TextView.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    /**
     * Today moved by offset days in the default time zone, in the MM/dd/yyyy form the asserts
     * compare against; day(0) is today.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
    }

    static AlertDialog dialog() {
        // The most recently shown dialog; the cast fails if that dialog is not an AppCompat
        // AlertDialog, e.g. the platform time dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // Reads the standard message view, so it only works on a dialog that was given a message;
        // otherwise the lookup returns null and this throws.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the labelled value in the open picker dialog and presses Done. */
    static void pick(String label) {
        AlertDialog picker = dialog();
        NumberPicker numbers = picker.findViewById(R.id.np_form_dialog);
        // setValue(index) selects the label only when the picker's minimum value is 0, because
        // displayed values are indexed from the minimum.
        int index = java.util.Arrays.asList(numbers.getDisplayedValues()).indexOf(label);
        assertTrue(label + " is not offered", index >= 0);
        numbers.setValue(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the choice has taken effect before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calendar's view of the day, as the user taps it. */
    static View dayView(View view, CalendarDay day) {
        // Matches the calendar's day cell by its simple class name, its visibility and its
        // day-of-month text, so a hidden cell with the same number is passed over; among visible
        // matches, the first one found wins.
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().equals(String.valueOf(day.getDay())))
            return view;
        // Searches the children depth-first; returns null when no cell matches, e.g. before the
        // calendar has laid out the month.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null)
                    return found;
            }
        return null;
    }

    static void click(Activity activity, int menuItem) {
        // Fires the options-menu item through the activity's shadow, as a tap on the action bar
        // would.
        shadowOf(activity).clickMenuItem(menuItem);
    }

    @Test
    public void dayAppointmentsNextDayAndCalendarDays() throws Exception {
        // The page opens on today for the logged-in resource; the first wait covers the server
        // fetch, and the checks after it run synchronously.
        ScheduleActivity schedule = openSchedule();
        View page = page(schedule, ScheduleFragment.class);
        waitFor(() -> texts(page).contains("Carter, Ann (" + ANN + " F)"));
        assertTrue(texts(page).contains("Today\n"));
        // Each appointment shows its time with the duration in minutes in parentheses, then its
        // type, location and status, each in its own text view in that order.
        assertTrue(texts(page).contains("09:00 AM (30)\nFollow-up\nNorth Clinic\nScheduled"));
        assertTrue(texts(page).contains("Young, Bill (" + BILL + " M)"));
        assertEquals("Smith, Anna", schedule.getSupportActionBar().getTitle());

        page.findViewById(R.id.chiefComplaintButton).performClick();
        assertEquals("Shortness of breath", message(dialog()));

        // Moves the page to another day; the wait shows the new day has loaded, and the absence
        // check shows the earlier rows were replaced, not appended.
        page.findViewById(R.id.nextSchedule).performClick();
        waitFor(() -> texts(page).contains("Riverside Clinic"));
        assertFalse(texts(page).contains("Carter"));

        // The date label opens a calendar dialog; setting the current date to today makes sure
        // today's cell exists before the wait looks for it.
        page.findViewById(R.id.dateLabel).performClick();
        MaterialCalendarView calendar = dialog().findViewById(R.id.selectionCalendar);
        calendar.setCurrentDate(CalendarDay.today());
        waitFor(() -> dayView(calendar, CalendarDay.today()) != null);
        // Tapping today's cell loads today again, which the same patient text confirms.
        dayView(calendar, CalendarDay.today()).performClick();
        waitFor(() -> texts(page).contains("Carter, Ann (" + ANN + " F)"));
        assertTrue(texts(page).contains("Today\n"));
    }

    @Test
    public void anotherResourceShowsItsAppointments() throws Exception {
        ScheduleActivity schedule = openSchedule();
        View page = page(schedule, ScheduleFragment.class);
        waitFor(() -> texts(page).contains("Carter, Ann (" + ANN + " F)"));
        // The wait lets the resource list arrive before the picker is used.
        click(schedule, R.id.action_resource);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        pick("Lee, Ken");
        // The other resource's day has a different first time and none of the first resource's
        // patients, and the title switches to the chosen resource.
        waitFor(() -> texts(page).contains("08:00 AM (30)"));
        assertFalse(texts(page).contains("Young"));
        assertEquals("Lee, Ken", schedule.getSupportActionBar().getTitle());
    }

    @Test
    public void cancellingAnAppointmentRemovesIt() throws Exception {
        ScheduleActivity schedule = openSchedule();
        View page = page(schedule, ScheduleFragment.class);
        waitFor(() -> texts(page).contains("Carter, Ann (" + ANN + " F)"));
        // findViewById reaches the first row, the first patient's appointment; its dialog offers
        // removal, and removal asks for a yes before anything is sent.
        page.findViewById(R.id.appointmentLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.removeButton).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !texts(page).contains("Carter"));
        // The stub server keeps the row and sets its cancelled flag, so the check reads the flag
        // rather than expecting the row to be gone.
        assertEquals("Y", server.data().first("appointment", "id", "3001").get("cancelled"));
    }

    @Test
    public void aCheckedInAppointmentCannotBeCancelled() throws Exception {
        ScheduleActivity schedule = openSchedule();
        View page = page(schedule, ScheduleFragment.class);
        // The second row is the checked-in patient's appointment; findViewById on the page would
        // only reach the first row.
        waitFor(() -> texts(page).contains("Young, Bill (" + BILL + " M)"));
        ((ViewGroup) page.findViewById(R.id.appointmentList)).getChildAt(1).findViewById(R.id.appointmentLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.removeButton).performClick();
        AlertDialog confirm = dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's refusal arrives after the tap, so the test waits for a new dialog to
        // replace the confirmation before reading its message.
        waitFor(() -> dialog() != confirm);
        assertEquals("The patient has checked in: the appointment cannot be cancelled.", message(dialog()));
        // After the refusal the row is still on the page.
        assertTrue(texts(page).contains("Young, Bill (" + BILL + " M)"));
    }

    /** Taps the row until its picker opens (its list may still be on its way). */
    static void openPicker(View row) throws InterruptedException {
        // The dialog shown before any tap, compared by identity, so a dialog that was already open
        // does not count as the picker.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // Taps only while no new dialog has appeared, so once the list has loaded and the
            // picker is open the row is not tapped again.
            if (ShadowDialog.getLatestDialog() == before)
                row.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
    }

    /** Types the date (MM/dd/yyyy) into the open date dialog and presses Done. */
    static void typeDate(String date) {
        // Requires exactly the MM/dd/yyyy layout: the slices are 0-2, 3-5 and 6 to the end,
        // skipping both slashes.
        AlertDialog picker = dialog();
        ((EditText) picker.findViewById(R.id.et_datepicker_month)).setText(date.substring(0, 2));
        ((EditText) picker.findViewById(R.id.et_datepicker_day)).setText(date.substring(3, 5));
        ((EditText) picker.findViewById(R.id.et_datepicker_year)).setText(date.substring(6));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeDateTime(String date, int hour, int minute) {
        // After Done in the date dialog a time dialog follows, which is read as the latest dialog;
        // this relies on that order.
        typeDate(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour is in 24-hour form, so 9 and 15 shows as 09:15 AM in the form.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookingAnOverlappingAppointmentAsksAndThenBooks() throws Exception {
        ScheduleActivity schedule = openSchedule();
        View page = page(schedule, ScheduleFragment.class);
        waitFor(() -> texts(page).contains("Carter, Ann (" + ANN + " F)"));
        // The more item starts the new-appointment form for the resource on screen.
        click(schedule, R.id.action_more);
        Intent open = nextStarted(schedule, ScheduleDetailActivity.class);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, open).setup().get();
        // The form's binding is recovered from the content view's first child, which gives typed
        // access to each tappable row.
        CreateAppointmentBindingBase form = DataBindingUtil.findBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));

        form.patientLayout.performClick();
        Intent search = nextStarted(detail, PatientSearchSelectActivity.class);
        // Feeds back the result the patient search would return: the patient's id and display
        // name.
        shadowOf(detail).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("PATIENT_ID", "2003").putExtra("PATIENT_NAME", "Carter, Tom"));
        form.startDateLayout.performClick();
        // A start at 09:15 falls inside the 30-minute appointment at 09:00, which sets up the
        // overlap warning.
        typeDateTime(day(0), 9, 15);
        form.endDateLayout.performClick();
        typeDateTime(day(0), 9, 45);
        // The type list may still be loading, so the row is tapped until its picker opens.
        openPicker(form.typeLayout);
        pick("New patient");
        form.locationLayout.performClick();
        pick("North Clinic");
        form.chiefComplaintLayout.performClick();
        comment(detail, "Cough");
        form.adminDateLayout.performClick();
        comment(detail, "Bring the inhaler");
        // The form's texts in order: resource, patient, start, end, type, location and complaint,
        // then two empty texts, then the comment.
        assertTrue(texts(form.getRoot()).contains("Smith, Anna\nCarter, Tom\n" + day(0) + " 09:15 AM\n" + day(0) + " 09:45 AM\nNew patient\nNorth Clinic\nCough\n\n\nBring the inhaler"));

        click(detail, R.id.action_save);
        // The wait looks for the Create Anyway button text, so it skips the picker dialogs shown
        // earlier.
        waitFor(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals("Create Anyway"));
        assertEquals("The time overlaps the appointment at 09:00 AM.", message(dialog()));
        // Accepting the warning books the appointment despite the overlap and finishes the form.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);

        Map<String, String> booked = server.data().first("appointment", "t1", "09:15 AM");
        // Duration 30 is the gap from 09:15 to 09:45; the fields are joined into one string so a
        // single assert covers them all.
        assertEquals("2003 " + day(0) + " 30 New patient 21 Cough/Bring the inhaler", booked.get("patientid") + " " + booked.get("date") + " "
                + booked.get("duration") + " " + booked.get("type") + " " + booked.get("service_location_id") + " " + booked.get("chief") + "/" + booked.get("comment"));
        // Hands the form's result back to the schedule, which then shows the new booking on
        // today's page.
        shadowOf(schedule).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> texts(page).contains("Carter, Tom (" + TOM + " M)\n09:15 AM (30)\nNew patient"));
    }

    @Test
    public void anAppointmentNeedsAPatientAndTimes() throws Exception {
        // Opens the form directly with only a resource id, so saving meets empty fields.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("RESOURCE_SCHEDULE_EID", "501");
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, open).setup().get();
        click(detail, R.id.action_save);
        // The patient is checked first; once a patient is filled in, the missing times give the
        // next message.
        assertEquals("Please select a Patient", message(dialog()));
        ((CreateAppointmentBindingBase) DataBindingUtil.findBinding(((ViewGroup) detail.findViewById(android.R.id.content))
                .getChildAt(0))).patientLayout.performClick();
        shadowOf(detail).receiveResult(nextStarted(detail, PatientSearchSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("PATIENT_ID", "2001").putExtra("PATIENT_NAME", "Carter, Ann"));
        click(detail, R.id.action_save);
        assertEquals("Please select a Start and End time", message(dialog()));
    }

    @Test
    public void appointmentActionsOpenThePatientSummary() throws Exception {
        ScheduleActivity schedule = openSchedule();
        View page = page(schedule, ScheduleFragment.class);
        waitFor(() -> texts(page).contains("Carter, Ann (" + ANN + " F)"));
        page.findViewById(R.id.appointmentLayout).performClick();
        // The appointment dialog's summary action starts the patient summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.openSummary).performClick();
        Intent summary = nextStarted(schedule, PatientSummaryActivity.class);
        // Joined into one string so one assert covers all six extras, including the tab index and
        // the appointment id passed as the round id.
        assertEquals("2001 Carter, Ann 3 North Clinic 3001 " + day(0), summary.getStringExtra("PATIENT_ID") + " "
                + summary.getStringExtra("PATIENT_NAME") + " " + summary.getIntExtra("CURRENT_TAB", 0) + " "
                + summary.getStringExtra("LOCATION_NAME") + " " + summary.getStringExtra("ROUND_ID") + " "
                + summary.getStringExtra("ROUND_DATE"));
        // The demographics travel as a Parcelable extra, and name, birth date and gender are read
        // back from the intent.
        Demographics patient = summary.getParcelableExtra("PATIENT_DEMOGRAPHICS");
        assertEquals("Carter, Ann 04/12/1956 Female", patient.getName().getDisplay() + " " + patient.getDob() + " "
                + patient.getGender().getDescription());
    }
}

/*
 * Drives a patient's chart the way a user does, using the helpers of PatientTestSupport. Each test
 * logs in, searches for a patient, opens the summary screen and then follows one path out of it.
 * Screens that the chart starts are built from the intent it recorded, so each step checks both
 * what was launched and what the new screen shows once its data arrives. Because loading is
 * asynchronous, values that arrive late are polled with waitFor before they are asserted.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailComposeActivity;
import com.selnenix.mobileemr.model.mail.SendAttachItem;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.telehealth.TelehealthInviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientSummaryTest extends PatientTestSupport {

    /**
     * Casts the view found by id to TextView, so an id that is missing (findViewById gives null)
     * or not a TextView fails the test with an exception rather than an assertion.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL, as recorded by Robolectric's shadow;
     * until such a call happens the record is null and this throws.
     */
    static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void chartShowsTheSummaryAndItsFirstAlert() throws Exception {
        // chart() returns only once the summary is current and the birth date field is filled, so
        // the fields below can be read without waiting.
        PatientSummaryActivity chart = chart("Carter, Ann");
        assertEquals("04/12/1956", text(chart, R.id.dob_text));
        assertEquals("Female", text(chart, R.id.gender_text));
        assertEquals("Smith, Anna", text(chart, R.id.pcp_text));
        // The three list layouts are each expected to hold exactly one child view for this
        // patient.
        assertEquals(1, ((ViewGroup) chart.findViewById(R.id.problem_list_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) chart.findViewById(R.id.allergy_list_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) chart.findViewById(R.id.medication_list_layout)).getChildCount());
        // message() reads the latest dialog, so this only holds while the chart's alert is still
        // the last dialog shown.
        assertTrue(message()
                .contains("Needs an interpreter"));
    }

    @Test
    public void encounterOpensItsNotesOneAfterTheOther() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        ((ViewGroup) chart.findViewById(R.id.encounters_list_layout)).getChildAt(0).performClick();
        PatientNoteActivity notes = open(chart, PatientNoteActivity.class);
        // The note loads asynchronously, so the owner line is polled before the web view's HTML is
        // checked.
        waitFor(() -> text(notes, R.id.note_owner).equals("By: Smith, Anna"));
        assertTrue(html(notes.findViewById(R.id.noteWebView)).contains("Increase lisinopril"));

        // The next-note button sits in the action bar's custom view, not in the activity layout,
        // hence the lookup through getSupportActionBar.
        notes.getSupportActionBar().getCustomView().findViewById(R.id.nextNoteButton).performClick();
        // Waiting for the date to change ensures the second note has loaded before its body and
        // the "Note 2 of 2" counter are read.
        waitFor(() -> text(notes, R.id.note_date).equals("11/20/2026 09:45 AM"));
        assertTrue(html(notes.findViewById(R.id.noteWebView)).contains("recheck in four weeks"));
        assertEquals("Note 2 of 2", ((TextView) notes.getSupportActionBar().getCustomView().findViewById(R.id.countLabel)).getText().toString());
    }

    @Test
    public void historyAndRegistrationOpenFromTheChart() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        chart.findViewById(R.id.find_history_button).performClick();
        PatientHistoryActivity history = open(chart, PatientHistoryActivity.class);
        // The history HTML is read without waitFor, so the test expects it to be in the WebView as
        // soon as setup() returns.
        assertTrue(html(history.findViewById(R.id.patientHistoryWebView)).contains("Hypertension since 2010"));

        // Robolectric's clickMenuItem fires the options item as if the user had selected it.
        shadowOf(chart).clickMenuItem(R.id.action_patient_registration);
        PatientRegistrationInfoActivity info = open(chart, PatientRegistrationInfoActivity.class);
        // hasText walks the whole decor view, so the plan name may sit in any TextView on the
        // screen.
        waitFor(() -> hasText(info.getWindow().getDecorView(), "Prairie Health Plan"));
        assertTrue(hasText(info.getWindow().getDecorView(), "Self"));
    }

    @Test
    public void registrationOfAPatientWithoutInsuranceShowsTheDemographics() throws Exception {
        // "Young" is search text; openChart opens the first patient that the search returns.
        PatientSummaryActivity chart = chart("Young");
        shadowOf(chart).clickMenuItem(R.id.action_patient_registration);
        PatientRegistrationInfoActivity info = open(chart, PatientRegistrationInfoActivity.class);
        // The phone number must appear even though this patient has no insurance data.
        waitFor(() -> hasText(info.getWindow().getDecorView(), "(555) 010-2002"));
    }

    @Test
    public void chartCallsThePatientAndHandsThemToMailAndTelehealth() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        // CALL_PHONE is granted up front so that the click can go on to the dialog and the call.
        shadowOf(chart.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        chart.findViewById(R.id.phone_text).performClick();
        // press() clicks the dialog's positive button and idles the main looper, so the call
        // intent exists before it is read.
        press(ShadowDialog.getLatestDialog());
        assertEquals("tel:555 0102001", shadowOf(chart).getNextStartedActivity().getDataString());

        shadowOf(chart).clickMenuItem(R.id.action_mail_compose);
        Intent mail = nextStarted(chart, MailComposeActivity.class);
        // The mail intent carries a SendAttachItem whose value is expected to be E2001 for patient
        // 2001.
        assertEquals("E2001", ((SendAttachItem) mail.getParcelableExtra("MAIL_ATTACHMENT")).getValue());
        shadowOf(chart).clickMenuItem(R.id.action_telehealth);
        Intent invite = nextStarted(chart, TelehealthInviteActivity.class);
        assertEquals("2001", ((Demographics) invite.getParcelableExtra("PATIENT_DEMOGRAPHICS")).getId());
        // The invite screen is built from the captured intent so that it receives the demographics
        // extra.
        TelehealthInviteActivity screen = Robolectric.buildActivity(TelehealthInviteActivity.class, invite).setup().get();
        // Tapping the container row, not the checkbox itself, must be enough to check the box.
        screen.findViewById(R.id.contactEmailContainer).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.contactEmailCheckBox)).isChecked());
    }

}

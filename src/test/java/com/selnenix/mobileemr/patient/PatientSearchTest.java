/*
 * Covers patient search, new patient creation and the patient picker, checking both the screens
 * and the stub server's patient rows. The helpers pickDate and fill enter a birth date, a gender
 * and the name and phone fields into the new patient form through its dialogs and text fields. The
 * picker tests check the Intent the picker returns; when it creates a patient, the form's result
 * is passed back to it by hand. The last test checks that a chart left open is started again by a
 * fresh search screen.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientSearchTest extends PatientTestSupport {

    /**
     * Reads a TextView's text by id from any root, such as a row view built from an adapter.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsTheCompanysMatchingPatients() throws Exception {
        PatientSearchActivity screen = openSearch();
        ListView list = search(screen, "carter");
        // The search "carter" matches two patients; row 0 is patient 2001, whose birth date and
        // formatted phone number follow.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Carter, Ann", text(row, R.id.patient_name_text));
        assertEquals("04/12/1956", text(row, R.id.patient_dob_text));
        assertEquals("(555) 010-2001", text(row, R.id.patient_phone_text));

        EditText field = screen.findViewById(R.id.member_text);
        field.setText("nobody");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that finds no one drops the adapter instead of leaving the earlier rows.
        waitFor(() -> list.getAdapter() == null);
    }

    /**
     * The date dialog takes month, day and year as three separate fields, which are set before the
     * dialog is accepted.
     */
    static void pickDate(int button, Activity screen, String month, String day, String year) {
        screen.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_datepicker_month)).setText(month);
        ((EditText) dialog.findViewById(R.id.et_datepicker_day)).setText(day);
        ((EditText) dialog.findViewById(R.id.et_datepicker_year)).setText(year);
        press(dialog);
    }

    /** Fills the new patient form: birth date, gender (picker index), names and home phone. */
    static void fill(PatientNewActivity form, String dob, int gender, String first, String middle, String last, String phone) {
        // The birth date is given as month/day/year and split on the slashes, so "02/03/1985"
        // gives "02", "03" and "1985".
        String[] date = dob.split("/");
        pickDate(R.id.dobButton, form, date[0], date[1], date[2]);
        form.findViewById(R.id.genderButton).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_picker)).setValue(gender);
        press(picker);
        ((EditText) form.findViewById(R.id.firstNameField)).setText(first);
        ((EditText) form.findViewById(R.id.middleNameField)).setText(middle);
        ((EditText) form.findViewById(R.id.lastNameField)).setText(last);
        ((EditText) form.findViewById(R.id.homePhoneNumberField)).setText(phone);
    }

    @Test
    public void newPatientIsCreatedAndItsChartOpens() throws Exception {
        PatientSearchActivity screen = openSearch();
        shadowOf(screen).clickMenuItem(R.id.new_patient);
        PatientNewActivity form = open(screen, PatientNewActivity.class);
        fill(form, "02/03/1985", 1, "Jane", "Quinn", "Doe", "5550104444");
        shadowOf(form).clickMenuItem(R.id.action_save);

        Intent chartIntent = nextStarted(form, PatientSummaryActivity.class);
        // The chart opens under last, first and middle initial, so Jane Quinn Doe becomes "Doe,
        // Jane, Q.".
        assertEquals("Doe, Jane, Q.", chartIntent.getStringExtra("PATIENT_NAME"));
        // The new patient's row is looked up by the id the chart was started with, which shows the
        // server assigned that id.
        Map<String, String> saved = server.data().first("patient", "id", chartIntent.getStringExtra("PATIENT_ID"));
        assertEquals("02/03/1985", saved.get("dob"));
        assertEquals("F", saved.get("gender"));
        assertEquals("NORTHCLINIC", saved.get("company"));
        assertTrue(form.isFinishing());
        // The new patient can then be found by a "last, first" search.
        assertEquals(1, search(screen, "doe, jane").getAdapter().getCount());
    }

    @Test
    public void newPatientFormChecksItsFieldsAndShowsTheServersError() throws Exception {
        PatientSearchActivity screen = openSearch();
        shadowOf(screen).clickMenuItem(R.id.new_patient);
        PatientNewActivity form = open(screen, PatientNewActivity.class);
        shadowOf(form).clickMenuItem(R.id.action_save);
        // Checks run in order: the birth date first, then a phone number, then the server's
        // duplicate check.
        assertEquals("Please select the Patient's DOB", message());
        // Same name and birth date as patient 2001, so once a phone is entered only the server can
        // reject the form.
        fill(form, "04/12/1956", 1, "Ann", "", "Carter", "");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please enter at least one phone number", message());

        ((EditText) form.findViewById(R.id.homePhoneNumberField)).setText("5550109999");
        shadowOf(form).clickMenuItem(R.id.action_save);
        waitFor(() -> message().equals("A patient with this name and birth date already exists."));
        // The server's error leaves the form open so the entry can be corrected.
        assertFalse(form.isFinishing());
    }

    @Test
    public void pickerReturnsTheChosenOrTheNewlyCreatedPatient() throws Exception {
        openSearch();
        // A ROUND_ID given to the picker is echoed back in its result along with the chosen
        // patient.
        PatientSearchSelectActivity picker = Robolectric.buildActivity(PatientSearchSelectActivity.class,
                new Intent().putExtra("ROUND_ID", "77")).setup().get();
        ListView list = search(picker, "young");
        // Clicking the first "young" row returns patient 2002.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("2002", shadowOf(picker).getResultIntent().getStringExtra("PATIENT_ID"));
        assertEquals("77", shadowOf(picker).getResultIntent().getStringExtra("ROUND_ID"));

        picker = Robolectric.buildActivity(PatientSearchSelectActivity.class).setup().get();
        shadowOf(picker).clickMenuItem(R.id.new_patient);
        Intent started = nextStarted(picker, PatientNewActivity.class);
        PatientNewActivity form = Robolectric.buildActivity(PatientNewActivity.class, started).setup().get();
        fill(form, "05/06/2001", 0, "Max", "", "Reed", "5550107777");
        shadowOf(form).clickMenuItem(R.id.action_save);
        waitFor(form::isFinishing);
        // The form's result is passed to the picker, which answers with the new patient and
        // finishes.
        shadowOf(picker).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // With no middle name the returned name has no initial part: "Reed, Max".
        assertEquals("Reed, Max", shadowOf(picker).getResultIntent().getStringExtra("PATIENT_NAME"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerClearsTheListWhenASearchFindsNoOne() throws Exception {
        openSearch();
        PatientSearchSelectActivity picker = Robolectric.buildActivity(PatientSearchSelectActivity.class).setup().get();
        ListView list = search(picker, "young");
        EditText field = picker.findViewById(R.id.member_text);
        field.setText("nobody");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter() == null);
    }

    @Test
    public void patientSearchReopensTheChartLeftOpen() throws Exception {
        PatientSummaryActivity chart = chart("Young");
        PatientSearchActivity again = Robolectric.buildActivity(PatientSearchActivity.class).setup().get();
        // While a chart is open, a fresh search screen starts that chart again for patient 2002
        // straight away.
        assertEquals("2002", nextStarted(again, PatientSummaryActivity.class).getStringExtra("PATIENT_ID"));

        // Leaving the chart by Up ends this, so the next search screen starts nothing.
        shadowOf(chart).clickMenuItem(android.R.id.home);
        again = Robolectric.buildActivity(PatientSearchActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}

/*
 * Robolectric tests that drive the chart's vitals tab and the vitals entry screen against the stub
 * server held by the base class. Each test opens a chart, waits for the vitals list to get its
 * adapter, and then does one of three things: adds new vitals, opens a listed entry, or opens an
 * entry whose server record has been removed. Dialog pickers are filled by clicking a view, taking
 * the latest dialog, setting its number pickers in pairs and pressing Done. Saves are checked by
 * querying the server's tables by column value.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.parceled;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fragments.VitalsFragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.vitals.VitalsHistory;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.patient.vitals.PatientVitalsActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VitalsTest extends PatientTestSupport {

    /**
     * Turns the chart to tab index 7 and finds its VitalsFragment. The fragment must already have
     * a view, or findViewById is called on null.
     */
    static ListView vitalsTab(PatientSummaryActivity chart) throws Exception {
        ListView list = tab(chart, 7, VitalsFragment.class).getView().findViewById(R.id.vitals_list);
        // The list gets its adapter only after the data arrives. Without this wait, the tests'
        // getAdapter().getCount() would fail on null.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Opens a picker dialog from the view, sets its pickers (id, value pairs) and presses Done. */
    static void pick(Activity screen, int view, int... idsAndValues) {
        screen.findViewById(view).performClick();
        // The click above has just opened the dialog, so the latest dialog is the picker that pick
        // fills.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The varargs are read as (picker id, value) pairs. For example, (systemic_bp, 132,
        // diastolic_bp, 84) sets two pickers. An odd count throws at idsAndValues[i + 1].
        for (int i = 0; i < idsAndValues.length; i += 2)
            ((NumberPicker) dialog.findViewById(idsAndValues[i])).setValue(idsAndValues[i + 1]);
        press(dialog);
    }

    @Test
    public void newVitalsAreCheckedSavedAndListed() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        ListView list = vitalsTab(chart);
        // The chart opens with one stored entry, whose row summary is checked against its exact
        // formatting.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ht: 5' 4\"  Wt: 158 lb 0 oz  Temp: 98.6  BMI: 27.1",
                ((TextView) row.findViewById(R.id.vitals_row_summary)).getText().toString());

        shadowOf(chart).clickMenuItem(R.id.action_add_vitals);
        // The menu item only records a start intent. The test takes that intent and builds the
        // entry screen from it itself.
        Intent started = nextStarted(chart, PatientVitalsActivity.class);
        PatientVitalsActivity form = Robolectric.buildActivity(PatientVitalsActivity.class, started).setup().get();
        // Saving an empty form must be refused before any range check is reached.
        shadowOf(form).clickMenuItem(R.id.save_vital);
        assertEquals("Please enter at least one vital value", message());
        // Systolic 80 against diastolic 120 sets up the ordering check that the next save has to
        // trip.
        pick(form, R.id.lldBp, R.id.systemic_bp, 80, R.id.diastolic_bp, 120);
        shadowOf(form).clickMenuItem(R.id.save_vital);
        assertEquals("Systolic blood pressure must be greater than diastolic", message());

        pick(form, R.id.lldBp, R.id.systemic_bp, 132, R.id.diastolic_bp, 84);
        pick(form, R.id.view_weight, R.id.weight_left, 160, R.id.weight_right, 8);
        shadowOf(form).clickMenuItem(R.id.save_vital);
        // Saving runs asynchronously and ends by finishing the form, so the test waits for that
        // before it reads the server.
        waitFor(form::isFinishing);
        // The new row is found by its weight value of 160. Its vitals_id then leads to the
        // position row, which holds the blood pressure.
        Map<String, String> saved = server.data().first("vitals", "weight_primary_unit", "160");
        assertEquals("2001", saved.get("patient_id"));
        assertEquals("132", server.data().first("vitals_position", "vitals_id", saved.get("vitals_id")).get("systolic"));

        // The chart and the form were built separately, so the form's result is handed back to the
        // chart by hand. This makes the list reload to two entries.
        shadowOf(chart).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void openedVitalsLoadTheirDetailAndSaveChanges() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        ListView list = vitalsTab(chart);
        list.getAdapter().getView(0, null, list).performClick();
        Intent started = nextStarted(chart, PatientVitalsActivity.class);
        // The clicked row passes its whole VitalsHistory to the form under PATIENT_VITAL.
        VitalsHistory sent = parceled(started).getParcelableExtra("PATIENT_VITAL");
        assertEquals("150", sent.getPosition_list().get(0).getSystolic());
        PatientVitalsActivity form = Robolectric.buildActivity(PatientVitalsActivity.class, started).setup().get();
        // The form loads the entry's detail asynchronously. The blood pressure text appears only
        // once that load is done.
        waitFor(() -> hasText(form.getWindow().getDecorView(), "150/92 mmHg"));
        pick(form, R.id.view_weight, R.id.weight_left, 155, R.id.weight_right, 0);
        shadowOf(form).clickMenuItem(R.id.save_vital);
        waitFor(form::isFinishing);
        // Editing record 501 updates it in place. The next line checks that no second vitals row
        // was inserted.
        assertEquals("155", server.data().first("vitals", "vitals_id", "501").get("weight_primary_unit"));
        assertEquals(1, server.data().list("vitals").size());
    }

    @Test
    public void vitalsThatNoLongerLoadIgnoreEditsAndSayTheyCannotBeSaved() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        ListView list = vitalsTab(chart);
        // The record is removed only after the list has shown it, so the form opens an entry whose
        // detail load then fails.
        server.data().remove("vitals", "vitals_id", "501");
        list.getAdapter().getView(0, null, list).performClick();
        PatientVitalsActivity form = open(chart, PatientVitalsActivity.class);
        pick(form, R.id.view_height, R.id.height_left, 6);
        pick(form, R.id.view_weight, R.id.weight_left, 155);
        pick(form, R.id.view_temperature, R.id.temp_int, 99);
        // These edits and clicks must have no effect once the load has failed. In particular, the
        // notes click must start no screen.
        form.findViewById(R.id.position2).performClick();
        form.findViewById(R.id.add_notes).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        shadowOf(form).clickMenuItem(R.id.save_vital);
        // Saving is refused with a message instead of writing anything.
        assertEquals("The vitals could not be saved.", message());
    }
}

/*
 * Drives the chart's charges tab and the charge form it opens, then checks the claims the stub
 * server saved. chargesTab opens patient 2001 on tab 3, and the static helpers tick, addProcedure
 * and submit drive the form's dialogs and its Submit row. Each form is built from the Intent its
 * caller started, so tests that check the chart afterwards pass the form's result back by hand.
 * Dialogs are read through ShadowDialog's latest or shown list, so the order in which they appear
 * matters to every step.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.patient.fragments.ChargesFragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.patient.charges.PatientChargeActivity;
import com.selnenix.mobileemr.patient.charges.PatientProcedureDetailsActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The charge form's views by the ids its binding maps: layout_date is the superbill row, layout_details Submit. */
@RunWith(RobolectricTestRunner.class)
public class ChargesTest extends PatientTestSupport {

    /**
     * Tab 3 holds the charges; the wait for an adapter on the open list means the claims have
     * loaded and rows can be built from it.
     */
    static PatientSummaryActivity chargesTab() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        ListView open = tab(chart, 3, ChargesFragment.class).getView().findViewById(R.id.openChargesList);
        waitFor(() -> open.getAdapter() != null);
        return chart;
    }

    /** Ticks the rows of a multi-choice dialog and presses its positive button. */
    static void tick(Dialog dialog, int... rows) {
        // The cast fails at once if the latest dialog is not an appcompat AlertDialog, which this
        // helper and addProcedure rely on.
        AlertDialog alert = (AlertDialog) dialog;
        for (int row : rows)
            alert.getListView().performItemClick(null, row, row);
        press(alert);
    }

    /** Searches procedure codes from the form's menu and adds the first one found. */
    static void addProcedure(PatientChargeActivity form, String text) throws Exception {
        shadowOf(form).clickMenuItem(R.id.action_add_procedure);
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) search.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The results come back in a new dialog; waiting until the latest dialog differs from the
        // search dialog keeps tick from acting on the search itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != search);
        // Only row 0 is ticked, so the first code found is the one added.
        tick(ShadowDialog.getLatestDialog(), 0);
    }

    static void submit(PatientChargeActivity form) {
        // Per the class comment, layout_details is the form's Submit row.
        form.findViewById(R.id.layout_details).performClick();
    }

    @Test
    public void newChargeTakesCodesFromASuperbillAndIsSaved() throws Exception {
        PatientSummaryActivity chart = chargesTab();
        shadowOf(chart).clickMenuItem(R.id.action_new_charge);
        Intent started = nextStarted(chart, PatientChargeActivity.class);
        PatientChargeActivity form = Robolectric.buildActivity(PatientChargeActivity.class, started).setup().get();
        // The form is ready once the rendering provider's name appears anywhere in its window.
        waitFor(() -> hasText(form.getWindow().getDecorView(), "Smith, Anna"));
        submit(form);
        // Submitting with no procedures is refused with this message, and the form stays open for
        // the steps that follow.
        assertEquals("Please add at least one procedure.", message());

        form.findViewById(R.id.layout_date).performClick();
        // Clicking the superbill row opens a list of superbills; the wait requires exactly one
        // entry before it is picked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing a superbill posts work to the main looper, and idling it lets the next dialogs
        // appear.
        shadowOf(Looper.getMainLooper()).idle();
        // Two or more shown dialogs with the top one titled Superbill Procedures means both code
        // dialogs are up.
        waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2
                && "Superbill Procedures".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The top dialog, the procedures, is ticked and closed first, then row 1 of the dialog
        // shown just before it.
        tick(shown.get(shown.size() - 1), 0);
        tick(shown.get(shown.size() - 2), 1);
        submit(form);
        waitFor(form::isFinishing);

        Map<String, String> claim = server.data().first("claim", "diagnoses", "E11.9");
        // The saved claim is found by its diagnosis E11.9 and is priced at 120.00 from the picked
        // superbill procedure.
        assertEquals("120.00", claim.get("total_charges"));
        assertEquals("Smith, Anna", claim.get("rendering"));
        shadowOf(chart).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ListView open = chart.findViewById(R.id.openChargesList);
        // The tab already had one open claim, so 2 rows after the OK result means the new claim
        // was added to the list.
        waitFor(() -> open.getAdapter().getCount() == 2);
    }

    @Test
    public void openClaimGetsAModifierOnItsProcedureAndClosedClaimIsReadOnly() throws Exception {
        PatientSummaryActivity chart = chargesTab();
        ListView open = chart.findViewById(R.id.openChargesList);
        // Rows are built straight from the adapter, so the first open claim's amount, 185.00, can
        // be read without laying out the list.
        assertEquals("185.00", ((TextView) open.getAdapter().getView(0, null, open).findViewById(R.id.claim_amount_text)).getText().toString());
        open.getAdapter().getView(0, null, open).performClick();
        PatientChargeActivity form = open(chart, PatientChargeActivity.class);
        RecyclerView procedures = form.findViewById(R.id.superbill_lineitems_recycler);
        waitFor(() -> procedures.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only when measured and laid out, so the test
        // sizes it to 480 by at most 800 before clicking the first procedure.
        procedures.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        procedures.layout(0, 0, 480, procedures.getMeasuredHeight());
        procedures.getChildAt(0).performClick();
        Intent started = nextStarted(form, PatientProcedureDetailsActivity.class);
        PatientProcedureDetailsActivity details = Robolectric.buildActivity(PatientProcedureDetailsActivity.class, started).setup().get();
        ((EditText) details.findViewById(R.id.modifier1Input)).setText("25");
        details.onBackPressed();
        shadowOf(form).receiveResult(started, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        submit(form);
        waitFor(form::isFinishing);
        // The first open claim is claim 601, and its procedure now stores modifier 25.
        assertEquals("25", server.data().first("claim_procedure", "claim_id", "601").get("modifier_1"));

        ListView closed = chart.findViewById(R.id.closedChargesList);
        closed.getAdapter().getView(0, null, closed).performClick();
        PatientChargeActivity closedForm = open(chart, PatientChargeActivity.class);
        waitFor(() -> ((RecyclerView) closedForm.findViewById(R.id.superbill_lineitems_recycler)).getAdapter().getItemCount() == 1);
        // For a closed claim the Submit row is disabled, so the form cannot be saved.
        assertFalse(closedForm.findViewById(R.id.layout_details).isEnabled());
    }

    @Test
    public void anotherPatientsSummaryClearsTheClaimsShown() throws Exception {
        PatientSummaryActivity chart = chargesTab();
        Demographics young = new Demographics();
        young.setId("2002");
        PatientSummary summary = new PatientSummary();
        summary.setDemographics(young);
        chart.setPatientSummary(summary); // as the summary loaded for the chart's patient arrives; Bill Young has no claims
        ListView open = chart.findViewById(R.id.openChargesList);
        ListView closed = chart.findViewById(R.id.closedChargesList);
        // Patient 2002 has no claims in the stub data, so both lists drop their adapters rather
        // than keep patient 2001's claims.
        waitFor(() -> open.getAdapter() == null && closed.getAdapter() == null);
    }

    @Test
    public void copiedClosedClaimBecomesANewOpenClaim() throws Exception {
        PatientSummaryActivity chart = chargesTab();
        ListView closed = chart.findViewById(R.id.closedChargesList);
        // The copy button lives inside the closed claim's row, so the row view is built from the
        // adapter to reach it.
        closed.getAdapter().getView(0, null, closed).findViewById(R.id.action_copy_charge).performClick();
        PatientChargeActivity form = open(chart, PatientChargeActivity.class);
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.superbill_lineitems_recycler)).getAdapter().getItemCount() == 1);
        submit(form);
        waitFor(form::isFinishing);
        // The copy is read as the third claim for patient 2001 and must be open and carry the
        // diagnosis J20.9.
        Map<String, String> copy = server.data().find("claim", "patient_id", "2001").get(2);
        assertEquals("Open", copy.get("status"));
        assertEquals("J20.9", copy.get("diagnoses"));
        // Claim 602 keeps its closed status, so copying leaves the source claim unchanged.
        assertEquals("Closed - Paid", server.data().first("claim", "claim_id", "602").get("status"));
    }

    @Test
    public void searchedProcedureIsAddedToAClaimAndPriced() throws Exception {
        PatientSummaryActivity chart = chargesTab();
        ListView open = chart.findViewById(R.id.openChargesList);
        open.getAdapter().getView(0, null, open).performClick();
        PatientChargeActivity form = open(chart, PatientChargeActivity.class);
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.superbill_lineitems_recycler)).getAdapter().getItemCount() == 1);
        addProcedure(form, "electro");
        submit(form);
        waitFor(form::isFinishing);
        // Worked number: claim 601 was listed at 185.00 and totals 230.00 after the search for
        // electro, so the added procedure is priced at 45.00.
        assertEquals("230.00", server.data().first("claim", "claim_id", "601").get("total_charges"));
    }

    @Test
    public void chargeAddedFromARoundGoesBackToTheRound() throws Exception {
        // The search screen is opened first, as in every other chart test here, before the chart
        // is built directly.
        openSearch();
        // These extras stand for a chart opened from a round: the patient, tab 3, the round's id
        // and date, and its location's id and name.
        Intent fromRound = new Intent().putExtra("PATIENT_ID", "2002").putExtra("PATIENT_NAME", "Young, Bill")
                .putExtra("CURRENT_TAB", 3).putExtra("ROUND_ID", "R9").putExtra("ROUND_DATE", "12/15/2026")
                .putExtra("LOCATION_EID", "22").putExtra("LOCATION_NAME", "North Clinic Annex");
        PatientSummaryActivity chart = Robolectric.buildActivity(PatientSummaryActivity.class, fromRound).setup().get();
        TextView loading = tab(chart, 3, ChargesFragment.class).getView().findViewById(R.id.loading_charges_text);
        // The static currentSummary is set once the chart's summary has loaded, and the loading
        // text hides once the charges have arrived.
        waitFor(() -> PatientSummaryActivity.currentSummary != null && loading.getVisibility() == View.GONE);
        shadowOf(chart).clickMenuItem(R.id.action_new_charge);
        Intent started = nextStarted(chart, PatientChargeActivity.class);
        PatientChargeActivity form = Robolectric.buildActivity(PatientChargeActivity.class, started).setup().get();
        // Coming from a round, the form shows the round's location rather than asking for one.
        waitFor(() -> hasText(form.getWindow().getDecorView(), "North Clinic Annex"));
        form.findViewById(R.id.clinical).performClick();
        // This patient has no codes to choose from, so the procedure is added through the search
        // instead.
        assertEquals("There are no codes to choose from.", message());
        addProcedure(form, "99213");
        submit(form);
        waitFor(form::isFinishing);
        Map<String, String> claim = server.data().first("claim", "patient_id", "2002");
        // The claim's first date of service and service location come from the ROUND_DATE and
        // LOCATION_EID extras.
        assertEquals("12/15/2026", claim.get("first_dos"));
        assertEquals("22", claim.get("service_location_id"));

        shadowOf(chart).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // An OK result from the charge form closes a chart opened from a round and flags
        // ROUND_CHARGE_ADDED in the result it returns.
        assertTrue(chart.isFinishing());
        assertTrue(shadowOf(chart).getResultIntent().getBooleanExtra("ROUND_CHARGE_ADDED", false));
    }
}

/*
 * Tests the telehealth flow against a new stub server with a logged-in session. The flow runs from
 * the invite screen to the call screen, then through the instructions, review and completion
 * screens after the call. The call screen's setup needs a native media library that the test host
 * lacks. Call tests therefore expect MissingLibraryException and check what happened before it:
 * the visit read, the provider marked online, the status text and the call controls. Helpers build
 * the invite from a demographics parcel, build call intents, read the latest dialog's message and
 * drain the started intents to see whether a screen was started.
 */
package com.selnenix.mobileemr.telehealth;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailActivityTest;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.Name;
import com.selnenix.mobileemr.model.patient.Phone;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.EmrStubServer;

/** The invite, the start of the call as far as it runs here, and the steps after the call. */
@RunWith(RobolectricTestRunner.class)
public class TelehealthCallTest {

    /**
     * Granted to the application before the call tests so the call screen gets past its permission
     * check; one test then denies the camera from this set.
     */
    static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT};

    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
        // Every test starts logged in, so server calls carry a session key; one test overwrites
        // that key to make the visit read fail.
        LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The invite screen as the patient summary's telehealth item opens it for Carter, Ann. */
    static TelehealthInviteActivity openInvite() {
        // Demographics with two phones and an email, which the invite offers as contacts; the
        // static patient name and id are set to match.
        Demographics patient = new Demographics();
        patient.setId("2001");
        Name name = new Name();
        name.setDisplay("Carter, Ann");
        patient.setName(name);
        Phone phone = new Phone();
        phone.setHomePrimary("(555) 010-2001");
        phone.setBusinessPrimary("(555) 010-3001");
        patient.setPhone(phone);
        patient.setEmail("ann.carter@mail.example");
        CommonUtils.telehealthPatientName = "Carter, Ann";
        CommonUtils.telehealthPatientId = "2001";
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(TelehealthInviteActivity.class,
                new Intent(app, TelehealthInviteActivity.class).putExtra("PATIENT_DEMOGRAPHICS", patient)).setup().get();
    }

    /** The call screen as the invite starts it. */
    static Intent callIntent(String patientId, String phone, String email) {
        // Phone or email may be empty; the invite passes an empty string for the contact it does
        // not use.
        return new Intent(RuntimeEnvironment.getApplication(), TelehealthCallActivity.class)
                .putExtra("PATIENT_ID", patientId).putExtra("PATIENT_NAME", "Carter, Ann")
                .putExtra("PHONE_NUMBER", phone).putExtra("EMAIL", email);
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown, so it can be polled inside a wait
        // without throwing.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Whether the app has started a screen of this type (the started intents are used up). */
    static boolean started(Activity activity, Class<?> type) {
        boolean found = false;
        // Drains every started intent and matches each by class name, so a later nextStarted on
        // the same activity finds none of them.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            found |= next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteByEmailStartsTheCallUpToTheMediaEngine() throws Exception {
        TelehealthInviteActivity invite = openInvite();
        // The home phone is the contact checked by default.
        assertTrue(((CheckBox) invite.findViewById(R.id.contactHomeCheckBox)).isChecked());
        ViewGroup email = invite.findViewById(R.id.contactEmailContainer);
        // The email row's second child shows the address once the invite has loaded it.
        waitFor(() -> ((TextView) email.getChildAt(1)).getText().toString().equals("ann.carter@mail.example"));
        assertEquals("Carter, Ann", invite.getSupportActionBar().getTitle());
        // Choosing the email row makes the call go by email, so the phone number passed is empty.
        email.performClick();
        invite.findViewById(R.id.connectButton).performClick();
        Intent call = nextStarted(invite, TelehealthCallActivity.class);
        assertEquals("2001", call.getStringExtra("PATIENT_ID"));
        assertEquals("", call.getStringExtra("PHONE_NUMBER"));

        // the call fetches the visit and logs in to its back channel; then the native media engine
        // is needed, which the host does not have
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // Built but not yet set up, so the controller can still hand out the activity after setup
        // throws.
        ActivityController<TelehealthCallActivity> controller = Robolectric.buildActivity(TelehealthCallActivity.class, call);
        assertThrows(MissingLibraryException.class, () -> {
            controller.setup();
            // The condition is never true, so the block ends only by an exception, and the assert
            // needs that exception to be MissingLibraryException.
            waitFor(() -> false);
        });
        TelehealthCallActivity activity = controller.get();
        // The status text and the server state set before the exception are still checked on the
        // half-started activity.
        assertEquals("sent to ann.carter@mail.example", text(activity, R.id.statusText));
        Map<String, String> visit = server.data().first("telemed", "patient_id", "2001");
        waitFor(() -> "Y".equals(visit.get("provider_online")));
        // the back channel's login joins the call controls
        waitFor(() -> activity.findViewById(R.id.muteButton).hasOnClickListeners());
        // Mute responds only after the back channel's login has attached the controls' listeners.
        activity.findViewById(R.id.muteButton).performClick();
        assertEquals("Muted", text(activity, R.id.muteLabel));
        activity.finish();
    }

    @Test
    public void closedCallStopsItsTimerAndLeavesTheBackChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        ActivityController<TelehealthCallActivity> controller = Robolectric.buildActivity(TelehealthCallActivity.class,
                callIntent("2001", "", "ann.carter@mail.example"));
        assertThrows(MissingLibraryException.class, () -> {
            controller.setup();
            waitFor(() -> false);
        });
        Map<String, String> visit = server.data().first("telemed", "patient_id", "2001");
        waitFor(() -> "Y".equals(visit.get("provider_online")));
        // The timer view is kept so it can be read after the activity is destroyed.
        TextView timer = controller.get().findViewById(R.id.timerText);
        controller.get().finish();
        // Destroying the activity leaves the back channel, which the server records as
        // provider_online N.
        controller.destroy();
        waitFor(() -> "N".equals(visit.get("provider_online")));
        String shown = timer.getText().toString();
        // The text is captured, 1.5 seconds of real time pass and posted work runs; an unchanged
        // text shows the timer no longer ticks.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void callFailsWhenTheVisitCannotBeRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // An invalid session key makes the visit read fail, so an error dialog appears instead of
        // a call.
        CommonUtils.sessionKey = "expired";
        Robolectric.buildActivity(TelehealthCallActivity.class, callIntent("2001", "", "ann.carter@mail.example")).setup();
        // This message ends with a period; the message for a patient without video visits does
        // not.
        waitFor(() -> dialogMessage().equals("Error starting video call."));
    }

    @Test
    public void typedContactIsCheckedBeforeTheCall() throws Exception {
        TelehealthInviteActivity invite = openInvite();
        EditText typed = invite.findViewById(R.id.callContactValue);
        // Tapping the typed-contact field makes it the contact to use.
        typed.performClick();
        // Neither a full phone number nor an email, so the connect tap is refused with a dialog
        // and no call screen is started.
        typed.setText("555-01");
        invite.findViewById(R.id.connectButton).performClick();
        assertEquals("PLease enter a valid phone number or email", dialogMessage());
        assertFalse(started(invite, TelehealthCallActivity.class));

        typed.setText("(555) 010-4444");
        invite.findViewById(R.id.connectButton).performClick();
        Intent call = nextStarted(invite, TelehealthCallActivity.class);
        // A valid typed phone is passed as it was typed, and the email is empty.
        assertEquals("(555) 010-4444", call.getStringExtra("PHONE_NUMBER"));
        assertEquals("", call.getStringExtra("EMAIL"));
    }

    @Test
    public void callFailsForAPatientWithoutVideoVisitsAndWithoutPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // This patient has no video visit, so the call ends in an error dialog, and OK closes the
        // screen.
        TelehealthCallActivity activity = Robolectric.buildActivity(TelehealthCallActivity.class,
                callIntent("2003", "(555) 010-2003", "")).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error starting video call", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        // The camera is denied, and the permission callback is then called by hand with that
        // denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TelehealthCallActivity denied = Robolectric.buildActivity(TelehealthCallActivity.class,
                callIntent("2001", "(555) 010-2001", "")).setup().get();
        denied.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to initiate call without required permissions", dialogMessage());
        // No invite was recorded as sent for the visit.
        assertNull(server.data().first("telemed", "patient_id", "2001").get("sent"));
    }

    @Test
    public void endingTheCallLeadsThroughInstructionsAndReviewBackToTheSummary() throws Exception {
        TelehealthCallActivity activity = Robolectric.buildActivity(TelehealthCallActivity.class,
                callIntent("2001", "(555) 010-2001", "")).setup().get();
        // Back asks for confirmation; yes marks the visit ended and moves on to the instructions
        // screen.
        activity.onBackPressed();
        assertEquals("Are you sure you would like to end the call?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(activity, TelehealthSessionInstructionsActivity.class);
        Map<String, String> visit = server.data().first("telemed", "patient_id", "2001");
        assertTrue(visit.get("ended") != null);

        TelehealthSessionInstructionsActivity instructions = Robolectric.buildActivity(
                TelehealthSessionInstructionsActivity.class, next).setup().get();
        ((EditText) instructions.findViewById(R.id.sessionInstructionsInput)).setText("Rest and drink fluids.");
        // Next carries the typed instructions on to the review screen.
        shadowOf(instructions).clickMenuItem(R.id.menu_next);
        TelehealthSessionReviewActivity review = Robolectric.buildActivity(TelehealthSessionReviewActivity.class,
                nextStarted(instructions, TelehealthSessionReviewActivity.class)).setup().get();
        // The review shows the end time stored on the visit.
        waitFor(() -> text(review, R.id.ended_text).equals(visit.get("ended")));
        assertEquals("0 minutes", text(review, R.id.minutes_text));
        assertTrue(MailActivityTest.texts(review).containsAll(java.util.List.of("Sent", "Joined", "Started", "Ended", "Minutes")));
        assertTrue(text(review, R.id.document_location_text).startsWith("Encounters/Telehealth/Telehealth visit"));

        // Complete sends the instructions as a message to the phone used for the call and opens
        // the completion screen.
        review.findViewById(R.id.complete_button).performClick();
        TelehealthSessionCompleteActivity complete = Robolectric.buildActivity(TelehealthSessionCompleteActivity.class,
                nextStarted(review, TelehealthSessionCompleteActivity.class)).setup().get();
        Map<String, String> sent = server.data().first("telemed_message", "kind", "instructions");
        assertEquals("(555) 010-2001", sent.get("to"));
        assertEquals("Rest and drink fluids.", sent.get("text"));

        // Set again before OK, which then opens the patient summary for this id.
        CommonUtils.telehealthPatientId = "2001";
        complete.findViewById(R.id.telehealthCompleteOK).performClick();
        assertEquals("2001", nextStarted(complete, PatientSummaryActivity.class).getStringExtra("PATIENT_ID"));
    }

    @Test
    public void reviewWithoutARecipientStaysOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelehealthSessionReviewActivity.class)
                .putExtra("PATIENT_ID", "2002").putExtra("INSTRUCTIONS", "Call if worse.");
        TelehealthSessionReviewActivity review = Robolectric.buildActivity(TelehealthSessionReviewActivity.class, intent)
                .setup().get();
        // The minutes come from the stored visit's times once the review has loaded.
        waitFor(() -> text(review, R.id.minutes_text).equals("18 minutes"));
        assertEquals("(555) 010-2002", text(review, R.id.send_message_to_text));
        review.findViewById(R.id.complete_button).performClick();
        // After the progress view hides, no completion screen has been started and no instructions
        // message is stored.
        waitFor(() -> !review.findViewById(R.id.progress_view).isShown());
        assertFalse(started(review, TelehealthSessionCompleteActivity.class));
        assertNull(server.data().first("telemed_message", "kind", "instructions"));
    }
}

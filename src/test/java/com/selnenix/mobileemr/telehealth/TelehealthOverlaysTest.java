/*
 * Each test starts a fresh stub server, logs in, builds a TelehealthCallActivity for a patient
 * with openCall and clicks one menu item through Robolectric's activity shadow. Results load in
 * the background, so the tests poll with waitFor until a view or a stored record appears. The
 * server's recorded data shows what the app sent, such as directions messages and saved screenshot
 * documents. Patient 2001 has reported connection details and patient 2002 has none, as the first
 * test shows.
 */
package com.selnenix.mobileemr.telehealth;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.telehealth.TelehealthCallTest.callIntent;
import static com.selnenix.mobileemr.telehealth.TelehealthCallTest.dialogMessage;
import static com.selnenix.mobileemr.telehealth.TelehealthCallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stub.EmrStubServer;

/** What the call screen's menu opens: connection details, session times, the map, screenshots, audio. */
@RunWith(RobolectricTestRunner.class)
public class TelehealthOverlaysTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so records saved by one test cannot satisfy
     * another test's lookups.
     */
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; it must be running before the next line signs in.
        server = EmrTestSupport.startServer();
        LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the call activity and runs it through Robolectric's setup lifecycle. The second
     * argument is empty, and the third is the patient's email, which the map test later expects as
     * the recipient of the directions. It is static so other tests can open a call the same way.
     */
    static TelehealthCallActivity openCall(String patientId) {
        return Robolectric.buildActivity(TelehealthCallActivity.class,
                callIntent(patientId, "", "ann.carter@mail.example")).setup().get();
    }

    @Test
    public void connectionDetailsShowWhatThePatientsDeviceReported() throws Exception {
        TelehealthCallActivity call = openCall("2001");
        shadowOf(call).clickMenuItem(R.id.action_telehealth_notes);
        // The poll waits only on the device model; the remaining fields are asserted at once, so
        // they must fill in the same load.
        waitFor(() -> text(call, R.id.device_model_text).equals("Pixel 7"));
        assertEquals("Prairie Mobile LTE", text(call, R.id.cell_carrier_name_text));
        assertEquals("3.2.0", text(call, R.id.app_version_text));
        assertEquals("62%", text(call, R.id.battery_level_text));
        assertEquals("On", text(call, R.id.audio_muted_text));
        assertEquals("Android 14", text(call, R.id.platform_version_text));
        call.findViewById(R.id.close_button).performClick();
        // dialogShowing is an activity field read directly; the close button must reset it.
        assertFalse(call.dialogShowing);

        // Patient 2002 has no reported device details, so the same menu item shows the empty-state
        // view instead of the fields.
        TelehealthCallActivity other = openCall("2002");
        shadowOf(other).clickMenuItem(R.id.action_telehealth_notes);
        waitFor(() -> other.findViewById(R.id.empty_state).isShown());
    }

    @Test
    public void sessionDetailsShowTheTimesOfTheVisit() throws Exception {
        TelehealthCallActivity call = openCall("2002");
        shadowOf(call).clickMenuItem(R.id.action_telehealth_end);
        // Eighteen minutes matches Joined 10:03 to Ended 10:21, not Sent 10:00 to Ended.
        waitFor(() -> text(call, R.id.sessionDuration).equals("18 minutes"));
        assertEquals("12/10/2026 10:00 AM", text(call, R.id.sessionSent));
        assertEquals("12/10/2026 10:03 AM", text(call, R.id.sessionJoined));
        assertEquals("12/10/2026 10:21 AM", text(call, R.id.sessionEnded));
        assertEquals("(555) 010-2002", text(call, R.id.sessionMessage));
        // The labels are checked as a set, so their order on screen is not tested.
        assertTrue(MailActivityTest.texts(call).containsAll(List.of("Sent", "Joined", "Started", "Ended", "Duration")));
    }

    @Test
    public void mapSearchesNearbyPlacesAndSendsDirections() throws Exception {
        TelehealthCallActivity call = openCall("2001");
        shadowOf(call).clickMenuItem(R.id.action_telehealth_details);
        // Runs the fragment transaction posted by the menu click, so the map fragment exists
        // before findFragmentById looks for it at android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        TelehealthMapDialogFragment map = (TelehealthMapDialogFragment) call.getFragmentManager().findFragmentById(android.R.id.content);
        // Play services hand the map over on a device; here the test does
        map.onMapReady(new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> null)));

        // The hospitals shortcut fills the search field with "Hospital" rather than searching at
        // once.
        call.findViewById(R.id.hospitalsItem).performClick();
        EditText search = call.findViewById(R.id.searchField);
        assertEquals("Hospital", search.getText().toString());
        // the search runs once the patient's location has come
        waitFor(() -> {
            // Search is pressed again on every poll; the loop ends at the first press that shows
            // the loading view.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return call.findViewById(R.id.loading).isShown();
        });
        LinearLayout results = call.findViewById(R.id.resultsContainer);
        // Exactly two results are expected, and their order is not assumed: names are gathered
        // first and the Memorial row is found with indexOf.
        waitFor(() -> results.getChildCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++)
            names.add(((TextView) results.getChildAt(i).findViewById(R.id.name)).getText().toString());
        assertTrue(names.contains("Memorial Hospital") && names.contains("St. Clare Hospital"));
        View row = results.getChildAt(names.indexOf("Memorial Hospital"));
        assertEquals("701 N 1st St", ((TextView) row.findViewById(R.id.addressLine1)).getText().toString());
        assertEquals("Springfield", ((TextView) row.findViewById(R.id.addressLine2)).getText().toString());

        // Tapping a result sends a directions message, which shows up in the server's
        // telemed_message records with kind "directions".
        row.performClick();
        waitFor(() -> server.data().first("telemed_message", "kind", "directions") != null);
        Map<String, String> sent = server.data().first("telemed_message", "kind", "directions");
        assertEquals("ann.carter@mail.example", sent.get("to"));
        // The name and both address lines are joined with ", "; startsWith leaves anything after
        // them unchecked.
        assertTrue(sent.get("text").startsWith("Memorial Hospital, 701 N 1st St, Springfield"));
        waitFor(() -> dialogMessage().equals("Directions Sent to ann.carter@mail.example"));
    }

    /**
     * The menu item only starts TelehealthScreenshotActivity, so the test captures that intent
     * with nextStarted. It builds the review screen from the intent twice: once to retake and once
     * to keep.
     */
    @Test
    public void screenshotIsKeptAsThePatientsPhotoOrRetaken() throws Exception {
        TelehealthCallActivity call = openCall("2001");
        shadowOf(call).clickMenuItem(R.id.action_telehealth_screenshot);
        Intent shot = nextStarted(call, TelehealthScreenshotActivity.class);
        TelehealthScreenshotActivity review = Robolectric.buildActivity(TelehealthScreenshotActivity.class, shot).setup().get();
        review.findViewById(R.id.retakePhotoBtn).performClick();
        assertTrue(review.isFinishing());

        // A second activity from the same intent, because the first one finished on retake.
        TelehealthScreenshotActivity keep = Robolectric.buildActivity(TelehealthScreenshotActivity.class, shot).setup().get();
        keep.findViewById(R.id.usePhotoBtn).performClick();
        waitFor(keep::isFinishing);
        Map<String, String> photo = server.data().first("document", "image_name", "Telehealth screenshot");
        // location_id holds the patient id of the call, here 2001.
        assertEquals("2001", photo.get("location_id"));
        // The stored data equals the PHOTO_ITEM extra with every whitespace character removed, so
        // line breaks inside the extra are not counted.
        assertEquals(shot.getStringExtra("PHOTO_ITEM").replaceAll("\\s", ""), photo.get("data"));
    }

    @Test
    public void aScreenshotKeptWithTwoTapsIsSavedOnce() throws Exception {
        TelehealthCallActivity call = openCall("2001");
        shadowOf(call).clickMenuItem(R.id.action_telehealth_screenshot);
        TelehealthScreenshotActivity keep = Robolectric.buildActivity(TelehealthScreenshotActivity.class,
                nextStarted(call, TelehealthScreenshotActivity.class)).setup().get();
        View use = keep.findViewById(R.id.usePhotoBtn);
        for (int i = 0; i < 2; i++) {
            // Real touch down and up events go through the view's own touch handling instead of
            // performClick. Idling the main looper after each pair lets that click run before the
            // second tap.
            use.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            use.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(keep::isFinishing);
        // the uploads run one after another; this runs after the last of them
        CountDownLatch uploaded = new CountDownLatch(1);
        // The countdown is queued behind any uploads already on AsyncTask's serial executor, so
        // await returns only after they have run.
        AsyncTask.SERIAL_EXECUTOR.execute(uploaded::countDown);
        uploaded.await();
        // find returns every matching record, so a second save would give a size of 2.
        assertEquals(1, server.data().find("document", "image_name", "Telehealth screenshot").size());
    }

    @Test
    public void audioDeviceIsChosenFromTheMenu() throws Exception {
        // Granted before the activity is built, so the call runs with the Bluetooth permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_CONNECT);
        TelehealthCallActivity call = openCall("2001");
        shadowOf(call).clickMenuItem(R.id.action_audio_device);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Audio Device", shadowOf(dialog).getTitle().toString());
        ListView devices = dialog.getListView();
        assertEquals("Speakerphone", devices.getAdapter().getItem(0));
        // Speakerphone, the first entry, is preselected; choosing an entry dismisses the dialog.
        assertEquals(0, devices.getCheckedItemPosition());
        shadowOf(devices).performItemClick(0);
        assertFalse(dialog.isShowing());
    }
}

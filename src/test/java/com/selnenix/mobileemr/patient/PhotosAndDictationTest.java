/*
 * Tests the chart's photo and dictation tabs end to end against the server started in setUp:
 * listing, adding, editing and viewing documents, and checking what the server stored. Tabs are
 * reached by pager index through tab(), and list() waits until the tab's ListView has an adapter
 * before rows are read. Camera results, user picks and form results are passed back with
 * receiveResult, which delivers a started activity's result to its caller as the system would.
 * Saved rows are found through server.data() by matching a column value.
 */
package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.binding.DocumentListItemBindingBase;
import app.patient.fragments.PatientDictationFragment;
import app.patient.fragments.PhotosFragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.patient.dictation.PatientDictationActivity;
import com.selnenix.mobileemr.patient.photos.PatientPhotoActivity;
import com.selnenix.mobileemr.patient.photos.PatientPhotoSelectUserActivity;
import com.selnenix.mobileemr.patient.photos.PhotoActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotosAndDictationTest extends PatientTestSupport {

    /**
     * Selects the tab at the given pager position, finds the list by id in that fragment's view
     * and waits for an adapter; that adapter may still be empty when this returns.
     */
    static ListView list(PatientSummaryActivity chart, int tab, Class<? extends androidx.fragment.app.Fragment> type, int id)
            throws Exception {
        ListView list = tab(chart, tab, type).getView().findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void newPhotoIsTakenAddressedAndSaved() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        // Photos are the chart's tab at index 2, and the first row holds the patient's existing
        // photo.
        ListView photos = list(chart, 2, PhotosFragment.class, R.id.documentListView);
        assertEquals("Left forearm rash", ((TextView) photos.getAdapter().getView(0, null, photos)
                .findViewById(R.id.item_title_txt)).getText().toString());

        shadowOf(chart).clickMenuItem(R.id.item_add_photo);
        Intent started = nextStarted(chart, PatientPhotoActivity.class);
        PatientPhotoActivity form = Robolectric.buildActivity(PatientPhotoActivity.class, started).setup().get();
        // Saving before any photo is taken only shows a dialog, and the form stays open.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please take a photo first.", message());

        // The form's layout uses data binding, so the binding of the content root gives direct
        // access to the icon and communicator views.
        DocumentListItemBindingBase binding = DataBindingUtil.getBinding(
                ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0));
        binding.iconImage.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries a 4×4 bitmap under "data", the extra in which ACTION_IMAGE_CAPTURE
        // returns a thumbnail when no output URI is given.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        binding.communicatorText.performClick();
        Intent pick = nextStarted(form, PatientPhotoSelectUserActivity.class);
        PatientPhotoSelectUserActivity users = Robolectric.buildActivity(PatientPhotoSelectUserActivity.class, pick).setup().get();
        ListView userList = users.findViewById(R.id.userList);
        // Waits until all three users have loaded, then clicks the second one (index 1).
        waitFor(() -> userList.getAdapter() != null && userList.getAdapter().getCount() == 3);
        userList.getAdapter().getView(1, null, userList).performClick();
        // The pick screen's result code and intent are handed back to the form as if the user
        // screen had finished.
        shadowOf(form).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());

        shadowOf(form).clickMenuItem(R.id.action_save);
        // The server row is read only after the form is finishing, which marks the end of the
        // save.
        waitFor(form::isFinishing);
        // The saved document is found by the picked user in communication_user; location_id must
        // hold patient id 2001.
        Map<String, String> saved = server.data().first("document", "communication_user", "njones");
        assertEquals("2001", saved.get("location_id"));
        assertEquals("image", saved.get("document_type"));
        assertNotNull(saved.get("data"));

        // Handing the form's result back to the chart makes its photo list grow from one row to
        // two.
        shadowOf(chart).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitFor(() -> photos.getAdapter().getCount() == 2);

        PatientSummaryActivity.currentSummary = null; // as a pick in the search does; Bill Young has no photos
        // Builds Bill Young's chart from an intent with CURRENT_TAB set to the photos tab's index.
        PatientSummaryActivity young = Robolectric.buildActivity(PatientSummaryActivity.class,
                new Intent().putExtra("PATIENT_ID", "2002").putExtra("PATIENT_NAME", "Young, Bill").putExtra("CURRENT_TAB", 2)).setup().get();
        TextView loading = tab(young, 2, PhotosFragment.class).getView().findViewById(R.id.loadingView);
        // With no photos there are no rows to check, so the test waits for the loading view to be
        // hidden; if it stays visible, waitFor fails.
        waitFor(() -> loading.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void dictationOpensWithItsAudioAndSavesItsComment() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        // Dictations are the tab at index 5; clicking the first row opens it in the dictation
        // form.
        ListView dictations = list(chart, 5, PatientDictationFragment.class, R.id.patient_dictation_list);
        dictations.getAdapter().getView(0, null, dictations).performClick();
        PatientDictationActivity form = open(chart, PatientDictationActivity.class);
        // The play button's becoming enabled is the signal used here that the dictation has
        // loaded.
        waitFor(() -> form.findViewById(R.id.dictation_play).isEnabled());
        ((EditText) form.findViewById(R.id.dictation_comment)).setText("Typed up");
        shadowOf(form).clickMenuItem(R.id.action_save);
        waitFor(form::isFinishing);
        // The typed comment must be stored on the document row whose image_id is 802.
        assertEquals("Typed up", server.data().first("document", "image_id", "802").get("document_comment"));
    }

    @Test
    public void newDictationNeedsARecording() throws Exception {
        PatientSummaryActivity chart = chart("Carter, Ann");
        list(chart, 5, PatientDictationFragment.class, R.id.patient_dictation_list);
        // RECORD_AUDIO is granted before the form opens, and the status shows "Recording..." right
        // after the record click.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(chart).clickMenuItem(R.id.menu_dictation_add);
        PatientDictationActivity form = open(chart, PatientDictationActivity.class);
        form.findViewById(R.id.dictation_record).performClick();
        assertEquals("Recording...", ((TextView) form.findViewById(R.id.dictation_status)).getText().toString());
        // Saving right after starting the recorder is refused with this dialog.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please record a dictation first.", message());
    }

    @Test
    public void fullPhotoShowsTheStoredImage() throws Exception {
        // Only the login that openSearch performs is needed here; the returned search screen is
        // not used.
        openSearch();
        DocumentListItem item = new DocumentListItem();
        item.setDocument_id("801");
        // Only the document id is set on the item, and the screen loads the image stored for id
        // 801 into its WebView.
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("PHOTO_ITEM", item)).setup().get();
        WebView view = photo.findViewById(R.id.webView);
        waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        // Waiting for a non-null record above makes this read safe; the loaded data must contain
        // this fragment of the stored image.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("iVBORw0KGgo"));
    }
}

/*
 * Robolectric tests of the patient e-document tab, its advanced search screen and the folder
 * picker that search uses. Each test runs against a fresh stub server and an initial login. Most
 * checks work by waiting for a RecyclerView to reach an exact item count and then flattening every
 * item's bound texts into one "|"-joined string. Screens started by clicks are rebuilt from the
 * intents Robolectric records. Opening a document is judged by what follows: a viewer intent for a
 * pdf, the in-app web view for an image, and a message dialog for an unsupported format.
 */
package com.selnenix.mobileemr.patient.edocument;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static com.selnenix.mobileemr.patient.medication.MedicationTest.openChart;
import static com.selnenix.mobileemr.patient.medication.MedicationTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.PatientEDocumentActivity;
import com.selnenix.mobileemr.patient.medication.MedicationTest;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import app.patient.fragments.PatientEDocumentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class EDocumentTest {

    /**
     * Stub server for the current test: created in setUp and stopped in tearDown.
     */
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the login so that the login helper has a server to talk to
        // for every test.
        server = EmrTestSupport.startServer();
        LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, so the next setUp starts a new one.
        server.stop();
    }

    static RecyclerView documents(View root, int id, int rows) throws Exception {
        RecyclerView list = root.findViewById(id);
        // The wait needs an exact item count and at least one laid-out child, because callers use
        // getChildAt on the result.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** The texts of all the list's rows, as its adapter binds them. */
    static String texts(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, instead of reading laid-out
            // children. This way rows off screen are included as well, and each position gets the
            // view type its adapter declares.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            sb.append(MedicationTest.texts(holder.itemView));
        }
        return sb.toString();
    }

    /** The intent as the platform hands it to the started screen: through a parcel, so its extras are copies. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound to 0 after writing. Otherwise createFromParcel would start reading
        // at the end of the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycling the parcel is safe here because the copy has already been fully read out of
        // it.
        parcel.recycle();
        return copy;
    }

    static PatientEDocumentAdvancedSearchActivity advancedSearch(PatientSummaryActivity chart) throws Exception {
        // The search screen is built from the intent that the menu click recorded on the chart.
        shadowOf(chart).clickMenuItem(R.id.menu_edocument_search);
        return Robolectric.buildActivity(PatientEDocumentAdvancedSearchActivity.class,
                nextStarted(chart, PatientEDocumentAdvancedSearchActivity.class)).setup().get();
    }

    @Test
    public void tabListsTheLastYearsDocumentsByFolderAndFiltersThem() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 9);
        View tab = tab(chart, PatientEDocumentFragment.class).getView();
        // The tab first shows four items, and the flattened text starts with a folder name
        // followed by its first document.
        String shown = texts(documents(tab, R.id.patient_vitals_list, 4));
        assertTrue(shown, shown.startsWith("Hospital|Discharge summary.pdf|"));
        assertTrue(shown, shown.contains("|2.00 KB|") && shown.contains("Imaging|Chest x-ray.png|"));
        // A document outside the tab's default range must not be listed until the advanced search
        // reaches back for it.
        assertFalse(shown, shown.contains("Old referral"));

        EditText search = tab.findViewById(R.id.search_text);
        search.setText("imaging");
        // The search runs on the editor's search action, not on text change. The list then narrows
        // to two items.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(documents(tab, R.id.patient_vitals_list, 2)).startsWith("Imaging|Chest x-ray.png|"));
    }

    @Test
    public void openingADocumentShowsAPdfInTheViewerAndAnImageOnScreen() throws Exception {
        PatientSummaryActivity chart = openChart("2001", "Carter, Ann", 9);
        RecyclerView list = documents(tab(chart, PatientEDocumentFragment.class).getView(), R.id.patient_vitals_list, 4);
        // Child 1 is the pdf document's row. The screen it starts is built so that it can fetch
        // and hand off the file.
        list.getChildAt(1).findViewById(R.id.document_row).performClick();
        PatientEDocumentActivity pdf = Robolectric.buildActivity(PatientEDocumentActivity.class,
                nextStarted(chart, PatientEDocumentActivity.class)).setup().get();
        // The download is asynchronous, so the test waits until the screen has started the
        // external viewer intent.
        waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        File file = new File(pdf.getExternalFilesDir(null), "Discharge summary.pdf");
        // The file saved under the app's external files directory must begin with the pdf header
        // bytes.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));

        list.getChildAt(3).findViewById(R.id.document_row).performClick();
        PatientEDocumentActivity image = Robolectric.buildActivity(PatientEDocumentActivity.class,
                nextStarted(chart, PatientEDocumentActivity.class)).setup().get();
        // An image is shown in the screen's own web view, and no viewer intent is started for it.
        waitFor(() -> image.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        assertEquals("Chest x-ray.png", image.getSupportActionBar().getTitle().toString());
        assertNull(shadowOf(image).getNextStartedActivity());
    }

    @Test
    public void advancedSearchFindsByDocumentType() throws Exception {
        PatientEDocumentAdvancedSearchActivity search = advancedSearch(openChart("2001", "Carter, Ann", 9));
        Dialog before = ShadowDialog.getLatestDialog();
        // The click is repeated until a dialog other than the previous latest one appears. This
        // allows for the type list still loading when the button is first pressed.
        waitFor(() -> {
            search.findViewById(R.id.doc_type_button).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) types.findViewById(R.id.np_form_dialog)).setValue(1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((TextView) search.findViewById(R.id.documentTypeText)).getText().toString().equals("X-ray report"));

        shadowOf(search).clickMenuItem(R.id.edocumentadvancedsearch);
        assertTrue(texts(documents(search.findViewById(android.R.id.content), R.id.eDocumentsList, 2)).startsWith("Imaging|Chest x-ray.png|"));
    }

    /**
     * Fills the since-date dialog's month, day and year fields and presses its positive button.
     * Idling the main looper then lets the result posted by that button reach the screen.
     */
    static void since(PatientEDocumentAdvancedSearchActivity search, String month, String day, String year) {
        search.findViewById(R.id.since_date_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_datepicker_month)).setText(month);
        ((EditText) dialog.findViewById(R.id.et_datepicker_day)).setText(day);
        ((EditText) dialog.findViewById(R.id.et_datepicker_year)).setText(year);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void sinceDateAndFileNameNarrowTheSearchAndABadDateIsRefused() throws Exception {
        PatientEDocumentAdvancedSearchActivity search = advancedSearch(openChart("2001", "Carter, Ann", 9));
        since(search, "13", "45", "2026");
        // Month 13 and day 45 are refused with a dialog, and the date text is left unset.
        assertEquals("Invalid date", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        since(search, "01", "01", "2023");
        assertEquals("01/01/2023", ((TextView) search.findViewById(R.id.sinceDateText)).getText().toString());
        ((EditText) search.findViewById(R.id.fileNameEdit)).setText("referral");
        shadowOf(search).clickMenuItem(R.id.edocumentadvancedsearch);
        // The trailing "||" comes from a text view that is shown but empty, which texts still
        // reports as an empty entry.
        assertEquals("Hospital|Old referral.pdf|05/04/2023|0.50 KB||",
                texts(documents(search.findViewById(android.R.id.content), R.id.eDocumentsList, 2)));

        // A since date after that document's date leaves the search with no results at all.
        since(search, "01", "01", "2024");
        shadowOf(search).clickMenuItem(R.id.edocumentadvancedsearch);
        waitFor(() -> search.<RecyclerView>findViewById(R.id.eDocumentsList).getAdapter().getItemCount() == 0);
    }

    @Test
    public void foldersArePickedForTheAdvancedSearch() throws Exception {
        PatientEDocumentAdvancedSearchActivity search = advancedSearch(openChart("2001", "Carter, Ann", 9));
        search.findViewById(R.id.folder_button).performClick();
        DocumentSearchFolderSelectActivity folders = Robolectric.buildActivity(DocumentSearchFolderSelectActivity.class,
                delivered(nextStarted(search, DocumentSearchFolderSelectActivity.class))).setup().get();
        ListView list = folders.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            shown.append(MedicationTest.texts(list.getAdapter().getView(i, null, list)));
        // A folder that the picker leaves out of its list must not appear among the shown names.
        assertFalse(shown.toString(), shown.toString().contains("Billing"));

        assertTrue(shown.toString(), shown.toString().contains("|Hospital|") && shown.toString().contains("|Imaging|"));

        // Item 1's view is freshly made by the adapter, so the click depends on the listener that
        // getView itself attaches.
        list.getAdapter().getView(1, null, list).performClick();
        // Home ends the folder screen. Its result is then passed back to the search screen by
        // hand, because the two screens were built separately.
        shadowOf(folders).clickMenuItem(android.R.id.home);
        shadowOf(search).receiveResult(folders.getIntent(), shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals("Hospital", ((TextView) search.findViewById(R.id.selectedFoldersText)).getText().toString());

        shadowOf(search).clickMenuItem(R.id.edocumentadvancedsearch);
        // Limiting the search to the chosen folder gives three items: that folder's documents from
        // both the recent range and the older one.
        String found = texts(documents(search.findViewById(android.R.id.content), R.id.eDocumentsList, 3));
        assertTrue(found, found.startsWith("Hospital|Discharge summary.pdf|") && found.contains("|Old referral.pdf|"));
    }

    @Test
    public void unsupportedFormatIsNotOpened() throws Exception {
        PatientSummaryActivity chart = openChart("2002", "Young, Bill", 9);
        RecyclerView list = documents(tab(chart, PatientEDocumentFragment.class).getView(), R.id.patient_vitals_list, 4);
        // This patient's list includes a document whose format the app does not open.
        assertTrue(texts(list).contains("Hospital|Consent form.docx|"));
        list.getChildAt(1).findViewById(R.id.document_row).performClick();
        assertEquals("This file format is not supported on Android devices.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The started intents are drained one by one. None of them may name a component, so no
        // in-app screen is started for the document.
        for (Intent started; (started = shadowOf(chart).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());
    }
}

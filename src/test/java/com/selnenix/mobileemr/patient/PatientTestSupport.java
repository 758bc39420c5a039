package com.selnenix.mobileemr.patient;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.MenuActivity;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.EmrStubServer;

/**
 * Base of the patient tests: starts the stand-in server for each test and reaches the patient screens the way a
 * user does (log in, open the patient tile, search, pick).
 */
public abstract class PatientTestSupport {

    protected EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen the activity started last of the given type, with the intent it passed. */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, nextStarted(from, type)).setup().get();
    }

    /** Logs in as drsmith and opens the patient search from the home menu. */
    public static PatientSearchActivity openSearch() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        menu.findViewById(R.id.MainMenu_PatientImage).performClick();
        return open(menu, PatientSearchActivity.class);
    }

    /** Types the text and presses the keyboard's search key, then waits for the result rows. */
    public static ListView search(PatientSearchActivity screen, String text) throws Exception {
        EditText field = screen.findViewById(R.id.member_text);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Searches for the text and opens the chart of the first patient found. */
    public static PatientSummaryActivity openChart(String text) throws Exception {
        PatientSearchActivity screen = openSearch();
        ListView list = search(screen, text);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return open(screen, PatientSummaryActivity.class);
    }

    /** Selects a tab of the chart and returns its fragment once it has a view. */
    public static <F extends Fragment> F tab(FragmentActivity chart, int position, Class<F> type) throws Exception {
        ((ViewPager) chart.findViewById(R.id.content_pager)).setCurrentItem(position);
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : chart.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Opens the chart of the patient the search finds and waits for its summary. */
    public static PatientSummaryActivity chart(String name) throws Exception {
        PatientSummaryActivity chart = openChart(name);
        waitFor(() -> PatientSummaryActivity.currentSummary != null && ((TextView) chart.findViewById(R.id.dob_text)).length() > 0);
        return chart;
    }

    /** The message of the dialog shown last. */
    public static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of an AlertDialog and lets its click run. */
    public static void press(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True if a text view under the root shows exactly this text. */
    public static boolean hasText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (hasText(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The row of a container that shows the text, or null. */
    public static View row(ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++)
            if (hasText(container.getChildAt(i), text))
                return container.getChildAt(i);
        return null;
    }
}

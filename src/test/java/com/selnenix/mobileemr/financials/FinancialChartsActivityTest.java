/*
 * Robolectric tests of the financial charts screen, which is reached by logging in as drsmith and
 * tapping the financials image on the menu. The claims test compares practice and provider counts
 * and charges with the stub server's data. It also checks both the address the web view is given
 * and the page served at that address. The productivity test switches between month and year and
 * between practice and provider, then opens a detail list.
 */
package com.selnenix.mobileemr.financials;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.MenuActivity;
import com.selnenix.mobileemr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class FinancialChartsActivityTest {

    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every test starts from a full login, so the charts screen is built from the intent the menu
     * really started.
     */
    private FinancialChartsActivity openFinancials() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        menu.findViewById(R.id.MainMenu_FinancialsImage).performClick();
        return Robolectric.buildActivity(FinancialChartsActivity.class,
                nextStarted(menu, FinancialChartsActivity.class)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the URL that Robolectric recorded for the web view's last load call.
     */
    private static String url(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    /** The page the web view's address serves (the host's web view does not load it). */
    private static String page(Activity activity, int id) throws Exception {
        // Fetches that address from the stub server itself and decodes it as UTF-8, so the test
        // can check the rows the page would show.
        return new String(new java.net.URL(url(activity, id)).openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void claimsShowThePracticeAndTheProvidersCountsAndOpenTheirLists() throws Exception {
        FinancialChartsActivity financials = openFinancials();
        // The figures arrive later from the server, so the test waits for the practice's
        // unsubmitted count of 3 before reading the rest.
        waitFor(() -> "3".equals(text(financials, R.id.unsubmittedCount)));
        assertEquals("$465.50", text(financials, R.id.unsubmittedCharge));
        assertEquals("$310.00", text(financials, R.id.missingCharge));
        assertEquals("$1,200.00", text(financials, R.id.rejectedCharge));
        assertTrue(url(financials, R.id.web_view).endsWith("scope=Practice&status=Unsubmitted"));
        String unsubmitted = page(financials, R.id.web_view);
        // The unsubmitted page holds the 150.00 and 90.00 rows but not the 310.00 claim, which is
        // listed under MissingInsurance further down.
        assertTrue(unsubmitted.contains("<td>150.00</td>") && unsubmitted.contains("<td>90.00</td>") && !unsubmitted.contains("310.00"));

        // The provider tab is expected to switch the figures to drsmith's own claims immediately,
        // with no wait: 2 unsubmitted for $375.50 and none rejected.
        financials.findViewById(R.id.providerTab).performClick();
        assertEquals("2", text(financials, R.id.unsubmittedCount));
        assertEquals("$375.50", text(financials, R.id.unsubmittedCharge));
        assertEquals("0", text(financials, R.id.rejectedCount));
        financials.findViewById(R.id.missingTab).performClick();
        // The missing-insurance tab reloads the web view with provider scope and MissingInsurance
        // status.
        assertTrue(url(financials, R.id.web_view).endsWith("scope=Provider&status=MissingInsurance"));
        assertTrue(page(financials, R.id.web_view).contains("<td>drsmith</td><td>MissingInsurance</td><td>310.00</td>"));
    }

    @Test
    public void productivityShowsMonthAndYearForPracticeAndProviderAndOpensADetail() throws Exception {
        FinancialChartsActivity financials = openFinancials();
        // The null check is needed because the productivity views may not exist yet when the wait
        // starts, and text() would throw on them.
        waitFor(() -> financials.findViewById(R.id.encounterCurrentText) != null
                && "20".equals(text(financials, R.id.encounterCurrentText)));
        assertEquals("0", text(financials, R.id.encounterPreviousText));
        assertEquals("30", text(financials, R.id.encounterLastYearText));
        assertEquals("$2,800.00", text(financials, R.id.chargesCurrentText));
        // In month mode the comparison column reads Last Month.
        assertEquals("Last Month", text(financials, R.id.lastYearHeading));

        // The year button switches to year-to-date figures: 50 current and 25 previous encounters,
        // with the heading Current (YTD).
        financials.findViewById(R.id.yearButton).performClick();
        assertEquals("50", text(financials, R.id.encounterCurrentText));
        assertEquals("25", text(financials, R.id.encounterPreviousText));
        assertEquals("Current (YTD)", text(financials, R.id.currentPeriodHeading));
        // The provider button then narrows the year figures to drsmith: 42 encounters and
        // $5,940.00 in charges.
        financials.findViewById(R.id.providerButton).performClick();
        assertEquals("42", text(financials, R.id.encounterCurrentText));
        assertEquals("$5,940.00", text(financials, R.id.chargesCurrentText));

        financials.findViewById(R.id.chargesTab).performClick();
        // The charges tab points the detail web view at the CurrentYTD Charges list. Its page must
        // include the 4100.00 and 960.00 charges and no Income rows.
        assertTrue(url(financials, R.id.detailWebView).endsWith("category=Charges&period=CurrentYTD"));
        String charges = page(financials, R.id.detailWebView);
        assertTrue(charges.contains("<td>02/10/2024</td><td>drsmith</td><td>Charges</td><td>4100.00</td>")
                && charges.contains("960.00") && !charges.contains("Income"));
    }
}

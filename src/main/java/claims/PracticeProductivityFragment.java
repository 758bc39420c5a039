/*
 * Shows a productivity table of seven rows (encounters, procedures, charges, income, payments,
 * refunds, write-offs), each with three period columns, beside a WebView that loads a URL taken
 * from the same data. onCreateView finds every view and starts a background web-service task. When
 * the response arrives, the task stores the data, fills the table and WebView through refreshData,
 * and only then attaches the click listeners. Four string mode fields hold the chosen group, span,
 * period and category. Each click changes one field, re-renders and restyles its button strip.
 */
package claims;

import ws.api.WebServiceCaller;

import ws.api.BaseWebServiceTask;

import api.ProductivityApi;

import util.StringFormatter;

import ui2.UiHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.financials.PracticeProductivity;
import com.selnenix.mobileemr.model.financials.PracticeProductivityItem;
import com.selnenix.mobileemr.model.financials.PracticeProductivityResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All view fields below stay null until onCreateView runs, and productivity stays null until a
 * response is handled, so every rendering method depends on that order.
 */
public class PracticeProductivityFragment extends Fragment
{
    /**
     * Set only in handleResponse from a non-null response; while it is null, refreshData only
     * zeroes the table and loadDetailUrl does nothing.
     */
    private PracticeProductivity productivity;

    /**
     * handleResponse checks this for null before storing any data, so a response that arrives when
     * no view has been created binds nothing.
     */
    private WebView detailWebView;
    private NumberFormat currencyFormat;

    /**
     * Every row has a clickable tab view, listed in tabViews, and three TextViews: current,
     * last-to-date and full last period, in that column order in all seven rows.
     */
    private View encounterTab;
    private TextView encounterCurrentText;
    private TextView encounterPreviousText;
    private TextView encounterYearAgoText;

    private View procedureTab;
    private TextView procedureCurrentText;
    private TextView procedurePreviousText;
    private TextView procedureYearAgoText;

    private View chargesTab;
    private TextView chargesCurrentText;
    private TextView chargesPreviousText;
    private TextView chargesYearAgoText;

    private View incomeTab;
    private TextView incomeCurrentText;
    private TextView incomePreviousText;
    private TextView incomeYearAgoText;

    private View paymentTab;
    private TextView paymentsCurrentText;
    private TextView paymentsPreviousText;
    private TextView paymentsYearAgoText;

    private View refundsTab;
    private TextView refundsCurrentText;
    private TextView refundsPreviousText;
    private TextView refundsYearAgoText;

    private View writeOffsTab;
    private TextView writeOffsCurrentText;
    private TextView writeOffsPreviousText;
    private TextView writeOffsYearAgoText;

    /**
     * Column headings, rewritten to month or year wording by setMonthHeaders and setYearHeaders
     * after each table rebuild.
     */
    private TextView currentHeaderText;
    private TextView previousHeaderText;
    private TextView yearAgoHeaderText;

    /**
     * Two-button strip that sets groupMode; highlightModeTab styles the pair.
     */
    private TextView practiceButton;
    private TextView providerButton;

    /**
     * Two-button strip that sets spanMode, also styled by highlightModeTab.
     */
    private TextView monthButton;
    private TextView yearButton;

    /**
     * Three-button strip that sets periodMode; the header methods relabel these together with the
     * column headings, so the button in each position names the same period as the column in that
     * position.
     */
    private TextView currentPeriodButton;
    private TextView lastToDatePeriodButton;
    private TextView lastPeriodButton;
    /**
     * The seven row tabs in table order, refilled on each onCreateView and walked by
     * highlightSelectedTab to reset their backgrounds.
     */
    private List tabViews;
    /**
     * Read only by refreshData, to pick getPractice or getProvider values. loadDetailUrl ignores
     * it, so switching the group leaves the WebView page unchanged.
     */
    private String groupMode = "PRACTICE";  // POSSIBLE VALUES: PRACTICE, PROVIDER

    /**
     * Read only by loadDetailUrl. The table always shows all three periods, so this only chooses
     * which period's URL the WebView loads.
     */
    private String periodMode = "CURRENT";  // POSSIBLE VALUES: CURRENT, LAST_TD (last period to date), LAST (whole last period)

    /**
     * Read by both methods: refreshData uses it to choose the MTD or YTD getters and the header
     * wording, and loadDetailUrl uses it to choose month or year periods.
     */
    private String spanMode = "MONTH";      // POSSIBLE VALUES: MONTH, YEAR

    /**
     * Read only by loadDetailUrl; row-tab clicks call that method alone, so the table values stay
     * as they are.
     */
    private String categoryMode = "ENCOUNTER";  // POSSIBLE VALUES: ENCOUNTER, PROCEDURE, CHARGES, INCOME, PAYMENT, REFUNDS, WRITEOFFS
    /**
     * Puts sectionNumber into the arguments bundle under "section_number". Fragment arguments
     * survive when the framework recreates the fragment, unlike values passed to a constructor.
     */
    public static PracticeProductivityFragment newInstance(int sectionNumber)
    {
        PracticeProductivityFragment fragment = new PracticeProductivityFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. No views
     * exist yet, so only the tab list and the formatter are created here.
     */
    public PracticeProductivityFragment()
    {
        tabViews = new ArrayList();
        currencyFormat = NumberFormat.getCurrencyInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View returnView = inflater.inflate(R.layout.fragment_practice_productivity, container, false);
        detailWebView = (WebView)returnView.findViewById(R.id.detailWebView);
        detailWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Kept only in this local, because its sole use is being handed to the load task below.
        View providerBody = returnView.findViewById(R.id.providerTableBody);

        // Every lookup must finish before the task starts. handleResponse, refreshData and
        // showZeroValues use the buttons and row TextViews directly, without null checks.
        practiceButton = (TextView)returnView.findViewById(R.id.practiceButton);
        providerButton = (TextView)returnView.findViewById(R.id.providerButton);

        yearButton = (TextView)returnView.findViewById(R.id.yearButton);
        monthButton = (TextView)returnView.findViewById(R.id.monthButton);

        currentPeriodButton = (TextView)returnView.findViewById(R.id.currentPeriodButton);
        lastToDatePeriodButton = (TextView)returnView.findViewById(R.id.lastToDatePeriodButton);
        lastPeriodButton = (TextView)returnView.findViewById(R.id.lastPeriodButton);

        encounterCurrentText = (TextView)returnView.findViewById(R.id.encounterCurrentText);
        encounterPreviousText = (TextView)returnView.findViewById(R.id.encounterPreviousText);
        // In every row, the third column is read from the LastYearText id whatever span is shown;
        // setMonthHeaders relabels that column for the month span.
        encounterYearAgoText = (TextView)returnView.findViewById(R.id.encounterLastYearText);

        procedureCurrentText = (TextView)returnView.findViewById(R.id.procedureCurrentText);
        procedurePreviousText = (TextView)returnView.findViewById(R.id.procedurePreviousText);
        procedureYearAgoText = (TextView)returnView.findViewById(R.id.procedureLastYearText);

        chargesCurrentText = (TextView)returnView.findViewById(R.id.chargesCurrentText);
        chargesPreviousText = (TextView)returnView.findViewById(R.id.chargesPreviousText);
        chargesYearAgoText = (TextView)returnView.findViewById(R.id.chargesLastYearText);

        incomeCurrentText = (TextView)returnView.findViewById(R.id.incomeCurrentText);
        incomePreviousText = (TextView)returnView.findViewById(R.id.incomePreviousText);
        incomeYearAgoText = (TextView)returnView.findViewById(R.id.incomeLastYearText);

        paymentsCurrentText = (TextView)returnView.findViewById(R.id.paymentsCurrentText);
        paymentsPreviousText = (TextView)returnView.findViewById(R.id.paymentsPreviousText);
        paymentsYearAgoText = (TextView)returnView.findViewById(R.id.paymentsLastYearText);

        refundsCurrentText = (TextView)returnView.findViewById(R.id.refundsCurrentText);
        refundsPreviousText = (TextView)returnView.findViewById(R.id.refundsPreviousText);
        refundsYearAgoText = (TextView)returnView.findViewById(R.id.refundsLastYearText);

        writeOffsCurrentText = (TextView)returnView.findViewById(R.id.writeOffsCurrentText);
        writeOffsPreviousText = (TextView)returnView.findViewById(R.id.writeOffsPreviousText);
        writeOffsYearAgoText = (TextView)returnView.findViewById(R.id.writeOffsLastYearText);

        // These three headings, and the period buttons, are the only labels whose text changes
        // with the span.
        currentHeaderText = (TextView)returnView.findViewById(R.id.currentPeriodHeading);
        previousHeaderText = (TextView)returnView.findViewById(R.id.previousPeriodHeading);
        yearAgoHeaderText = (TextView)returnView.findViewById(R.id.lastYearHeading);

        // The same seven views go into tabViews below, and handleResponse gives each one its own
        // listener.
        encounterTab = returnView.findViewById(R.id.encounterTab);
        procedureTab = returnView.findViewById(R.id.procedureTab);
        chargesTab = returnView.findViewById(R.id.chargesTab);
        incomeTab = returnView.findViewById(R.id.incomeTab);
        paymentTab = returnView.findViewById(R.id.paymentsTab);
        refundsTab = returnView.findViewById(R.id.refundsTab);
        writeOffsTab = returnView.findViewById(R.id.writeOffsTab);

        // Cleared first because onCreateView runs again whenever the view is recreated. Without
        // this, the list would keep the old view's tabs and grow by seven each time.
        tabViews.clear();
        tabViews.add(encounterTab);
        tabViews.add(procedureTab);
        tabViews.add(chargesTab);
        tabViews.add(incomeTab);
        tabViews.add(paymentTab);
        tabViews.add(refundsTab);
        tabViews.add(writeOffsTab);

        // A new task is built for each view creation, so recreating the view fetches the data
        // again. The fragment is attached while it creates its view, so getContext() gives its
        // context here.
        ProductivityLoadTask loadTask = new ProductivityLoadTask(getContext(), new ProductivityApi());
        // providerBody is handed over through withView before execute starts the background work.
        // This method returns at once, so until the response is handled the table shows the
        // layout's own contents and no button responds.
        loadTask.withView(providerBody).execute();
        return returnView;
    }

    /**
     * Declared as an inner class so its callbacks can read and write the fragment's mode fields
     * and views directly. The ProductivityApi given in onCreateView serves as its caller.
     */
    private class ProductivityLoadTask extends BaseWebServiceTask
    {
        public ProductivityLoadTask(Context context, WebServiceCaller wsCaller)
        {
            super(context, wsCaller);
        }

        /**
         * Receives the task's result. The cast accepts null, but any other type than
         * PracticeProductivityResponse fails here with ClassCastException.
         */
        @Override
        protected void onPostExecute(Object object)
        {
            PracticeProductivityResponse response = (PracticeProductivityResponse)object;
            handleResponse(response);
        }

        /**
         * Binds the response and then wires all fourteen click listeners: two group, two span,
         * three period and seven row tabs.
         */
        protected void handleResponse(PracticeProductivityResponse response)
        {
            // The base class's post-execute handling runs first, before any data is bound or
            // listener attached.
            super.onPostExecute(response);

            // A null response, or a view not yet created, stops here. productivity then stays as
            // it was, nothing is bound and no listener is set, so the buttons and tabs do nothing.
            if(response != null && detailWebView != null)
            {
                // Stored before refreshData, which reads this field. A later response would
                // replace it and set every listener again.
                productivity = response.getPracticeProductivity();

                // The first render uses whatever the mode fields hold, which are PRACTICE, MONTH,
                // CURRENT and ENCOUNTER when nothing has been clicked before.
                refreshData();

                // The group and span listeners share one order: set the field, re-render the table
                // and WebView with refreshData, then restyle the two-button strip.
                providerButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        groupMode = "PROVIDER";
                        refreshData();
                        highlightModeTab(providerButton, practiceButton);
                    }
                });

                practiceButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        groupMode = "PRACTICE";
                        refreshData();
                        highlightModeTab(practiceButton, providerButton);
                    }
                });

                // A span change alters the getters for every column, the header wording and the
                // WebView URL, so the whole refreshData pass is needed.
                yearButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        spanMode = "YEAR";
                        refreshData();
                        highlightModeTab(yearButton, monthButton);
                    }
                });

                monthButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        spanMode = "MONTH";
                        refreshData();
                        highlightModeTab(monthButton, yearButton);
                    }
                });

                // A period change alters only the WebView URL, yet refreshData still rebuilds the
                // whole table. The table comes out unchanged, because every row binds all three
                // periods whatever periodMode holds.
                currentPeriodButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        periodMode = "CURRENT";
                        refreshData();
                        highlightPeriodTab(currentPeriodButton, lastPeriodButton);
                    }
                });

                // The middle button uses its own styling method, because highlightPeriodTab only
                // takes the outer pair and always styles the middle button as unselected.
                lastToDatePeriodButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        periodMode = "LAST_TD";
                        refreshData();
                        highlightLastToDatePeriod();
                    }
                });

                lastPeriodButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        periodMode = "LAST";
                        refreshData();
                        highlightPeriodTab(lastPeriodButton, currentPeriodButton);
                    }
                });

                // Row tabs change only the category, which the table does not read, so they call
                // loadDetailUrl instead of refreshData and leave the row values alone.
                encounterTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "ENCOUNTER";
                        loadDetailUrl();
                        highlightSelectedTab(encounterTab);
                    }
                });

                // For example, with MONTH and LAST_TD selected, this tab loads
                // getProcedures().getLastMTD().getURL().
                procedureTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "PROCEDURE";
                        loadDetailUrl();
                        highlightSelectedTab(procedureTab);
                    }
                });

                // With YEAR and CURRENT selected, this tab loads
                // getCharges().getCurrentYTD().getURL(), if both objects are present.
                chargesTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "CHARGES";
                        loadDetailUrl();
                        highlightSelectedTab(chargesTab);
                    }
                });

                incomeTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "INCOME";
                        loadDetailUrl();
                        highlightSelectedTab(incomeTab);
                    }
                });

                paymentTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "PAYMENT";
                        loadDetailUrl();
                        highlightSelectedTab(paymentTab);
                    }
                });

                refundsTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "REFUNDS";
                        loadDetailUrl();
                        highlightSelectedTab(refundsTab);
                    }
                });

                writeOffsTab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        categoryMode = "WRITEOFFS";
                        loadDetailUrl();
                        highlightSelectedTab(writeOffsTab);
                    }
                });
            }
        }
    }

    /**
     * Called after the data arrives and on every group, span or period click. It updates the
     * WebView first and then rebuilds the table from zeros.
     */
    private void refreshData()
    {
        // Runs even while productivity is null; in that case loadDetailUrl does nothing and only
        // the zeroing below takes effect.
        loadDetailUrl();

        if(detailWebView != null && productivity != null)
        {
            // Every row starts at zero, so a period missing from the data shows no value left
            // from another group or span mode.
            showZeroValues();

            // Only PRACTICE and PROVIDER are handled here, and inside each only YEAR and MONTH.
            // Any other value leaves the headers unchanged and the table at zero.
            if(groupMode.equals("PRACTICE"))
            {
                // Encounters and procedures are counts, so their values go to the views as they
                // are. The five money rows use the currency binders, which pass each value through
                // StringFormatter.format.
                if(spanMode.equals("YEAR"))
                {
                    // For example, PRACTICE with YEAR fills the encounters row from the
                    // getPractice values of getCurrentYTD, getLastYTD and getLastYear, in that
                    // column order.
                    bindPracticeYearToDate(productivity.getEncounters(), encounterCurrentText, encounterPreviousText, encounterYearAgoText);
                    bindPracticeYearToDate(productivity.getProcedures(), procedureCurrentText, procedurePreviousText, procedureYearAgoText);
                    bindCurrencyPracticeYearToDate(productivity.getCharges(), chargesCurrentText, chargesPreviousText, chargesYearAgoText);
                    bindCurrencyPracticeYearToDate(productivity.getIncome(), incomeCurrentText, incomePreviousText, incomeYearAgoText);
                    bindCurrencyPracticeYearToDate(productivity.getPayments(), paymentsCurrentText, paymentsPreviousText, paymentsYearAgoText);
                    bindCurrencyPracticeYearToDate(productivity.getRefunds(), refundsCurrentText, refundsPreviousText, refundsYearAgoText);
                    bindCurrencyPracticeYearToDate(productivity.getWriteOffs(), writeOffsCurrentText, writeOffsPreviousText, writeOffsYearAgoText);

                    // The headers are set after binding so that the column labels and period
                    // buttons name the same year periods as the values just shown.
                    setYearHeaders();
                }
                else if(spanMode.equals("MONTH"))
                {
                    // PRACTICE with MONTH reads getCurrentMTD, getLastMTD and getLastMonth
                    // instead. For example, the charges row then shows the formatted practice
                    // value of each of those three periods.
                    bindPracticeMonthToDate(productivity.getEncounters(), encounterCurrentText, encounterPreviousText, encounterYearAgoText);
                    bindPracticeMonthToDate(productivity.getProcedures(), procedureCurrentText, procedurePreviousText, procedureYearAgoText);
                    bindCurrencyPracticeMonth(productivity.getCharges(), chargesCurrentText, chargesPreviousText, chargesYearAgoText);
                    bindCurrencyPracticeMonth(productivity.getIncome(), incomeCurrentText, incomePreviousText, incomeYearAgoText);
                    bindCurrencyPracticeMonth(productivity.getPayments(), paymentsCurrentText, paymentsPreviousText, paymentsYearAgoText);
                    bindCurrencyPracticeMonth(productivity.getRefunds(), refundsCurrentText, refundsPreviousText, refundsYearAgoText);
                    bindCurrencyPracticeMonth(productivity.getWriteOffs(), writeOffsCurrentText, writeOffsPreviousText, writeOffsYearAgoText);

                    setMonthHeaders();
                }
            }
            else if(groupMode.equals("PROVIDER"))
            {
                // The provider branch uses the same period getters as the practice branch and
                // differs only in reading getProvider from each period.
                if(spanMode.equals("YEAR"))
                {
                    bindProviderYearToDate(productivity.getEncounters(), encounterCurrentText, encounterPreviousText, encounterYearAgoText);
                    bindProviderYearToDate(productivity.getProcedures(), procedureCurrentText, procedurePreviousText, procedureYearAgoText);
                    bindCurrencyProviderYearToDate(productivity.getCharges(), chargesCurrentText, chargesPreviousText, chargesYearAgoText);
                    bindCurrencyProviderYearToDate(productivity.getIncome(), incomeCurrentText, incomePreviousText, incomeYearAgoText);
                    bindCurrencyProviderYearToDate(productivity.getPayments(), paymentsCurrentText, paymentsPreviousText, paymentsYearAgoText);
                    bindCurrencyProviderYearToDate(productivity.getRefunds(), refundsCurrentText, refundsPreviousText, refundsYearAgoText);
                    bindCurrencyProviderYearToDate(productivity.getWriteOffs(), writeOffsCurrentText, writeOffsPreviousText, writeOffsYearAgoText);

                    setYearHeaders();
                }
                else if(spanMode.equals("MONTH"))
                {
                    bindProviderMonthToDate(productivity.getEncounters(), encounterCurrentText, encounterPreviousText, encounterYearAgoText);
                    bindProviderMonthToDate(productivity.getProcedures(), procedureCurrentText, procedurePreviousText, procedureYearAgoText);
                    bindCurrencyProviderMonth(productivity.getCharges(), chargesCurrentText, chargesPreviousText, chargesYearAgoText);
                    bindCurrencyProviderMonth(productivity.getIncome(), incomeCurrentText, incomePreviousText, incomeYearAgoText);
                    bindCurrencyProviderMonth(productivity.getPayments(), paymentsCurrentText, paymentsPreviousText, paymentsYearAgoText);
                    bindCurrencyProviderMonth(productivity.getRefunds(), refundsCurrentText, refundsPreviousText, refundsYearAgoText);
                    bindCurrencyProviderMonth(productivity.getWriteOffs(), writeOffsCurrentText, writeOffsPreviousText, writeOffsYearAgoText);

                    // The month headers follow the provider month values, just as they do in the
                    // practice branch.
                    setMonthHeaders();
                }
            }
        }
        else
        {
            // Without data, the table shows zeros and the headers are not touched, so they keep
            // the layout text or the labels of the last span shown.
            showZeroValues();
        }
    }

    /**
     * Uses the YTD wording on both the column headings and the period buttons, so the button in
     * each position matches the column in that position. Each view is checked for null before its
     * text is set.
     */
    private void setYearHeaders()
    {
        if(currentHeaderText != null) currentHeaderText.setText("Current (YTD)");
        if(previousHeaderText != null) previousHeaderText.setText("Last (YTD)");
        if(yearAgoHeaderText != null) yearAgoHeaderText.setText("Last Year");

        if(currentPeriodButton != null) currentPeriodButton.setText("Current (YTD)");
        if(lastToDatePeriodButton != null) lastToDatePeriodButton.setText("Last (YTD)");
        if(lastPeriodButton != null) lastPeriodButton.setText("Last Year");
    }

    /**
     * The month counterpart of setYearHeaders, with MTD wording and "Last Month" for the third
     * column and the third button.
     */
    private void setMonthHeaders()
    {
        if(currentHeaderText != null) currentHeaderText.setText("Current (MTD)");
        if(previousHeaderText != null) previousHeaderText.setText("Last (MTD)");
        if(yearAgoHeaderText != null) yearAgoHeaderText.setText("Last Month");

        if(currentPeriodButton != null) currentPeriodButton.setText("Current (MTD)");
        if(lastToDatePeriodButton != null) lastToDatePeriodButton.setText("Last (MTD)");
        if(lastPeriodButton != null) lastPeriodButton.setText("Last Month");
    }

    /**
     * Picks one URL from the stored data and loads it into the WebView. It is called on its own by
     * row-tab clicks and at the start of each refreshData.
     */
    private void loadDetailUrl()
    {
        // With no data yet there is no URL to pick, so the WebView keeps whatever it shows.
        if(productivity != null)
        {
            // categoryMode picks the item getter, spanMode the month or year getters, and
            // periodMode one of the three periods. A null item or period, or a mode with no
            // matching case, loads nothing and leaves the current page. The mode fields are never
            // set to null here, which a String switch needs to avoid NullPointerException.
            switch(categoryMode)
            {
                // For encounters with YEAR, CURRENT, LAST_TD and LAST map to getCurrentYTD,
                // getLastYTD and getLastYear. With MONTH they map to getCurrentMTD, getLastMTD and
                // getLastMonth. Every category below repeats this mapping on its own item.
                case "ENCOUNTER":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                // Both the item and the chosen period are checked, because either
                                // can be missing in the response. getURL is then read from the
                                // period.
                                if(productivity.getEncounters() != null && productivity.getEncounters().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getEncounters().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getEncounters() != null && productivity.getEncounters().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getEncounters().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getEncounters() != null && productivity.getEncounters().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getEncounters().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getEncounters() != null && productivity.getEncounters().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getEncounters().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getEncounters() != null && productivity.getEncounters().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getEncounters().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getEncounters() != null && productivity.getEncounters().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getEncounters().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
                // Same mapping as encounters, applied to getProcedures.
                case "PROCEDURE":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getProcedures() != null && productivity.getProcedures().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getProcedures().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getProcedures() != null && productivity.getProcedures().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getProcedures().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getProcedures() != null && productivity.getProcedures().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getProcedures().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getProcedures() != null && productivity.getProcedures().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getProcedures().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getProcedures() != null && productivity.getProcedures().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getProcedures().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getProcedures() != null && productivity.getProcedures().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getProcedures().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
                // Same mapping, applied to getCharges; the URL does not depend on groupMode, so
                // the practice and provider views share it.
                case "CHARGES":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getCharges() != null && productivity.getCharges().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getCharges().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getCharges() != null && productivity.getCharges().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getCharges().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getCharges() != null && productivity.getCharges().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getCharges().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getCharges() != null && productivity.getCharges().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getCharges().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getCharges() != null && productivity.getCharges().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getCharges().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getCharges() != null && productivity.getCharges().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getCharges().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
                // Same mapping, applied to getIncome.
                case "INCOME":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getIncome() != null && productivity.getIncome().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getIncome().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getIncome() != null && productivity.getIncome().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getIncome().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getIncome() != null && productivity.getIncome().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getIncome().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getIncome() != null && productivity.getIncome().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getIncome().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getIncome() != null && productivity.getIncome().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getIncome().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getIncome() != null && productivity.getIncome().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getIncome().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
                // Same mapping, applied to getPayments; the category string is "PAYMENT" here,
                // matching the paymentTab listener.
                case "PAYMENT":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getPayments() != null && productivity.getPayments().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getPayments().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getPayments() != null && productivity.getPayments().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getPayments().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getPayments() != null && productivity.getPayments().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getPayments().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getPayments() != null && productivity.getPayments().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getPayments().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getPayments() != null && productivity.getPayments().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getPayments().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getPayments() != null && productivity.getPayments().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getPayments().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
                // Same mapping, applied to getRefunds.
                case "REFUNDS":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getRefunds() != null && productivity.getRefunds().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getRefunds().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getRefunds() != null && productivity.getRefunds().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getRefunds().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getRefunds() != null && productivity.getRefunds().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getRefunds().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getRefunds() != null && productivity.getRefunds().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getRefunds().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getRefunds() != null && productivity.getRefunds().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getRefunds().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getRefunds() != null && productivity.getRefunds().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getRefunds().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
                // Same mapping, applied to getWriteOffs; "WRITEOFFS" has no underscore, matching
                // the writeOffsTab listener.
                case "WRITEOFFS":
                    if(spanMode.equals("YEAR"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getWriteOffs() != null && productivity.getWriteOffs().getCurrentYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getWriteOffs().getCurrentYTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getWriteOffs() != null && productivity.getWriteOffs().getLastYTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getWriteOffs().getLastYTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getWriteOffs() != null && productivity.getWriteOffs().getLastYear() != null)
                                {
                                    detailWebView.loadUrl(productivity.getWriteOffs().getLastYear().getURL());
                                }
                                break;
                        }
                    }
                    else if(spanMode.equals("MONTH"))
                    {
                        switch(periodMode)
                        {
                            case "CURRENT":
                                if(productivity.getWriteOffs() != null && productivity.getWriteOffs().getCurrentMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getWriteOffs().getCurrentMTD().getURL());
                                }
                                break;
                            case "LAST_TD":
                                if(productivity.getWriteOffs() != null && productivity.getWriteOffs().getLastMTD() != null)
                                {
                                    detailWebView.loadUrl(productivity.getWriteOffs().getLastMTD().getURL());
                                }
                                break;
                            case "LAST":
                                if(productivity.getWriteOffs() != null && productivity.getWriteOffs().getLastMonth() != null)
                                {
                                    detailWebView.loadUrl(productivity.getWriteOffs().getLastMonth().getURL());
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Marks one row tab as selected by giving it the grey background and giving the others
     * lt_grey.
     */
    private void highlightSelectedTab(View tabView)
    {
        // tabViews must already hold the current view's tabs, which onCreateView refills before
        // any listener can run.
        Iterator viewIterator = tabViews.iterator();
        while(viewIterator.hasNext())
        {
            View currentView = (View)viewIterator.next();
            // Every tab is reset first. The selected tab is painted afterwards, and that order is
            // what leaves it grey; the reverse order would turn it lt_grey again.
            currentView.setBackgroundColor(getContext().getResources().getColor(R.color.lt_grey));
        }

        tabView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
    }

    /**
     * Practice counts for the year span, taken from the YTD and last-year periods, set as they
     * are.
     */
    private void bindPracticeYearToDate(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            // textView1, textView2 and textView3 are the current, last-to-date and
            // full-last-period columns. A null period is skipped, so its view keeps the zero
            // refreshData set before binding. A null item leaves its whole row at that zero.
            if(item.getCurrentYTD() != null) textView1.setText(item.getCurrentYTD().getPractice());
            if(item.getLastYTD() != null) textView2.setText(item.getLastYTD().getPractice());
            if(item.getLastYear() != null) textView3.setText(item.getLastYear().getPractice());
        }
    }

    /**
     * Like bindPracticeYearToDate, but each value passes through StringFormatter.format, as the
     * zero placeholders for the money rows do.
     */
    private void bindCurrencyPracticeYearToDate(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            // A null period is skipped here too, so its column keeps the formatted zero that
            // showZeroValues wrote.
            if(item.getCurrentYTD() != null) textView1.setText(StringFormatter.format(item.getCurrentYTD().getPractice()));
            if(item.getLastYTD() != null) textView2.setText(StringFormatter.format(item.getLastYTD().getPractice()));
            if(item.getLastYear() != null) textView3.setText(StringFormatter.format(item.getLastYear().getPractice()));
        }
    }

    /**
     * Practice counts for the month span, taken from getCurrentMTD, getLastMTD and getLastMonth,
     * in column order.
     */
    private void bindPracticeMonthToDate(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            if(item.getCurrentMTD() != null) textView1.setText(item.getCurrentMTD().getPractice());
            if(item.getLastMTD() != null) textView2.setText(item.getLastMTD().getPractice());
            if(item.getLastMonth() != null) textView3.setText(item.getLastMonth().getPractice());
        }
    }

    /**
     * The month-span money binder for practice values, formatted like the year version.
     */
    private void bindCurrencyPracticeMonth(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            if(item.getCurrentMTD() != null) textView1.setText(StringFormatter.format(item.getCurrentMTD().getPractice()));
            if(item.getLastMTD() != null) textView2.setText(StringFormatter.format(item.getLastMTD().getPractice()));
            if(item.getLastMonth() != null) textView3.setText(StringFormatter.format(item.getLastMonth().getPractice()));
        }
    }

    /**
     * The provider counterpart of bindPracticeYearToDate, reading getProvider from each year
     * period.
     */
    private void bindProviderYearToDate(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            if(item.getCurrentYTD() != null) textView1.setText(item.getCurrentYTD().getProvider());
            if(item.getLastYTD() != null) textView2.setText(item.getLastYTD().getProvider());
            if(item.getLastYear() != null) textView3.setText(item.getLastYear().getProvider());
        }
    }

    /**
     * Provider money values for the year span, each formatted with StringFormatter.format.
     */
    private void bindCurrencyProviderYearToDate(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            if(item.getCurrentYTD() != null) textView1.setText(StringFormatter.format(item.getCurrentYTD().getProvider()));
            if(item.getLastYTD() != null) textView2.setText(StringFormatter.format(item.getLastYTD().getProvider()));
            if(item.getLastYear() != null) textView3.setText(StringFormatter.format(item.getLastYear().getProvider()));
        }
    }

    /**
     * Provider counts for the month span, from the same three month periods as the practice
     * version.
     */
    private void bindProviderMonthToDate(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            if(item.getCurrentMTD() != null) textView1.setText(item.getCurrentMTD().getProvider());
            if(item.getLastMTD() != null) textView2.setText(item.getLastMTD().getProvider());
            if(item.getLastMonth() != null) textView3.setText(item.getLastMonth().getProvider());
        }
    }

    /**
     * Provider money values for the month span; a null item leaves all three columns at their
     * zero.
     */
    private void bindCurrencyProviderMonth(PracticeProductivityItem item, TextView textView1, TextView textView2, TextView textView3)
    {
        if(item != null)
        {
            if(item.getCurrentMTD() != null) textView1.setText(StringFormatter.format(item.getCurrentMTD().getProvider()));
            if(item.getLastMTD() != null) textView2.setText(StringFormatter.format(item.getLastMTD().getProvider()));
            if(item.getLastMonth() != null) textView3.setText(StringFormatter.format(item.getLastMonth().getProvider()));
        }
    }

    /**
     * Resets all twenty-one value views. It runs before every bind, so that a period missing from
     * the data shows zero and not a value from an earlier mode. It needs onCreateView to have run,
     * since it uses every row view directly.
     */
    private void showZeroValues()
    {
        // Count rows get a plain "0", matching the raw text that their binders set.
        encounterCurrentText.setText("0");
        encounterPreviousText.setText("0");
        encounterYearAgoText.setText("0");

        procedureCurrentText.setText("0");
        procedurePreviousText.setText("0");
        procedureYearAgoText.setText("0");

        // Money rows format the zero with the same StringFormatter.format call that the currency
        // binders use, so an empty cell looks like the other money values.
        chargesCurrentText.setText(StringFormatter.format("0"));
        chargesPreviousText.setText(StringFormatter.format("0"));
        chargesYearAgoText.setText(StringFormatter.format("0"));

        incomeCurrentText.setText(StringFormatter.format("0"));
        incomePreviousText.setText(StringFormatter.format("0"));
        incomeYearAgoText.setText(StringFormatter.format("0"));

        paymentsCurrentText.setText(StringFormatter.format("0"));
        paymentsPreviousText.setText(StringFormatter.format("0"));
        paymentsYearAgoText.setText(StringFormatter.format("0"));

        refundsCurrentText.setText(StringFormatter.format("0"));
        refundsPreviousText.setText(StringFormatter.format("0"));
        refundsYearAgoText.setText(StringFormatter.format("0"));

        writeOffsCurrentText.setText(StringFormatter.format("0"));
        writeOffsPreviousText.setText(StringFormatter.format("0"));
        writeOffsYearAgoText.setText(StringFormatter.format("0"));
    }

    /**
     * Styles the two outer period buttons as a selected and unselected pair, and always styles the
     * middle last-to-date button as unselected. It is called by the current and last period
     * clicks.
     */
    public void highlightPeriodTab(TextView enabledTab, TextView disabledTab)
    {
        // Nothing is restyled when getContext() gives null.
        Context context = getContext();

        if(context != null)
        {
            // The selected button gets lt_grey text and the unselected one gets dk_grey.
            enabledTab.setTextColor(context.getResources().getColor(R.color.lt_grey));
            disabledTab.setTextColor(context.getResources().getColor(R.color.dk_grey));

            // The drawables are chosen by the selected button's id: one set for the current button
            // and one for the last button. For any other id both backgrounds stay as they were,
            // while colour, typeface and padding still change.
            if(enabledTab.getId() == R.id.currentPeriodButton)  // Handle first tab
            {
                enabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_left_blue));
                disabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_left_blue_outline));
            }
            else if(enabledTab.getId() == R.id.lastPeriodButton)    // Handle right tab
            {
                enabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_right_blue_inner_outline));
                disabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_right_blue));
            }

            // Both buttons are bold whether or not they are selected, so the selection shows only
            // through colour and background.
            disabledTab.setTypeface(Typeface.DEFAULT_BOLD);
            enabledTab.setTypeface(Typeface.DEFAULT_BOLD);

            // Padding is set after the background, because a new background drawable can change a
            // view's padding. Reapplying 5dp on all sides keeps the buttons the same size.
            disabledTab.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));
            enabledTab.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));

            // The middle button is always styled as unselected here, because this method only runs
            // for the outer two.
            if(lastToDatePeriodButton != null)
            {
                lastToDatePeriodButton.setBackground(context.getResources().getDrawable(R.drawable.center_blue_outline));
                lastToDatePeriodButton.setTextColor(context.getResources().getColor(R.color.dk_grey));

                lastToDatePeriodButton.setTypeface(Typeface.DEFAULT_BOLD);
                lastToDatePeriodButton.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));
            }
        }
    }

    /**
     * Styles the middle last-to-date button as selected and both outer buttons as unselected. It
     * uses the fields directly, so it needs onCreateView to have run.
     */
    public void highlightLastToDatePeriod()
    {
        // Nothing is restyled when getContext() gives null.
        Context context = getContext();

        if(context != null)
        {
            // Both outer buttons get the unselected dk_grey text before the middle button is
            // styled.
            currentPeriodButton.setTextColor(context.getResources().getColor(R.color.dk_grey));
            lastPeriodButton.setTextColor(context.getResources().getColor(R.color.dk_grey));

            lastPeriodButton.setBackground(context.getResources().getDrawable(R.drawable.rounded_left_blue_outline));
            currentPeriodButton.setBackground(context.getResources().getDrawable(R.drawable.rounded_right_blue));

            currentPeriodButton.setTypeface(Typeface.DEFAULT_BOLD);
            lastPeriodButton.setTypeface(Typeface.DEFAULT_BOLD);

            // Padding is reapplied after each setBackground, for the same reason as in
            // highlightPeriodTab.
            currentPeriodButton.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));
            lastPeriodButton.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));

            // The middle button gets the center_blue fill and lt_grey text, the same colour that
            // the other methods give a selected button.
            if(lastToDatePeriodButton != null)
            {
                lastToDatePeriodButton.setBackground(context.getResources().getDrawable(R.drawable.center_blue));
                lastToDatePeriodButton.setTextColor(context.getResources().getColor(R.color.lt_grey));

                lastToDatePeriodButton.setTypeface(Typeface.DEFAULT_BOLD);
                lastToDatePeriodButton.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));
            }
        }
    }

    /**
     * Styles the two-button group and span strips. It is called with the clicked button first and
     * its partner second.
     */
    public void highlightModeTab(TextView enabledTab, TextView disabledTab)
    {
        // Nothing is restyled when getContext() gives null.
        Context context = getContext();

        if(context != null)
        {
            enabledTab.setTextColor(context.getResources().getColor(R.color.lt_grey));
            disabledTab.setTextColor(context.getResources().getColor(R.color.dk_grey));

            // provider and year are the only shown ids that fall into this branch, so they take
            // the right-hand drawables. practice and month take the left-hand ones in the else
            // branch.
            if(enabledTab.getId() != R.id.practiceButton && enabledTab.getId() != R.id.monthButton)  // Handle second tab
            {
                enabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_right_blue_inner_outline));
                disabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_right_blue));
            }
            else    // Handle first tab
            {
                enabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_left_blue));
                disabledTab.setBackground(context.getResources().getDrawable(R.drawable.rounded_left_blue_outline));
            }

            // Both buttons are bold whatever their state, as in the period strip.
            disabledTab.setTypeface(Typeface.DEFAULT_BOLD);
            enabledTab.setTypeface(Typeface.DEFAULT_BOLD);

            // Padding is set again after the background change, so both buttons keep 5dp on every
            // side.
            disabledTab.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));
            enabledTab.setPadding(UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F), UiHelper.dpToPx(context, 5.0F));
        }
    }
}

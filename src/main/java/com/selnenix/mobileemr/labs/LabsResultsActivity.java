/*
 * Shows a searchable list of lab requisitions for one queue filter and opens the details screen
 * for a tapped entry. onCreate sets up the views, requests filter "2", and fetches queue state
 * descriptions that replace the filter dialog labels. Each results request uses the activity
 * itself as its Retrofit callback. onResponse refills allResults and results and rebuilds the
 * adapter, while onFailure empties the list. Searching narrows allResults into results on the
 * device, and choosing a filter sends a new request. The click handlers index into results, so the
 * adapter must always be built from that same array.
 */
package com.selnenix.mobileemr.labs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.labs.BaseListResult;
import com.selnenix.mobileemr.model.labs.BaseResult;
import com.selnenix.mobileemr.model.labs.LabResultsListData;
import com.selnenix.mobileemr.model.labs.QueueStateData;
import com.selnenix.mobileemr.model.labs.ResultItem;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.StringFormatter;
import util.UserFilter;

import ui2.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabsResultsActivity extends AppCompatActivity implements Callback {

    protected ListView listView;
    View progressView;

    private ActionBar actionBar;
    /**
     * Rows currently shown in the list. The click and long-click handlers look up entries here by
     * position.
     */
    private ResultItem[] results;

    /**
     * Full unfiltered list from the last successful response. Search always filters from this
     * list, not from results, so a new search can widen the list again.
     */
    List allResults;
    List queueStates = new ArrayList();
    /**
     * Labels for filter ids "1" to "5", in the same order. Arrays.asList gives a fixed-size list,
     * so set works on it but add does not. Queue state descriptions from the server overwrite
     * these by index.
     */
    List filterLabels = Arrays.asList(
            "Open - Pending Results",
            "Open - Results Received",
            "Closed - Completed",
            "Closed - No Results",
            "Closed - No Findings"
    );

    /**
     * Builds each row from a ResultItem array. It shows up to five order names, three flag icons
     * and the lab, provider, patient and date texts.
     */
    public static class ResultItemAdapter extends ArrayAdapter {

        private final Context context;
        private final ResultItem[] items;

        public ResultItemAdapter(Context context, ResultItem[] items) {
            // The -1 resource id is never used to inflate a row, because getView below inflates
            // list_labs_results itself.
            super(context, -1, items);
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is ignored, so every call inflates a new row. Because of this, the order
            // views added below never pile up on a reused row.
            @SuppressLint("ViewHolder")
            View rowView = null;
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                rowView = inflater
                        .inflate(R.layout.list_labs_results, parent, false);
            }

            ResultItem item = items[position];

            // If the inflater is missing, rowView stays null and getView returns null.
            if (item != null && rowView != null) {

                LinearLayout orderRow = rowView
                        .findViewById(R.id.orderList);

                ImageView imgAbnormal = rowView.
                        findViewById(R.id.imgAbnormal);

                ImageView imgFindings = rowView.findViewById(R.id.imgFindings);
                ImageView imgMml = rowView.
                        findViewById(R.id.imgMml);

                int count = 0;

                if (item.getOrderList() != null) {

                    // Only the first five orders are shown, the fifth one marked as truncated
                    for (String order : item.getOrderList()) {

                        count++;

                        if (count > 5) {
                            break;
                        }

                        TextView orderView = new TextView(getContext());
                        orderView.setTypeface(orderView.getTypeface(), Typeface.BOLD);
                        orderView.setTextSize(14);
                        // With seven orders, counts 1 to 4 show the order as is, count 5 appends
                        // "...", and count 6 stops the loop. Exactly five orders still puts "..."
                        // on the fifth.
                        if (count == 5) {
                            orderView.setText(order + "...");
                        } else {
                            orderView.setText(order);
                        }
                        orderRow.addView(orderView);
                    }
                }

// Show, hide abnormal flag
                if (item.getAbnormal()) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the columns stay lined
                    // up across rows.
                    imgAbnormal.setVisibility(View.VISIBLE);
                } else {
                    imgAbnormal.setVisibility(View.INVISIBLE);
                }

// Show, hide findings flag
                if (item.getHasFindings()) {
                    imgFindings.setVisibility(View.VISIBLE);
                } else {
                    imgFindings.setVisibility(View.INVISIBLE);
                }

// Show, hide MML flag
                if (item.getHasMmlData()) {
                    imgMml.setVisibility(View.VISIBLE);
                } else {
                    imgMml.setVisibility(View.INVISIBLE);
                }

//Lab
                TextView mTxtLabName = rowView
                        .findViewById(R.id.txtLabName);
                mTxtLabName.setText(item.getLab());
//Provider
                TextView mTxtProviderName = rowView
                        .findViewById(R.id.txtProviderName);
                mTxtProviderName.setText(item.getProvider());

//Patient
                TextView mTxtPatientName = rowView
                        .findViewById(R.id.txtPatientName);
                mTxtPatientName.setText(item.getPatientName());

//Date
                TextView mTxtDate = rowView
                        .findViewById(R.id.txtDate);
                mTxtDate.setText(StringFormatter.formatDate(item.getOrderedDate()));
            }
            return rowView;
        }
    }

    /**
     * Sends a results request for one filter id, with this activity as the callback, so the reply
     * goes to onResponse or onFailure. The catch only covers exceptions thrown while building or
     * enqueueing the call.
     */
    private void requestResults(String filterId) {
        try {
            CommonUtils.apiClient.getLabResults(filterId,
                            CommonUtils.sessionKey)
                    .enqueue(LabsResultsActivity.this);
        } catch (Exception ex) {
            UiHelper.showWebServiceError(this,
                    "Unable to retrieve results.  Please try again.");
            Log.e("LabsResultsActivity", "Error requesting lab results", ex);
        }
    }

    private boolean onSearchEditorAction(EditText searchEditor, TextView v, int actionId, KeyEvent event) {

        // For any other editor action this returns false, so the normal handling still runs.
        // Returning true at the end consumes the search action.
        if (actionId != R.id.actionSearch && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager)
                getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // Filters the full list by the typed text, then rebuilds the adapter. The item listeners
        // set in onResponse stay on the ListView and read the new results array.
        List filteredUsers =
                UserFilter.filterResults(
                        searchEditor.getText().toString(),
                        allResults);

        results = (ResultItem[]) filteredUsers.toArray(new ResultItem[0]);

        refreshAdapter();

        return true;
    }

    /**
     * The five filter handlers set the title to label index n-1, request filter id "n" and close
     * the dialog. A later successful response replaces this title with the server's result type.
     */
    private void onPendingFilterClicked(Dialog filterDialog, View view) {

        if (actionBar != null) {
            actionBar.setTitle((CharSequence) filterLabels.get(0));
        }
        requestResults("1");
        filterDialog.dismiss();
    }

    private void onReceivedFilterClicked(Dialog filterDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) filterLabels.get(1));
        }
        requestResults("2");
        filterDialog.dismiss();
    }

    private void onCompletedFilterClicked(Dialog filterDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) filterLabels.get(2));
        }
        requestResults("3");
        filterDialog.dismiss();
    }

    private void onNoResultsFilterClicked(Dialog filterDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) filterLabels.get(3));
        }
        requestResults("4");
        filterDialog.dismiss();
    }

    private void onNoFindingsFilterClicked(Dialog filterDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) filterLabels.get(4));
        }
        requestResults("5");
        filterDialog.dismiss();
    }

    /**
     * i is the position in the adapter, which is built from results, so results[i] is the tapped
     * row. The requisition id, patient name and ordered date go to LabResultDetailsActivity as
     * extras.
     */
    private void onResultItemClicked(AdapterView adapterView, View selectedView, int i, long id) {

        Intent intent = new Intent(
                LabsResultsActivity.this,
                LabResultDetailsActivity.class);

        intent.putExtra("LAB_ID",
                results[i].getRequisitionId());
        intent.putExtra("PATIENT_NAME",
                results[i].getPatientName());
        intent.putExtra("LAB_DATE",
                results[i].getOrderedDate());

        startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dlgInterface, int button) {
        dlgInterface.dismiss();
    }

    /**
     * Shows every order of the pressed row, one per line, in an OK dialog. A row with no order
     * list gives an empty message. Returning true marks the long press as handled, so no normal
     * click follows.
     */
    private boolean onResultItemLongClicked(AdapterView adapterView, View selectedView, int i, long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LabsResultsActivity.this);

        String text = "";

        if (results[i].getOrderList() != null) {
            for (String order : results[i].getOrderList()) {
                text = text.concat(order.concat("\n"));
            }
        }

        builder.setMessage(text)
                .setPositiveButton("OK", (dlgInterface, button)
                        -> dismissDialog(dlgInterface, button));

        builder.create().show();

        return true;
    }

    /**
     * Does nothing until both the list view and a results array exist.
     */
    private void refreshAdapter() {
        if (listView != null && results != null) {
            listView.setAdapter(
                    new ResultItemAdapter(
                            LabsResultsActivity.this,
                            results));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labs_results);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        listView = findViewById(R.id.listView);
        progressView = findViewById(R.id.progressView);

        EditText searchEditor = findViewById(R.id.edtSearchText);
        // The lambda captures searchEditor, so the handler can read the text even when the event
        // comes from a different view.
        searchEditor.setOnEditorActionListener((v, actionId, event) ->
                onSearchEditorAction(searchEditor, v, actionId, event));

        // Filter "2" is the default. It matches the handler for index 1 of filterLabels.
        requestResults("2");

        // Replace the default filter labels with the queue state descriptions from the server
        CommonUtils.apiClient.getQueueStates(CommonUtils.sessionKey)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response result) {
                        if (result.body() != null) {
                            if (((BaseListResult) result.body()).getData() != null) {
                                queueStates = ((BaseListResult) result.body()).getData();
                                for (int i = 0; i < queueStates.size(); i++) {
                                    filterLabels.set(i, ((QueueStateData) queueStates.get(i)).getQueueStateDescription());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("LabsResultsActivity", "Error getting queue state data", t);
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_lab_results, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new dialog is built each time from the current filterLabels, so any server
        // descriptions loaded by then appear. Each text view is tied to one filter handler.
        if (item.getItemId() == R.id.action_filter) {
            final Dialog filterDialog = new Dialog(this);
            filterDialog.setContentView(R.layout.lab_results_filter);
            TextView test = filterDialog.findViewById(R.id.openPendingFilter);
            test.setText((CharSequence) filterLabels.get(0));
            test.setOnClickListener(view -> onPendingFilterClicked(filterDialog, view));
            test = filterDialog.findViewById(R.id.openReceivedFilter);
            test.setText((CharSequence) filterLabels.get(1));
            test.setOnClickListener(view -> onReceivedFilterClicked(filterDialog, view));
            test = filterDialog.findViewById(R.id.closedCompletedFilter);
            test.setText((CharSequence) filterLabels.get(2));
            test.setOnClickListener(view -> onCompletedFilterClicked(filterDialog, view));
            test = filterDialog.findViewById(R.id.closedNoFindingsFilter);
            test.setText((CharSequence) filterLabels.get(3));
            test.setOnClickListener(view -> onNoResultsFilterClicked(filterDialog, view));
            test = filterDialog.findViewById(R.id.closedNoResultsFilter);
            test.setText((CharSequence) filterLabels.get(4));
            test.setOnClickListener(view -> onNoFindingsFilterClicked(filterDialog, view));
            filterDialog.show();

        }
        // The base class still handles every item, including the up button enabled in onCreate.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the static currentSummary on PatientSummaryActivity each time this screen comes
        // back to the foreground.
        PatientSummaryActivity.currentSummary = null;
    }

    @Override
    public void onResponse(Call call, Response result) {

        // A response that is not successful changes nothing, so the list and subtitle from the
        // previous load stay.
        if (result.isSuccessful()) {

            if (result.body() != null && ((BaseResult) result.body()).getData() != null) {
                LabResultsListData data =
                        (LabResultsListData) ((BaseResult) result.body()).getData();

                Log.d("LabsResultsActivity", "onPostExecute: " + data);

                if (actionBar != null && data != null) {
                    actionBar.setTitle(data.getResultType());
                    if (data.getLabRequisitionsList() != null) {
                        int listSize = data.getLabRequisitionsList().size();
                        // The subtitle counts rows. For example, 3 rows give "3 items" and 1 row
                        // gives "1 item".
                        if (listSize > 1) {
                            actionBar.setSubtitle(StringFormatter.format("%s items", Integer.toString(listSize)));
                        } else {
                            actionBar.setSubtitle(StringFormatter.format("%s item", Integer.toString(listSize)));
                        }
                    }
                }

                allResults =
                        data.getLabRequisitionsList();
                // A missing list becomes an empty one, so the toArray below and later searches
                // never work on null.
                if (allResults == null) {
                    allResults = new ArrayList();
                }

                results = (ResultItem[]) allResults.toArray(new ResultItem[0]);

                listView.setAdapter(
                        new ResultItemAdapter(LabsResultsActivity.this, results)
                );

                // The click listeners are attached only after the first successful load. Until
                // then, tapping does nothing.
                listView.setOnItemClickListener((adapterView, selectedView, i, l)
                        -> onResultItemClicked(adapterView, selectedView, i, l));

                listView.setOnItemLongClickListener((adapterView, selectedView, i, l) ->
                        onResultItemLongClicked(adapterView, selectedView, i, l));
            } else {
                // A body or data that is null empties the list and sets the subtitle to "0 Items".
                // results and allResults keep their old contents.
                listView.setAdapter(null);
                if (actionBar != null) {
                    actionBar.setSubtitle("0 Items");
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.d("LabsResultsActivity", "Error getting lab results: ", t);
        listView.setAdapter(null);
        if (actionBar != null) {
            actionBar.setSubtitle("0 Items");
        }
    }
}

/*
 * Shows the current patient's lab requisitions for one queue status, lets the user pick another
 * status from a dialog, and filters the list by a typed search. onCreateView requests status "2"
 * and separately fetches the queue states, whose descriptions overwrite statusLabels by position.
 * Each status button sets the action bar title, requests its status code from "1" to "5" and
 * closes the dialog. onResponse keeps the full list in resultList and an array copy in results,
 * and installs a ResultItemAdapter with a tap handler for details and a long-press handler for the
 * order list. A search filters resultList into results and rebuilds the adapter, and both row
 * handlers index results by position.
 */
package app.patient.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.labs.LabResultDetailsActivity;
import com.selnenix.mobileemr.labs.LabsResultsActivity;
import com.selnenix.mobileemr.model.labs.BaseListResult;
import com.selnenix.mobileemr.model.labs.BaseResult;
import com.selnenix.mobileemr.model.labs.LabResultsListData;
import com.selnenix.mobileemr.model.labs.QueueStateData;
import com.selnenix.mobileemr.model.labs.ResultItem;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.UserFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientLabsFragment extends Fragment implements Callback {

    ActionBar actionBar;
    protected ListView resultsList;
    /**
     * The array behind the current adapter; the row handlers index it by position, so it must be
     * replaced together with the adapter.
     */
    private ResultItem[] results;
    /**
     * Full list from the last successful response; every search starts from it.
     */
    List resultList;

    List queueStates = new ArrayList<>();
    /**
     * Fixed-size list of five labels from Arrays.asList: set works, add and remove do not, and
     * indexes must stay below five.
     */
    List statusLabels = Arrays.asList("Open - Pending Results", "Open - Results Received", "Closed - Completed", "Closed - No Results", "Closed - No Findings");

    /**
     * The patient ID comes from PatientSummaryActivity.currentSummary; an exception while building
     * the call is logged and no request is sent. Responses carry no status, so when requests
     * overlap, the last one to arrive fills the list.
     */
    private void requestLabs(String status) {
        try {
            Call call
                    = CommonUtils.apiClient.getLabResults(status, PatientSummaryActivity.currentSummary.getDemographics().getId(), CommonUtils.sessionKey);
            call.enqueue(this);
        } catch (Exception e) {
            Log.e("PatientVitalsFragment", "Error making labs request", e);
        }
    }

    private boolean onSearchAction(EditText searchEditText, TextView view, int actionId, KeyEvent keyEvent) {
        // Either the search action ID or the keyboard's IME search action triggers the filter;
        // other actions return false so default handling continues.
        if (actionId == R.id.search || actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
            List<ResultItem> filteredResults = UserFilter.filterResults(
                    searchEditText.getText().toString(), resultList);
            // Replacing results before refreshList keeps the row handlers and the adapter on the
            // same array.
            results = filteredResults.toArray(new ResultItem[0]);
            refreshList();

            return true;
        }
        return false;
    }


    /**
     * Each select handler pairs label index n with status code n + 1, so this one uses label 0 and
     * code "1". The title changes at once, before any response.
     */
    private void selectOpenPending(Dialog statusDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) statusLabels.get(0));
        }
        requestLabs("1");
        statusDialog.dismiss();
    }

    private void selectOpenResults(Dialog statusDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) statusLabels.get(1));
        }
        requestLabs("2");
        statusDialog.dismiss();
    }

    private void selectClosedCompleted(Dialog statusDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) statusLabels.get(2));
        }
        requestLabs("3");
        statusDialog.dismiss();
    }

    private void selectClosedNoResults(Dialog statusDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) statusLabels.get(3));
        }
        requestLabs("4");
        statusDialog.dismiss();
    }

    private void selectClosedNoFindings(Dialog statusDialog, View view) {
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) statusLabels.get(4));
        }
        requestLabs("5");
        statusDialog.dismiss();
    }

    private LabResultsListData labResults;

    /**
     * Reads the requisition ID, patient name and ordered date from results at the tapped position.
     */
    private void openLabDetails(AdapterView<?> values, View view, int position, long l) {
        Intent vitalsIntent
                = new Intent(getActivity(), LabResultDetailsActivity.class);
        vitalsIntent.putExtra("LAB_ID", results[position].getRequisitionId());
        vitalsIntent.putExtra("PATIENT_NAME", results[position].getPatientName());
        vitalsIntent.putExtra("LAB_DATE", results[position].getOrderedDate());
        startActivity(vitalsIntent);
    }

    /**
     * Only closes the dialog; the button index is ignored.
     */
    private static void dismissDialog(final DialogInterface dlg, final int btn) {
        dlg.dismiss();
    }

    /**
     * Joins the order lines with a newline after each, so ["CBC", "BMP"] gives "CBC\nBMP\n", and a
     * null list gives an empty message. Returning true consumes the long press, so the tap handler
     * does not also run.
     */
    private boolean showOrderList(AdapterView<?> values, View view, int position, long l) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());

        String content = "";
        if (results[position].getOrderList() != null) {
            for (String content_tmp : results[position].getOrderList()) {
                content = content.concat(content_tmp).concat("\n");
            }
        }
        dlg
                .setMessage(content)
                .setPositiveButton("OK", (dialog, which) -> dismissDialog(dialog, which));

        dlg.create().show();
        return true;
    }

    public static PatientLabsFragment newInstance(int sectionNumber) {
        PatientLabsFragment fragment = new PatientLabsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    private void refreshList() {
        if (resultsList != null
                && results != null) {
            // Only the adapter is replaced; the click listeners from the last response stay and
            // read results when tapped.
            resultsList.setAdapter(new LabsResultsActivity.ResultItemAdapter(getActivity(), results));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_labs_status) {
            // The dialog reads statusLabels each time it opens, so labels replaced by the
            // queue-state response show from then on.
            final Dialog statusDialog = new Dialog(getActivity());
            statusDialog.setContentView(R.layout.lab_status_menu_dialog);
            TextView openPendingButton = statusDialog.findViewById(R.id.lab_status_dialog_open_pending);
            openPendingButton.setText((CharSequence) statusLabels.get(0));
            openPendingButton.setOnClickListener((view) -> selectOpenPending(statusDialog, view));
            TextView openResultsButton = statusDialog.findViewById(R.id.lab_status_dialog_open_results);
            openResultsButton.setText((CharSequence) statusLabels.get(1));
            openResultsButton.setOnClickListener((view) -> selectOpenResults(statusDialog, view));
            TextView closedCompletedButton = statusDialog.findViewById(R.id.lab_status_dialog_closed_completed);
            closedCompletedButton.setText((CharSequence) statusLabels.get(2));
            closedCompletedButton.setOnClickListener((view) -> selectClosedCompleted(statusDialog, view));
            TextView closedNoResultsButton = statusDialog.findViewById(R.id.lab_status_dialog_closed_no_result);
            closedNoResultsButton.setText((CharSequence) statusLabels.get(3));
            closedNoResultsButton.setOnClickListener((view) -> selectClosedNoResults(statusDialog, view));
            TextView closedNoFindingsButton = statusDialog.findViewById(R.id.lab_status_dialog_closed_no_finding);
            closedNoFindingsButton.setText((CharSequence) statusLabels.get(4));
            closedNoFindingsButton.setOnClickListener((view) -> selectClosedNoFindings(statusDialog, view));
            statusDialog.show();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResponse(Call call, Response response) {
        // A response that is not successful is ignored, and the earlier list stays.
        if (response.isSuccessful()) {
            if (response.body() != null
                    && ((BaseResult) response.body()).getData() != null) {
                labResults = (LabResultsListData) ((BaseResult) response.body()).getData();
                Log.d("PatientVitalsFragment", "onPostExecute: " + labResults);
                resultList = labResults.getLabRequisitionsList();
                // A missing list becomes empty so the array copy and later searches have a list to
                // work on.
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                results = (ResultItem[]) resultList.toArray(new ResultItem[]{});
                resultsList.setAdapter(new LabsResultsActivity.ResultItemAdapter(getContext(), results));
                resultsList.setOnItemClickListener((AdapterView<?> values, View view, int position, long l) -> {
                    openLabDetails(values, view, position, l);
                });
                resultsList.setOnItemLongClickListener((AdapterView<?> values, View view, int position, long l) -> {
                            return showOrderList(values, view, position, l);
                        }
                );
            } else {
                // Without data, both lists are reset to empty, the list view is cleared and the
                // subtitle shows "0 Items".
                resultList = new ArrayList<>();
                results = new ResultItem[0];
                resultsList.setAdapter(null);
                if (actionBar != null) {
                    actionBar.setSubtitle("0 Items");
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.d("PatientVitalsFragment", "Error getting lab results: ", t);
        // Only the list view is cleared; the error is logged.
        resultsList.setAdapter(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the lab button in the menu.
        menu.clear();
        inflater.inflate(R.menu.lab_button, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_labs, container, false);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        EditText searchEditText = result.findViewById(R.id.search_text);
        searchEditText.setHint("Search by ID or Lab");
        searchEditText.setOnEditorActionListener((view, actionId, keyEvent) -> onSearchAction(searchEditText, view, actionId, keyEvent)
        );
        // resultsList is assigned before the first request so onResponse has a view to fill.
        resultsList = (ListView) result.findViewById(R.id.patient_labs_list);
        // Loads status "2", the code of the second dialog button, without setting the title.
        requestLabs("2");
        // Runs alongside the lab request and only updates statusLabels. It does not check
        // isSuccessful, but Retrofit gives an unsuccessful response a null body, so nothing
        // changes then.
        Call call = CommonUtils.apiClient.getQueueStates(CommonUtils.sessionKey);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null
                        && ((BaseListResult) response.body()).getData() != null) {
                    queueStates =
                            (List<QueueStateData>) ((BaseListResult) response.body()).getData();
                    // The server's order decides the pairing: state 0 renames the label for code
                    // "1", state 1 the label for "2", and so on.
                    for (int index = 0; index < queueStates.size(); index++) {
                        statusLabels.set(index, ((QueueStateData) queueStates.get(index)).getQueueStateDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("PatientVitalsFragment", "Error getting queue state data", t);
            }
        });
        return result;
    }

}

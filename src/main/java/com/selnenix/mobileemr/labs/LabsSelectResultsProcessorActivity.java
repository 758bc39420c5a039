/*
 * Lets the user pick a lab result processor from a server list and returns the choice to the
 * calling screen. onCreate shows a progress view and enqueues the request with the activity as
 * callback. onResponse hides the progress view, stores the full list in allUsers and shows it
 * through ProcessorAdapter. Searching filters allUsers into filteredUsers and rebuilds the
 * adapter. Tapping a card puts the processor's id and name into the launching intent, sets
 * RESULT_OK and finishes.
 */
package com.selnenix.mobileemr.labs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.labs.BaseListResult;
import com.selnenix.mobileemr.model.labs.LabsResultProcessorItem;

import util.StringFormatter;
import util.UserFilter;

import java.util.List;

import adapter.ArrayItemAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabsSelectResultsProcessorActivity extends AppCompatActivity implements Callback {

    private View progressView;
    ListView listView;
    /**
     * Full list from the server. It stays null until a response carries data, and search is
     * refused until then.
     */
    List allUsers;

    /**
     * The array the adapter currently shows. It is rebuilt from allUsers on load and on each
     * search.
     */
    private LabsResultProcessorItem[] filteredUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labs_processor_select);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = findViewById(R.id.processorListView);
        progressView = findViewById(R.id.progressView);

        Call request =
                CommonUtils.apiClient.getResultProcessors(CommonUtils.sessionKey);

        // The spinner shows until a response arrives or the request fails.
        progressView.setVisibility(View.VISIBLE);
        request.enqueue(LabsSelectResultsProcessorActivity.this);


        EditText searchEditor = findViewById(R.id.edtSearchText);
        searchEditor.setOnEditorActionListener((v, actionId, event) ->
                onSearchEditorAction(searchEditor, v, actionId, event));
    }

    private boolean onSearchEditorAction(EditText searchEditor, TextView v, int actionId, KeyEvent event) {

        // Searching before the list has loaded returns false, so the editor handles the action in
        // its normal way.
        if (allUsers == null) {
            Log.e("LabsSelectResultsProces", "onEditorAction: allUsers is not populated");
            return false;
        }

        if (actionId != R.id.actionSearch && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager)
                getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        List filteredUserList =
                UserFilter.filterProcessors(
                        searchEditor.getText().toString(),
                        allUsers);

        // Each search starts from the full list, so clearing the text and searching again shows
        // every processor.
        filteredUsers = (LabsResultProcessorItem[]) filteredUserList.toArray(new LabsResultProcessorItem[0]);

        refreshAdapter();

        return true;
    }

    private void refreshAdapter() {
        if (listView != null && filteredUsers != null) {
            listView.setAdapter(
                    new LabsSelectResultsProcessorActivity.ProcessorAdapter(
                            LabsSelectResultsProcessorActivity.this,
                            filteredUsers));
        }
    }

    @Override
    public void onResponse(Call call, Response result) {
        // The progress view is hidden on every reply, even when there is no data to show.
        progressView.setVisibility(View.GONE);
        // A missing body or missing data is only logged. The list keeps whatever it showed before.
        if (result.body() == null || ((BaseListResult) result.body()).getData() == null) {
            Log.e("LabsSelectResultsProces", "onResponse: no processor data, status " + result.code());
        }
        if (result.body() != null) {
            if (((BaseListResult) result.body()).getData() != null) {

                allUsers = ((BaseListResult) result.body()).getData();

                filteredUsers = (LabsResultProcessorItem[]) allUsers.toArray(new LabsResultProcessorItem[0]);

                refreshAdapter();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        progressView.setVisibility(View.GONE);
        Log.e("LabsSelectResultsProces", "onFailure: could not load result processors", t);
    }

    /**
     * Inner class, so card clicks can reach the activity's getIntent, setResult and finish.
     */
    private class ProcessorAdapter extends ArrayItemAdapter {

        ProcessorAdapter(Context context, LabsResultProcessorItem[] items) {
            super(context, items);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.card_labs_processor;
        }

        @Override
        protected void bindView(Object object, View cardView) {
            bindUserView((LabsResultProcessorItem) object, cardView);
        }

        /**
         * The whole card is the touch target, and each click listener holds its own processor
         * item.
         */
        protected void bindUserView(final LabsResultProcessorItem userItem, @NonNull View cardView) {

            TextView processorName = cardView.findViewById(R.id.txtProcessorName);

            processorName.setText(
                    StringFormatter.format("%s", userItem.getName()));

            cardView.setOnClickListener(
                    (view) -> onUserSelected(userItem, view));
        }

        // Returns the chosen processor to the calling activity
        private void onUserSelected(final LabsResultProcessorItem userItem, View view) {

            // This reuses the intent that started the activity, so any extras the caller sent come
            // back along with USER_ID and USER_NAME.
            Intent intent = getIntent();

            intent.putExtra("USER_ID", userItem.getId());
            intent.putExtra("USER_NAME", userItem.getName());

            // If this activity is embedded in a parent activity, the result is set on the parent
            // instead, since the parent is what reports to the caller.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                getParent().setResult(Activity.RESULT_OK, intent);
            }

            finish();
        }
    }
}

/*
 * Shows the findings entered on one lab requisition. onCreate reads the patient name, lab date and
 * LAB_ID from the launching intent, shows a progress view and asks the shared API client for the
 * findings using the stored session key. The callback hides the progress view and, when the reply
 * carries data, fills the list through FindingAdapter, which binds each Finding into a
 * list_lab_finding row. A failed call is only logged, so the list stays empty.
 */
package com.selnenix.mobileemr.labs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.labs.BaseListResult;
import com.selnenix.mobileemr.model.labs.Finding;

import adapter.ArrayItemAdapter;

import util.StringFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the findings entered on one lab requisition.
 */
public class LabFindingsListActivity extends AppCompatActivity {

    private ListView findingsList;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_findings_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("PATIENT_NAME"));
            // The raw LAB_DATE extra is passed through StringFormatter.formatDate before it is
            // shown as the subtitle.
            getSupportActionBar().setSubtitle(StringFormatter.formatDate(getIntent().getStringExtra("LAB_DATE")));
        }

        findingsList = findViewById(R.id.findingsList);
        progressView = findViewById(R.id.progress);
        // The spinner stays visible until one of the two callback branches hides it.
        progressView.setVisibility(View.VISIBLE);

        // enqueue returns at once and the callbacks run later; on Android, Retrofit delivers them
        // on the main thread, so they can touch the views directly.
        CommonUtils.apiClient.getFindings(getIntent().getStringExtra("LAB_ID"), CommonUtils.sessionKey).enqueue(new Callback<BaseListResult<Finding>>() {
            @Override
            public void onResponse(Call<BaseListResult<Finding>> call, Response<BaseListResult<Finding>> response) {
                // Hidden before the body check, so an empty or error reply does not leave the
                // spinner showing.
                progressView.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx replies. In that case, and when the data
                // list is null, no adapter is set and the list stays blank.
                if (response.body() != null && response.body().getData() != null) {
                    findingsList.setAdapter(new FindingAdapter(LabFindingsListActivity.this,
                            response.body().getData().toArray(new Finding[0])));
                }
            }

            @Override
            public void onFailure(Call<BaseListResult<Finding>> call, Throwable t) {
                progressView.setVisibility(View.GONE);
                Log.e("LabFindingsListActivity", "Error getting lab findings", t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Overrides the layout and row-binding hooks of ArrayItemAdapter for Finding rows.
     */
    private static class FindingAdapter extends ArrayItemAdapter {

        FindingAdapter(Context context, Finding[] items) {
            super(context, items);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.list_lab_finding;
        }

        @Override
        protected void bindView(Object object, View row) {
            // The cast holds because the only items passed in are the Finding array built in
            // onResponse. A true closed status shows "Closed"; anything else shows "Open".
            Finding finding = (Finding) object;
            ((TextView) row.findViewById(R.id.txtFindingComment)).setText(finding.getFindingComment());
            ((TextView) row.findViewById(R.id.txtMmlComment)).setText(finding.getMmlComment());
            ((TextView) row.findViewById(R.id.txtFindingStatus)).setText(finding.getClosedStatus() ? "Closed" : "Open");
        }
    }
}

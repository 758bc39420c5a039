package com.selnenix.mobileemr.schedule;

import app.schedule.HospitalRoundHistoryRequest;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.HospitalHistoryItem;
import com.selnenix.mobileemr.model.schedule.HospitalHistoryListResponse;

import util.StringFormatter;

import java.util.List;

/**
 * Lists the hospital rounds of one patient (extras PATIENT_ID and PATIENT_NAME), newest as the
 * server sends them.
 */
public class HospitalHistoryActivity extends AppCompatActivity {

    private ListView historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("PATIENT_NAME"));
        }

        historyList = findViewById(R.id.history_list);

        HistoryTask task = new HistoryTask(this, new HospitalRoundHistoryRequest());
        task.withView(findViewById(R.id.progress_loader));
        task.execute(getIntent().getStringExtra("PATIENT_ID"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class HistoryTask extends BaseWebServiceTask {

        HistoryTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object o) {
            showHistory((HospitalHistoryListResponse) o);
        }

        protected void showHistory(HospitalHistoryListResponse response) {
            super.onPostExecute(response);

            if (response == null || response.getError() != null) {
                String message = "Error loading hospital history.";
                if (response != null && !TextUtils.isEmpty(response.getError().getDescription())) {
                    message = response.getError().getDescription();
                }
                new AlertDialog.Builder(HospitalHistoryActivity.this)
                        .setTitle("Error")
                        .setMessage(message)
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                        .create().show();
                return;
            }

            if (getSupportActionBar() != null && !TextUtils.isEmpty(response.getPatient_name_gender_age())) {
                getSupportActionBar().setSubtitle(response.getPatient_name_gender_age());
            }
            if (response.getRoster_list() != null) {
                historyList.setAdapter(new HistoryAdapter(HospitalHistoryActivity.this, response.getRoster_list()));
            }
        }
    }

    private class HistoryAdapter extends ArrayAdapter<HospitalHistoryItem> {

        HistoryAdapter(Context context, List<HospitalHistoryItem> items) {
            super(context, -1, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.hospital_history_row, parent, false);
            HospitalHistoryItem item = getItem(position);

            ((TextView) rowView.findViewById(R.id.history_location)).setText(item.getService_location_name());
            ((TextView) rowView.findViewById(R.id.history_dates)).setText(StringFormatter.format("Visit %s, admitted %s, discharged %s",
                    item.getVisit_date(), item.getAdmission_date(), item.getDischarge_date()));
            ((TextView) rowView.findViewById(R.id.history_resource)).setText(StringFormatter.format("%s - %s", item.getResource_name(), item.getStatus()));
            ((TextView) rowView.findViewById(R.id.history_comment)).setText(item.getComment());
            return rowView;
        }
    }
}

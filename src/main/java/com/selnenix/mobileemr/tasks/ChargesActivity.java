package com.selnenix.mobileemr.tasks;

import app.todo.requests.ChargeCountRequest;
import app.todo.requests.ChargeListRequest;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.ChargeCountResponse;
import com.selnenix.mobileemr.model.tasks.ChargeList;

import java.util.ArrayList;

import ui.ChargeListAdapter;
import util.StringFormatter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Charges to finish, in two lists: open superbills and appointments missing one. A row opens the
 * patient charge screen.
 */
public class ChargesActivity extends AppCompatActivity {

    private RecyclerView chargeListView;
    private View progressView;
    private TextView openTab;
    private TextView missingTab;
    private String listType = "open";

    private void loadCharges() {
        new ChargeCountTask(this, new ChargeCountRequest()).execute();
        new ChargeLoadTask(this, new ChargeListRequest()).withView(progressView).execute(listType);
    }

    private void showList(String type) {
        listType = type;
        openTab.setBackgroundResource("open".equals(type) ? R.color.grey : R.color.lt_grey);
        missingTab.setBackgroundResource("missing".equals(type) ? R.color.grey : R.color.lt_grey);
        loadCharges();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges);

        chargeListView = findViewById(R.id.charges_list);
        chargeListView.setLayoutManager(new LinearLayoutManager(this));
        progressView = findViewById(R.id.charges_progress);
        openTab = findViewById(R.id.openChargesTab);
        missingTab = findViewById(R.id.missingChargesTab);

        openTab.setOnClickListener(view -> showList("open"));
        missingTab.setOnClickListener(view -> showList("missing"));

        // Records "Charges" as the level-2 state. Navigating up resets it to "".
        CommonUtils.saveStateLevel2(this, "Charges");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.saveStateLevel2(this, "");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loading on every resume refreshes the list after a charge is finished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCharges();
    }

    private class ChargeCountTask extends BaseWebServiceTask<ChargeCountResponse> {
        ChargeCountTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(ChargeCountResponse result) {
            super.onPostExecute(result);
            if (result != null) {
                openTab.setText(StringFormatter.format("Open (%s)", result.getOpen()));
                missingTab.setText(StringFormatter.format("Missing (%s)", result.getMissing()));
            }
        }
    }

    private class ChargeLoadTask extends BaseWebServiceTask<ChargeList> {
        ChargeLoadTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * An empty list clears the rows of the other list; a null reply leaves them.
         */
        @Override
        protected void onPostExecute(ChargeList result) {
            super.onPostExecute(result);
            if (result != null) {
                chargeListView.setAdapter(new ChargeListAdapter(
                        result.getChargeItems() != null ? result.getChargeItems() : new ArrayList(), ChargesActivity.this));
            }
        }
    }
}

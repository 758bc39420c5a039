package com.selnenix.mobileemr.schedule;

import app.request.BasicListRequest;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;

import ui2.UiHelper;
import util.UserFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a referring provider from the "referring_provider" list, narrowed by the search text. The
 * choice goes back as REFERRING_PROVIDER_ID (encode) and REFERRING_PROVIDER (decode).
 */
public class ReferringSearchSelectActivity extends AppCompatActivity {

    private ListView providerList;
    private EditText searchInput;
    private ArrayList<BasicListItem> allProviders;
    private List<BasicListItem> shownProviders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referring_select);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Referring Provider");
        }

        providerList = findViewById(R.id.referring_list);
        searchInput = findViewById(R.id.referring_search_input);
        providerList.setOnItemClickListener((parent, view, position, id) -> selectProvider(shownProviders.get(position)));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showProviders();
            }
        });

        ProviderListTask task = new ProviderListTask(this, new BasicListRequest());
        task.withView(findViewById(R.id.progress_loader));
        task.execute("referring_provider");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProviders() {
        if (allProviders == null) {
            return;
        }
        shownProviders = UserFilter.filter(searchInput.getText().toString(), allProviders);
        List<String> labels = new ArrayList<>();
        for (BasicListItem item : shownProviders) {
            labels.add(item.getDecode());
        }
        providerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    private void selectProvider(BasicListItem item) {
        Intent intent = getIntent();
        intent.putExtra("REFERRING_PROVIDER_ID", item.getEncode());
        intent.putExtra("REFERRING_PROVIDER", item.getDecode());
        if (getParent() == null) {
            setResult(RESULT_OK, intent);
        } else {
            getParent().setResult(RESULT_OK, intent);
        }
        finish();
    }

    private class ProviderListTask extends BaseWebServiceTask {

        ProviderListTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyProviders((BasicListResponse) o);
        }

        protected void applyProviders(BasicListResponse response) {
            super.onPostExecute(response);
            if (response != null && response.getReferringProviders() != null) {
                allProviders = new ArrayList<>(Arrays.asList(UiHelper.filterUsers(response.getReferringProviders())));
                showProviders();
            }
        }
    }
}

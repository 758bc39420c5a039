/*
 * Shows a patient's vitals records fetched by a web service task, and hands new or tapped records
 * to PatientVitalsActivity. The host activity supplies the patient summary and must be a
 * PatientSummaryHost, and loadVitals also casts it to PatientSummaryActivity for the view the task
 * uses while loading. When results arrive, VitalsLoadTask either fills the list through
 * VitalsAdapter or shows the empty text. The add item and row clicks both go through openVitals.
 */
package fragments;

import app.patient.fragments.PatientChangeListener;
import app.patient.fragments.PatientSummaryHost;

import app.request.VitalsRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.vitals.VitalsHistory;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.patient.vitals.PatientVitalsActivity;

import adapter.ArrayItemAdapter;

import ui2.UiHelper;

import util.StringFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Lists the current patient's vitals. The add item and each row open PatientVitalsActivity, and the
 * list reloads when the patient changes or that screen reports DATA_CHANGE.
 */
public class VitalsFragment extends Fragment implements PatientChangeListener {

    /**
     * Both views are looked up in onCreateView and written by the load task once results arrive.
     */
    private ListView vitalsList;
    private TextView emptyText;

    /**
     * setHasOptionsMenu(true) makes the fragment receive onCreateOptionsMenu and
     * onOptionsItemSelected; the section number is only stored in the arguments bundle.
     */
    public static VitalsFragment newInstance(int sectionNumber) {
        VitalsFragment fragment = new VitalsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must implement PatientSummaryHost or the cast in the next step throws.
        View rootView = inflater.inflate(R.layout.fragment_vitals, container, false);
        ((PatientSummaryHost) getActivity()).registerFragment(this);
        vitalsList = (ListView) rootView.findViewById(R.id.vitals_list);
        emptyText = (TextView) rootView.findViewById(R.id.vitals_empty_text);
        // The first load starts while the view is being created, and the task later writes into
        // vitalsList and emptyText.
        loadVitals(((PatientSummaryHost) getActivity()).getPatientSummary());
        return rootView;
    }

    private void loadVitals(PatientSummary summary) {
        // Does nothing while detached or when the summary lacks a demographics id; otherwise that
        // id is the single argument of the task.
        if (getActivity() == null || summary == null || summary.getDemographics() == null
                || summary.getDemographics().getId() == null) {
            return;
        }
        // The host is cast to PatientSummaryActivity for its contentView, so hosting this fragment
        // in any other activity throws here.
        new VitalsLoadTask(getActivity(), new VitalsRequest())
                .withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 8)
                .execute(summary.getDemographics().getId());
    }

    @Override
    public void onPatientChange(PatientSummary summary) {
        // A summary that fails the checks in loadVitals leaves the current list as it is.
        loadVitals(summary);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only the top menu with its CKCC item,
        // then the vitals items, remain.
        menu.clear();
        inflater.inflate(R.menu.top_menu, menu);
        UiHelper.setupCkccMenuItem(menu, getResources(), getContext());
        inflater.inflate(R.menu.vitals_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_vitals) {
            // A new record starts at the current time, in the form the vitals screen edits.
            VitalsHistory vitals = new VitalsHistory();
            vitals.setEncounter_date_time(new SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.US).format(new Date()));
            openVitals(vitals);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openVitals(VitalsHistory vitals) {
        // Reads the host's summary at click time, and opens nothing while detached or without a
        // summary.
        PatientSummary summary = getActivity() != null ? ((PatientSummaryHost) getActivity()).getPatientSummary() : null;
        if (summary == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PatientVitalsActivity.class);
        intent.putExtra("PATIENT_VITAL", vitals);
        intent.putExtra("PATIENT_DEMOGRAPHICS", summary.getDemographics());
        // The reply comes back through onActivityResult, which does not check this request code.
        startActivityForResult(intent, 21);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with DATA_CHANGE set reloads, and the reload reads the static
        // summary of PatientSummaryActivity rather than the host's.
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("DATA_CHANGE", false)) {
            loadVitals(PatientSummaryActivity.currentSummary);
        }
    }

    /**
     * The parsed list arrives in onPostExecute after the base class has handled it.
     */
    private class VitalsLoadTask extends BaseWebServiceTask<List<VitalsHistory>> {
        VitalsLoadTask(Context context, WebServiceCaller<List<VitalsHistory>> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(List<VitalsHistory> result) {
            super.onPostExecute(result);
            // Null and empty results are treated alike, and a non-empty result is dropped if the
            // fragment has lost its activity by then.
            if (result == null || result.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                vitalsList.setAdapter(null);
            } else if (getActivity() != null) {
                emptyText.setVisibility(View.GONE);
                // The list is copied into an array because the adapter takes one.
                vitalsList.setAdapter(new VitalsAdapter(getActivity(), result.toArray(new VitalsHistory[0])));
            }
        }
    }

    private class VitalsAdapter extends ArrayItemAdapter {
        VitalsAdapter(Context context, VitalsHistory[] items) {
            super(context, items);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.vitals_list_row;
        }

        @Override
        protected void bindView(Object item, View view) {
            // The date cell falls back to encounter_date when encounter_date_time is empty.
            final VitalsHistory vitals = (VitalsHistory) item;
            ((TextView) view.findViewById(R.id.vitals_row_date)).setText(
                    TextUtils.isEmpty(vitals.getEncounter_date_time()) ? vitals.getEncounter_date() : vitals.getEncounter_date_time());
            // Height, weight, temperature and BMI are added in that order, each only when present
            // and each but BMI ending in two spaces; the trim below removes trailing spaces, and a
            // record with none shows an empty summary.
            String summary = "";
            if (!TextUtils.isEmpty(vitals.getHeight_primary_unit())) {
                // Only the primary unit is checked, so the secondary unit is printed as it is,
                // even when empty.
                summary = summary.concat(StringFormatter.format("Ht: %s' %s\"  ", vitals.getHeight_primary_unit(), vitals.getHeight_secondary_unit()));
            }
            if (!TextUtils.isEmpty(vitals.getWeight_primary_unit())) {
                summary = summary.concat(StringFormatter.format("Wt: %s lb %s oz  ", vitals.getWeight_primary_unit(), vitals.getWeight_secondary_unit()));
            }
            if (!TextUtils.isEmpty(vitals.getTemperature())) {
                summary = summary.concat(StringFormatter.format("Temp: %s  ", vitals.getTemperature()));
            }
            if (!TextUtils.isEmpty(vitals.getBmi())) {
                summary = summary.concat(StringFormatter.format("BMI: %s", vitals.getBmi()));
            }
            ((TextView) view.findViewById(R.id.vitals_row_summary)).setText(summary.trim());
            // Tapping a row opens that record through the same path as the add item.
            view.setOnClickListener(v -> openVitals(vitals));
        }
    }
}

/*
 * Shows the current patient's audio dictation documents and opens them, or a new dictation, in
 * PatientDictationActivity. onCreateView registers the fragment with its host and starts a
 * DocumentLoadTask with an AudioDocumentListRequest for the patient's demographics ID. The task's
 * onPostExecute hands the list to showDocuments, which fills the ListView through
 * DocumentListAdapter or shows the empty text. The same load starts again from onPatientChange,
 * and from onActivityResult when a dictation screen reports DATA_CHANGE. The emptyText and
 * documentList fields are shared by the fragment and the inner task and are set only in
 * onCreateView, so they are null until the view has been created.
 */
package app.patient.fragments;

import ws.api.WebServiceCaller;

import app.request.AudioDocumentListRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.patient.dictation.PatientDictationActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import adapter.ArrayItemAdapter;

import ws.api.BaseWebServiceTask;

import ui2.UiHelper;

import java.util.List;

/**
 * Implementing PatientChangeListener lets the host push a new patient to onPatientChange once
 * onCreateView has registered this fragment.
 */
public class PatientDictationFragment extends Fragment implements PatientChangeListener {

    private TextView emptyText;
    private ListView documentList;

    /**
     * Stores the section number in the arguments and turns on the options menu so that
     * onCreateOptionsMenu is called for this fragment.
     */
    public static PatientDictationFragment newInstance(int sectionNumber) {
        PatientDictationFragment fragment = new PatientDictationFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means the menu holds only the patient summary items, the item set up by
        // UiHelper and the dictation button, added in that order.
        menu.clear();
        inflater.inflate(R.menu.patient_summary_menu, menu);

        UiHelper.setupCkccMenuItem(menu, getResources(), getContext());

        inflater.inflate(R.menu.dictation_button, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action runs only when the host is attached and has a patient summary; the cast
        // requires the host to implement PatientSummaryHost.
        if (item.getItemId() == R.id.menu_dictation_add
                && getActivity() != null
                && ((PatientSummaryHost) getActivity()).getPatientSummary() != null) {
            Intent dictationIntent = new Intent(getActivity(), PatientDictationActivity.class);
            dictationIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics());
            dictationIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics());
            // onActivityResult does not check the request code, so this result and a result from a
            // tapped row are handled the same way.
            startActivityForResult(dictationIntent, 21);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_dictation, container, false);
        ((PatientSummaryHost) getActivity()).registerFragment(this);
        PatientSummary patient = ((PatientSummaryHost) getActivity()).getPatientSummary();
        emptyText = (TextView) result.findViewById(R.id.empty_text);
        documentList = (ListView) result.findViewById(R.id.patient_dictation_list);
        // With no patient, demographics or ID, only the empty text is shown and no load starts, so
        // the list gets no adapter.
        if (patient == null
                || patient.getDemographics() == null
                || patient.getDemographics().getId() == null) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            if (getActivity() != null
                    && patient.getDemographics() != null) {
                // The cast requires the host to be a PatientSummaryActivity, whose contentView is
                // handed to the task together with mode 6.
                DocumentLoadTask task = (DocumentLoadTask) new DocumentLoadTask(getActivity(), new AudioDocumentListRequest())
                        .withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 6);
                // The patient ID is the task's only parameter; its result comes back through
                // onPostExecute.
                task.execute(patient.getDemographics().getId());
            }
        }
        return result;
    }

    /**
     * Each row is inflated from patient_dictation_row, and bindView passes the item, cast to
     * DocumentListItem, to bindDocument.
     */
    private class DocumentListAdapter extends ArrayItemAdapter {
        @Override
        protected int getLayoutId() {
            return R.layout.patient_dictation_row;
        }

        @Override
        protected void bindView(Object item, View view) {
            bindDocument((DocumentListItem) item, view);
        }

        public DocumentListAdapter(Context context, DocumentListItem[] items) {
            super(context, items);
        }

        /**
         * Fills the name, size and creation date from the item and makes the row open that
         * dictation; a null item leaves the row as it is.
         */
        protected void bindDocument(final DocumentListItem item, View view) {
            if (item == null) return;
            TextView name = (TextView) view.findViewById(R.id.dictation_name);
            name.setText(item.getDocument_name());
            TextView size = (TextView) view.findViewById(R.id.dictation_size);
            size.setText(item.getDocument_size());
            TextView date = (TextView) view.findViewById(R.id.dictation_creation_date);
            date.setText(item.getCreation_date_time());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent vitalsIntent
                            = new Intent(getActivity(), PatientDictationActivity.class);
                    Log.d("PatientDictationFragmen", "onClick vital: " + item);
                    vitalsIntent.putExtra("DICTATION_ITEM", item);
                    // The demographics are read from the host when the row is tapped, not when it
                    // is bound.
                    vitalsIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics());
                    startActivityForResult(vitalsIntent, 21);
                }
            });
        }
    }

    @Override
    public void onPatientChange(PatientSummary patient) {
        Log.d("PatientDictationFragmen", "onPatientChangeDictation");

        // A null patient, missing demographics or a detached fragment skips the reload; the ID is
        // passed on as it is, and only showDocuments toggles the empty text.
        if (patient == null
                || patient.getDemographics() == null
                || getActivity() == null) return;
        View v = ((PatientSummaryActivity) this.getActivity()).contentView;
        DocumentLoadTask task = (DocumentLoadTask) new DocumentLoadTask(getActivity(), new AudioDocumentListRequest())
                .withViewForMode(v, 6);
        task.execute(patient.getDemographics().getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying DATA_CHANGE set to true reloads; a cancel or an unchanged
        // result leaves the list as shown.
        if (resultCode == Activity.RESULT_OK
                && data != null
                && data.getBooleanExtra("DATA_CHANGE", false)) {
            // The patient comes from the static PatientSummaryActivity.currentSummary rather than
            // from the host's getPatientSummary.
            PatientSummary patient = PatientSummaryActivity.currentSummary;
            if (patient != null
                    && patient.getDemographics() != null) {
                View v = ((PatientSummaryActivity) this.getActivity()).contentView;
                DocumentLoadTask task = (DocumentLoadTask) new DocumentLoadTask(getActivity(), new AudioDocumentListRequest())
                        .withViewForMode(v, 6);
                task.execute(PatientSummaryActivity.currentSummary.getDemographics().getId());
            }
        }
    }

    private class DocumentLoadTask extends BaseWebServiceTask {

        public DocumentLoadTask(Context context, WebServiceCaller service) {
            super(context, service);
        }

        protected void showDocuments(List<DocumentListItem> result) {
            // The base task runs its own post-execute handling with the same result before the
            // list is updated.
            super.onPostExecute(result);
            // A null or empty result shows the empty text and clears any earlier adapter.
            if (result == null || result.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                if (documentList != null) documentList.setAdapter(null);
            } else {
                if (emptyText != null) emptyText.setVisibility(View.GONE);
                if (documentList != null
                        && getActivity() != null) {
                    // The list is copied into an array because the adapter takes
                    // DocumentListItem[]; three items give three rows.
                    documentList.setAdapter(new DocumentListAdapter(PatientDictationFragment.this.getActivity(), result.toArray(new DocumentListItem[] {})));
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(final Object result) {
            // The result is assumed to be a list of DocumentListItem; the cast is unchecked, so
            // the element type is not verified here.
            showDocuments((List<DocumentListItem>) result);
        }
    }

}

/*
 * Loads the current patient's e-documents created within the past year, shows them grouped under
 * folder header rows, and filters them by a typed search. onCreateView finds the RecyclerView and
 * calls loadEDocuments, which builds a PatientEDocumentRequest and enqueues a Retrofit call with
 * the fragment as its Callback. onResponse sorts the documents by folder and inserts a header item
 * before each folder's run. It keeps the result in displayItems and filteredItems and installs an
 * EDocumentAdapter. A search action filters displayItems into filteredItems, and refreshList
 * rebuilds the adapter. The adapter draws header and document rows from one layout and opens
 * PatientEDocumentActivity for file names outside its list of unsupported formats.
 */
package app.patient.fragments;

import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocument;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocumentRequest;
import com.selnenix.mobileemr.patient.PatientEDocumentActivity;
import com.selnenix.mobileemr.patient.edocument.PatientEDocumentAdvancedSearchActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import ui2.UiHelper;

import util.StringFormatter;
import util.UserFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientEDocumentFragment extends Fragment implements Callback
{

    /**
     * Taken from the AppCompat host in onCreateView and may be null; it only receives the "0
     * Items" subtitle.
     */
    ActionBar actionBar;
    protected RecyclerView documentList;
    /**
     * Full list of header and document items from the last successful response; every search
     * starts from it, so a second search replaces the first rather than narrowing it.
     */
    List displayItems;
    /**
     * The list the adapter currently shows: either displayItems itself or a result from
     * UserFilter.
     */
    List filteredItems;

    /**
     * Stores the section number in the arguments and turns on the options menu so that
     * onCreateOptionsMenu is called.
     */
    public static PatientEDocumentFragment newInstance(int sectionNumber) {
        PatientEDocumentFragment fragment = new PatientEDocumentFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * The 'Z' is a literal character. The formatter's time zone is set to UTC, so the fields match
     * that label.
     */
    SimpleDateFormat isoDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    {
        // The instance initializer runs for every fragment before any method can call format, so
        // each request date is rendered in UTC.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns the current time in the default time zone moved back one calendar year; Calendar
     * clamps the day of the month when that month is shorter in the target year.
     */
    private Date oneYearAgo() {
        Calendar today = Calendar.getInstance();
        today.getTime();
        today.add(Calendar.YEAR, -1);
        return today.getTime();
    }

    private void loadEDocuments() {
        PatientEDocumentRequest request = new PatientEDocumentRequest();
        // The patient ID from PatientSummaryActivity.currentSummary must be a numeric string;
        // parseInt and the summary lookup run outside the try, so their exceptions reach
        // onCreateView.
        request.setId(Integer.parseInt(PatientSummaryActivity.currentSummary.getDemographics().getId()));
        request.setIdType(1500);
        // The cutoff is sent as a UTC string in the isoDateFormat pattern.
        request.setDateCreatedSince(isoDateFormat.format(oneYearAgo()));
        request.setShowInactive(0);

        try {
            Call call = CommonUtils.requestManager.fetchPatientDocuments(request, CommonUtils.sessionKey);
            // enqueue returns at once, and Retrofit later calls onResponse or onFailure on this
            // fragment.
            call.enqueue(this);
        } catch (Exception e) {
            Log.e("PatientVitalsFragment", "patientEDocumentRequest: Error requesting eDocument", e);
        }
    }

    /**
     * Does nothing until the view exists and a response or search has set filteredItems.
     */
    private void refreshList() {
        if (documentList != null && filteredItems != null) {
            documentList.setAdapter(new EDocumentAdapter(filteredItems, getActivity()));
            documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
            documentList.setRecyclerListener(PatientEDocumentFragment::onHolderRecycledQuiet);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The advanced search screen gets the host's demographics and is started without expecting
        // a result.
        if (item.getItemId() == R.id.menu_edocument_search) {
            Intent vitalsIntent
                    = new Intent(getActivity(), PatientEDocumentAdvancedSearchActivity.class);
            vitalsIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics());
            startActivity(vitalsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Orders by String.compareTo on folderDescription, so the order is case-sensitive and every
     * document needs a non-null folder.
     */
    private static int compareByFolder(PatientEDocument one, PatientEDocument other) {
        return one.folderDescription.compareTo(other.folderDescription);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A response that is not successful is ignored, and the earlier list stays on screen.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                List<PatientEDocument> result = (List<PatientEDocument>) response.body();
                // Holds the distinct folder names in sorted order; only the first is used, to seed
                // the header for the loop below.
                List<String> folders = new ArrayList<>();
                Collections.sort(result, (u1, u2) -> compareByFolder(u1, u2));
                for (PatientEDocument doc : result) {
                    if (!folders.contains(doc.folderDescription)) {
                        folders.add(doc.folderDescription);
                    }
                }
                String currentFolder = "";
                displayItems = new ArrayList<>();
                // Seeding currentFolder with the first folder keeps the loop from adding a second
                // header for the first run; folders A, A, B give header A, doc, doc, header B,
                // doc.
                if (!folders.isEmpty()) {
                    currentFolder = folders.get(0);
                    PatientEDocument folderDoc = new PatientEDocument();
                    folderDoc.isHeader = true;
                    folderDoc.folderDescription = currentFolder;
                    displayItems.add(folderDoc);
                }
                // A header row is inserted whenever the folder changes in the sorted list
                for (PatientEDocument doc : result) {
                    if (!currentFolder.equals(doc.folderDescription)) {
                        currentFolder = doc.folderDescription;
                        PatientEDocument folderDoc = new PatientEDocument();
                        folderDoc.isHeader = true;
                        folderDoc.folderDescription = currentFolder;
                        displayItems.add(folderDoc);
                    }
                    displayItems.add(doc);
                }

                Log.d("PatientVitalsFragment", "onPostExecute: " + response);
                // Both fields point at the same list until a search replaces filteredItems.
                filteredItems = displayItems;
                documentList.setAdapter(new EDocumentAdapter(filteredItems, getActivity()));
                documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
                documentList.setRecyclerListener(PatientEDocumentFragment::onHolderRecycled);

            } else {
                // A null body clears the list and sets the subtitle to "0 Items".
                documentList.setAdapter(null);
                if (actionBar != null) {
                    actionBar.setSubtitle("0 Items");
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.d("PatientVitalsFragment", "Error getting eDocument results: ", t);
        // Any network or conversion failure clears the list; the error is only logged.
        documentList.setAdapter(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the patient summary items, the UiHelper item and the
        // e-document search button.
        menu.clear();
        inflater.inflate(R.menu.patient_summary_menu, menu);

        UiHelper.setupCkccMenuItem(menu, getResources(), getContext());

        inflater.inflate(R.menu.edocument_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_edocument, container, false);
        // The cast requires an AppCompatActivity host; getSupportActionBar can return null, which
        // is why later uses check it.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        EditText searchEditText = result.findViewById(R.id.search_text);
        searchEditText.setHint("Search by Name, Type, Folder");
        documentList = result.findViewById(R.id.patient_vitals_list);
        // documentList is assigned just before the request so the callback has a view to fill.
        loadEDocuments();
        searchEditText.setOnEditorActionListener((view, actionId, keyEvent) -> onSearchAction(searchEditText, view, actionId, keyEvent)
        );
        return result;
    }

    private boolean onSearchAction(EditText searchEditText, TextView view, int actionId, KeyEvent keyEvent) {
        // Either the search action ID or the keyboard's IME search action triggers the filter;
        // other actions return false so the editor keeps its default handling.
        if (actionId == R.id.search || actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
            // Filters from displayItems, not from the current filteredItems.
            filteredItems = UserFilter.filterEDocuments(searchEditText.getText().toString(), displayItems);
            refreshList();
            return true;
        }
        return false;
    }

    /**
     * Static, so it holds no reference to the fragment; the activity it is given launches the
     * viewer. Headers and documents share one view type and one layout.
     */
    public static class EDocumentAdapter extends RecyclerView.Adapter {
        private final List documents;
        private final Activity activity;
        private final String emptyString = "";

        public EDocumentAdapter(List docs, Activity activity) {
            this.documents = docs;
            this.activity = activity;
        }

        /**
         * The unsupported check uses contains, not a suffix match: "scan.tif" shows the error,
         * "note.pdf" opens, and a null name also opens the viewer.
         */
        private void openDocument(PatientEDocument document, View view) {
            Intent intent = new Intent(activity, PatientEDocumentActivity.class);
            Log.d("PatientVitalsFragment", "Edocument ID: " + document.imageId);
            intent.putExtra("EDOCUMENT_ID", document.imageId);
            if (document.getImageName() != null &&
                    (document.getImageName().contains(".tif")
                            || document.getImageName().contains(".wav")
                            || document.getImageName().contains(".doc")
                            || document.getImageName().contains(".docx")
                            || document.getImageName().contains(".dotx")
                            || document.getImageName().contains(".rtf")
                            || document.getImageName().contains(".txt")
                            || document.getImageName().contains(".mp3")
                            || document.getImageName().contains(".xls"))) {
                String info = "This file format is not supported on Android devices.";
                UiHelper.showWebServiceError(activity, info);
            } else {
                activity.startActivity(intent);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EDocumentViewHolder result = new EDocumentViewHolder(parent);
            return result;
        }

        @Override
        public int getItemCount() {
            // documents must be non-null; both callers pass a list built by onResponse or returned
            // by UserFilter.
            return documents.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EDocumentAdapter.EDocumentViewHolder document_holder = (EDocumentAdapter.EDocumentViewHolder) holder;
            final PatientEDocument document = (PatientEDocument) documents.get(position);
            if (document != null) {
                // Every bind sets all three visibilities because a recycled holder may have shown
                // the other kind of row.
                if (document.isHeader) {
                    document_holder.itemRow.setVisibility(View.GONE);
                    document_holder.headerView.setVisibility(View.VISIBLE);
                    document_holder.contentView.setVisibility(View.GONE);
                    document_holder.headerText.setText(document.folderDescription);
                } else {
                    document_holder.itemRow.setVisibility(View.VISIBLE);
                    document_holder.headerView.setVisibility(View.GONE);
                    document_holder.contentView.setVisibility(View.VISIBLE);
                    document_holder.nameText.setText(document.getImageName());
                    document_holder.dateText.setText(StringFormatter.formatDate(document.getDateCreated()));
                    if (document.getFileSize() != null) {
                        // The size is divided by 1024 and shown with two decimals in the default
                        // locale, so 1536 becomes "1.50 KB"; intValue drops any fraction before
                        // dividing.
                        String fileSize = String.format("%.2f", document.getFileSize().intValue() / 1024f)
                                + " KB";
                        document_holder.sizeText.setText(fileSize);
                    } else {
                        document_holder.sizeText.setText(emptyString);
                    }
                    // The listener is set on every bind so a recycled row opens the document now
                    // at its position.
                    document_holder.itemRow.setOnClickListener((view) -> {
                        openDocument(document, view);
                    });
                }
            }
        }

        /**
         * Field initializers run after super has set itemView, so each lookup sees the inflated
         * e_document_list_row.
         */
        static class EDocumentViewHolder extends RecyclerView.ViewHolder {
            final TextView dateText = itemView.findViewById(R.id.e_document_date);
            final TextView nameText = itemView.findViewById(R.id.e_document_name);
            final TextView sizeText = itemView.findViewById(R.id.e_document_size);
            final TextView typeText = itemView.findViewById(R.id.e_document_type);
            public View headerView = itemView.findViewById(R.id.e_document_folder_header); // Get the Header
            final View contentView = itemView.findViewById(R.id.e_document_content);
            final TextView headerText = itemView.findViewById(R.id.document_header_text);
            final View itemRow = itemView.findViewById(R.id.document_row); // Get the Row view

            public EDocumentViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.e_document_list_row, parent, false));
            }
        }
    }

    private static void onHolderRecycled(RecyclerView.ViewHolder srcHolder) {
    }

    private static void onHolderRecycledQuiet(RecyclerView.ViewHolder srcHolder) {
    }
}

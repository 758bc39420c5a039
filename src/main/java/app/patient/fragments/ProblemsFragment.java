/*
 * Loads four kinds of problem data through BaseWebServiceTask subclasses: the problem catalog, the
 * patient's problem queue, the patient's own problems, and text-search results on demand. The
 * first three loaders keep their results in problemList, queueList and problems, and render them
 * only while isHidden matches their mode. A mode switch therefore replays the cached list instead
 * of fetching again. Adapters build rows into LinearLayouts through UiHelper.replaceAllViews. A
 * tap on a row of any kind starts PatientProblemActivity with request code 21, and a DATA_CHANGE
 * result refetches the patient's problems. The host activity is cast to both PatientSummaryHost
 * and PatientSummaryActivity.
 */
package app.patient.fragments;

import app.request.PatientProblemRequest;
import app.request.ProblemQueueRequest;
import app.request.ProblemSearchRequest;
import app.request.ProblemTextSearchRequest;

import ui2.ToggleListener;
import ui2.ToggleListenerRegistry;
import ui2.UiHelper;

import ws.api.WebServiceCaller;
import ws.api.BaseWebServiceTask;

import adapter.ArrayItemAdapter;

import util.StringFormatter;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.problem.PatientProblemItem;
import com.selnenix.mobileemr.model.patient.problem.ProblemListItem;
import com.selnenix.mobileemr.model.patient.problem.ProblemQueueItem;
import com.selnenix.mobileemr.patient.problem.PatientProblemActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Has two modes, picked through the toggle header it registers for in onAttach. Inactive shows the
 * searchable problem catalog and the queue. Current hides them and shows the patient's own
 * problems. isHidden records which mode is active.
 */
public class ProblemsFragment extends Fragment implements PatientChangeListener, ToggleListener {

    /**
     * Static and shared by every instance. It is used only to stamp today's date as MM/dd/yyyy on
     * problems built from catalog or queue rows.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Shared by both modes: catalog rows in one, the patient's problems in the other. Each mode
     * switch empties it before drawing.
     */
    private LinearLayout listContainer;
    /**
     * Holds the queue rows, while queueSection is the surrounding section that is hidden or shown
     * as a whole.
     */
    private LinearLayout queueContainer;
    private View contentView;
    private LinearLayout searchResults;
    private EditText searchField;
    private MenuItem clearMenuItem;
    private View searchContainer;
    private View queueSection;
    private ScrollView scrollView;
    /**
     * Holds the cached patient problems. It becomes an empty ArrayList after an empty fetch, so
     * that state is cached too.
     */
    private List problems;
    /**
     * Holds the cached catalog. It stays null after an empty result, so the next onInactiveSelected
     * fetches it again.
     */
    private List problemList;
    /**
     * Holds the cached queue, which onInactiveSelected replays instead of fetching again.
     */
    private List queueList;
    private TextView emptyQueueView;
    /**
     * True after onCurrentSelected. Loaders check it so that a late result renders only into the
     * mode currently on screen.
     */
    private boolean isHidden = false;


    /**
     * setHasOptionsMenu(true) is required for onCreateOptionsMenu to run, and that method sets
     * clearMenuItem.
     */
    public static ProblemsFragment newInstance(int sectionNumber) {
        ProblemsFragment fragment = new ProblemsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * A null result, a missing container or a detached fragment (getContext() null) leaves the
     * current rows as they are.
     */
    private void showProblemList(List result) {
        if(listContainer != null) {
            if(result != null && getContext() != null) {
               UiHelper.replaceAllViews(listContainer, new ProblemListAdapter(getContext(), (ProblemListItem[]) result.toArray(new ProblemListItem[0])));
            }
        }

    }

    /**
     * A null or empty result changes nothing here. Callers empty listContainer beforehand when
     * they need it blank.
     */
    private void showProblems(List result) {

        if(result != null && !result.isEmpty()) {

            PatientProblemItem[] problemItems = (PatientProblemItem[]) result.toArray(new PatientProblemItem[0]);

            if(listContainer != null) {
                if(getContext() != null) {
                    UiHelper.replaceAllViews(listContainer, new ProblemAdapter(getContext(), problemItems));
                }

            }

        }
    }

    /**
     * Non-empty results replace the queue rows and hide the empty-queue text. Every other case
     * shows that text instead.
     */
    private void showQueue(List result) {
        if(queueContainer != null && getContext() != null) {
            if(result != null && !result.isEmpty()) {
                emptyQueueView.setVisibility(View.GONE);


                QueueAdapter arrayAdapter = new QueueAdapter(getContext(), (ProblemQueueItem[]) result.toArray(new ProblemQueueItem[0]));

                UiHelper.replaceAllViews(queueContainer, arrayAdapter);
            }
            else if(emptyQueueView != null) {
                emptyQueueView.setVisibility(View.VISIBLE);
            }

        }
        else if(emptyQueueView != null) {
            // A missing container or a null from getContext() is treated the same as an empty queue.
            emptyQueueView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only item_clear is handled. It resets the whole search UI: the text, the results
        // container, the result rows and the clear item itself.
        switch(item.getItemId()) {

            case R.id.item_clear:
                searchField.setText("");
                searchContainer.setVisibility(View.GONE);
                searchResults.removeAllViews();
                searchResults.setVisibility(View.GONE);
                clearMenuItem.setVisible(false);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInactiveSelected() {
        // Set first, so any loader that finishes after this point renders into catalog mode.
        this.isHidden = false;
        contentView.setVisibility(View.VISIBLE);
        if(listContainer != null) {
            // Removes patient problems left over from the other mode before the catalog is drawn.
            listContainer.removeAllViews();
        }
        if(searchField != null) {
            searchField.setVisibility(View.VISIBLE);
        }
        if(queueContainer != null) {
            queueContainer.setVisibility(View.VISIBLE);
        }
        if(queueSection != null) {
            queueSection.setVisibility(View.VISIBLE);
        }

        if(problemList != null) {
            showProblemList(problemList);
        }
        else {
            // The catalog request takes no arguments, so an empty string array is passed.
            new ProblemListLoader(getActivity(), new ProblemSearchRequest()).withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 7).execute(new String[0]);
        }

        if(queueList != null) {
            showQueue(queueList);
        }
        else {
            // The queue is fetched per patient. The host summary and its demographics are used
            // here without null checks.
            new QueueLoader(getActivity(), new ProblemQueueRequest()).withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 7).execute(new String[] {((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics().getId()});
        }


    }

    @Override
    public void onCurrentSelected() {
        // Set before the views change, so late catalog, queue or search results are dropped
        // instead of drawn over the patient's problems.
        this.isHidden = true;
        contentView.setVisibility(View.GONE);
        if(listContainer != null) {
            listContainer.removeAllViews();
        }
        if(searchResults != null){
            searchResults.setVisibility(View.GONE);
        }
        if(searchContainer != null) {
            searchContainer.setVisibility(View.GONE);
        }
        if(emptyQueueView != null) {
            emptyQueueView.setVisibility(View.GONE);
        }
        if(queueSection != null) {
            queueSection.setVisibility(View.GONE);
        }
        if(queueContainer != null) {
            queueContainer.setVisibility(View.GONE);
        }
        if(searchField != null) {
            searchField.setVisibility(View.GONE);
        }
        if(clearMenuItem != null) {clearMenuItem.setVisible(false);}

        // If the cache holds an empty list from an earlier fetch, showProblems draws nothing and
        // the container stays empty.
        if(problems != null) {
            showProblems(problems);}
        else {
            // If the activity, summary or demographics is missing, nothing is loaded and
            // listContainer stays empty.
            if(getActivity() != null) {
                if(((PatientSummaryHost)getActivity()).getPatientSummary() != null) {
                    if(((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics() != null) {
                        new ProblemsLoader(getActivity(), new PatientProblemRequest()).withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 7).execute(new String[]{((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics().getId()});
                    }
                }

            }

        }

    }

    /**
     * The fragment registers with the host in onCreateView, but it takes no action when the
     * patient changes.
     */
    @Override
    public void onPatientChange(PatientSummary updatedSummary) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Refetches only the patient's problems. The result replaces the problems cache and is
        // drawn only if the current mode is still showing.
        if(resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("DATA_CHANGE", false)) {

            new ProblemsLoader(getActivity(), new PatientProblemRequest()).withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 7).execute(new String[]{PatientSummaryActivity.currentSummary.getDemographics().getId()});

        }



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registers for the mode toggle on each attach, keyed by this class's simple name. The
        // choice comes back through onInactiveSelected or onCurrentSelected.
        if(context instanceof Activity && context instanceof ToggleListenerRegistry) {
            ((ToggleListenerRegistry)context).registerToggleListener(ProblemsFragment.class.getSimpleName(), this);
        }
    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items put there by others. The problem items are inflated after the
        // top menu and its CKCC item.
        menu.clear();
        inflater.inflate(R.menu.top_menu, menu);
        UiHelper.setupCkccMenuItem(menu, getResources(), getContext());
        inflater.inflate(R.menu.menu_problems, menu);
        // Kept so that search can show this item and the clear action or onCurrentSelected can hide
        // it. The search listener uses it without a null check, so the menu must exist before the
        // first search.
        clearMenuItem = menu.findItem(R.id.item_clear);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_problems, container, false);
        // A fresh view starts in catalog mode, so the loaders started below draw the catalog and
        // the queue.
        isHidden = false;

        ((PatientSummaryHost)getActivity())
                .registerFragment(this);

        // Every view field is bound before any loader starts, so results never find these fields
        // unset.
        listContainer = (LinearLayout) rootView.findViewById(R.id.listContainer);
        queueContainer = (LinearLayout) rootView.findViewById(R.id.queueList);
        contentView = rootView.findViewById(R.id.problem_content);
        searchContainer = rootView.findViewById(R.id.searchResultsContainer);
        this.queueSection = rootView.findViewById(R.id.queueContainer);
        searchResults = (LinearLayout) rootView.findViewById(R.id.searchResults);
        emptyQueueView = (TextView) rootView.findViewById(R.id.item_empty);
        scrollView = (ScrollView) rootView.findViewById(R.id.patient_problem_scroll_content);
        // Fetched on every view creation, even when problemList already holds a cached catalog.
        new ProblemListLoader(getActivity(), new ProblemSearchRequest()).withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 7).execute(new String[0]);

        // The cast back to QueueLoader only works if withViewForMode returns the task it was
        // called on.
        ProblemsFragment.QueueLoader loader = (QueueLoader) new ProblemsFragment.QueueLoader(getActivity(), new ProblemQueueRequest()).withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 7);

        // Without a summary and demographics the queue loader is never executed, and the queue
        // area keeps its inflated state.
        if(((PatientSummaryHost)getActivity()).getPatientSummary() != null && ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics() != null) {
            loader.execute(new String[] {((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics().getId() });
        }

        searchField = (EditText) rootView.findViewById(R.id.searchField);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true consumes the search action. Any other action returns false and
                // keeps its default handling.
                if (actionId == R.id.searchField ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d("PatientProblemsFragment", "onEditorAction: search");
                    clearMenuItem.setVisible(true);
                    // The raw field text is the only argument, and empty text is sent as is.
                    new SearchLoader(getActivity(), new ProblemTextSearchRequest()).withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 7).execute(new String[] {searchField.getText().toString()});
                    return true;
                }
                return false;
            }

        });


        return rootView;
    }

    /**
     * Holds the patient's own problems. It caches every result, and draws only while patient mode
     * is on screen.
     */
    private class ProblemsLoader extends BaseWebServiceTask {

        public ProblemsLoader(Context ctx, WebServiceCaller webServiceCaller) {
            super(ctx, webServiceCaller);
        }

        protected void showProblemsResult(List result) {

            // Each loader calls the base post-execute handling before it touches the fragment's
            // state.
            super.onPostExecute(result);

            if(result != null && !result.isEmpty()) {

                problems = result;

                if(isHidden) {
                    showProblems(result);
                }


            }
            else {
                // Caching an empty list stops onCurrentSelected from fetching again.
                problems = new ArrayList();
                if(isHidden && listContainer != null) {
                    listContainer.removeAllViews();
                }
            }


        }

        @Override
        protected void onPostExecute(Object result) {
            showProblemsResult((List) result);
        }
    }


    /**
     * Caches the catalog only when the result is non-empty, and draws it only in catalog mode.
     */
    private class ProblemListLoader extends BaseWebServiceTask {

        public ProblemListLoader(Context ctx, WebServiceCaller webServiceCaller) {
            super(ctx, webServiceCaller);
        }

        protected void onProblemListLoaded(List result) {

            super.onPostExecute(result);

            // A null or empty result leaves problemList unchanged, so a null cache triggers a
            // refetch on the next onInactiveSelected.
            if(result != null && !result.isEmpty()) {

                problemList = result;
                if(!isHidden) {
                    showProblemList(result);
                }


            }


        }

        @Override
        protected void onPostExecute(Object result) {
            onProblemListLoaded((List) result);
        }
    }

    /**
     * Used for catalog rows in listContainer and for search-result rows. A tap turns the entry
     * into a new patient problem.
     */
    private class ProblemListAdapter extends ArrayItemAdapter {

        public ProblemListAdapter(Context ctx, ProblemListItem[] results) {
            super(ctx, results);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.content_expandable_list_item;
        }

        @Override
        protected void bindView(Object data, View convertView) {
            bindProblemListItem((ProblemListItem)data, convertView);
        }

        protected void bindProblemListItem(final ProblemListItem problem, View convertView) {

            TextView descriptionTxt = (TextView) convertView.findViewById(R.id.problem_desc);

            // A null entry leaves the inflated text, and its click listener does nothing.
            if(problem != null) {
                descriptionTxt.setText(StringFormatter.format("%s - %s", problem.getCode(), problem.getShort_description()));
            }


            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(problem != null) {
                        Intent intent = new Intent(getActivity(), PatientProblemActivity.class);
                        Log.d("PatientProblemsFragment", "onClick vital: " + problem);

                        // The new problem copies the catalog's description, code and short
                        // description. Its onset is today and its status is code "1", "Active".
                        PatientProblemItem patientProblem = new PatientProblemItem();
                        patientProblem.setDescription(problem.getProblem_description());
                        patientProblem.setCode(problem.getCode());
                        patientProblem.setShort_description(problem.getShort_description());
                        patientProblem.setOnset_date(ProblemsFragment.dateFormat.format(new Date()));
                        patientProblem.setProblem_list_status_code("1");
                        patientProblem.setProblem_list_status_desc("Active");

                        intent.putExtra("PATIENT_PROBLEM", patientProblem);
                        intent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());

                        // The count sent is the host summary's problem list size plus one. For
                        // example, 4 existing problems send 5, and a null list sends 1.
                        int problemCount = 0;
                        if(((PatientSummaryHost)ProblemsFragment.this.getActivity()).getPatientSummary().getProblem_list() != null) {
                            problemCount = ((PatientSummaryHost)ProblemsFragment.this.getActivity()).getPatientSummary().getProblem_list().size();
                        }

                        intent.putExtra("NUMBER_OF_PROBLEMS", ++problemCount);
                        startActivityForResult(intent, 21);
                    }



                }
            });
        }
    }



    /**
     * Draws the patient's own problems. Each row shows the description with the code in
     * parentheses and the first note, if any.
     */
    private class ProblemAdapter extends ArrayItemAdapter {

        public ProblemAdapter(Context ctx, PatientProblemItem[] results) {
            super(ctx, results);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.content_problem_item;
        }

        @Override
        protected void bindView(Object data, View convertView) {
            bindProblem((PatientProblemItem)data, convertView);
        }

        protected void bindProblem(final PatientProblemItem problem, View convertView) {

            TextView description = (TextView)convertView.findViewById(R.id.problem_desc);
            TextView noteTxt = (TextView) convertView.findViewById(R.id.item_note_txt);

            if(problem != null) {
                String problemDescription = StringFormatter.format("%s (%s)", problem.getDescription(), problem.getCode());
                description.setText(problemDescription);
            }


            Log.d("PatientProblemsFragment", "updateView: " + problem);
            // Only the first note is shown, as "creation date: note". If there are no notes, the
            // note text keeps its inflated content.
            if(problem != null && problem.getNote_list() != null && !problem.getNote_list().isEmpty()) {
                String problemNote = StringFormatter.format("%s: %s", problem.getNote_list().get(0).getCreation_date(), problem.getNote_list().get(0).getNote());
                noteTxt.setText(problemNote);
            }


            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Sends the existing problem itself. The count sent is getCount() of this
                    // adapter, with no plus one.
                    Intent intent = new Intent(getActivity(), PatientProblemActivity.class);
                    Log.d("PatientProblemsFragment", "onClick vital: " + problem);

                    intent.putExtra("PATIENT_PROBLEM", problem);
                    intent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());
                    intent.putExtra("NUMBER_OF_PROBLEMS", getCount());
                    startActivityForResult(intent, 21);


                }
            });
        }
    }


    /**
     * Like the catalog rows, except that a tap also copies created_by and problem_list_queue_id
     * from the queue entry into the new problem.
     */
    private class QueueAdapter extends ArrayItemAdapter {

        public QueueAdapter(Context ctx, ProblemQueueItem[] results) {
            super(ctx, results);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.content_expandable_list_item;
        }

        @Override
        protected void bindView(Object data, View convertView) {
            bindQueueItem((ProblemQueueItem)data, convertView);
        }

        protected void bindQueueItem(final ProblemQueueItem problem, View convertView) {


            TextView descriptionTxt = (TextView) convertView.findViewById(R.id.problem_desc);
            if(problem != null) {
                descriptionTxt.setText(StringFormatter.format("%s - %s", problem.getCode(), problem.getShort_description()));
            }


            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(problem != null) {
                        Intent intent = new Intent(getActivity(), PatientProblemActivity.class);
                        Log.d("PatientProblemsFragment", "onClick vital: " + problem);

                        PatientProblemItem patientProblem = new PatientProblemItem();
                        patientProblem.setDescription(problem.getProblem_description());
                        patientProblem.setOnset_date(ProblemsFragment.dateFormat.format(new Date()));
                        patientProblem.setCode(problem.getCode());
                        patientProblem.setShort_description(problem.getShort_description());
                        patientProblem.setCreated_by(problem.getCreated_by());
                        patientProblem.setProblem_list_queue_id(problem.getProblem_list_queue_id());

                        patientProblem.setProblem_list_status_code("1");
                        patientProblem.setProblem_list_status_desc("Active");

                        intent.putExtra("PATIENT_PROBLEM", patientProblem);
                        intent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());

                        int problemCount = 0;

                        if(((PatientSummaryHost)ProblemsFragment.this.getActivity()).getPatientSummary().getProblem_list() != null) {
                            problemCount = ((PatientSummaryHost)ProblemsFragment.this.getActivity()).getPatientSummary().getProblem_list().size();
                        }

                        // The same plus-one count as the catalog rows: 2 problems on file send 3.
                        intent.putExtra("NUMBER_OF_PROBLEMS", ++problemCount);
                        startActivityForResult(intent, 21);
                    }



                }
            });
        }
    }

    /**
     * Stores non-empty queues in every mode, but draws them only in catalog mode.
     */
    private class QueueLoader extends BaseWebServiceTask {

        public QueueLoader(Context ctx, WebServiceCaller webServiceCaller) {
            super(ctx, webServiceCaller);
        }

        protected void onQueueLoaded(List result) {

            super.onPostExecute(result);

            if(result != null && !result.isEmpty()) {

                queueList = result;
                if(!isHidden) {
                    showQueue(result);
                }


            }
            else if(!isHidden && emptyQueueView != null){
                // The empty queue is cached and shown only in catalog mode. In patient mode
                // queueList stays null, so onInactiveSelected fetches it again.
                queueList = new ArrayList();
                emptyQueueView.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected void onPostExecute(Object result) {
            onQueueLoaded((List) result);
        }
    }


    /**
     * Results are not cached. An empty result, or one arriving in patient mode, leaves the earlier
     * search rows as they were.
     */
    private class SearchLoader extends BaseWebServiceTask {

        public SearchLoader(Context ctx, WebServiceCaller webServiceCaller) {
            super(ctx, webServiceCaller);
        }

        protected void showSearchResults(List result) {

            super.onPostExecute(result);

            if(result != null && !result.isEmpty() && !isHidden) {

                searchContainer.setVisibility(View.VISIBLE);
                searchResults.setVisibility(View.VISIBLE);

                // This local array shadows the problems field, which stays unchanged.
                ProblemListItem[] problems = (ProblemListItem[]) result.toArray(new ProblemListItem[0]);

                UiHelper.replaceAllViews(searchResults, new ProblemListAdapter(getActivity(), problems));
                if(scrollView != null) {
                    // Scrolls the problem content back to its top once new results are drawn.
                    scrollView.scrollTo(0,0);
                }


            }

        }

        @Override
        protected void onPostExecute(Object result) {
            showSearchResults((List) result);
        }
    }

}

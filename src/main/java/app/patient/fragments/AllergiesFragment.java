/*
 * Lets the user choose an allergen for the current patient from loaded favorites, from a text
 * search, or from the patient's recorded allergies, and opens PatientAllergyActivity with the
 * chosen item. onCreateView finds the views, wires the search field and starts a
 * FavoritesLoadTask. The toggle callbacks, patient changes and OK results from
 * PatientAllergyActivity start AllergyHistoryTask loads. Those results go into the shared
 * patientAllergies array and are drawn only while showingHistory is true. favoriteItems and
 * patientAllergies act as caches: once set, they are redrawn without a new request. Every task
 * result draws into views that onCreateView assigns.
 */
package app.patient.fragments;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import adapter.ArrayItemAdapter;
import app.request.AllergenPatientRequest;
import app.request.AllergenSearchRequest;
import app.request.AllergenTextSearchRequest;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.allergy.AllergyListItem;
import com.selnenix.mobileemr.model.patient.allergy.AllergySymptomItem;
import com.selnenix.mobileemr.model.patient.allergy.PatientAllergyHistory;
import com.selnenix.mobileemr.model.patient.allergy.PatientAllergyListItem;
import com.selnenix.mobileemr.patient.allergy.AllergyReviewActivity;
import com.selnenix.mobileemr.patient.allergy.PatientAllergyActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import ui2.ToggleListener;
import ui2.ToggleListenerRegistry;
import ui2.UiHelper;

import java.util.List;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Shows either favorite allergens with a free-text search panel, or the patient's active
 * allergies. The ToggleListener methods switch between them: onInactiveSelected shows favorites
 * and onCurrentSelected shows the active list.
 */
public class AllergiesFragment extends Fragment implements PatientChangeListener, ToggleListener {
    /**
     * Cached favorites. Once this is set, onInactiveSelected redraws from it instead of loading
     * again.
     */
    private AllergyListItem[] favoriteItems;
    /**
     * Shared list area. Favorites and the patient's active allergies are both drawn here, and each
     * draw replaces the rows of the other.
     */
    private LinearLayout favoritesContainer;
    /**
     * Label that the toggle handlers switch between "Favorites" and "Active".
     */
    private TextView statusText;
    /**
     * Active allergies from the last AllergyHistoryTask. A null server result is stored as an
     * empty array rather than null, so loadActiveAllergies then draws an empty list instead of
     * sending another request.
     */
    private PatientAllergyListItem[] patientAllergies;

    private EditText searchInput;
    private View searchPanel;
    private LinearLayout searchResultsContainer;
    private ScrollView scrollView;
    /**
     * The two menu items are set only once onCreateOptionsMenu has run, which is why the toggle
     * handlers check them for null first.
     */
    private MenuItem searchMenuItem;
    private MenuItem clearMenuItem;
    /**
     * True while the active-allergy view is shown. AllergyHistoryTask redraws only when this is
     * set, so a result that arrives during the favorites view is cached but not drawn.
     */
    private boolean showingHistory = false;

    /**
     * Puts the section number into the arguments and turns on the options menu so that
     * onCreateOptionsMenu is called for this fragment.
     */
    public static AllergiesFragment newInstance(int sectionNumber) {
        AllergiesFragment fragment = new AllergiesFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cast both to PatientSummaryHost and to PatientSummaryActivity, so
        // it must implement both or the cast throws ClassCastException.
        View rootView = inflater.inflate(R.layout.frag_patient_allergies, container, false);
        ((PatientSummaryHost) getActivity()).registerFragment(this);
        favoritesContainer = (LinearLayout) rootView.findViewById(R.id.frag_patient_favorites_container);
        statusText = (TextView) rootView.findViewById(R.id.frag_patient_allergies_status_text);
        searchPanel = rootView.findViewById(R.id.frag_patient_allergies_search);
        searchResultsContainer = (LinearLayout) rootView.findViewById(R.id.frag_patient_allergies_search_favorites_container);

        Log.d("PatientAllergiesFrag", "onCreateView: allergies: " + PatientSummaryActivity.currentSummary);

        scrollView = (ScrollView) rootView.findViewById(R.id.frag_patient_allergies_scroll_view);
        searchInput = (EditText) rootView.findViewById(R.id.frag_patient_search_input);
        // The search runs on the keyboard's search action, or when the action id equals the
        // input's own view id. It then swaps the menu to show Clear instead of the search item.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == R.id.frag_patient_search_input) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    Log.d("PatientAllergiesFrag", "onEditorAction: search");
                    // Relies on onCreateOptionsMenu having already assigned both menu items.
                    searchMenuItem.setVisible(false);
                    clearMenuItem.setVisible(true);


                    (new AllergySearchTask(getActivity(), new AllergenTextSearchRequest())
                             .withViewForMode(((PatientSummaryActivity)getActivity()).
                                    contentView, 2))
                            .execute(searchInput.getText().toString());
                    // Returning true marks the action as consumed. Any other action returns false
                    // so the default editor handling still runs.
                    return true;

                }
                return false;
            }
        });

        (new FavoritesLoadTask(getActivity(), new AllergenSearchRequest())
                .withViewForMode(((PatientSummaryActivity)getActivity()).
                        contentView, 2))
                .execute();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first makes this fragment's items replace whatever the host had rather than add
        // to it. The logo menu is inflated before the allergy form menu, and the review and clear
        // items are taken from the allergy form menu.
        menu.clear();
        inflater.inflate(R.menu.logo_menu, menu);
        UiHelper.setupCkccMenuItem(menu, getResources(), getContext());
        inflater.inflate(R.menu.patient_allergy_form_menu, menu);
        // action_review serves as the search item: it is hidden while search results are showing
        // and shown again on clear.
        searchMenuItem = menu.findItem(R.id.action_review);
        clearMenuItem = menu.findItem(R.id.action_clear);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())  {
            case R.id.action_review:
                Intent activityIntent = new Intent(getActivity(),
                        AllergyReviewActivity.class);
                // Sends the current patient's demographics, so getPatientSummary must return a
                // summary here.
                activityIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());
                startActivity(activityIntent);
                // falls through: the search state is reset as well
            case R.id.action_clear:
                // Resets the search state: it empties the input, hides the panel and its results,
                // and restores the search item in place of Clear.
                searchInput.setText("");
                searchPanel.setVisibility(View.GONE);
                searchResultsContainer.removeAllViews();
                searchResultsContainer.setVisibility(View.GONE);
                searchMenuItem.setVisible(true);
                clearMenuItem.setVisible(false);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns to favorites. The cached array is reused. Only when no favorites have loaded yet
     * does a new load start, this time with withView instead of withViewForMode.
     */
    @Override
    public void onInactiveSelected() {
        // Clearing the flag first stops a pending AllergyHistoryTask from drawing active allergies
        // over the favorites.
        showingHistory = false;
        if (statusText != null) {
            statusText.setText("Favorites");
        }
        if (searchInput != null) {
            searchInput.setVisibility(View.VISIBLE);
        }
        // With no cached favorites, for example after an empty or null first load, a new request
        // is sent.
        if (favoriteItems != null) {
            UiHelper.replaceAllViews(favoritesContainer, new AllergyItemAdapter(getActivity(), favoriteItems));
        } else {
            (new FavoritesLoadTask(getActivity(), new AllergenSearchRequest())
                    .withView(((PatientSummaryActivity)getActivity()).
                            contentView))
                    .execute();
        }

    }

    @Override
    public void onCurrentSelected() {
        // Hides all search controls and the Clear item, empties the shared container, and then
        // shows active allergies from the cache or starts a load.
        Log.i("PatientAllergiesFrag", "onHistoryClicked: refreshing view");
        showingHistory = true;
        if (searchResultsContainer != null) {
            searchResultsContainer.setVisibility(View.GONE);
        }
        if (searchPanel != null) {
            searchPanel.setVisibility(View.GONE);
        }

        if (searchInput != null) {
            searchInput.setVisibility(View.GONE);
        }
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        if (clearMenuItem != null) {
            clearMenuItem.setVisible(false);
        }
        if (favoritesContainer != null) {
            // Emptying the container here removes the favorite rows right away, even while the
            // history load is still running.
            favoritesContainer.removeAllViews();
        }
        loadActiveAllergies();
    }

    /**
     * Draws the cached array when it is present, even when it is empty. Otherwise it starts a load
     * for currentSummary's patient id, and does nothing if there is no summary or no demographics.
     * The task's result calls back here after setting patientAllergies, so that second call takes
     * the cached branch and only draws.
     */
    private void loadActiveAllergies() {
        statusText.setText("Active");
        if (patientAllergies != null) {
            UiHelper.replaceAllViews(favoritesContainer, new PatientAllergyAdapter(getActivity(), patientAllergies));
        } else {
            if (PatientSummaryActivity.currentSummary != null &&
                PatientSummaryActivity.currentSummary.getDemographics() != null ) {
                AllergyHistoryTask patientLoadTask = (AllergyHistoryTask) (new AllergyHistoryTask(getActivity(), new AllergenPatientRequest())
                        .withViewForMode(((PatientSummaryActivity) getActivity()).
                                contentView, 2));
                patientLoadTask.execute(PatientSummaryActivity.currentSummary.getDemographics().getId());
            }
        }
    }

    /**
     * Reloads the new patient's allergies but keeps the old patientAllergies until the result
     * arrives. A null summary or null demographics leaves everything unchanged.
     */
    @Override
    public void onPatientChange(PatientSummary summary) {
        Log.d("PatientAllergiesFrag", "onPatientChangeAllergy");
        if (summary != null && summary.getDemographics() != null) {
            AllergyHistoryTask patientLoadTask = (AllergyHistoryTask) (new AllergyHistoryTask(getActivity(), new AllergenPatientRequest())
                    .withViewForMode(((PatientSummaryActivity) getActivity()).
                            contentView, 2));
            patientLoadTask.execute(summary.getDemographics().getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries DATA_CHANGE triggers a reload, and the request code is
        // not checked. The reload reads the patient id from currentSummary, so currentSummary and
        // its demographics must be set at this point.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("DATA_CHANGE", false)) {
                AllergyHistoryTask patientLoadTask = (AllergyHistoryTask) (new AllergyHistoryTask(getActivity(), new AllergenPatientRequest())
                        .withView(((PatientSummaryActivity) getActivity()).
                                contentView));
                patientLoadTask.execute(PatientSummaryActivity.currentSummary.getDemographics().getId());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d("PatientAllergiesFrag", "onAttach: " + context);
        super.onAttach(context);
        // Registers with the registry under this class's simple name, only when the context is
        // both an Activity and a ToggleListenerRegistry.
        if (context instanceof Activity && context instanceof ToggleListenerRegistry) {
            ToggleListenerRegistry registry = (ToggleListenerRegistry)context;
            registry.registerToggleListener(AllergiesFragment.class.getSimpleName(), this);
        }
    }

    /**
     * Binds the patient's recorded allergies into rows. Each row can be tapped to open that
     * allergy.
     */
    private class PatientAllergyAdapter extends ArrayItemAdapter {

        public PatientAllergyAdapter(Context context, PatientAllergyListItem[] objects) {
            super(context, objects);
        }
        @Override
        protected int getLayoutId() {
            return R.layout.list_item_patient_allergy;
        }

        @Override
        protected void bindView(Object item, View view) {
            bindPatientAllergy((PatientAllergyListItem)item, view);
        }
        protected void bindPatientAllergy(final PatientAllergyListItem allergy, View view) {
            TextView textView = (TextView)view.findViewById(R.id.allergy_name_text);
            // A null name or a null symptom list skips setting that text.
            if (allergy.getGlobal_entity_name() != null) {
                textView.setText(allergy.getGlobal_entity_name());
            }
            textView = (TextView)view.findViewById(R.id.symptoms_list_text);
            if (allergy.getSymptom_list() != null) {
                // Joins the symptom descriptions with ", " and then strips the trailing separator.
                // For example, descriptions Rash and Hives give "Rash, Hives, " and then "Rash,
                // Hives". An empty list sets empty text.
                String symp = "";
                for (AllergySymptomItem item : allergy.getSymptom_list()) {
                    symp = symp.concat(item.getDescription()).concat(", ");
                }
                if (symp.endsWith(", ")) {
                    symp = symp.substring(0, symp.length() - 2);
                }

                textView.setText(symp);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 21. When the activity returns OK with DATA_CHANGE,
                    // onActivityResult reloads the allergies.
                    Intent activityIntent = new Intent(getActivity(), PatientAllergyActivity.class);
                    Log.d("PatientAllergiesFrag", "onClick vital: " + allergy);
                    activityIntent.putExtra("PATIENT_ALLERGY", allergy);
                    activityIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());
                    startActivityForResult(activityIntent, 21);
                }
            });
        }
    }

    private class AllergyItemAdapter extends ArrayItemAdapter {

        public AllergyItemAdapter(Context context, AllergyListItem[] objects) {
            super(context, objects);
        }

        @Override
        protected int getLayoutId() {
            // Reuses the patient allergy row layout, but only the name text is filled.
            return R.layout.list_item_patient_allergy;
        }

        @Override
        protected void bindView(Object item, View view) {
            bindItem((AllergyListItem)item, view);
        }

        protected void bindItem(final AllergyListItem allergy, View view) {
            TextView textView = (TextView)view.findViewById(R.id.allergy_name_text);
            if (allergy.getDescription() != null) {
                textView.setText(allergy.getDescription());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityIntent = new Intent(getActivity(), PatientAllergyActivity.class);
                    // Builds a fresh PatientAllergyListItem from the favorite's description and
                    // ids. This way PatientAllergyActivity gets the same extra type that it
                    // receives for an allergy the patient already has.
                    PatientAllergyListItem item = new PatientAllergyListItem();
                    item.setGlobal_entity_name(allergy.getDescription());
                    item.setGlobal_entity_id(allergy.getGlobal_entity_id());
                    item.setAllergen_id(allergy.getAllergen_id());
                    activityIntent.putExtra("PATIENT_ALLERGY", item);
                    activityIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());
                    startActivityForResult(activityIntent, 21);
                }
            });
        }
    }

    /**
     * Loads the favorites list, caches it in favoriteItems and draws it.
     */
    private class FavoritesLoadTask extends BaseWebServiceTask {
        public FavoritesLoadTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleFavorites((List)result);
        }

        protected void handleFavorites(List<AllergyListItem> favorites) {
            // Hands the result to the base task's own post-execute step before it is used here.
            super.onPostExecute(favorites);

            // A null or empty result leaves favoriteItems null or unchanged, so onInactiveSelected
            // will try to load again.
            if (favorites == null || favorites.isEmpty()) {
                return;
            }
            Log.d("PatientAllergiesFrag", "onPostExecute: " + favorites);
            favoriteItems = favorites.toArray(new AllergyListItem[0]);
            // The cache is filled even when the fragment is detached, in which case drawing is
            // skipped. The draw does not check showingHistory.
            if (getActivity() != null) {
                UiHelper.replaceAllViews(favoritesContainer, new AllergyItemAdapter(getActivity(), favoriteItems));
            }

        }
    }

    private class AllergyHistoryTask extends BaseWebServiceTask {
        public AllergyHistoryTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleHistory((PatientAllergyHistory)result);
        }

        protected void handleHistory(PatientAllergyHistory patientAllergyHistory) {
            super.onPostExecute(patientAllergyHistory);

            // A null history or a null list is cached as an empty array. The active view then
            // shows no rows, and loadActiveAllergies will not send another request.
            if (patientAllergyHistory == null || patientAllergyHistory.getPatient_allergen_list() == null) {
                patientAllergies = new PatientAllergyListItem[0];
                if (showingHistory) {
                    loadActiveAllergies();
                }
                return;
            }
            patientAllergies = patientAllergyHistory.getPatient_allergen_list().toArray(new PatientAllergyListItem[0]);
            // loadActiveAllergies now finds patientAllergies set, so it only draws.
            if (showingHistory) {
                loadActiveAllergies();
            }
        }
    }

    /**
     * Runs the text search and shows its results in a separate container, so the favorite rows
     * stay in place beneath them.
     */
    private class AllergySearchTask extends BaseWebServiceTask {
        public AllergySearchTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleSearchResults((List)result);
        }

        protected void handleSearchResults(List<AllergyListItem> results) {
            super.onPostExecute(results);

            // When there are no results, the user is asked whether to create the allergen. Yes
            // shows one row built from the typed text with a global entity id of "0", and that row
            // opens PatientAllergyActivity like any favorite.
            if (results == null || results.isEmpty()) {
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Search Results")
                            .setMessage("Search did not return any results, would you like to create a new allergen with these values.")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            searchPanel.setVisibility(View.VISIBLE);
                            searchResultsContainer.setVisibility(View.VISIBLE);
                            AllergyListItem item = new AllergyListItem();
                            if (searchInput != null ) {
                                item.setDescription(searchInput.getText().toString());
                            }
                            item.setGlobal_entity_id("0");
                            AllergyListItem[] searchResults = new AllergyListItem[] {
                                    item
                            };
                            if (getActivity() != null) {
                                UiHelper.replaceAllViews(searchResultsContainer, new AllergyItemAdapter(getActivity(), searchResults));
                                scrollView.scrollTo(0,0);
                            }
                        }
                    });

                    builder.create().show();
                }
                return;
            }

            // Panel and results are made visible before drawing, and the container is fully
            // replaced on each search.
            searchPanel.setVisibility(View.VISIBLE);
            searchResultsContainer.setVisibility(View.VISIBLE);
            AllergyListItem[] searchResults = results.toArray(new AllergyListItem[0]);
            if (getActivity() != null) {
                UiHelper.replaceAllViews(searchResultsContainer, new AllergyItemAdapter(getActivity(), searchResults));
                scrollView.scrollTo(0,0);
            }
        }
    }
}

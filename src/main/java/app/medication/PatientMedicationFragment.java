/*
 * Shows either a patient's medication list or their prescription list in one container, with the
 * host's toggle callbacks choosing which one. A drug search fills a separate results panel. Each
 * list comes from its own background web-service task, which gets the patient ID from the host
 * activity and the SHOW_INTERACTIONS preference (default "Y"). Each task caches a non-empty result
 * in the medications or prescriptions field, and draws it only if the matching view is still
 * selected, as tracked by the shared hidden flag. Tapping a row opens PatientMedicationActivity
 * with request code 21. A patient change clears both caches and loads again.
 */
package app.medication;

import app.patient.fragments.PatientChangeListener;
import app.patient.fragments.PatientSummaryHost;

import app.request.MedicationFavoriteRequest;
import app.request.MedicationSearchRequest;
import app.request.PatientMedicationRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selnenix.mobileemr.model.patient.medication.Drug;
import com.selnenix.mobileemr.model.patient.medication.Medication;
import com.selnenix.mobileemr.model.patient.medication.MedicationDate;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.patient.medication.PatientMedicationActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.MedicationModelMapper;
import util.StringFormatter;

import ui2.ToggleListener;
import ui2.ToggleListenerRegistry;
import ui2.UiHelper;

import adapter.ArrayItemAdapter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that shows a patient's medications or prescriptions and offers a drug search.
 */
public class PatientMedicationFragment extends Fragment implements  PatientChangeListener, ToggleListener {

    /**
     * Kept to 23 characters, the longest log tag that older Android releases accept.
     */
    private static final String TAG = "PatientMedicationFragme";

    private LinearLayout listContainer;
    /**
     * Cached prescriptions for the current patient. It stays null until a load returns a non-empty
     * list, and it is reset to null on a patient change.
     */
    private List prescriptions;
    /**
     * Same rule as prescriptions. onPatientChange clears both lists and loads this one again, and
     * the prescriptions too while they are shown.
     */
    private List medications;

    /**
     * Shown when the medication view is selected and hidden when the prescription view is
     * selected.
     */
    private View loadingView;
    /**
     * Captured in onCreateOptionsMenu, so it is null until the menu has been built. It is shown
     * once a search is started and hidden again by the clear action or by switching to
     * prescriptions.
     */
    private MenuItem clearMenuItem;
    private EditText searchInput;
    private View searchResultsView;
    private ScrollView scrollView;

    /**
     * True while the prescription view is selected and false while the medication view is
     * selected. Load and search tasks check it when they finish, so that results are drawn only
     * into the view that is still current.
     */
    private boolean hidden;
    /**
     * Uses a fixed US locale, so dates passed to the detail screen have the same
     * month/day/four-digit-year form whatever the device locale is.
     */
    private SimpleDateFormat dateFormat;

    private LinearLayout searchResultsContainer;


    public PatientMedicationFragment() {
        hidden = false;
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }


    /**
     * Flattens medications into one Drug list. Every drug is stamped with its medication's name
     * and ID, and with the drug type level when a status exists. Note that the Drug objects inside
     * the input are changed in place. Medications with a null drug list add nothing, so an input
     * of two medications holding 2 and 0 drugs gives 2 rows.
     */
    private List collectDrugs(List list) {

      List<Drug> drugs = new ArrayList<>();

      for(Medication medication : (List<Medication>) list) {
        if (medication.getDrugList() != null) {
          for (Drug drug : medication.getDrugList()) {
                drug.setName(medication.getName());
                drug.setID(medication.getID());

                if (medication.getStatus() != null) {
                  drug.setTypeLevel(medication.getStatus().getDrugTypeLevel());
                }

          }
          drugs.addAll(medication.getDrugList());
        }
      }

      return drugs;
    }


    /**
     * Stores the section number under "section_number" and turns on the options menu, so
     * onCreateOptionsMenu will be called for this fragment.
     */
    public static PatientMedicationFragment newInstance(int sectionNumber) {
        PatientMedicationFragment fragment = new PatientMedicationFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }



    /**
     * Does nothing if the container, the list or getContext() is null.
     */
    private void showDrugs(List list) {
      if (listContainer != null && list != null && getContext() != null) {
        DrugAdapter adapter = new DrugAdapter(getContext(), (Drug[]) collectDrugs(list).toArray(new Drug[0]));
        UiHelper.replaceAllViews(this.listContainer, adapter);
      }
    }


    /**
     * A null or empty list leaves whatever the container already shows. Otherwise the rows are
     * built only when the container and a context are available.
     */
    private void showPrescriptions(List list) {


      if (list != null && !list.isEmpty()) {
        Prescription[] vitals = (Prescription[]) list.toArray(new Prescription[0]);
        if (listContainer != null && getContext() != null) {
          listContainer.removeAllViews();

          PrescriptionAdapter adapter = new PrescriptionAdapter(getContext(), vitals);
          UiHelper.replaceAllViews(this.listContainer, adapter);
        }

      }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

      // Resets the search: empties the query, hides and empties the results panel, and hides the
      // clear action. Every other item falls through to the superclass.
      if (id == R.id.action_clearMedSearch) {
        searchInput.setText("");
        searchResultsView.setVisibility(View.GONE);
        searchResultsContainer.removeAllViews();
        searchResultsContainer.setVisibility(View.GONE);
        clearMenuItem.setVisible(false);

      }

      return super.onOptionsItemSelected(item);
    }

    /**
     * Switches to the medication list and loads it when not loaded yet.
     */
    @Override
    public void onInactiveSelected() {
        hidden = false;

        // The loading view is made visible here and hidden again only by onCurrentSelected.
        loadingView.setVisibility(View.VISIBLE);


        if (listContainer != null) {
          listContainer.removeAllViews();
        }

        if (searchInput != null) {
          searchInput.setVisibility(View.VISIBLE);
        }

        // A cached list is drawn straight away. Otherwise a load is started, and its task draws
        // the result if this view is still selected when the load finishes.
        if (medications != null) {
          showDrugs(medications);
        } else {

          // The load needs the host to have a patient summary with demographics. Without these,
          // nothing is requested and the container stays empty.
          if (getActivity() != null && ((PatientSummaryHost)getActivity()).getPatientSummary() != null && ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics() != null) {
            String id = ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics().getId();

            SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getString(R.string.preferences), Context.MODE_PRIVATE);
            String showUI = sp.getString("SHOW_INTERACTIONS", "Y");

            MedicationLoadTask task = (MedicationLoadTask) new MedicationLoadTask(getActivity(), new MedicationFavoriteRequest())
                    .withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 5);

            task.execute(new String[]{id, showUI});
          }


        }
    }

    /**
     * Switches to the prescription list and loads it when not loaded yet.
     */
    @Override
    public void onCurrentSelected() {

        hidden = true;

        // Hides everything that belongs to the medication view, including the search input, its
        // results and the clear action, before the prescription list replaces the container's
        // rows.
        loadingView.setVisibility(View.GONE);

        if (searchResultsContainer != null) {
          searchResultsContainer.setVisibility(View.GONE);
        }

        if (searchResultsView != null) {
          searchResultsView.setVisibility(View.GONE);
        }

        if (searchInput != null) {
          searchInput.setVisibility(View.GONE);
        }

        if (clearMenuItem != null) {
          clearMenuItem.setVisible(false);
        }


        if (listContainer != null) {
          listContainer.removeAllViews();
        }

        // An empty cached list is treated the same as none, so the prescriptions are requested
        // again.
        if (prescriptions != null && !prescriptions.isEmpty()) {
            showPrescriptions(prescriptions);
        } else {
          if (getActivity() != null && ((PatientSummaryHost)getActivity()).getPatientSummary() != null && ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics() != null) {
            String id = ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics().getId();


            SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getString(R.string.preferences), Context.MODE_PRIVATE);
            String showUI = sp.getString("SHOW_INTERACTIONS", "Y");

            PrescriptionLoadTask task = (PrescriptionLoadTask) new PrescriptionLoadTask(getActivity(), new PatientMedicationRequest())
                    .withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 5);

            task.execute(new String[]{id, showUI});
          }
        }
    }

    @Override
    public void onPatientChange(PatientSummary patientSummary) {

        // Both caches are dropped first, so the next toggle fetches data for the new patient
        // instead of showing the old patient's rows.
        medications = null;
        prescriptions = null;
        if (listContainer != null) {
          listContainer.removeAllViews();
        }
        // If the prescription view is selected, onCurrentSelected starts a prescription load,
        // because the cache was just cleared.
        if (hidden) {
          onCurrentSelected();
        }

        // Medications were just cleared, so a fresh medication load always starts here when the
        // host has demographics. It draws only if the medication view is selected when it
        // finishes.
        if (medications == null) {
            if (getActivity() != null && ((PatientSummaryHost)getActivity()).getPatientSummary() != null && ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics() != null) {
                String id = ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics().getId();

                SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getString(R.string.preferences), Context.MODE_PRIVATE);
                String showUI = sp.getString("SHOW_INTERACTIONS", "Y");

                MedicationLoadTask task = (MedicationLoadTask) new MedicationLoadTask(getActivity(), new MedicationFavoriteRequest())
                        .withViewForMode(((PatientSummaryActivity)getActivity()).contentView, 5);


              task.execute(new String[]{id, showUI});
            }

        }

    }

  @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only an OK result whose DATA_CHANGE extra is true triggers a prescription reload. The
        // request code is not checked, so results from both prescription rows and drug rows (both
        // use 21) are handled the same way.
        if (resultCode == Activity.RESULT_OK) {
          if (data != null && data.getBooleanExtra("DATA_CHANGE", false)) {


            String showInteractionUI = getActivity().getSharedPreferences(getActivity().getString(
                R.string.preferences), getActivity().MODE_PRIVATE)
                 .getString("SHOW_INTERACTIONS", "Y");

            PrescriptionLoadTask task = (PrescriptionLoadTask) new PrescriptionLoadTask(getActivity(), new PatientMedicationRequest())
                .withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 5);

           // The patient ID comes from PatientSummaryActivity.currentSummary here, not from the
           // host's getPatientSummary.
           task.execute(new String[]{PatientSummaryActivity.currentSummary.getDemographics().getId(), showInteractionUI});
          }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registers this fragment as a toggle listener under the class's simple name, but only
        // when the attached context is an activity that implements ToggleListenerRegistry.
        if (context instanceof Activity) {
            if (context instanceof ToggleListenerRegistry) {
                ((ToggleListenerRegistry)context).registerToggleListener(PatientMedicationFragment.class.getSimpleName(), this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so the medication items come before the global items, and the
        // clear action is looked up only after both have been inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_medication, menu);
        UiHelper.setupCkccMenuItem(menu, this.getResources(),this.getContext());
        inflater.inflate(R.menu.menu_global, menu);
        clearMenuItem = menu.findItem(R.id.action_clearMedSearch);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.patient_demographics_container_layout, container, false);
        // A new view starts on the medication list, matching the medication load started below.
        hidden = false;

        ((PatientSummaryHost) getActivity()).registerFragment(this);

        listContainer = (LinearLayout) rootView.findViewById(R.id.patient_demographics_container_layout);
        loadingView = rootView.findViewById(R.id.container_medication_demographics_loading);



        // Starts the medication load as soon as the view is built, if the host already has
        // demographics.
        if (getActivity() != null && ((PatientSummaryHost) getActivity()).getPatientSummary() != null && ((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics() != null) {
            String id = ((PatientSummaryHost) getActivity()).getPatientSummary().getDemographics().getId();


            SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getString(R.string.preferences), Context.MODE_PRIVATE);
            String showUI = sp.getString("SHOW_INTERACTIONS", "Y");

            MedicationLoadTask task = (MedicationLoadTask) new MedicationLoadTask(getActivity(), new MedicationFavoriteRequest())
                    .withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 5);


            task.execute(new String[]{id, showUI});
        }

        scrollView = (ScrollView) rootView.findViewById(R.id.patient_medication_container__scroll_layout);
        searchResultsView = rootView.findViewById(R.id.patient_med_search_result__container);
        searchResultsContainer = (LinearLayout) rootView.findViewById(R.id.patient_med_search_result__layout);

        this.searchInput = (EditText) rootView.findViewById(R.id.action_search_layout);
        // Runs a drug search for the current query when the search action or the layout's own
        // action ID arrives. It needs PatientSummaryActivity.currentSummary to be set. Returning
        // false for any other action leaves it to the default editor handling.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (PatientSummaryActivity.currentSummary != null) {

              if (actionId == R.id.action_search_layout || actionId == EditorInfo.IME_ACTION_SEARCH) {
                clearMenuItem.setVisible(true);


                String showInteractionUI = getActivity().getSharedPreferences(getActivity().getString(
                    R.string.preferences), getActivity().MODE_PRIVATE)
                    .getString("SHOW_INTERACTIONS", "Y");

                DrugSearchTask task = (DrugSearchTask) new DrugSearchTask(getActivity(), new MedicationSearchRequest())
                    .withViewForMode(((PatientSummaryActivity) getActivity()).contentView, 5);

                // The request takes three values in order: the patient ID, the raw query text and
                // the interaction preference.
                task.execute(new String[]{PatientSummaryActivity.currentSummary.getDemographics().getId(), searchInput.getText().toString(), showInteractionUI});

                return true;
              }
            }
            return false;
          }
        });


        return rootView;
    }

  /**
   * Builds one row per prescription. The rows are shown only in the prescription view.
   */
  private class PrescriptionAdapter extends ArrayItemAdapter {

    public PrescriptionAdapter(Context context, Prescription[] objects) {
      super(context, objects);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.item_med_display_layout;
    }

    @Override
    protected void bindView(Object item, View view) {
      bindPrescription((Prescription) item, view);
    }

    /**
     * Each text field is filled only when its source is non-null, and a missing part leaves that
     * view's text as it was. The sig line joins the quantity and the frequency's long description
     * with a space, so a quantity of "2" and "daily" gives "2 daily".
     */
    protected void bindPrescription(final Prescription prescription, View convertView) {

      TextView orderDateDisplayView = (TextView) convertView.findViewById(R.id.med_summary_date_layout);
      TextView nameDisplayView = (TextView) convertView.findViewById(R.id.med_summary_name_layout);

      TextView frequencyDisplayView = (TextView) convertView.findViewById(R.id.med_summary_sig__layout);
      TextView orderLabelDisplayView = (TextView) convertView.findViewById(R.id.med_summary_quantity_layout);



      if (prescription != null) {

        if (prescription.getMedicationDate() != null) {
          orderDateDisplayView.setText(prescription.getMedicationDate().getStart());
        }

        if (prescription.getMedication() != null) {
          nameDisplayView.setText(prescription.getMedication().getDisplay());
        }

        if (prescription.getSig() != null && prescription.getSig().getFrequency() != null) {
          frequencyDisplayView.setText(StringFormatter.format("%s %s",
              prescription.getSig().getQuantity(),
              prescription.getSig().getFrequency().getLongDescription()));
        }

        if (prescription.getDispense() != null) {
          orderLabelDisplayView.setText(prescription.getDispense().getDisplay());
        }
      }


      // Opens the detail screen for this prescription with the host's demographics. Request code
      // 21 brings the result back to onActivityResult.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), PatientMedicationActivity.class);
          Log.d(TAG, "onClick vital: " + prescription);

          intent.putExtra("PATIENT_MEDICATION", prescription);
          intent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());

          startActivityForResult(intent, 21);
        }
      });
    }
  }



    /**
     * Loads the medication list. The result goes through the base task's post-execute handling
     * before it is cached.
     */
    private class MedicationLoadTask extends BaseWebServiceTask {


        public MedicationLoadTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void onMedicationsLoaded(List prescriptions) {
            super.onPostExecute(prescriptions);

            // A null or empty result keeps the previous cache, which is still null after a patient
            // change. So an empty answer draws nothing and leaves the next toggle free to ask
            // again.
            if (prescriptions != null && !prescriptions.isEmpty()) {
                Log.d(TAG, "onPostExecute: " + prescriptions);
                medications = prescriptions;
                // The result is cached even when the prescription view is selected, so switching
                // back shows it without another request.
                if (!hidden) {
                  showDrugs(prescriptions);
                }
            }

        }

        @Override
        protected void onPostExecute(Object o) {
            onMedicationsLoaded((List) o);
        }
    }


    /**
     * Loads the prescription list for the prescription view. It shares the
     * cache-then-draw-if-selected rule with MedicationLoadTask, but the check is the opposite: it
     * draws only while hidden is true.
     */
    private class PrescriptionLoadTask extends BaseWebServiceTask {

        public PrescriptionLoadTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

      protected void onPrescriptionsLoaded(List prescriptions) {
            super.onPostExecute(prescriptions);

            if (prescriptions != null && !prescriptions.isEmpty()) {
                Log.d(TAG, "onPostExecute: " + prescriptions);
              PatientMedicationFragment.this.prescriptions = prescriptions;
                if (hidden) {
                  showPrescriptions(prescriptions);
                }
            }

        }

        @Override
        protected void onPostExecute(Object o) {
            onPrescriptionsLoaded((List) o);
        }
    }


  /**
   * Searches drugs for the query. It reuses collectDrugs, so search hits come back as Medication
   * objects that are flattened into Drug rows.
   */
  private class DrugSearchTask extends BaseWebServiceTask {

    public DrugSearchTask(Context context, WebServiceCaller caller) {
      super(context, caller);
    }

    protected void onDrugsSearched(List drugs) {
      super.onPostExecute(drugs);

      // An empty result, or a result that arrives after switching to prescriptions, leaves the
      // previous search results as they were.
      if (drugs != null && !drugs.isEmpty()) {
        if (!hidden) {
          Log.d(TAG, "onPostExecute: " + drugs);


          searchResultsView.setVisibility(View.VISIBLE);
          searchResultsContainer.setVisibility(View.VISIBLE);

          Drug[] list = (Drug[]) collectDrugs(drugs).toArray(new Drug[0]);

          UiHelper.replaceAllViews(searchResultsContainer,new DrugAdapter(getActivity(), list));

          // Scrolls to the top so the results panel can be seen.
          if (scrollView != null) {
            scrollView.scrollTo(0,0);
          }
        }
      }

    }

    @Override
    protected void onPostExecute(Object o) {
      onDrugsSearched((List) o);
    }
  }

  /**
   * Builds one row per Drug. It is used for both the medication list and the search results panel.
   */
  private class DrugAdapter extends ArrayItemAdapter {

    public DrugAdapter(Context context, Drug[] objects) {
      super(context, objects);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.item_drug_search_layout;
    }

    @Override
    protected void bindView(Object item, View view) {
      bindDrug((Drug) item, view);
    }

    protected void bindDrug(final Drug drug, View convertView) {


      TextView nameDisplayView = (TextView) convertView.findViewById(R.id.drug_search_name_layout);

      TextView sigInfoDisplayView = (TextView) convertView.findViewById(R.id.med_summary_sig_info_layout);
      TextView dispenseInfoDisplayView = (TextView) convertView.findViewById(R.id.med_summary_dispense_info_layout);


      if (drug != null) {
        nameDisplayView.setText(StringFormatter.format("%s",
            drug.getName()));

        if (drug.getDisplay() != null) {
          // The display string is split on "|": the first part goes to the sig line and the rest
          // to the dispense line. "A|B" gives sig "A" and dispense "B", while "A|B|C" gives
          // dispense "B; C", overwriting what the second check set. Trailing empty parts are
          // dropped by split.
          String[] infos = drug.getDisplay().split("\\|");

          if (infos.length >= 1) {
            sigInfoDisplayView.setText((StringFormatter.format("%s",
                infos[0])));
          }

          if (infos.length >= 2) {
            dispenseInfoDisplayView.setText((StringFormatter.format("%s",
                infos[1])));
          }

          if (infos.length >= 3) {
            dispenseInfoDisplayView.setText((StringFormatter.format("%s; %s",
                infos[1], infos[2])));
          }
        }
      }


      // Builds a new prescription from the drug and opens it in the detail screen with IS_NEW set.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), PatientMedicationActivity.class);

          Prescription prescription = new Prescription();

          // A drug without a favorite ID counts as a search hit. Its prescription takes the drug
          // ID and a new Medication carrying the name and type level, and IS_SEARCH is set. A
          // favorite instead uses its favorite ID and sets no medication.
          if (TextUtils.isEmpty(drug.getFavoriteId())) {
            prescription.setID(drug.getID());
            Medication medication = new Medication();
            medication.setName(drug.getName());
            prescription.setMedication(medication);

            intent.putExtra("IS_SEARCH", true);
            medication.setTypeLevel(drug.getTypeLevel());
          } else {
            prescription.setID(drug.getFavoriteId());
          }

          prescription.setDispense(drug.getDispense());
          prescription.setRefill(MedicationModelMapper.toRefill(drug.getRefill()));
          prescription.setSig(MedicationModelMapper.toSig(drug.getSIG()));

          // Both the start date and the encounter date are set to today, formatted with the
          // fragment's US month/day/year pattern.
          MedicationDate medicationDate = new MedicationDate();
          medicationDate.setEncounter(dateFormat.format(new Date()));
          medicationDate.setStart(dateFormat.format(new Date()));
          prescription.setMedicationDate(medicationDate);



          intent.putExtra("PATIENT_MEDICATION", prescription);
          intent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)getActivity()).getPatientSummary().getDemographics());
          intent.putExtra("IS_NEW", true);

          startActivityForResult(intent, 21);
        }
      });
    }
  }

}

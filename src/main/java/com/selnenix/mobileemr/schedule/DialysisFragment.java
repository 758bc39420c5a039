/*
 * Shows one day's dialysis round for a chosen location as a list of patients grouped by shift, and
 * lets the user add, delete and open visits for them. The calendar field holds the round date and
 * locationServiceId holds the location, and both are read each time a request is built. shiftDay
 * moves the date and reloads the list, and most other actions end by calling shiftDay(0) to
 * refresh it. Nested web-service tasks load the user's default location and provider, the picker
 * lists, and the save and delete results, and each writes its result back into the fragment's
 * fields. Visit ids returned by an add are kept in visitIdsByDate so the patient menu can offer to
 * delete that visit later.
 */
package com.selnenix.mobileemr.schedule;

import app.request.UserDefaultsRequest;

import app.schedule.DialysisLocationListRequest;
import app.schedule.DialysisPatientDeleteRequest;
import app.schedule.DialysisPatientListRequest;
import app.schedule.DialysisPatientSaveRequest;
import app.schedule.GetRenderingRequest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.Name;
import com.selnenix.mobileemr.model.patient.UserDefaultsResponse;
import com.selnenix.mobileemr.model.schedule.DialysisAddVisitResult;
import com.selnenix.mobileemr.model.schedule.DialysisLocationPatientListResponse;
import com.selnenix.mobileemr.model.schedule.DialysisPatient;
import com.selnenix.mobileemr.model.schedule.LocationsDialysisListResponse;
import com.selnenix.mobileemr.model.schedule.RenderingProviderItem;
import com.selnenix.mobileemr.model.schedule.RenderingResourceListResponse;
import com.selnenix.mobileemr.model.schedule.Service_location;
import com.selnenix.mobileemr.model.schedule.ShiftItem;
import com.selnenix.mobileemr.patient.charges.PatientChargeActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.StringFormatter;

import ui2.UiHelper;
import ui2.ValueLabeler;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Host activity must be a ScheduleActivity: several methods cast getActivity() to it to reach
 * loadingView, lastTab and the dialysis title and subtitle fields.
 */
public class DialysisFragment extends Fragment {

    /**
     * Row date label, formatted in the default locale, e.g. "Mon 03/04/24". It is also used for
     * the "Today" check, which compares formatted strings, so the time of day is ignored.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE MM/dd/yy");
    /**
     * Locale.US wire format for the round date. It is sent to the service, saved with
     * CommonUtils.saveStateLevel3, and passed to other activities as ROUND_DATE.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Current round date. It starts at the current moment, and only setRoundDate and shiftDay
     * change it, so the time-of-day part stays fixed while whole days are added.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Service location id. The patient list loads only while this is non-empty, and it is also
     * sent as the location of new visits.
     */
    private String locationServiceId;
    /**
     * Location entity id, passed on to the charge screen as LOCATION_EID.
     */
    private String locationEid;
    private String locationName;

    /**
     * Resource id sent with new visits and with the add-location screen. It comes from the user
     * defaults or from the resource picker, and a null value makes onCreateView fetch the defaults
     * again.
     */
    private String providerId;
    /**
     * Set only by the resource picker, never by the defaults, and it gates the rendering-provider
     * extras sent to the charge screen.
     */
    private String providerEntityId;
    private String providerName;

    /**
     * Patient whose add-visit request is in flight. AddVisitTask reads it when the response
     * arrives, to build the visitIdsByDate key.
     */
    private String selectedPatientId;

    private TextView dateLabel;
    private ListView patientList;

    // Visit ids of visits added in this session, keyed by patient id + round date
    private Map visitIdsByDate = new HashMap();

    /**
     * The round date is applied before arguments are set, so the date state is already saved when
     * the fragment is created. Options-menu participation is switched on here rather than in
     * onCreate.
     */
    public static DialysisFragment newInstance(int sectionNumber, Date roundDate) {
        DialysisFragment fragment = new DialysisFragment();
        fragment.setRoundDate(roundDate);
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * A null date leaves the calendar at the current time. The fragment is not attached yet at
     * this point, so the application context from CommonUtils is used to save the state.
     */
    private void setRoundDate(Date roundDate) {
        if (roundDate != null) {
            calendar.setTime(roundDate);
            CommonUtils.saveStateLevel3(CommonUtils.appContext, dateFormat.format(calendar.getTime()));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first means only the schedule_menu items are shown, with nothing left over from
        // earlier inflation.
        menu.clear();
        inflater.inflate(R.menu.schedule_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Add-location screen gets the current resource and location ids. Request code 21 leads
        // back to onActivityResult, where a DATA_CHANGE flag reloads the list.
        if (id == R.id.action_add_dialysis_location) {
            Intent add = new Intent(getActivity(), DialysisDetailActivity.class);
            add.putExtra("RESOURCE_SCHEDULE_EID", providerId);
            add.putExtra("LOCATION_EID", locationServiceId);
            startActivityForResult(add, 21);

            return true;
        } else if (id == R.id.action_change_resource) {
            // Fetches the resource list and shows a picker; selecting from it updates providerId
            // and the subtitle but does not reload the patient list.
            ProviderListLoader loader = new ProviderListLoader(getActivity(), new GetRenderingRequest());
            loader.withView(((ScheduleActivity) getActivity()).loadingView);

            loader.execute("scheduled_resource");

            return true;
        } else if (id == R.id.action_change_location) {
            // Location picker; choosing an entry ends in shiftDay(0), which reloads the list for
            // the new location.
            LocationListLoader loader = new LocationListLoader(getActivity(), new DialysisLocationListRequest());
            loader.withView(((ScheduleActivity) getActivity()).loadingView);

            loader.execute();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so results from the add-location screen, visit detail (21)
        // and charges (107) are all handled alike. Only an OK result whose DATA_CHANGE extra is
        // true refreshes the current day.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("DATA_CHANGE", false)) {
                shiftDay(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_list, container, false);

        dateLabel = rootView.findViewById(R.id.dateLabel);
        // Example: with the calendar on today both sides format to the same "EEE MM/dd/yy" text
        // and the label reads "Today"; one day back it reads the formatted date instead.
        if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(new Date()))) {
            dateLabel.setText("Today");
        } else {
            dateLabel.setText(dayFormat.format(calendar.getTime()));
        }

        ImageView prevDate = rootView.findViewById(R.id.prevDateButton);
        ImageView nextDate = rootView.findViewById(R.id.nextDateButton);

        patientList = rootView.findViewById(R.id.patient_list);

        prevDate.setOnClickListener(v -> onPrevDayClick(v));
        nextDate.setOnClickListener(v -> onNextDayClick(v));

        // Defaults are fetched only while no resource id is known. If the defaults carry no
        // provider, this runs again each time the view is created.
        if (providerId == null) {
            UserDefaultsLoader loader = new UserDefaultsLoader(getActivity(), new UserDefaultsRequest());
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ScheduleActivity schedActivity = (ScheduleActivity) activity;
                // Loading overlay is shown only when the dialysis tab is the one in front, so a
                // background load does not cover another tab.
                if (schedActivity.lastTab == ScheduleActivity.TAB_DIALYSIS) {
                    loader.withView(schedActivity.loadingView);
                }
            }

            loader.execute();
        }

        return rootView;
    }

    private void onPrevDayClick(View v) {
        shiftDay(-1);
    }

    private void onNextDayClick(View v) {
        shiftDay(1);
    }

    /**
     * Called with 0 it just reloads the current day. The label is updated before the reload, and
     * the old adapter is removed so stale rows disappear while the request runs.
     */
    private void shiftDay(int interval) {
        calendar.add(Calendar.DATE, interval);
        if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(new Date()))) {
            dateLabel.setText("Today");
        } else {
            dateLabel.setText(dayFormat.format(calendar.getTime()));
        }

        patientList.setAdapter(null);
        FragmentActivity activity = getActivity();
        // With no location chosen yet, no request is made and the list stays empty, but the date
        // is still saved below.
        if (!TextUtils.isEmpty(locationServiceId)) {
            DialysisPatientListLoader loader = new DialysisPatientListLoader(getActivity(), new DialysisPatientListRequest());
            if (activity != null) {
                ScheduleActivity schedActivity = (ScheduleActivity) activity;
                if (schedActivity.lastTab == ScheduleActivity.TAB_DIALYSIS) {
                    loader.withView(schedActivity.loadingView);
                }
            }

            // Arguments go in the order round date then service location id, the date formatted as
            // MM/dd/yyyy.
            loader.execute(dateFormat.format(calendar.getTime()), locationServiceId);
        }

        if (activity != null) {
            // Saved only when attached, because an activity context is needed here, unlike
            // setRoundDate.
            CommonUtils.saveStateLevel3(activity, dateFormat.format(calendar.getTime()));
        }
    }

    /**
     * Loads the user's default location and provider and applies them to the fragment fields and
     * to the host's dialysis title and subtitle.
     */
    private class UserDefaultsLoader extends BaseWebServiceTask {

        UserDefaultsLoader(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleResponse(UserDefaultsResponse response) {
            // Gives the base task its own completion handling before the response is processed.
            super.onPostExecute(response);

            FragmentActivity activity = getActivity();

            if (response != null && response.getDefaults() != null) {
                if (activity != null) {
                    AppCompatActivity compatActivity = (AppCompatActivity) activity;
                    ActionBar actionBar = compatActivity.getSupportActionBar();
                    // A default location sets all three location fields and then calls
                    // shiftDay(0), which is what loads the first patient list. The action bar
                    // title changes only when the dialysis tab is showing, but dialysisTitle on
                    // the host is always stored.
                    if (response.getDefaults().getLocationDefault() != null) {
                        locationName = response.getDefaults().getLocationDefault().getName();
                        locationServiceId = response.getDefaults().getLocationDefault().getServiceLocationID();
                        locationEid = response.getDefaults().getLocationDefault().getID();
                        if (actionBar != null) {
                            if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_DIALYSIS) {
                                actionBar.setTitle(locationName);
                            }
                        }
                        ((ScheduleActivity) activity).dialysisTitle = locationName;
                        shiftDay(0);
                    }

                    // Provider is applied only when it has a name. providerName is set only when
                    // the action bar exists and the dialysis tab is active, while the host's
                    // dialysisSubtitle is always set.
                    if (response.getDefaults().getProviderDefault() != null  && response.getDefaults().getProviderDefault().getName() != null) {
                        providerId = response.getDefaults().getProviderDefault().getID();
                        if (actionBar != null) {
                            if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_DIALYSIS) {
                                providerName = response.getDefaults().getProviderDefault().getName();
                                actionBar.setSubtitle(providerName);
                            }
                        }
                        ((ScheduleActivity) activity).dialysisSubtitle = response.getDefaults().getProviderDefault().getName();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((UserDefaultsResponse) o);
        }
    }

    /**
     * Turns the shift list from the service into one flat adapter list, a header row followed by
     * that shift's patients, for each shift.
     */
    private class DialysisPatientListLoader extends BaseWebServiceTask {

        DialysisPatientListLoader(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleResponse(DialysisLocationPatientListResponse response) {
            super.onPostExecute(response);

            if (response != null && response.getShift_list() != null) {
                // Example: shifts S1 with 2 patients and S2 with 1 give [header S1, p1, p2, header
                // S2, p3].
                List patients = new ArrayList();
                for (ShiftItem shiftItem : response.getShift_list()) {
                    DialysisPatient header = new DialysisPatient();
                    header.setHeader(true);
                    header.setShiftName(shiftItem.getDialysis_shift());
                    // Total counts every patient in the shift, so an empty shift shows "0 / 0". A
                    // shift whose dialysis list is null would throw here.
                    header.setTotal(shiftItem.getDialysis_list().size());

                    // Complete counts the patients whose encounter_date_total parses to 1 or more.
                    // Blank or non-numeric values are silently skipped. Example: totals "2", "0",
                    // "x" give 1 documented out of 3.
                    int totalDocumented = 0;
                    for (DialysisPatient patient : shiftItem.getDialysis_list()) {
                        try {
                            if (Integer.parseInt(patient.getEncounter_date_total()) >= 1) {
                                totalDocumented++;
                            }
                        } catch (Exception ex) {

                        }
                    }

                    header.setComplete(totalDocumented);

                    patients.add(header);
                    patients.addAll(shiftItem.getDialysis_list());
                }

                FragmentActivity activity = getActivity();
                DialysisPatientAdapter adapter;
                // Result is dropped if the fragment has detached while the request ran.
                if (activity != null) {
                    adapter = new DialysisPatientAdapter(activity, patients);
                    patientList.setAdapter(adapter);
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((DialysisLocationPatientListResponse) o);
        }
    }

    /**
     * Loads rendering resources and shows a single-choice picker; the choice updates the resource
     * fields used by later visits and charges.
     */
    private class ProviderListLoader extends BaseWebServiceTask {

        ProviderListLoader(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleResponse(RenderingResourceListResponse response) {
            super.onPostExecute(response);

            if (response != null && response.getProviderList() != null) {
                // List is copied into an array because the picker takes an array of items.
                final RenderingProviderItem[] providerList = response.getProviderList().toArray(new RenderingProviderItem[0]);
                final FragmentActivity activity = getActivity();

                if (null != activity) {

                    // Host's current subtitle is passed as the current value, so the picker can
                    // mark the resource already in use.
                    String currentTitle = ((ScheduleActivity) activity).dialysisSubtitle;

                    UiHelper.showPickerDialog(getActivity(), "Resource", providerList, currentTitle, new ValueLabeler() {
                        @Override
                        public void accept(Object o) {
                            selectProvider((RenderingProviderItem) o);
                        }

                        @Override
                        public String toLabel(Object o) {
                            return getDisplayName((RenderingProviderItem) o);
                        }

                        public String getDisplayName(RenderingProviderItem resource) {
                            // Label is "first last". A missing part shows as "null" through string
                            // concatenation.
                            return resource.getFirstName() + " " + resource.getLastName();
                        }

                        public void selectProvider(RenderingProviderItem item) {
                            String displayName = item.getFirstName() + " " + item.getLastName();
                            // Ids are stored whatever tab is active, but the subtitle,
                            // providerName and the host subtitle change only when the dialysis tab
                            // is showing.
                            providerId = item.getID();
                            providerEntityId = item.getEntityID();

                            AppCompatActivity compatActivity = (AppCompatActivity) activity;
                            ActionBar actionBar = compatActivity.getSupportActionBar();
                            if (actionBar != null) {
                                if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_DIALYSIS) {
                                    providerName = displayName;
                                    actionBar.setSubtitle(displayName);
                                    ((ScheduleActivity) activity).dialysisSubtitle = displayName;
                                }
                            }
                        }
                    });

                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((RenderingResourceListResponse) o);
        }
    }

    /**
     * Loads the dialysis service locations and shows a picker; a selection switches the fragment
     * to that location and reloads the list.
     */
    private class LocationListLoader extends BaseWebServiceTask {

        LocationListLoader(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleResponse(LocationsDialysisListResponse response) {
            super.onPostExecute(response);

            if (response != null) {
                Log.d("DialysisFragment", "onPostExecute: Dialysis list: " + response.getService_location_list());
                final LocationsDialysisListResponse finalResponse = response;
                if (response.getService_location_list() != null) {
                    final FragmentActivity activity = getActivity();
                    if (null != activity) {
                        // locationName is passed as the current value so the picker can mark the
                        // location now in use.
                        UiHelper.showPickerDialog(activity, "Location", finalResponse.getService_location_list().toArray(), locationName, new ValueLabeler() {
                            @Override
                            public void accept(Object o) {
                                selectLocation((Service_location) o);
                            }

                            @Override
                            public String toLabel(Object o) {
                                return getDisplayName((Service_location) o);
                            }

                            public String getDisplayName(Service_location service_location) {
                                return service_location.getService_location_name();
                            }

                            public void selectLocation(Service_location service_location) {

                                // Entries with an empty service location id leave every location
                                // field unchanged.
                                if (!TextUtils.isEmpty(service_location.getService_location_id())) {
                                    locationServiceId = service_location.getService_location_id();
                                    locationEid = service_location.getService_location_eid();
                                    locationName = service_location.getService_location_name();
                                    ((ScheduleActivity) activity).dialysisTitle = locationName;
                                    AppCompatActivity compatActivity = (AppCompatActivity) activity;
                                    ActionBar actionBar = compatActivity.getSupportActionBar();
                                    if (actionBar != null) {
                                        if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_DIALYSIS) {
                                            actionBar.setTitle(locationName);
                                        }
                                    }
                                }

                                // Runs even for a rejected entry, so the current day is reloaded
                                // either way.
                                shiftDay(0);
                            }
                        });

                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((LocationsDialysisListResponse) o);
        }
    }

    /**
     * Handles the result of adding a comprehensive or AKI visit: it shows an error dialog on
     * failure, and on success it records the new visit id and reloads the day.
     */
    private class AddVisitTask extends BaseWebServiceTask {

        AddVisitTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleResponse(DialysisAddVisitResult response) {
            super.onPostExecute(response);

            FragmentActivity activity = getActivity();

            if (activity != null) {
                // A null response counts as failure. The service's description replaces the
                // generic message only when it is non-empty.
                if (response == null || response.getError() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String message = "Error completing adding a dialysis visit.";
                    if (response != null && response.getError() != null && !TextUtils.isEmpty(response.getError().getDescription())) {
                        message = response.getError().getDescription();
                    }
                    builder.setTitle("Error")
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();

                } else {
                    // Key is the patient id joined to the Date's string form, built from
                    // selectedPatientId and the calendar as they stand when the response arrives.
                    // The entry is what makes the delete option appear in that patient's menu.
                    if (!TextUtils.isEmpty(response.getDialysis_visit_id())) {
                        visitIdsByDate.put(selectedPatientId + calendar.getTime(), response.getDialysis_visit_id());
                    }

                    shiftDay(0);
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((DialysisAddVisitResult) o);
        }
    }

    /**
     * Deletes a visit added earlier; on success its entry in visitIdsByDate is removed and the day
     * is reloaded.
     */
    private class DeleteVisitTask extends BaseWebServiceTask {

        /**
         * Map key for the visit being deleted, set by deleteVisit before execute.
         */
        private String visitKey;

        DeleteVisitTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleResponse(BasicSaveResponse response) {
            super.onPostExecute(response);

            FragmentActivity activity = getActivity();

            if (activity != null) {
                // On failure the map entry is kept, so the delete option stays available for a
                // retry.
                if (response == null || response.getError() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String message = "Error deleting dialysis visit.";
                    if (response != null && response.getError() != null && !TextUtils.isEmpty(response.getError().getDescription())) {
                        message = response.getError().getDescription();
                    }
                    builder.setTitle("Error")
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();

                } else {
                    visitIdsByDate.remove(visitKey);
                    shiftDay(0);
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((BasicSaveResponse) o);
        }
    }

    /**
     * Builds two row types from the mixed list: shift headers with documented/total counts, and
     * patient rows with status indicators, a menu button and a tap action that opens the summary.
     */
    public class DialysisPatientAdapter extends ArrayAdapter {

        private final Context context;
        private final List patients;

        DialysisPatientAdapter(Context context, List patients) {
            // Resource id -1 is never inflated by the base class, because getView inflates every
            // row itself.
            super(context, -1, patients);
            this.context = context;
            this.patients = patients;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; a new row is inflated for each call, which handles the
            // two row layouts without type checks.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final DialysisPatient patient = (DialysisPatient) patients.get(position);
            View rowView;

            // Without an inflater the recycled view is returned unchanged, and it may be null.
            if (inflater == null) {
                return convertView;
            }

            if (patient.isHeader()) {
                rowView = inflater.inflate(R.layout.dialysis_header_row, parent, false);
                TextView name = rowView.findViewById(R.id.shiftName);
                name.setText(StringFormatter.format("Shift %s", patient.getShiftName()));

                TextView totalLabel = rowView.findViewById(R.id.shiftTotal);
                // Example: complete 1 and total 3 show "1 / 3".
                totalLabel.setText(StringFormatter.format("%s / %s", Integer.toString(patient.getComplete()), Integer.toString(patient.getTotal())));

            } else {
                rowView = inflater.inflate(R.layout.dialysis_list_row, parent, false);
                TextView name = rowView.findViewById(R.id.patientLabel);
                name.setText(formatPatientLabel(patient));

                TextView monthLabel = rowView.findViewById(R.id.monthLabel);
                monthLabel.setText(patient.getMonthly_total());

                ImageView statusIcon = rowView.findViewById(R.id.ckccIcon);
                // Status icon choice is left to UiHelper, keyed on the patient's ckcc status.
                UiHelper.setCkccIconByType(statusIcon, patient.getCkcc_status(), getResources());

                TextView comprehensiveLabel = rowView.findViewById(R.id.comprehensiveText);
                comprehensiveLabel.setText(getComprehensiveIndicator(patient));
                comprehensiveLabel.setTextColor(getResources().getColor(getComprehensiveTextColor(patient)));
                comprehensiveLabel.setBackgroundColor(getResources().getColor(getComprehensiveBackgroundColor(patient)));

                TextView documented = rowView.findViewById(R.id.documentedCircle);
                // This only ever makes the circle visible; nothing here hides it.
                if (hasEncounters(patient)) {
                    documented.setVisibility(View.VISIBLE);
                }

                View menu = rowView.findViewById(R.id.moreButton);
                final View menuParent = (View) menu.getParent();
                // Posted so that the hit rect is read after layout, when the button has real
                // bounds.
                parent.post(() -> expandTouchArea(menu, menuParent));

                menu.setOnClickListener(v -> showPatientMenu(patient, v));

                rowView.setOnClickListener(v -> openPatientSummary(patient, v));
            }

            return rowView;
        }

        /**
         * Grows the touch area by 200 px above and below and 100 px to each side. Example: hit
         * rect (10,10)-(58,58) becomes (-90,-190)-(158,258). A view holds one TouchDelegate, so a
         * later call on the same parent replaces it.
         */
        private static void expandTouchArea(View view, View parentView) {
            Rect bounds = new Rect();
            view.getHitRect(bounds);

            bounds.top -= 200;
            bounds.left -= 100;
            bounds.bottom += 200;
            bounds.right += 100;

            parentView.setTouchDelegate(new TouchDelegate(bounds, view));
        }

        /**
         * Appends age and the gender's first letter when present. Every "y" is stripped from the
         * age. Example: age "64y" and gender "Male" give "NAME (64 M)"; age only gives "NAME
         * (64)"; with neither, the bare name is returned.
         */
        private String formatPatientLabel(DialysisPatient patient) {
            String result;

            if (!TextUtils.isEmpty(patient.getGender_desc()) && !TextUtils.isEmpty(patient.getPatient_age())) {
                result = StringFormatter.format("%s (%s %s)", patient.getPatient_name(), patient.getPatient_age().replaceAll("y", ""), patient.getGender_desc().substring(0, 1));
            } else if (!TextUtils.isEmpty(patient.getPatient_age())) {
                result = StringFormatter.format("%s (%s)", patient.getPatient_name(), patient.getPatient_age().replaceAll("y", ""));
            } else if (!TextUtils.isEmpty(patient.getGender_desc())) {
                result = StringFormatter.format("%s (%s)", patient.getPatient_name(), patient.getGender_desc().substring(0, 1));
            } else {
                result = patient.getPatient_name();
            }

            return result;
        }

        /**
         * "C" is shown when comprehensive_md is Y in any case, or when comprehensive_total parses
         * to 1 or more. Otherwise, or on a parse failure that is logged, the result is an empty
         * string.
         */
        private String getComprehensiveIndicator(DialysisPatient patient) {
            try {

                if (isComprehensiveFlagYes(patient.getComprehensive_md())) {
                    return "C";
                }

                if (!TextUtils.isEmpty(patient.getComprehensive_total()) && Integer.parseInt(patient.getComprehensive_total()) >= 1) {
                    return "C";
                }
            } catch (Exception e) {
                Log.e("DialysisFragment", "Unable to determine comprehensive indicator", e);
            }

            return "";
        }

    /**
     * True only when encounter_date_total parses to 1 or more. Empty and non-numeric values give
     * false, and a parse failure is logged.
     */
    private boolean hasEncounters(DialysisPatient patient) {
        if (!TextUtils.isEmpty(patient.getEncounter_date_total())) {
            try {
                if (Integer.parseInt(patient.getEncounter_date_total()) >= 1) {
                    return true;
                }
            } catch (Exception e) {
                Log.e("DialysisFragment", "Unable to parse encounter_date_total", e);
            }
        }

        return false;
    }

    }

    /**
     * This and the background colour below are inverted pairs: a flagged patient gets white text
     * on green, any other patient green text on white. The catch returns the unflagged colour.
     */
    private int getComprehensiveTextColor(DialysisPatient patient) {
        boolean isComprehensive;
        try {
            isComprehensive = isComprehensiveFlagYes(patient.getComprehensive_md());
        } catch (Exception e) {
            Log.e("DialysisFragment", "getComprehensiveIndicatorTextColor: Unable to parse comprehensive_md", e);
            return R.color.comprehensive_green;
        }

        if (isComprehensive) {
            return R.color.white;
        } else {
            return R.color.comprehensive_green;
        }
    }

    private int getComprehensiveBackgroundColor(DialysisPatient patient) {
        boolean isComprehensive;
        try {
            isComprehensive = isComprehensiveFlagYes(patient.getComprehensive_md());
        } catch (Exception e) {
            Log.e("DialysisFragment", "getComprehensiveIndicatorTextColor: Unable to parse comprehensive_md", e);
            return R.color.white;
        }

        if (isComprehensive) {
            return R.color.comprehensive_green;
        } else {
            return R.color.white;
        }
    }

    /**
     * Null or empty gives false. Otherwise the match with "Y" ignores case, so "y" also counts.
     */
    private boolean isComprehensiveFlagYes(String flag) {

        boolean result = false;

        if (!TextUtils.isEmpty(flag)) {
            result = "Y".equalsIgnoreCase(flag);
        }

        return result;
    }

    /**
     * Builds the per-patient action dialog. It sets each item's visibility and label from the
     * patient's data and from the visits added in this session, and binds every item to its
     * handler.
     */
    private void showPatientMenu(final DialysisPatient patient, View v) {

        // An AKI billing flag of "y" in any case relabels the comprehensive item as "Add AKI
        // Visit" and hides the separate AKI item.
        boolean comprehensiveDisabled = "y".equalsIgnoreCase(patient.getAki_billing());
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.schedule_menu_dialog);


            TextView comprehensive = dialog.findViewById(R.id.comprehensive);
            if (comprehensiveDisabled) {
                comprehensive.setText("Add AKI Visit");
            }
            comprehensive.setOnClickListener(view -> addComprehensiveVisit(patient, dialog, view));

            View aki = dialog.findViewById(R.id.aki_visit);
            if (comprehensiveDisabled) {
                aki.setVisibility(View.GONE);
            }
            aki.setOnClickListener(view -> addAkiVisit(patient, dialog, view));

            dialog.findViewById(R.id.patient_charge).setOnClickListener(view -> openPatientCharges(patient, dialog, view));

            final View delete = dialog.findViewById(R.id.delete_visit);
            // Same patient-id plus Date-string key as AddVisitTask, so only a visit added for this
            // patient on the date now shown is offered for deletion. With no entry the id is empty
            // and the delete item is not made visible.
            final String visitId = visitIdsByDate.containsKey(patient.getPatient_id() + calendar.getTime()) ? (String) visitIdsByDate.get(patient.getPatient_id() + calendar.getTime()) : "";
            if (visitIdsByDate.containsKey(patient.getPatient_id() + calendar.getTime())) {
                delete.setVisibility(View.VISIBLE);
            }
            delete.setOnClickListener(view -> confirmDeleteVisit(patient, visitId, dialog, view));

            dialog.findViewById(R.id.details).setOnClickListener(view -> openVisitDetail(patient, dialog, view));

            dialog.findViewById(R.id.hospitalHistory).setOnClickListener(view -> openHospitalHistory(patient, dialog, view));

            dialog.show();
        }
    }

    /**
     * Menu dialog is closed right after the confirmation is shown, so only the confirmation stays
     * on screen.
     */
    private void confirmDeleteVisit(final DialysisPatient patient, final String visitId, final Dialog parent, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Delete Visit")
                .setMessage("Are you sure you would like to delete this visit?")
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Yes", (dialog, which) -> deleteVisit(patient, visitId, dialog, which));

        builder.create().show();

        parent.dismiss();
    }

    private void deleteVisit(final DialysisPatient patient, final String visitId, DialogInterface dialog, int which) {
        DeleteVisitTask task = new DeleteVisitTask(getActivity(), new DialysisPatientDeleteRequest());
        // Key is rebuilt from the current date, matching the one AddVisitTask stored while the
        // same day is shown.
        task.visitKey = patient.getPatient_id() + calendar.getTime();
        task.withView(((ScheduleActivity) getActivity()).loadingView);

        // Arguments go in the order patient id then visit id.
        task.execute(patient.getPatient_id(), visitId);
    }

    private void openVisitDetail(final DialysisPatient patient, final Dialog parent, View view) {
        Intent summary = new Intent(getActivity(), DialysisDetailActivity.class);
        // Whole patient record is passed, and request code 21 lets a DATA_CHANGE result reload the
        // list.
        summary.putExtra("DIALYSIS", patient);
        startActivityForResult(summary, 21);

        parent.dismiss();
    }

    private void openHospitalHistory(final DialysisPatient patient, final Dialog parent, View view) {
        Intent hospitalHistory = new Intent(getActivity(), HospitalHistoryActivity.class);
        hospitalHistory.putExtra("PATIENT_ID", patient.getPatient_id());
        hospitalHistory.putExtra("PATIENT_NAME", patient.getPatient_name());
        startActivity(hospitalHistory);

        parent.dismiss();
    }

    /**
     * Arguments go in the order round date, patient id, visit type ("C" comprehensive here, "A" in
     * the AKI variants), location, provider and telemedicine flag. The task is built before any
     * prompt so the answer handlers can run it.
     */
    private void addComprehensiveVisit(final DialysisPatient patient, final Dialog parent, View view) {
        selectedPatientId = patient.getPatient_id();
        parent.dismiss();
        AddVisitTask task = new AddVisitTask(getActivity(), new DialysisPatientSaveRequest());
        task.withView(((ScheduleActivity) getActivity()).loadingView);

        // When CommonUtils.askDialysisTelemedicine is set, the user is asked about telemedicine first, and the
        // task runs only after a choice is made. The final argument is "Y" for telemedicine and
        // "N" otherwise.
        if (CommonUtils.askDialysisTelemedicine) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("How was this visit conducted?")
                    .setNegativeButton("Telemedicine", (dialog2, which) -> addComprehensiveVisitTelemedicine(task, patient, dialog2, which))
                    .setPositiveButton("In-Person", (dialog2, which) -> addComprehensiveVisitInPerson(task, patient, dialog2, which));

            builder.create().show();
        } else {
            task.execute(dateFormat.format(calendar.getTime()), patient.getPatient_id(), "C", locationServiceId, providerId, "N");
        }
    }

    private void addComprehensiveVisitTelemedicine(AddVisitTask task, DialysisPatient patient, DialogInterface dialog2, int which) {
        dialog2.dismiss();
        task.execute(dateFormat.format(calendar.getTime()), patient.getPatient_id(), "C", locationServiceId, providerId, "Y");
    }

    private void addComprehensiveVisitInPerson(AddVisitTask task, DialysisPatient patient, DialogInterface dialog2, int which) {
        dialog2.dismiss();
        task.execute(dateFormat.format(calendar.getTime()), patient.getPatient_id(), "C", locationServiceId, providerId, "N");
    }

    /**
     * Same flow as addComprehensiveVisit, with visit type "A".
     */
    private void addAkiVisit(final DialysisPatient patient, final Dialog parent, View view) {
        selectedPatientId = patient.getPatient_id();
        parent.dismiss();
        AddVisitTask task = new AddVisitTask(getActivity(), new DialysisPatientSaveRequest());
        task.withView(((ScheduleActivity) getActivity()).loadingView);

        if (CommonUtils.askDialysisTelemedicine) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("How was this visit conducted?")
                    .setNegativeButton("Telemedicine", (dialog2, which) -> addAkiVisitTelemedicine(task, patient, dialog2, which))
                    .setPositiveButton("In-Person", (dialog2, which) -> addAkiVisitInPerson(task, patient, dialog2, which));

            builder.create().show();
        } else {
            task.execute(dateFormat.format(calendar.getTime()), patient.getPatient_id(), "A", locationServiceId, providerId, "N");
        }
    }

    private void addAkiVisitTelemedicine(AddVisitTask task, DialysisPatient patient, DialogInterface dialog2, int which) {
        dialog2.dismiss();
        task.execute(dateFormat.format(calendar.getTime()), patient.getPatient_id(), "A", locationServiceId, providerId, "Y");
    }

    private void addAkiVisitInPerson(AddVisitTask task, DialysisPatient patient, DialogInterface dialog2, int which) {
        dialog2.dismiss();
        task.execute(dateFormat.format(calendar.getTime()), patient.getPatient_id(), "A", locationServiceId, providerId, "N");
    }

    private void openPatientCharges(final DialysisPatient patient, final Dialog parent, View view) {
        // Charges open only while CommonUtils.hasPatientsAccess is true. Otherwise the restricted error is
        // shown and the menu dialog stays open.
        if (!CommonUtils.hasPatientsAccess) {
            UiHelper.showRestrictedError(getActivity());
        } else {
            // CURRENT_TAB 2 picks the tab the charge screen opens on. A Demographics object is
            // built from the row's own fields, with no extra lookup.
            Intent patientCharge = new Intent(getActivity(), PatientChargeActivity.class);
            patientCharge.putExtra("PATIENT_ID", patient.getPatient_id());
            patientCharge.putExtra("PATIENT_NAME", patient.getPatient_name());
            patientCharge.putExtra("CURRENT_TAB", 2);
            Demographics demos = new Demographics();
            demos.setDob(patient.getPatient_dob());
            demos.setAge(patient.getPatient_age());
            Name name = new Name();
            name.setDisplay(patient.getPatient_name());
            demos.setName(name);
            demos.setId(patient.getPatient_id());
            patientCharge.putExtra("PATIENT_DEMOGRAPHICS", demos);
            patientCharge.putExtra("LOCATION_NAME", locationName);
            patientCharge.putExtra("LOCATION_EID", locationEid);
            patientCharge.putExtra("ROUND_DATE", dateFormat.format(calendar.getTime()));
            // Resource extras are sent only after a pick from the resource picker, since only that
            // sets providerEntityId.
            if (providerEntityId != null) {
                patientCharge.putExtra("RENDERING_PROVIDER", providerEntityId);
                patientCharge.putExtra("RENDERING_PROVIDER_NAME", providerName);
            }

            // Request code 107 goes back through onActivityResult, so a DATA_CHANGE result from
            // charges also reloads the day.
            startActivityForResult(patientCharge, 107);

            parent.dismiss();
        }
    }

    /**
     * The same hasPatientsAccess gate applies as for charges. No result is requested, so returning from the
     * summary does not reload the list.
     */
    private void openPatientSummary(final DialysisPatient patient, View view) {
        if (!CommonUtils.hasPatientsAccess) {
            UiHelper.showRestrictedError(getActivity());
        } else {
            Intent summary = new Intent(getActivity(), PatientSummaryActivity.class);
            summary.putExtra("PATIENT_ID", patient.getPatient_id());
            summary.putExtra("PATIENT_NAME", patient.getPatient_name());
            summary.putExtra("LOCATION_NAME", locationName);
            summary.putExtra("ROUND_DATE", dateFormat.format(calendar.getTime()));

            startActivity(summary);
        }
    }
}

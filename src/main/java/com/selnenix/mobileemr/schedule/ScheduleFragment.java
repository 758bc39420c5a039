/*
 * Shows one day's appointments for a scheduled resource in a list, and lets the user step between
 * days, switch resources and pick a date from a calendar dialog whose days carry a dot when they
 * have appointments. onCreateView starts a UserDefaultsTask. Its result sets resourceEid, then
 * starts a ScheduleListTask for the day's list and a ScheduleMonthTask for the dates around that
 * day. All of these read the shared calendar field, which holds the day on screen. Day changes,
 * picker choices and calendar selections all move that field and re-run the same list request,
 * mostly through changeDay. Removing an appointment is handed to the host activity through
 * AppointmentActionListener, and the adapter changes its list only when RemovalCallback.onConfirm
 * is called.
 */
package com.selnenix.mobileemr.schedule;

import app.request.BasicListRequest;
import app.request.UserDefaultsRequest;

import app.schedule.ScheduleListRequest;
import app.schedule.ScheduleMonthRequest;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.ISCode;
import com.selnenix.mobileemr.model.patient.Name;
import com.selnenix.mobileemr.model.patient.ResourceDefault;
import com.selnenix.mobileemr.model.patient.UserDefaultsResponse;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;
import com.selnenix.mobileemr.model.schedule.Appointment;
import com.selnenix.mobileemr.model.schedule.ScheduleListResponse;
import com.selnenix.mobileemr.model.schedule.ScheduleMonthResponse;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import util.StringFormatter;

import spans.AppointmentDotSpan;

import ui2.RemovalListener;
import ui2.UiHelper;
import ui2.ValueLabeler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Expects its host to be a ScheduleActivity: several paths cast getActivity() to it to reach
 * loadingView, lastTab and scheduleTitle, and the action bar code also casts it to
 * AppCompatActivity.
 */
public class ScheduleFragment extends Fragment {

    /**
     * Used both for the date label and for the "Today" test; comparing two strings in this pattern
     * ignores the time of day, because the pattern has only day, month and year fields.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE MM/dd/yy");


    /**
     * The fixed US format that is sent with every list and month request, saved through
     * CommonUtils.saveStateLevel3, put in ROUND_DATE extras, and used to parse the dates in the
     * month response.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * The day currently shown; setSelectedDate, changeDay and the calendar dialog move it, and
     * every request and intent extra reads its date from here.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Null until the user defaults or the resource picker supply a resource; sent to
     * ScheduleDetailActivity and used as the picker's preselected name.
     */
    private ResourceDefault selectedResource;

    /**
     * Sent as the second list parameter and the third month parameter; it is set by
     * UserDefaultsTask or the resource picker before those paths start their requests.
     */
    private String resourceEid;

    private TextView dateLabel;

    private RecyclerView appointmentList;

    /**
     * Stays null until the date dialog is first opened, then holds the calendar of the latest
     * dialog so that month results can refresh its decorator.
     */
    private MaterialCalendarView calendarView;

    public ScheduleFragment() {
    }

    /**
     * The date is applied before the arguments are set, and setHasOptionsMenu is needed so that
     * onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
     */
    public static ScheduleFragment newInstance(int sectionNumber, Date selectedDate) {
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setSelectedDate(selectedDate);
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * A null date leaves calendar at the time the fragment was created and saves nothing; the
     * application context is used because the fragment has no host yet when newInstance calls
     * this.
     */
    private void setSelectedDate(Date date) {
        if (date != null) {
            calendar.setTime(date);
            CommonUtils.saveStateLevel3(CommonUtils.appContext, dateFormat.format(calendar.getTime()));
        }
    }

    /**
     * Moves calendar by offset days and reloads that day. Calendar.add carries over month and
     * year, so -1 on the first of a month gives the last day of the previous month. An offset of 0
     * just reloads the current day; onActivityResult and the calendar dialog use that.
     */
    private void changeDay(int offset) {
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Same-day test in dayFormat, so any time on the current day shows "Today" and other days
        // show the formatted date.
        if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(new Date()))) {
            dateLabel.setText("Today");
        } else {
            dateLabel.setText(dayFormat.format(calendar.getTime()));
        }
        // Clears the old day's rows right away; if the request returns no list, the list stays
        // empty.
        appointmentList.setAdapter(null);
        ScheduleListTask listTask = new ScheduleListTask(getActivity(), new ScheduleListRequest());
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            ScheduleActivity activity = (ScheduleActivity) hostActivity;
            // The loading view is attached only while the schedule tab is the active tab, so a
            // background refresh does not cover another tab.
            if (activity.lastTab == ScheduleActivity.TAB_SCHEDULE)
                listTask.withView(activity.loadingView);
        }
        // Request parameters in order: the day in dateFormat, then the resource id.
        listTask.execute(new String[]{dateFormat.format(calendar.getTime()), resourceEid});
        // Saved after the request starts, and only when there is a host, since the host is the
        // context passed to saveStateLevel3.
        if (hostActivity != null) {
            CommonUtils.saveStateLevel3(hostActivity, dateFormat.format(calendar.getTime()));
        }
    }

    /**
     * action_more opens the detail screen with request code 21, and its result comes back through
     * onActivityResult. action_resource fetches the "scheduled_resource" list, and BasicListTask
     * shows the picker when that list arrives.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more) {
            Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
            intent.putExtra("RESOURCE_DEFAULT", selectedResource);
            intent.putExtra("RESOURCE_SCHEDULE_EID", resourceEid);
            startActivityForResult(intent, 21);
            return true;
        } else if (id == R.id.action_resource) {
            BasicListTask basicListTask = new BasicListTask(getActivity(), new BasicListRequest());
            basicListTask = (BasicListTask) basicListTask.withView(((ScheduleActivity) getActivity()).loadingView);
            basicListTask.execute(new String[]{"scheduled_resource"});
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final boolean dataChanged = data.getBooleanExtra("DATA_CHANGE", false);
                if (dataChanged) {
                    changeDay(0);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so the schedule menu replaces them instead of
        // being added beside them.
        menu.clear();
        inflater.inflate(R.menu.schedule_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        dateLabel = rootView.findViewById(R.id.dateLabel);
        if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(new Date()))) {
            dateLabel.setText("Today");
        } else {
            dateLabel.setText(dayFormat.format(calendar.getTime()));
        }
        ImageView prevButton = rootView.findViewById(R.id.previousSchedule);
        ImageView nextButton = rootView.findViewById(R.id.nextSchedule);
        appointmentList = rootView.findViewById(R.id.appointmentList);
        // A left swipe asks the adapter (a RemovalListener) to cancel that appointment.
        UiHelper.attachSwipeToDelete(getActivity(), appointmentList);
        prevButton.setOnClickListener((view) -> {
            onPrevClick(view);
        });
        nextButton.setOnClickListener((view) -> {
            onNextClick(view);
        });
        UserDefaultsTask userDefaultsTask = new UserDefaultsTask(getActivity(), new UserDefaultsRequest());
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            ScheduleActivity activity = (ScheduleActivity) hostActivity;
            if (activity.lastTab == ScheduleActivity.TAB_SCHEDULE)
                userDefaultsTask.withView(activity.loadingView);
        }
        // The defaults request takes no parameters.
        userDefaultsTask.execute(new String[0]);
        return rootView;
    }

    private void onPrevClick(View view) {
        changeDay(-1);
    }

    private void onNextClick(View view) {
        changeDay(1);
    }

    // Requests the appointment dates from 37 days before to 37 days after the given date.
    private void loadAppointments(Date selectedDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(selectedDate);
        // A day in the middle of a month gives a window that reaches into both the previous and
        // the next month; the request runs without a loading view.
        start.add(Calendar.DATE, -37);
        Calendar end = Calendar.getInstance();
        end.setTime(selectedDate);
        end.add(Calendar.DATE, 37);
        ScheduleMonthTask scheduleMonthTask = new ScheduleMonthTask(getActivity(), new ScheduleMonthRequest());
        // Month request parameters in order: start date, end date, resource id; ScheduleMonthTask
        // handles the answer.
        scheduleMonthTask.execute(new String[]{dateFormat.format(start.getTime()), dateFormat.format(end.getTime()), resourceEid});
    }

    /**
     * Fetches the user's defaults once, from onCreateView, and starts the first list and month
     * loads from them.
     */
    private class UserDefaultsTask extends BaseWebServiceTask {

        public UserDefaultsTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * Does nothing if the result, its defaults or the host is missing. resourceEid is assigned
         * before the list and month tasks start, because both put it into their parameters. The
         * resource name goes into scheduleTitle on every tab, but the action bar title changes
         * only on the schedule tab.
         */
        protected void applyDefaults(UserDefaultsResponse result) {
            FragmentActivity hostActivity = getActivity();
            if (result != null && result.getDefaults() != null && hostActivity != null) {
                resourceEid = result.getDefaults().getScheduled_resource_eid();
                ScheduleListTask listTask = new ScheduleListTask(hostActivity, new ScheduleListRequest());
                listTask = (ScheduleListTask) listTask.withView(((ScheduleActivity) hostActivity).loadingView);
                listTask.execute(new String[]{dateFormat.format(calendar.getTime()), resourceEid});
                loadAppointments(calendar.getTime());
                // Without a resource name, selectedResource stays null and the title is left
                // alone, although the list was still loaded above.
                if (result.getDefaults().getResourceDefault() != null && result.getDefaults().getResourceDefault().getName() != null) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) hostActivity;
                    if (appCompatActivity.getSupportActionBar() != null) {
                        selectedResource = result.getDefaults().getResourceDefault();
                        ActionBar actionBar = appCompatActivity.getSupportActionBar();
                        ((ScheduleActivity) hostActivity).scheduleTitle = result.getDefaults().getResourceDefault().getName();
                        if (actionBar != null && ((ScheduleActivity) hostActivity).lastTab == ScheduleActivity.TAB_SCHEDULE) {
                            actionBar.setTitle(result.getDefaults().getResourceDefault().getName());
                        }
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Object userDefaultsResponse) {
            // The base handling runs first, then the response is cast to UserDefaultsResponse.
            super.onPostExecute(userDefaultsResponse);
            applyDefaults((UserDefaultsResponse) userDefaultsResponse);
        }
    }

    /**
     * Loads the scheduled resources and shows a picker; choosing one reloads the list and calendar
     * dates for that resource.
     */
    private class BasicListTask extends BaseWebServiceTask {
        public BasicListTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * Calls the base onPostExecute itself, because the override below does not. Nothing is
         * shown if the response or its scheduled_resource list is missing, or if the fragment has
         * lost its host.
         */
        protected void showResourcePicker(BasicListResponse basicListResponse) {
            super.onPostExecute(basicListResponse);
            if (basicListResponse != null && basicListResponse.getScheduled_resource() != null) {
                // The picker shows only the items that UiHelper.filterUsers returns from the
                // scheduled_resource list.
                BasicListItem[] referingItems = UiHelper.filterUsers(basicListResponse.getScheduled_resource());
                final Activity activity = getActivity();
                if (activity != null) {
                    UiHelper.showPickerDialog(activity, "Resource", referingItems,
                            selectedResource != null ? selectedResource.getName() : "", new ValueLabeler() {

                                @Override
                                public void accept(Object object) {
                                    selectResource((BasicListItem) object);
                                }

                                @Override
                                public String toLabel(Object object) {
                                    return decodeLabel((BasicListItem) object);
                                }

                                public String decodeLabel(BasicListItem object) {
                                    // The decode value is both the row label and the name stored
                                    // for the chosen resource.
                                    return object.getDecode();
                                }

                                // Builds a ResourceDefault from the item, using its encode as the
                                // id and its decode as the name. It sets resourceEid before the
                                // month and list requests because both read it. After that it
                                // follows the same steps as applyDefaults: clear, reload, set the
                                // title.
                                public void selectResource(BasicListItem selected) {
                                    selectedResource = new ResourceDefault();
                                    selectedResource.setID(selected.getEncode());
                                    selectedResource.setName(selected.getDecode());
                                    resourceEid = selected.getEncode();
                                    loadAppointments(calendar.getTime());
                                    appointmentList.setAdapter(null);
                                    ScheduleListTask listTask = new ScheduleListTask(activity, new ScheduleListRequest());
                                    listTask = (ScheduleListTask) listTask.withView(((ScheduleActivity) activity).loadingView);
                                    listTask.execute(new String[]{dateFormat.format(calendar.getTime()), resourceEid});
                                    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                                    ((ScheduleActivity) activity).scheduleTitle = selectedResource.getName();
                                    if (actionBar != null && ((ScheduleActivity) activity).lastTab == ScheduleActivity.TAB_SCHEDULE) {
                                        actionBar.setTitle(selectedResource.getName());
                                    }
                                }
                            });
                }
            }
        }

        @Override
        protected void onPostExecute(Object basicListResponse) {
            showResourcePicker((BasicListResponse) basicListResponse);
        }
    }

    /**
     * Fetches one day's appointments and puts them into a new adapter.
     */
    private class ScheduleListTask extends BaseWebServiceTask {
        public ScheduleListTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * Calls the base onPostExecute itself, like the other tasks here. Each successful response
         * gets a new AppointmentAdapter and layout manager. A null response or list leaves the
         * cleared list empty. Results that arrive after the fragment has lost its host are
         * dropped.
         */
        protected void populateAppointments(ScheduleListResponse response) {
            super.onPostExecute(response);
            FragmentActivity hostActivity = getActivity();
            if (response != null && response.getApps() != null && hostActivity != null) {
                ArrayList<Appointment> appointments = response.getApps();
                appointmentList.setAdapter(new ScheduleFragment.AppointmentAdapter(hostActivity, appointments));
                appointmentList.setLayoutManager(new LinearLayoutManager(hostActivity));
                appointmentList.setRecyclerListener(new RecyclerView.RecyclerListener() {
                    @Override
                    public void onViewRecycled(RecyclerView.ViewHolder holder) {
                        releaseHolder(holder);
                    }

                    private void releaseHolder(RecyclerView.ViewHolder holder) {

                    }
                });
                // Runs after each successful response, right after the adapter is set.
                UiHelper.addDivider(appointmentList);
            }
        }

        @Override
        protected void onPostExecute(Object scheduleListResponse) {
            populateAppointments((ScheduleListResponse) scheduleListResponse);
        }
    }

    /**
     * Binds appointment rows and handles removal requests, both from the row dialog and from
     * swipes through RemovalListener. The context is the host activity passed in by
     * populateAppointments, which is why remove() checks it for AppointmentActionListener.
     */
    public class AppointmentAdapter extends RecyclerView.Adapter implements RemovalListener {

        private final Context context;

        /**
         * Raw list of Appointment objects; removals here change the same list the task received
         * from the response.
         */
        final List appointments;

        AppointmentAdapter(Context context, List appointments) {
            this.context = context;
            this.appointments = appointments;
        }

        @Override
        public int getItemCount() {
            return appointments.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            AppointmentViewHolder viewHolder = (AppointmentViewHolder) holder;
            Appointment appointment = (Appointment) appointments.get(index);
            if (appointment != null) {
                // Uses only the first letter of the gender, so "Male" gives "M"; an empty or null
                // gender gives "".
                String genderLetter = "";
                if (!TextUtils.isEmpty(appointment.getGender())) {
                    genderLetter = appointment.getGender().substring(0, 1);
                }
                // A name "A", age 42 and gender "Female" would show as "A (42 F)".
                viewHolder.patientName.setText(StringFormatter.format("%s (%s %s)", appointment.getName(), appointment.getAge(), genderLetter));
                viewHolder.durationText.setText(StringFormatter.format("%s (%s)", appointment.getT1(), appointment.getDuration()));
                viewHolder.chiefComplaintButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity hostActivity = ScheduleFragment.this.getActivity();
                        if (hostActivity != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                            builder.setTitle("Chief Complaint").setMessage(appointment.getChief());
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
                // INVISIBLE instead of GONE keeps the button's space, so rows with and without a
                // complaint line up the same way.
                if (TextUtils.isEmpty(appointment.getChief())) {
                    viewHolder.chiefComplaintButton.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.chiefComplaintButton.setVisibility(View.VISIBLE);
                }
                // The claim indicator appears only when the appointment has a non-empty claim id.
                if (!TextUtils.isEmpty(appointment.getClaim_id())) {
                    viewHolder.claimIndicator.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.claimIndicator.setVisibility(View.INVISIBLE);
                }
                viewHolder.typeText.setText(StringFormatter.format("%s", appointment.getType()));
                viewHolder.locationText.setText(StringFormatter.format("%s", appointment.getLocation()));
                viewHolder.statusText.setText(StringFormatter.format("%s", appointment.getStatus_description()));
                viewHolder.summaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without patient access the summary does not open and a restricted error
                        // is shown.
                        if (!CommonUtils.hasPatientsAccess) {
                            UiHelper.showRestrictedError(ScheduleFragment.this.getActivity());
                            return;
                        }
                        Intent intent = new Intent(ScheduleFragment.this.getActivity(), PatientSummaryActivity.class);
                        intent.putExtra("PATIENT_ID", appointment.getPatientid());
                        intent.putExtra("PATIENT_NAME", appointment.getName());
                        intent.putExtra("LOCATION_NAME", appointment.getLocation());
                        // ROUND_DATE is the day on screen formatted with dateFormat, not a time
                        // taken from the appointment.
                        intent.putExtra("ROUND_DATE", dateFormat.format(calendar.getTime()));
                        startActivity(intent);
                    }
                });

                // Enlarges the row's touch area within its parent.
                final View rowParent = (View) viewHolder.rowView.getParent();
                // The hit rectangle is valid only after layout, so it is read in a posted
                // runnable. It grows by 100 px left and right and 200 px up and down, so
                // (0,0,500,100) becomes (-100,-200,600,300). A view holds only one TouchDelegate,
                // so each bind replaces the parent's previous one.
                viewHolder.parent.post(new Runnable() {
                    @Override
                    public void run() {
                        final Rect r = new Rect();
                        viewHolder.rowView.getHitRect(r);
                        r.top -= 200;
                        r.left -= 100;
                        r.bottom += 200;
                        r.right += 100;
                        rowParent.setTouchDelegate(new TouchDelegate(r,
                                viewHolder.rowView));
                    }
                });
                // Tapping a row opens a dialog with two actions, remove and open summary.
                viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(ScheduleFragment.this.getActivity());
                        dialog.setContentView(R.layout.appointment_actions);
                        dialog.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentActivity hostActivity = ScheduleFragment.this.getActivity();
                                // Removal is offered only when the host implements
                                // AppointmentActionListener; the dialog closes either way.
                                if (hostActivity instanceof AppointmentActionListener) {
                                    AppointmentActionListener listener = (AppointmentActionListener) hostActivity;
                                    listener.requestRemoval(appointment, new RemovalCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Uses the position captured when this row was bound.
                                            appointments.remove(index);
                                            notifyItemRemoved(index);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                                dialog.dismiss();
                            }
                        });
                        // Open summary also needs patient access. It builds Demographics from the
                        // appointment fields, opens tab 3 and starts the activity with request
                        // code 107, so a DATA_CHANGE result reloads the day.
                        dialog.findViewById(R.id.openSummary).setOnClickListener((view) -> {
                            if (!CommonUtils.hasPatientsAccess) {
                                UiHelper.showRestrictedError(ScheduleFragment.this.getActivity());
                                return;
                            }
                            Intent intent = new Intent(ScheduleFragment.this.getActivity(), PatientSummaryActivity.class);
                            intent.putExtra("PATIENT_ID", appointment.getPatientid());
                            intent.putExtra("PATIENT_NAME", appointment.getName());
                            intent.putExtra("CURRENT_TAB", 3);
                            Demographics demographics = new Demographics();
                            demographics.setDob(appointment.getDob());
                            ISCode gender = new ISCode();
                            gender.setDescription(appointment.getGender());
                            demographics.setGender(gender);
                            demographics.setAge(appointment.getAge());
                            Name name = new Name();
                            name.setDisplay(appointment.getName());
                            demographics.setName(name);
                            demographics.setId(appointment.getPatientid());
                            intent.putExtra("PATIENT_DEMOGRAPHICS", demographics);
                            intent.putExtra("LOCATION_NAME", appointment.getLocation());
                            intent.putExtra("ROUND_DATE", dateFormat.format(calendar.getTime()));
                            intent.putExtra("LOCATION_EID", appointment.getService_location_id());
                            intent.putExtra("ROUND_ID", appointment.getId());
                            startActivityForResult(intent, 107);
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
            return new AppointmentViewHolder(parent);
        }

        @Override
        public void remove(int i) {
            Appointment appointment = (Appointment) appointments.get(i);
            if (appointments.contains(appointment)) {
                if (context instanceof AppointmentActionListener) {
                    AppointmentActionListener listener = (AppointmentActionListener) context;
                    listener.requestRemoval(appointment, new RemovalCallback() {
                        @Override
                        public void onConfirm() {
                            appointments.remove(i);
                            notifyItemRemoved(i);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                            notifyItemChanged(i);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the row's views plus the RecyclerView parent, which the touch-area runnable is posted
     * on.
     */
    static class AppointmentViewHolder extends RecyclerView.ViewHolder {

        TextView patientName;

        ImageView avatar;

        TextView durationText;

        TextView typeText;

        TextView locationText;

        TextView statusText;

        View summaryButton;

        View claimIndicator;

        View rowView;

        View chiefComplaintButton;

        ViewGroup parent;

        AppointmentViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.appointment_item, parent, false));
            this.parent = parent;
            patientName = itemView.findViewById(R.id.patientNameLabel);
            avatar = itemView.findViewById(R.id.avatarView);
            durationText = itemView.findViewById(R.id.durationText);
            claimIndicator = itemView.findViewById(R.id.claimIndicator);
            rowView = itemView.findViewById(R.id.appointmentLayout);
            chiefComplaintButton = itemView.findViewById(R.id.chiefComplaintButton);
            typeText = itemView.findViewById(R.id.appointmentTypeText);
            locationText = itemView.findViewById(R.id.locationNameText);
            statusText = itemView.findViewById(R.id.appointmentStatusText);
            summaryButton = itemView.findViewById(R.id.actionButton);
        }
    }

    /**
     * Implemented by the host activity; the adapter changes its list only through the callback it
     * passes in.
     */
    public interface AppointmentActionListener {
        void requestRemoval(Appointment appointment, RemovalCallback removalCallback);
    }

    /**
     * onConfirm removes the row; onCancel lets the caller restore it.
     */
    public interface RemovalCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Loads the dates that have appointments and keeps the calendar dialog's dot decorator up to
     * date.
     */
    private class ScheduleMonthTask extends BaseWebServiceTask {
        ScheduleMonthTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * Does nothing when the fragment has no host or onCreateView has not run yet, because the
         * label listener needs dateLabel. Otherwise appointmentDates is cleared and refilled, so a
         * null response or list leaves no dots.
         */
        protected void applyMonthAppointments(ScheduleMonthResponse response) {
            super.onPostExecute(response);
            if (getActivity() != null && dateLabel != null) {
                appointmentDates.clear();
                if (response != null && response.getAppointment_list() != null) {
                    for (String appDate : response.getAppointment_list()) {
                        try {
                            Calendar apptCal = Calendar.getInstance();
                            // Each date is parsed with dateFormat and turned into a CalendarDay. A
                            // date that fails to parse is logged and skipped, and the rest are
                            // still added.
                            apptCal.setTime(dateFormat.parse(appDate));
                            appointmentDates.add(new CalendarDay(apptCal));
                        } catch (ParseException e) {
                            Log.e("ScheduleFragment", "Error attempting to parse appointment date", e);
                        }
                    }
                }
                // The date label listener is installed only once. calendarView stays null until
                // the dialog is first opened, so month loads before that point may install it
                // again. Loads after that point refresh appointmentDates and the calendar's decorator.
                if (calendarView == null) {
                    dateLabel.setOnClickListener(new View.OnClickListener() {
                        // Moves calendar to the chosen day and reloads through changeDay(0), which
                        // also updates the label; the dialog stays open.
                        private void onDateSelected(MaterialCalendarView view, CalendarDay date, boolean selected) {
                            calendar.setTime(date.getDate());
                            changeDay(0);
                        }

                        // Requests the window around the date the calendar reports for the new
                        // month; the response then reaches the else branch below and swaps the
                        // decorator.
                        private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                            loadAppointments(date.getDate());
                        }

                        @Override
                        public void onClick(View v) {
                            // A new dialog and calendar view are built on each tap, and
                            // calendarView is pointed at the newest one.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            FrameLayout frameLayout = new FrameLayout(getActivity());
                            builder.setView(frameLayout);
                            getActivity().getLayoutInflater().inflate(R.layout.selection_dialog, frameLayout);
                            calendarView = frameLayout.findViewById(R.id.selectionCalendar);
                            // The decorator copies appointmentDates into its own set when the
                            // dialog opens. Dates loaded while the dialog is showing replace this
                            // decorator with a fresh copy.
                            AppointmentDecorator appointmentDecorator = new AppointmentDecorator(appointmentDates);
                            calendarView.addDecorator(appointmentDecorator);
                            calendarView.setOnDateChangedListener((view, date, selected) -> onDateSelected(view, date, selected));
                            calendarView.setOnMonthChangedListener((view, date) -> onMonthChanged(view, date));
                            // The only button closes the dialog; the day is changed by tapping a
                            // date, not by this button.
                            builder.setNegativeButton("OK", null);
                            builder.create().show();
                        }
                    });
                } else {
                    // Replaces the old decorator instead of adding another, so the days shown
                    // match only the latest month response.
                    calendarView.removeDecorators();
                    calendarView.addDecorator(new AppointmentDecorator(appointmentDates));
                }
            }
        }

        @Override
        protected void onPostExecute(Object scheduleMonthResponse) {
            applyMonthAppointments((ScheduleMonthResponse) scheduleMonthResponse);
        }
    }

    /**
     * Puts a dot under each calendar day that is in its set. The collection is copied, so clearing
     * appointmentDates later does not change a decorator already in use. Lookups rely on
     * CalendarDay equality, so any day in the set matches, whatever the time.
     */
    private class AppointmentDecorator implements DayViewDecorator {

        private HashSet dates;

        public AppointmentDecorator(Collection collection) {
            this.dates = new HashSet(collection);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // A dot of radius 7 in the accent color, taken from this fragment's resources.
            view.addSpan(new AppointmentDotSpan(7, getResources().getColor(R.color.colorAccent)));
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }
    }

    /**
     * Filled by ScheduleMonthTask and read only when a decorator is built. Duplicate dates can
     * appear here, but the decorator's HashSet drops them.
     */
    private Collection<CalendarDay> appointmentDates = new ArrayList<>();
}

/*
 * Creates or edits a round. onCreate builds a CreateRound, either from a passed Round or from
 * scratch, binds it to the layout, and starts background loads for the pick lists and, when a
 * schedule id is given, for defaults. Row click handlers open pickers, date dialogs or other
 * activities, and each choice is written back into the shared round field, including results that
 * come back through onActivityResult under request codes 23, 103 and 108. The save menu item
 * checks the required fields, adds daily recurrence parts when needed and serializes the round to
 * XML with Simple XML. It then sends the XML through SaveRoundTask, which finishes the activity
 * with a DATA_CHANGE result on success.
 */
package com.selnenix.mobileemr.schedule;

import app.binding.CreateRoundBinding;

import app.request.PlainListRequest;

import app.schedule.CreateRoundRequest;
import app.schedule.RoundsListRequest;

import rounds.RoundUtils;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.ResourceDefault;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;
import com.selnenix.mobileemr.model.schedule.CreateRound;
import com.selnenix.mobileemr.model.schedule.Daily;
import com.selnenix.mobileemr.model.schedule.Range;
import com.selnenix.mobileemr.model.schedule.Round;
import com.selnenix.mobileemr.model.schedule.RoundSaveResponse;
import com.selnenix.mobileemr.model.schedule.RoundsListResponse;
import com.selnenix.mobileemr.patient.PatientCommentActivity;
import com.selnenix.mobileemr.patient.PatientSearchSelectActivity;

import util.StringFormatter;

import ui2.UiHelper;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RoundDetailActivity extends base.BaseActivity
{
    /**
     * The round being edited. It is package-private so LocationPickerCallback and
     * SchedulePickerCallback can write chosen values into it. It is set in onCreate, and every
     * handler below reads or updates it.
     */
    CreateRound round;

    private final Serializer serializer = new Persister();
    /**
     * Dates on the round are read and written with this MM/dd/yyyy pattern. It parses the current
     * value into the picker and formats the picked value back.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Used to pull the year out of a parsed date as text, which is then turned into an int for the
     * picker.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat todayFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Captured when the activity is created. The "today" sent with the defaults request and the
     * default admission date is that moment, not the time the response arrives.
     */
    private Calendar calendar = Calendar.getInstance();
    private Switch recurrenceSwitch;
    /**
     * These three lists are null until ListLoadTask delivers them. The click handlers check for
     * null and ignore taps until then.
     */
    private BasicListItem[] scheduledResources;
    private BasicListItem[] referringProviders;
    private BasicListItem[] locations;
    /**
     * Schedule id from the intent. When present it starts DefaultsLoadTask, and it may become the
     * round's resource.
     */
    private String scheduleEid;
    private EditText roomField;
    private ResourceDefault resourceDefault;

    /**
     * Keeps the round's recurrence pattern in step with the switch: D when on, N when off. The
     * save handler builds daily recurrence data only for D.
     */
    private void onRecurrenceChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            round.setRecurrence_pattern("D");
        }
        else
        {
            round.setRecurrence_pattern("N");
        }
    }

    /**
     * Opens the comment editor with a header built from the current comment by
     * RoundUtils.buildNoteHeader. The edited text comes back in onActivityResult under request
     * code 23.
     */
    private void onCommentClick(View view)
    {
        Intent intent = new Intent(this, PatientCommentActivity.class);
        intent.putExtra("COMMENT", RoundUtils.buildNoteHeader(round.getComment()));
        intent.putExtra("SET_FOCUS", true);
        intent.putExtra("TITLE", "Comment");
        startActivityForResult(intent, 23);
    }

    /**
     * Shows the location list in a picker only after it has loaded. It passes the round's current
     * location display text and a callback that stores both the label and the code of the chosen
     * item on the round.
     */
    private void onLocationClick(View view)
    {
        if(locations != null)
        {
            UiHelper.showPickerDialog(this, "Location", locations, round.getLocationDisplay(), new LocationPickerCallback(this));
        }
    }

    /**
     * Works like the location picker, but for scheduled resources; the callback sets the round's
     * resource and its display text.
     */
    private void onScheduleWithClick(View view)
    {
        if(scheduledResources != null)
        {
            UiHelper.showPickerDialog(this, "Sched. With", scheduledResources, round.getScheduleWithDisplay(), new SchedulePickerCallback(this));
        }
    }

    /**
     * Opens the referring provider search only once the referring list has loaded. The chosen
     * provider returns under request code 108.
     */
    private void onReferringClick(View view)
    {
        if(referringProviders != null)
        {
            Intent intent = new Intent(this, ReferringSearchSelectActivity.class);
            startActivityForResult(intent, 108);
        }
    }

    /**
     * Reads the picked date from the dialog's layout and stores it as MM/dd/yyyy. If reading or
     * formatting throws, an Invalid date message is shown and the previous admission date stays.
     */
    private void onAdmissionDateSet(FrameLayout frameLayout, DialogInterface dialog, int which)
    {
        if(round != null)
        {
            try
            {
                round.setAdmin_date(dateFormat.format(StringFormatter.readDate(frameLayout)));
            }
            catch(Exception e)
            {
                UiHelper.showWebServiceError(RoundDetailActivity.this, "Invalid date");
            }
        }
    }

    /**
     * Builds the admission date dialog from the shared date picker layout and preloads it when the
     * round already holds a parseable admission date. A parse failure is only logged, so the
     * picker opens without a preset value.
     */
    private void onAdmissionDateClick(View view)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(RoundDetailActivity.this).setTitle("Admission Date");
        final FrameLayout frameLayout = new FrameLayout(this);
        builder.setView(frameLayout);
        getLayoutInflater().inflate(R.layout.layout_date_picker, frameLayout);
        UiHelper.setupDateFieldFocus(frameLayout);
        Date date = null;

        try
        {
            if(round != null &&  !TextUtils.isEmpty(round.getAdmin_date()))
            {
                date = dateFormat.parse(round.getAdmin_date());
            }
        }
        catch(Exception ex)
        {
            Log.w("RoundDetailActivity", "Unable to parse date time " + round.getAdmin_date());
        }

        builder
                .setPositiveButton("Done", (dialog, which) -> onAdmissionDateSet(frameLayout, dialog, which))
                .setNegativeButton("Cancel", null);

        if(date != null)
        {
            try
            {
                // Date.getMonth is zero-based (March gives 2) and getDate is the day of the month.
                // The year goes through yearFormat and Integer.parseInt, whose failure is caught
                // below.
                UiHelper.setDatePickerValues(frameLayout,
                        Integer.parseInt(yearFormat.format(date)),
                        date.getMonth(),
                        date.getDate());
            }
            catch(NumberFormatException nfe)
            {
                Log.w("RoundDetailActivity", "Unable to convert date " + date);
            }
        }

        builder.create().show();
    }

    /**
     * Same as onAdmissionDateSet, but for the visit date. Save requires the visit date, and it
     * also becomes the start of the daily recurrence range.
     */
    private void onVisitDateSet(FrameLayout frameLayout, DialogInterface dialog, int which)
    {
        if(round != null)
        {
            try
            {
                round.setVisit_date(dateFormat.format(StringFormatter.readDate(frameLayout)));
            }
            catch(Exception e)
            {
                UiHelper.showWebServiceError(RoundDetailActivity.this, "Invalid date");
            }
        }
    }

    /**
     * Mirrors onAdmissionDateClick for the visit date, preloading the picker from the round's
     * current visit date when it parses.
     */
    private void onVisitDateClick(View view)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(RoundDetailActivity.this).setTitle("Visit Date");
        final FrameLayout frameLayout = new FrameLayout(this);
        builder.setView(frameLayout);
        getLayoutInflater().inflate(R.layout.layout_date_picker, frameLayout);

        Date date = null;
        UiHelper.setupDateFieldFocus(frameLayout);

        try
        {
            if(round != null &&  !TextUtils.isEmpty(round.getVisit_date()))
            {
                date = dateFormat.parse(round.getVisit_date());
            }
        }
        catch(Exception ex)
        {
            Log.w("RoundDetailActivity", "Unable to parse date time " + round.getVisit_date());
        }

        builder
                .setPositiveButton("Done", (dialog, which) -> onVisitDateSet(frameLayout, dialog, which))
                .setNegativeButton("Cancel", null);

        if(date != null)
        {
            try
            {
                UiHelper.setDatePickerValues(frameLayout,
                        Integer.valueOf(yearFormat.format(date)),
                        date.getMonth(),
                        date.getDate());
            }
            catch(NumberFormatException nfe)
            {
                Log.w("RoundDetailActivity", "Unable to convert date " + date);
            }
        }

        builder.create().show();
    }

    /**
     * Patient search returns the patient id and name under request code 103.
     */
    private void onPatientClick(View view)
    {
        Intent intent = new Intent(this, PatientSearchSelectActivity.class);
        startActivityForResult(intent, 103);
    }

    /**
     * Shows an Info dialog whose OK button just dismisses it. The save validation messages use it.
     */
    private void showError(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
            .setTitle("Info")
            .setMessage(message)
            .setPositiveButton("OK", (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }

    /**
     * Loads the three pick lists and stores them. It also fills in display text on the round for
     * codes the round already holds, so an edited round shows names rather than bare codes.
     */
    private class ListLoadTask extends BaseWebServiceTask
    {
        ListLoadTask(Context context, WebServiceCaller caller)
        {
            super(context, caller);
        }
        protected void handleLists(BasicListResponse response)
        {
            if(response != null)
            {
                if(response.getReferringProviders() != null)
                {
                    referringProviders = UiHelper.filterUsers(response.getReferringProviders());

                    // The loop doesn't stop at a match, so if several providers share the code,
                    // the last one sets the display.
                    if(round.getReferring() != null)
                    {
                        for(BasicListItem referringProvider : referringProviders)
                        {
                            if(round.getReferring().equalsIgnoreCase(referringProvider.getEncode()))
                            {
                                round.setReferringDisplay(referringProvider.getDecode());
                            }
                        }
                    }
                }

                if(response.getHospital_round_location_ex() != null)
                {
                    locations = UiHelper.filterUsers(response.getHospital_round_location_ex());
                }

                if(response.getScheduled_resource() != null)
                {
                    scheduledResources = UiHelper.filterUsers(response.getScheduled_resource());

                    if(round.getResource() != null)
                    {
                        for(BasicListItem resource : scheduledResources)
                        {
                            if(round.getResource().equalsIgnoreCase(resource.getEncode()))
                            {
                                round.setScheduleWithDisplay(resource.getDecode());
                            }
                        }
                    }

                    // Fills in the service location code from the display name when the round has
                    // a name but no code. This sits inside the scheduled resources branch, so it
                    // runs only when the response carries that list as well as the locations.
                    if(locations != null && !TextUtils.isEmpty(round.getLocationDisplay()) && TextUtils.isEmpty(round.getService_location()))
                    {
                        for(BasicListItem location : locations)
                        {
                            if(round.getLocationDisplay().equalsIgnoreCase(location.getDecode()))
                            {
                                round.setService_location(location.getEncode());
                            }
                        }
                    }
                }
            }
            super.onPostExecute(response);
        }
        /**
         * The base task hands back an untyped result, which is cast here. This task therefore has
         * to be run with a request that yields a BasicListResponse.
         */
        @Override
        protected void onPostExecute(Object taskResult)
        {
            handleLists((BasicListResponse) taskResult);
        }
    };

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    // Moves focus away from the room field when touching outside of it
    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        Rect outRect = new Rect();
        // Focus moves to the header view. The touch itself is still passed to the superclass
        // below, so tapping another control works as usual.
        if(roomField != null && roomField.hasFocus())
        {
            roomField.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int)e.getRawX(), (int)e.getRawY()))
            {
                findViewById(R.id.header).requestFocus();
            }
        }

        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        String comment;

        // Only successful results that carry extras are handled; a cancelled screen leaves the
        // round unchanged.
        if(resultCode == RESULT_OK && data != null && data.getExtras() != null)
        {
            if(requestCode == 23)
            {
                comment = data.getExtras().get("COMMENT").toString();

                // An empty returned comment is ignored, so the earlier comment is kept rather than
                // cleared.
                if(!comment.isEmpty())
                {
                    if(round != null)
                    {
                        round.setComment(comment);
                    }
                }
            }
            else if(requestCode == 103)
            {
                String patientEid = data.getExtras().get("PATIENT_ID").toString();
                String patientName = data.getExtras().get("PATIENT_NAME").toString();

                // Both id and name must be non-empty, otherwise the current patient stays. The
                // referring result below follows the same rule.
                if(!TextUtils.isEmpty(patientEid) && !TextUtils.isEmpty(patientName))
                {
                    round.setPatient_id(patientEid);
                    round.setPatientDisplay(patientName);
                }
            }
            else if(requestCode == 108)
            {
                String referringEid = data.getExtras().get("REFERRING_PROVIDER_ID").toString();
                String referringDisplay = data.getExtras().get("REFERRING_PROVIDER").toString();

                if(!TextUtils.isEmpty(referringEid) && !TextUtils.isEmpty(referringDisplay))
                {
                    round.setReferringDisplay(referringDisplay);
                    round.setReferring(referringEid);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_detail);

        // The layout is inflated through data binding, and that root replaces the content view.
        // The views looked up later therefore come from the bound layout.
        CreateRoundBinding createRoundBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_round_detail, null, false);
        setContentView(createRoundBinding.getRoot());

        // An incoming Round means editing: it is converted with RoundUtils.toCreateRound and the
        // title changes. Without one, a new round starts with status 0.
        Round extraRound = getIntent().getParcelableExtra("ROUND");

        if(extraRound == null)
        {
            round = new CreateRound();
            round.setStatus("0");
        }
        else
        {
            round = RoundUtils.toCreateRound(extraRound);

            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setTitle("Edit Round");
        }
        createRoundBinding.setCreateRound(round);

        resourceDefault = getIntent().getParcelableExtra("RESOURCE_DEFAULT");
        scheduleEid = getIntent().getStringExtra("RESOURCE_SCHEDULE_EID");

        recurrenceSwitch = findViewById(R.id.recurrence_switch);

        // The switch is set before its listener is attached, so this initial sync doesn't call
        // onRecurrenceChanged; the pattern is already D in this case.
        if("D".equalsIgnoreCase(round.getRecurrence_pattern()))
        {
            recurrenceSwitch.setChecked(true);
        }

        // Attached before DefaultsLoadTask starts. A default recurrence that checks the switch
        // later therefore also sets the round's pattern to D.
        recurrenceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRecurrenceChanged(buttonView, isChecked));

        if(scheduleEid != null)
        {
            DefaultsLoadTask defaultsLoadTask = new DefaultsLoadTask(RoundDetailActivity.this, new RoundsListRequest());
            // The defaults request takes today's date as MM/dd/yyyy and then the schedule id, in
            // that order.
            defaultsLoadTask.execute(new String[]{todayFormat.format(calendar.getTime()), scheduleEid});
        }

        View.OnClickListener onCommentClickHandler = this::onCommentClick;
        findViewById(R.id.comment_row).setOnClickListener(onCommentClickHandler);

        View resourceListView = findViewById(R.id.progress_list_load);
        // withView hands the progress view to the task. The parameters name the three lists to
        // fetch: scheduled resources, round locations and referring providers.
        ListLoadTask listLoadTask = (ListLoadTask) new ListLoadTask(RoundDetailActivity.this, new PlainListRequest()).withView(resourceListView);
        listLoadTask.execute(new String[]{
                "<name>scheduled_resource</name>",
                "<name>hospital_round_location_ex</name>",
                "<name>referring_provider</name>"});

        roomField = findViewById(R.id.room_field);
        findViewById(R.id.location_row).setOnClickListener(v -> onLocationClick(v));
        findViewById(R.id.schedule_with_row).setOnClickListener(v -> onScheduleWithClick(v));
        findViewById(R.id.referred_by_row).setOnClickListener(v -> onReferringClick(v));
        findViewById(R.id.admission_row).setOnClickListener(v -> onAdmissionDateClick(v));
        findViewById(R.id.visit_row).setOnClickListener(v -> onVisitDateClick(v));
        findViewById(R.id.patient_row).setOnClickListener(v -> onPatientClick(v));

        roomField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Copies the room text into the round after every edit, so save sends the current
                // text.
                round.setRoom(roomField.getText().toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_rounds, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_save_schedule_search_button)
        {
            if(round != null)
            {
                // The checks run in order: service location, visit date, then patient. The first
                // missing one shows a message and the menu item is consumed without saving. Only
                // null counts as missing.
                if(round.getService_location() == null)
                {
                    showError("Please select a Service Location");
                    return true;
                }

                if(round.getVisit_date() == null)
                {
                    showError("Please select a Visit Date");
                    return true;
                }

                if(round.getPatient_id() == null)
                {
                    showError("Please select a Patient");
                    return true;
                }

                // For daily recurrence the round gets Daily and Range parts with fixed values of
                // 1, and the visit date as the range start. A round with pattern N gets neither
                // added here.
                if("D".equals(round.getRecurrence_pattern()))
                {
                    Daily daily = new Daily();
                    daily.setEvery_day("1");
                    daily.setPattern("1");
                    daily.setRegenerate("1");

                    Range range = new Range();
                    range.setPattern("1");
                    range.setStart(round.getVisit_date());

                    round.setRange(range);
                    round.setDaily(daily);
                }

                ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();

                try
                {
                    // Simple XML writes the round into the stream. StringFormatter.toXmlString
                    // then turns the stream and the name createRound into the string passed to
                    // SaveRoundTask.
                    serializer.write(round, xmlStream);

                    String xml = StringFormatter.toXmlString(xmlStream, "createRound");

                    SaveRoundTask task = new SaveRoundTask(this, new CreateRoundRequest(RoundSaveResponse.class));
                    task.execute(new String[]{xml});
                }
                catch(Exception e)
                {
                    // Any exception here is only printed. No request goes out, and the screen
                    // stays open.
                    e.printStackTrace();
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Applies server defaults to the round: today as admission date, daily recurrence through the
     * switch, and the schedule id as resource when the round has none yet.
     */
    private class DefaultsLoadTask extends BaseWebServiceTask
    {
        DefaultsLoadTask(Context context, WebServiceCaller caller)
        {
            super(context, caller);
        }

        protected void handleDefaults(RoundsListResponse response)
        {
            // Unlike ListLoadTask, this task runs the base post-processing before the defaults are
            // applied.
            super.onPostExecute(response);

            if(response != null)
            {
                // Each flag is compared with the text true, ignoring case. Any other value, or
                // null, leaves that field alone.
                if("true".equalsIgnoreCase(response.getDefault_admission()))
                {
                    round.setAdmin_date(dateFormat.format(calendar.getTime()));
                }

                if("true".equalsIgnoreCase(response.getDefault_recurrence()))
                {
                    // Checking the switch calls onRecurrenceChanged, which sets the pattern to D.
                    recurrenceSwitch.setChecked(true);
                }

                if("true".equalsIgnoreCase(response.getDefault_resource()))
                {
                    // A resource already on the round is never overwritten. The display name comes
                    // from the RESOURCE_DEFAULT extra and is skipped when that extra is missing.
                    if(round.getResource() == null)
                    {
                        if(resourceDefault != null)
                        {
                            round.setScheduleWithDisplay(resourceDefault.getName());
                        }
                        round.setResource(scheduleEid);

                    }
                }
            }
        }
        @Override
        protected void onPostExecute(Object taskResult)
        {
            handleDefaults((RoundsListResponse) taskResult);
        }
    };


    /**
     * Finishes the screen after a successful save, or shows the server's error description.
     */
    private class SaveRoundTask extends BaseWebServiceTask
    {
        SaveRoundTask(Context context, WebServiceCaller caller)
        {
            super(context, caller);
        }

        protected void handleSaveResult(RoundSaveResponse response)
        {
            super.onPostExecute(response);

            // Success means a response with no error. The DATA_CHANGE result goes to the parent
            // activity when this one is embedded, otherwise to this activity, before it finishes.
            if(response != null && response.getError() == null)
            {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("DATA_CHANGE", true);

                if(getParent() == null)
                {
                    setResult(Activity.RESULT_OK, returnIntent);
                }
                else
                {
                    getParent().setResult(Activity.RESULT_OK, returnIntent);
                }

                RoundDetailActivity.this.finish();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(RoundDetailActivity.this);
                // Falls back to a generic message when there is no response or the error has no
                // description.
                String errorDescription = "Error creating appointment.";

                if(response != null && response.getError() != null && !TextUtils.isEmpty(response.getError().getDescription()))
                {
                    errorDescription = response.getError().getDescription();
                }

                builder
                        .setTitle("Error")
                        .setMessage(errorDescription)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }

        @Override
        protected void onPostExecute(Object taskResult)
        {
            handleSaveResult((RoundSaveResponse) taskResult);
        }
    };

}

/*
 * Edits one reminder, either a new one or one passed in the launching intent, and sends it to the
 * web service. onCreate binds the reminder to the layout and wires the date, comment, repeat and
 * priority pickers, which all write straight into the shared reminder object. For an existing
 * reminder it also loads the recurrence, so the repeat label and the range-end row can be
 * restored. The repeat label text also acts as state: it picks the current entry in the repeat
 * picker and decides the range pattern at save time. Saving validates the dates, serializes the
 * reminder to XML and runs SaveReminderTask, while deleting runs DeleteReminderTask.
 */
package com.selnenix.mobileemr.tasks;

import app.binding.ReminderBinding;

import app.todo.requests.ReminderDeleteRequest;
import app.todo.requests.ReminderRecurrenceRequest;
import app.todo.requests.ReminderSaveRequest;

import base.BaseActivity;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import ui2.DatePickCallback;
import ui2.UiHelper;
import ui2.ValueLabeler;

import util.StringFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.tasks.ReminderItem;
import com.selnenix.mobileemr.model.tasks.ReminderRecurrenceResponse;
import com.selnenix.mobileemr.patient.PatientCommentActivity;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ReminderActivity extends BaseActivity {
    /**
     * Priority choices: the value is the code stored on the reminder and the label is what the
     * picker shows. New reminders get "2".
     */
    private static final OptionItem[] PRIORITY_OPTIONS = new OptionItem[3];
    /**
     * Repeat choices: the value selects a case in the repeat picker's select method and is not
     * sent to the server itself.
     */
    private static final OptionItem[] RECURRENCE_OPTIONS = new OptionItem[6];
    /**
     * Maps the label shown in repeatText ("Never", "Daily", ...) to the matching
     * RECURRENCE_OPTIONS label, so the repeat picker opens on the current choice; e.g. "Biweekly"
     * gives "Every 2 Weeks".
     */
    private static final HashMap RECURRENCE_LABELS = new HashMap<>();

    /**
     * The reminder being edited. Every picker writes into this one object, and the save path
     * serializes it as it stands.
     */
    private ReminderItem reminder;

    private View progressView;
    /**
     * Simple XML serializer used at save time to turn the reminder into the request body.
     */
    private final Serializer serializer = new Persister();
    /**
     * One format for all reminder dates: the default start date, the validation parsing, and the
     * "today" bound in the past-date checks.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private TextView repeatText;
    /**
     * Chooses which save menu is inflated; true only when no reminder came in the intent.
     */
    private boolean isNewReminder = false;
    /**
     * Range-end row, shown only while a repeat other than "Never" is set.
     */
    private View rangeEndView;

    /**
     * The arrays and map are static but filled here, so each new activity instance rewrites them
     * with the same entries.
     */
    public ReminderActivity() {
        PRIORITY_OPTIONS[0] = new OptionItem("1", "Low");
        PRIORITY_OPTIONS[1] = new OptionItem("2", "Normal");
        PRIORITY_OPTIONS[2] = new OptionItem("3", "High");

        RECURRENCE_OPTIONS[0] = new OptionItem("1", "None");
        RECURRENCE_OPTIONS[1] = new OptionItem("2", "Every Day");
        RECURRENCE_OPTIONS[2] = new OptionItem("3", "Every Week");
        RECURRENCE_OPTIONS[3] = new OptionItem("4", "Every 2 Weeks");
        RECURRENCE_OPTIONS[4] = new OptionItem("5", "Every Month");
        RECURRENCE_OPTIONS[5] = new OptionItem("6", "Every Year");

        RECURRENCE_LABELS.put("Never", "None");
        RECURRENCE_LABELS.put("Daily", "Every Day");
        RECURRENCE_LABELS.put("Weekly", "Every Week");
        RECURRENCE_LABELS.put("Biweekly", "Every 2 Weeks");
        RECURRENCE_LABELS.put("Monthly", "Every Month");
        RECURRENCE_LABELS.put("Yearly", "Every Year");
    }

    /**
     * Derives the repeat label from the loaded recurrence flags by checking yearly, monthly, daily
     * and then weekly, so the first flag equal to "1" wins. Weekly with weekly_every_week "2"
     * gives "Biweekly", any other weekly gives "Weekly", and no set flag gives "Never". These
     * strings match the keys of RECURRENCE_LABELS and the "Never" checks used elsewhere.
     */
    private void updateRepeatLabel(ReminderRecurrenceResponse response) {
        // repeatText is only assigned in onCreate, so before that the label is left alone.
        if (repeatText == null) return;
        if ("1".equals(response.getYearly_pattern())) {
            repeatText.setText("Yearly");
        } else if ("1".equals(response.getMonthly_pattern())) {
            repeatText.setText("Monthly");
        } else if ("1".equals(response.getDaily_pattern())) {
            repeatText.setText("Daily");
        } else if ("1".equals(response.getWeekly_pattern())) {
            if ("2".equals(response.getWeekly_every_week())) {
                repeatText.setText("Biweekly");
            } else {
                repeatText.setText("Weekly");
            }
        } else {
            repeatText.setText("Never");
        }
    }

    /**
     * Receives the text from the comment editor that onCreate starts with request code 23. Only a
     * non-empty comment replaces the reminder's comment, so clearing the text in the editor keeps
     * the old comment.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 23:
                    String commentText = data.getExtras().get("COMMENT").toString();
                    if (commentText != null && !commentText.isEmpty() && reminder != null) {
                        reminder.setComment(commentText);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_reminder);

        // The binding is attached to the reminder below through setReminderItem.
        ReminderBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_reminder);
        progressView = findViewById(R.id.progress_loader);

        // A missing extra means a new reminder is being added.
        reminder = getIntent().getParcelableExtra("REMINDER_ITEM");
        repeatText = findViewById(R.id.repeat_event_text);

        if (reminder == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Add Reminder");
            }
            // New reminder defaults: priority "2" (Normal), start date today in MM/dd/yyyy, and
            // label "Never", which makes the save path set range pattern "1".
            isNewReminder = true;
            reminder = new ReminderItem();
            reminder.setPriority("2");
            reminder.setStart_date(dateFormat.format(new Date()));
            repeatText.setText("Never");
        } else {
            isNewReminder = false;
        }

        binding.setReminderItem(reminder);
        rangeEndView = findViewById(R.id.range_end_repeat_layout);

        // Recurrence exists only for a stored reminder, identified by its tickler id. When the
        // load returns, it fills the range end and the repeat label.
        if (!TextUtils.isEmpty(reminder.getTickler_id()))
            new LoadRecurrenceTask(this, new ReminderRecurrenceRequest()).execute(reminder.getTickler_id());

        // Opens the comment editor with the current comment. Request code 23 must match the case
        // in onActivityResult.
        findViewById(R.id.comment_edit).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent detailIntent = new Intent(ReminderActivity.this, PatientCommentActivity.class);
                detailIntent.putExtra("COMMENT", reminder.getComment());
                detailIntent.putExtra("TITLE", "Comments");
                startActivityForResult(detailIntent, 23);
            }
        });

        View startDateView = findViewById(R.id.start_date_edit);
        // The due date is seeded from the tickler date, which the save path later clears. The
        // due-date picker starts from this value.
        reminder.setDue_date(reminder.getTickler_date());
        // Each date picker returns a date string that is written straight onto the reminder.
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UiHelper.showDatePickerDialog(ReminderActivity.this, "Start", reminder.getStart_date(), new DatePickCallback() {
                    @Override public void onDatePicked(String data) {
                        reminder.setStart_date(data);
                    }
                });
            }
        });

        View dueDateView = findViewById(R.id.due_date_edit);
        dueDateView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UiHelper.showDatePickerDialog(ReminderActivity.this, "Due", reminder.getDue_date(), new DatePickCallback() {
                    @Override public void onDatePicked(String data) {
                        reminder.setDue_date(data);
                    }
                });
            }
        });

        // End-of-repeat picker. "Repeat Forever" sets the range end to null instead of a date.
        rangeEndView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UiHelper.buildDatePicker(ReminderActivity.this, "End Repeat", reminder.getRange_end(), new DatePickCallback() {
                    @Override public void onDatePicked(String data) {
                        reminder.setRange_end(data);
                    }
                }).setNeutralButton("Repeat Forever", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int id) {
                        reminder.setRange_end(null);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        View repeatEventLayout = findViewById(R.id.repeat_layout);
        repeatEventLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The current selection is found by mapping the repeat label through
                // RECURRENCE_LABELS, e.g. "Weekly" becomes "Every Week".
                UiHelper.showPickerDialog(ReminderActivity.this, "Repeat Event", RECURRENCE_OPTIONS,
                        (String) RECURRENCE_LABELS.get(repeatText.getText().toString()), new ValueLabeler() {
                            @Override public void accept(Object data) {
                                select((OptionItem) data);
                            }

                            @Override public String toLabel(Object data) {
                                return label((OptionItem) data);
                            }

                            public String label(OptionItem object) {
                                return object.label;
                            }

                            // Clears every pattern field first, so only the chosen pattern's
                            // fields are serialized. Each case sets a reoccurrence_pattern letter,
                            // its flags, and the same label updateRepeatLabel would derive from
                            // them. For example, "4" sets W, weekly_pattern "1", weekly_every_week
                            // "2" and the label "Biweekly".
                            public void select(OptionItem object) {
                                reminder.setWeekly_every_week(null);
                                reminder.setWeekly_pattern(null);
                                reminder.setMonthly_day_every(null);
                                reminder.setMonthly_pattern(null);
                                reminder.setDaily_every_day(null);
                                reminder.setDaily_pattern(null);
                                reminder.setYearly_pattern(null);

                                switch (object.value) {
                                    // "None" hides and clears the range end, so no end date is
                                    // kept for a non-repeating reminder.
                                    case "1": // None
                                        reminder.setReoccurrence_pattern("N");
                                        rangeEndView.setVisibility(View.GONE);
                                        reminder.setRange_end(null);
                                        repeatText.setText("Never");
                                        break;
                                    case "2": // Daily
                                        rangeEndView.setVisibility(View.VISIBLE);
                                        reminder.setReoccurrence_pattern("D");
                                        reminder.setDaily_every_day("1");
                                        reminder.setDaily_pattern("1");
                                        repeatText.setText("Daily");
                                        break;
                                    case "3": // Weekly
                                        rangeEndView.setVisibility(View.VISIBLE);
                                        reminder.setReoccurrence_pattern("W");
                                        reminder.setWeekly_pattern("1");
                                        reminder.setWeekly_every_week("1");
                                        repeatText.setText("Weekly");
                                        break;
                                    case "4": // Biweekly
                                        rangeEndView.setVisibility(View.VISIBLE);
                                        reminder.setReoccurrence_pattern("W");
                                        reminder.setWeekly_pattern("1");
                                        reminder.setWeekly_every_week("2");
                                        repeatText.setText("Biweekly");
                                        break;
                                    case "5": // Monthly
                                        rangeEndView.setVisibility(View.VISIBLE);
                                        reminder.setReoccurrence_pattern("M");
                                        reminder.setMonthly_day_every("1");
                                        reminder.setMonthly_pattern("1");
                                        repeatText.setText("Monthly");
                                        break;
                                    case "6": // Yearly
                                        rangeEndView.setVisibility(View.VISIBLE);
                                        reminder.setReoccurrence_pattern("Y");
                                        reminder.setYearly_pattern("1");
                                        repeatText.setText("Yearly");
                                        break;
                                }
                            }
                        });
            }
        });

        TextView priorityText = (TextView) findViewById(R.id.priority_text);
        View priorityLayout = findViewById(R.id.priority_layout);
        priorityLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Passes the shown priority text as the current selection. Choosing an entry sets
                // only the priority code on the reminder.
                UiHelper.showPickerDialog(ReminderActivity.this, "Priority", PRIORITY_OPTIONS,
                        priorityText.getText().toString(), new ValueLabeler() {
                            @Override public void accept(Object data) {
                                select((OptionItem) data);
                            }

                            @Override public String toLabel(Object data) {
                                return label((OptionItem) data);
                            }

                            public String label(OptionItem object) {
                                return object.label;
                            }

                            public void select(OptionItem object) {
                                reminder.setPriority(object.value);
                            }
                        });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (isNewReminder) {
            getMenuInflater().inflate(R.menu.new_save_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.existing_save_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.action_cancel:
                finish();
                break;
            case R.id.action_delete:
                // Deletes by tickler id with the progress view attached. DeleteReminderTask closes
                // the screen when the delete passes.
                DeleteReminderTask deleteTask = new DeleteReminderTask(this, new ReminderDeleteRequest());
                deleteTask.withView(progressView);
                deleteTask.execute(reminder.getTickler_id());
                break;
            case R.id.action_save:
                Date startDate = null;
                Date dueDate = null;
                Date nowDate = null;
                try {
                    // Formatting and then parsing drops the time of day, so the bound is today at
                    // midnight and a start or due date of today passes the "in the past" checks.
                    nowDate = dateFormat.parse(dateFormat.format(new Date()));
                    // Empty or missing dates stay null, and the comparisons that need them are
                    // skipped.
                    if (reminder.getDue_date() != null && !reminder.getDue_date().isEmpty()) {
                        dueDate = dateFormat.parse(reminder.getDue_date());
                    }

                    if (reminder.getStart_date() != null && !reminder.getStart_date().isEmpty()) {
                        startDate = dateFormat.parse(reminder.getStart_date());
                    }
                } catch (ParseException ex) {
                    Log.e("ReminderActivity", "onOptionsItemSelected: Error parsing date", ex);
                }

                // Checks run in order and stop at the first failure: due date required, start not
                // before today, due not before today, due not before start. before() is strict, so
                // a due date equal to the start date is accepted.
                if (reminder.getDue_date() == null || reminder.getDue_date().isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Field Validation")
                            .setMessage("Please enter a due date")
                            .setPositiveButton("OK", null)
                            .create().show();
                    return true;
                } else if (startDate != null && nowDate != null && startDate.before(nowDate)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Field Validation")
                            .setMessage("Start date cannot be in the past")
                            .setPositiveButton("OK", null)
                            .create().show();
                    return true;
                } else if (dueDate != null && nowDate != null && dueDate.before(nowDate)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Field Validation")
                            .setMessage("Due date cannot be in the past")
                            .setPositiveButton("OK", null)
                            .create().show();
                    return true;
                } else if (dueDate != null && startDate != null && dueDate.before(startDate)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Field Validation")
                            .setMessage("Due date cannot be before start date")
                            .setPositiveButton("OK", null)
                            .create().show();
                    return true;
                } else {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        // These fields are cleared so they are not written into the XML request.
                        reminder.setTickler_date(null);
                        reminder.setDate_id(null);
                        reminder.setDate_description(null);

                        // The range pattern follows the repeat label: "1" for "Never" and "3" for
                        // any repeat.
                        if (repeatText.getText().toString().equals("Never"))
                            reminder.setRange_pattern("1");
                        else
                            reminder.setRange_pattern("3");

                        // Serialization or request setup failures are caught below and only
                        // logged, which leaves the screen open.
                        serializer.write(reminder, outputStream);

                        // The serialized bytes become the single request parameter through
                        // StringFormatter.toXmlString with "reminderItem".
                        String[] params = {StringFormatter.toXmlString(outputStream, "reminderItem")};
                        SaveReminderTask saveTask = new SaveReminderTask(
                                this, new ReminderSaveRequest(BasicSaveResponse.class));
                        saveTask.withView(progressView);
                        saveTask.execute(params);
                    } catch (Exception ex) {
                        Log.e("ReminderActivity", "Error sending message", ex);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Loads recurrence for an existing reminder. A non-null result restores the range end, the
     * repeat label and the visibility of the range-end row, while a null result changes nothing.
     */
    private class LoadRecurrenceTask extends BaseWebServiceTask {
        public LoadRecurrenceTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override protected void onPostExecute(Object extras) {
            handleRecurrence((ReminderRecurrenceResponse) extras);
        }

        protected void handleRecurrence(ReminderRecurrenceResponse result) {
            super.onPostExecute(result);

            if (result != null) {
                // The range end comes from the server response; a null keeps "Repeat Forever".
                reminder.setRange_end(result.getRange_end());
                updateRepeatLabel(result);

                if (repeatText.getText().equals("Never")) {
                    rangeEndView.setVisibility(View.GONE);
                } else {
                    rangeEndView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles the save response. An error from the service is shown in a dialog and the screen
     * stays open. Any other result, including null, returns RESULT_OK with DATA_CHANGE true and
     * finishes.
     */
    private class SaveReminderTask extends BaseWebServiceTask {
        public SaveReminderTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override protected void onPostExecute(Object extras) {
            handleSaveResult((BasicSaveResponse) extras);
        }

        protected void handleSaveResult(BasicSaveResponse result) {
            super.onPostExecute(result);

            if (result != null && result.getError() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ReminderActivity.this);
                builder.setTitle("Web Service Error")
                        .setMessage(result.getError().getDescription())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("DATA_CHANGE", true);
                // The result goes to the parent activity when there is one, otherwise to this
                // activity's caller.
                if (getParent() == null) {
                    setResult(Activity.RESULT_OK, returnIntent);
                } else {
                    getParent().setResult(Activity.RESULT_OK, returnIntent);
                }
                finish();
            }
        }
    }

    private class DeleteReminderTask extends BaseWebServiceTask {
        public DeleteReminderTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override protected void onPostExecute(Object extras) {
            handleDeleteResult((BasicSaveResponse) extras);
        }

        /**
         * Closes the screen only when the response's passed flag is "1"; any other result leaves
         * it open with no message.
         */
        protected void handleDeleteResult(BasicSaveResponse result) {
            super.onPostExecute(result);

            if (result != null && result.getPassed().equals("1")) {
                finish();
            }
        }
    }

    /**
     * Picker entry that pairs a code with the label shown in the picker dialog.
     */
    private class OptionItem {
        final String value;
        final String label;

        public OptionItem(String val, String lbl) {
            value = val;
            label = lbl;
        }
    }
}

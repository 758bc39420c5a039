/*
 * Shows the reminders in a RecyclerView, grouped under date header items, and lets the user add
 * and delete reminders. LoadRemindersTask fetches the list on create and again on each resume,
 * builds the grouped list and installs a fresh adapter. Items the adapter reports through
 * onReminderRemoved are deleted on the server. The add action opens ReminderActivity with no
 * reminder extra, so it starts a new reminder.
 */
package com.selnenix.mobileemr.tasks;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.todo.requests.ReminderDeleteRequest;
import app.todo.requests.ReminderListRequest;

import ui2.UiHelper;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.tasks.ReminderItem;
import com.selnenix.mobileemr.model.tasks.ReminderResponse;

import java.util.ArrayList;
import java.util.List;

public class ReminderListActivity extends AppCompatActivity implements ReminderListAdapter.OnReminderRemovedListener {
    private RecyclerView reminderListView;

    private View progressView;

    /**
     * Deletes on the server by tickler id. The result is not checked and the list is not reloaded
     * here; a null item is ignored.
     */
    @Override public void onReminderRemoved(ReminderItem reminderItem) {
        if (reminderItem != null) {
            DeleteReminderItemTask task = new DeleteReminderItemTask(this, new ReminderDeleteRequest());
            task.execute(reminderItem.getTickler_id());
        }
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_reminder_list);

        reminderListView = (RecyclerView) findViewById(R.id.reminders_list);
        progressView = findViewById(R.id.progress_loader);

        LoadRemindersTask task = new LoadRemindersTask(this, new ReminderListRequest());
        task.withView(progressView);
        task.execute();

        // Records "Reminders" through CommonUtils.saveStateLevel2; the home action stores an empty
        // string instead.
        CommonUtils.saveStateLevel2(this, "Reminders");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.reminder_list_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Without a REMINDER_ITEM extra, ReminderActivity creates a new reminder. The list
            // refreshes in onResume when the user returns.
            case R.id.action_add_reminder:
                Intent intent = new Intent(this, ReminderActivity.class);
                startActivity(intent);
                return true;
            // Home breaks out of the switch rather than returning, so the default handling in
            // super still runs.
            case android.R.id.home:
                CommonUtils.saveStateLevel2(this, "");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onResume also runs right after onCreate, so a first launch requests the list twice. Later
     * resumes pick up changes made in ReminderActivity.
     */
    @Override protected void onResume() {
        super.onResume();

        LoadRemindersTask task = new LoadRemindersTask(this, new ReminderListRequest());
        task.withView(progressView);
        task.execute();
    }

    private class LoadRemindersTask extends BaseWebServiceTask {
        public LoadRemindersTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override protected void onPostExecute(Object extras) {
            handleReminders((ReminderResponse) extras);
        }

        /**
         * A null or empty result leaves the current adapter in place.
         */
        protected void handleReminders(ReminderResponse result) {
            super.onPostExecute(result);

            if (result != null && result.getReminders() != null && !result.getReminders().isEmpty()) {
                List reminderList = new ArrayList<>();

                try {
                    // Collects distinct date ids in first-seen order. Ids that do not parse as
                    // integers are logged and skipped.
                    List uniqueDates = new ArrayList<Integer>();
                    for (ReminderItem item : result.getReminders()) {
                        try {
                            if (!uniqueDates.contains(Integer.valueOf(item.getDate_id()))) {
                                uniqueDates.add(Integer.valueOf(item.getDate_id()));
                            }
                        } catch (NumberFormatException ex) {
                            Log.e("ReminderListActivity", "Invalid date ID for reminder", ex);
                        }
                    }

                    // Inserts a header item before each run of reminders that share a date id;
                    // e.g. ids 5,5,7 give header 5, item, item, header 7, item. This relies on
                    // equal ids being adjacent: ids 5,7,5 push the index past the end, and the
                    // exception is caught, the list cleared and the ungrouped reminders shown. An
                    // id that fails to parse here ends in the same fallback.
                    if (!uniqueDates.isEmpty()) {
                        int currentDateIndex = 0;
                        reminderList.add(new ReminderItem(true, (Integer) uniqueDates.get(currentDateIndex)));

                        for (ReminderItem item : result.getReminders()) {
                            if (((Integer) uniqueDates.get(currentDateIndex)).equals(Integer.valueOf(item.getDate_id()))) {
                                reminderList.add(item);
                            } else {
                                currentDateIndex++;
                                reminderList.add(new ReminderItem(true, (Integer) uniqueDates.get(currentDateIndex)));
                                reminderList.add(item);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ReminderListActivity", "Error adding date headers to reminders", ex);
                    reminderList.clear();
                }

                // Falls back to the raw reminders when grouping produced nothing.
                if (!reminderList.isEmpty()) {
                    reminderListView.setAdapter(new ReminderListAdapter(reminderList, ReminderListActivity.this));
                } else {
                    reminderListView.setAdapter(new ReminderListAdapter(result.getReminders(), ReminderListActivity.this));
                }

                reminderListView.setLayoutManager(new LinearLayoutManager(ReminderListActivity.this));

                reminderListView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                    @Override
                    public void onViewRecycled(RecyclerView.ViewHolder holder) {}
                });

                // Swipe handling and the divider are attached on every load, onto the same
                // RecyclerView.
                UiHelper.attachSwipeToDelete(ReminderListActivity.this, reminderListView);
                UiHelper.addDivider(reminderListView);
            }
        }
    }

    /**
     * The delete result only goes to the base task's post-processing, and no screen change
     * follows.
     */
    private class DeleteReminderItemTask extends BaseWebServiceTask {
        public DeleteReminderItemTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override protected void onPostExecute(Object extras) {
            handleDeleteResult((BasicSaveResponse) extras);
        }

        protected void handleDeleteResult(BasicSaveResponse result) {
            super.onPostExecute(result);
        }
    }
}

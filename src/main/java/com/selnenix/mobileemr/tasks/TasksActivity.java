/*
 * Shows the task dashboard, with four cards that open the charges, documents, reminders and lab
 * results screens and badges showing open counts from the server. On a fresh start it may forward
 * at once to the documents list for a new document id, and to a screen named by the saved
 * second-level state. Each resume records "TASKS" as the first-level state and fetches the counts
 * again through TasksCountTask, which writes its result into the badge fields looked up in
 * onCreate. The action-bar home button clears the first-level state.
 */
package com.selnenix.mobileemr.tasks;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.todo.requests.TasksCountRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.labs.LabsResultsActivity;
import com.selnenix.mobileemr.model.tasks.TasksCountResponse;

public class TasksActivity extends AppCompatActivity {

  /**
   * The badge views are fields so the inner task can update them once the request completes;
   * showCounts null-checks each one.
   */
  private TextView superbillCountView;
  private TextView documentReviewCountView;
  private TextView resultsCountView;
  private TextView reminderCountView;
  private View progressView;
  /**
   * Set only from the launching intent's extras; it stays null when there are none.
   */
  private String newDocumentId;

  private void openCharges(View view) {
    startActivity(new Intent(this, ChargesActivity.class));
  }

  private void openDocuments(View view) {
    startActivity(new Intent(this, DocumentsListActivity.class));
  }

  private void openReminders(View view) {
    startActivity(new Intent(this, ReminderListActivity.class));
  }

  private void openLabResults(View view) {
    startActivity(new Intent(this, LabsResultsActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tasks);

    if (getIntent().getExtras() != null) {
      newDocumentId = getIntent().getExtras().getString("NEW_DOCUMENT_ID");
    }

    // savedInstanceState is null only on a fresh start, so forwarding is not repeated after
    // rotation or a restore.
    if (savedInstanceState == null && !TextUtils.isEmpty(newDocumentId)) {
      Intent intent = new Intent(this, DocumentsListActivity.class);
      intent.putExtra("NEW_DOCUMENT_ID", newDocumentId);
      startActivity(intent);
    }

    String savedStateLevel2 = CommonUtils.getStateLevel2(this);
    Log.d("TasksActivity", "onCreate: savedStateLevel2: " + savedStateLevel2);
    // Only "Charges", "Documents" and "Reminders" open a screen; any other value, e.g. "Labs",
    // matches no case and the dashboard stays in front.
    if (savedInstanceState == null && !TextUtils.isEmpty(savedStateLevel2)) {
      switch (savedStateLevel2) {
        case "Charges":
          startActivity(new Intent(this, ChargesActivity.class));
          break;
        case "Documents":
          startActivity(new Intent(this, DocumentsListActivity.class));
          break;
        case "Reminders":
          startActivity(new Intent(this, ReminderListActivity.class));
          break;
      }
    }

    // startActivity does not stop onCreate, so even after forwarding, this activity finishes its
    // setup and sits under the launched screen.
    superbillCountView = findViewById(R.id.countSuperbill);
    documentReviewCountView = findViewById(R.id.countDocumentReview);
    resultsCountView = findViewById(R.id.countResults);
    reminderCountView = findViewById(R.id.countReminder);
    progressView = findViewById(R.id.progressTasks);

    // fetch the task counts from the server
    new TasksCountTask(this, new TasksCountRequest())
        .withView(progressView)
    .execute(new String[0]);

    // charges click
    findViewById(R.id.cardSuperbills).setOnClickListener(view -> openCharges(view));

    // documents click
    findViewById(R.id.cardDocumentReview).setOnClickListener(view -> openDocuments(view));

    // reminders click
    findViewById(R.id.cardReminder).setOnClickListener(view -> openReminders(view));

    // lab results click
    findViewById(R.id.cardResults).setOnClickListener(view -> openLabResults(view));
  }

  // back press from action bar
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Only the home item clears the saved first-level state; every item, home included, is then
      // passed to the superclass.
      CommonUtils.saveStateLevel1(this, "");
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every return to the foreground, including right after onCreate, so the
    // dashboard is recorded as current and its counts are refreshed each time.
    CommonUtils.saveStateLevel1(this, "TASKS");

    // fetch the task counts from the server
    new TasksCountTask(this, new TasksCountRequest())
        .withView(progressView)
        .execute(new String[0]);
  }

  /**
   * An inner (non-static) class, so it can reach the activity's badge fields.
   */
  private class TasksCountTask extends BaseWebServiceTask {

    TasksCountTask(Context context, WebServiceCaller caller) {
      super(context, caller);
    }

    protected void showCounts(TasksCountResponse value) {
      // The superclass's onPostExecute is called directly. This class overrides onPostExecute to
      // dispatch here, so calling it without super would loop back into showCounts.
      super.onPostExecute(value);
      if (value != null) {
        // superbills count
        if (superbillCountView != null && value.getSuperbill() != null) {
          // "0" hides the badge with INVISIBLE, which keeps its layout space so the card does not
          // shift; any other string, e.g. "5", shows it. The text is set in both cases.
          if (value.getSuperbill().getOpen().equals("0"))
            superbillCountView.setVisibility(View.INVISIBLE);
          else
            superbillCountView.setVisibility(View.VISIBLE);

          superbillCountView.setText(value.getSuperbill().getOpen());
        }
        // reminders count
        if (reminderCountView != null && value.getReminder() != null) {
          if (value.getReminder().getOpen().equals("0"))
            reminderCountView.setVisibility(View.INVISIBLE);
          else
            reminderCountView.setVisibility(View.VISIBLE);

          reminderCountView.setText(value.getReminder().getOpen());
        }
        // document review count
        if (documentReviewCountView != null && value.getDocument_review() != null) {
          if (value.getDocument_review().getOpen().equals("0"))
            documentReviewCountView.setVisibility(View.INVISIBLE);
          else
            documentReviewCountView.setVisibility(View.VISIBLE);

          documentReviewCountView.setText(value.getDocument_review().getOpen());
        }
        // lab results count
        if (resultsCountView != null && value.getResult() != null) {
          // The lab badge reads open_results_received instead of open.
          if (value.getResult().getOpen_results_received().equals("0"))
            resultsCountView.setVisibility(View.INVISIBLE);
          else
            resultsCountView.setVisibility(View.VISIBLE);

          resultsCountView.setText(value.getResult().getOpen_results_received());
        }
      }
    }

    @Override
    protected void onPostExecute(Object value) {
      // The result is cast to TasksCountResponse, the response type expected from
      // TasksCountRequest.
      showCounts((TasksCountResponse) value);
    }
  }
}

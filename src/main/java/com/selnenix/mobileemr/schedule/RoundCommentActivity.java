/*
 * Edits the comment of a schedule round passed in through the intent, rejects edits that lay out
 * to more than eight lines, and saves by serializing a CreateRound to XML and sending it through a
 * web-service task. onCreate reads the COMMENT, TITLE and ROUND extras and builds the CreateRound.
 * The save menu item runs saveComment, whose task result either shows an error dialog or sets
 * RESULT_OK with DATA_CHANGE and finishes. Back and the home button compare the text with the
 * original comment and ask before discarding changed text.
 */
package com.selnenix.mobileemr.schedule;

import rounds.RoundUtils;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.schedule.CreateRoundRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.CreateRound;
import com.selnenix.mobileemr.model.schedule.Daily;
import com.selnenix.mobileemr.model.schedule.Range;
import com.selnenix.mobileemr.model.schedule.Round;
import com.selnenix.mobileemr.model.schedule.RoundSaveResponse;

import util.StringFormatter;

import ui2.UiHelper;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RoundCommentActivity extends AppCompatActivity {

    private EditText et;
    private final Serializer ser = new Persister();
    /**
     * Built from the ROUND extra in onCreate; the save action is only handled when this is
     * non-null, otherwise the item falls through to the superclass.
     */
    private CreateRound round;

    /**
     * The COMMENT extra as received; back and home compare the current text against it to decide
     * whether to ask for confirmation.
     */
    private String origRoundComment;

    @Override
    public void onBackPressed() {
        String etStr = et.getText().toString();
        // Any difference, including added whitespace, counts as an edit; the listener given to
        // confirmCancel is what finishes the screen in that case.
        if (!origRoundComment.equals(etStr)) {
            UiHelper.confirmCancel(this, (DialogInterface.OnClickListener) (dialog, which) -> finish());
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_popup);

        final String comment = this.getIntent().getStringExtra("COMMENT");
        String title = this.getIntent().getStringExtra("TITLE");

        if (getSupportActionBar() != null) {
            if(title != null && !title.isEmpty())
                getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        et = findViewById(R.id.comment_edit_text);
        et.setText(comment);
        origRoundComment = comment;
        if(et.getText() != null) et.setSelection(et.getText().length());

        // Reject edits that would make the comment longer than 8 lines
        et.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each change, so afterTextChanged can put it back when
            // the change is rejected.
            private String current;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                current = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int index = et.getSelectionStart();

                // getLayout is null until the view has been laid out, so edits before the first
                // layout pass are not checked against the line limit.
                if(et.getLayout() != null && et.getLayout().getLineCount() > 8) {
                    et.setText(current);
                    // Put the cursor one place before where it was, clamped to the restored text.
                    // Restoring fires beforeTextChanged again, so current now holds the rejected
                    // text: a cursor at 5 after typing into 4-character text ends at 4, and a
                    // long paste into an empty field ends at 0.
                    if(index >= current.length())
                        et.setSelection(Math.min(current.length() - 1, et.length()));
                    else if (index == 0)
                        et.setSelection(index);
                    else
                        et.setSelection(Math.min(index - 1, et.length()));
                }
            }
        });

        Round sourceRound = getIntent().getParcelableExtra("ROUND");
        round = RoundUtils.toCreateRound(sourceRound);

        et.requestFocus();
        // Overrides the end-of-text cursor set above: for a multi-line comment the cursor lands at
        // the end of the first line, e.g. index 4 for "Seen\nStable".
        int newlineIndex = et.getText().toString().indexOf("\n");
        if (newlineIndex >= 0)
            et.setSelection(newlineIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_save && round != null) {
            saveComment();
            return true;
        }
        else if(itemId == android.R.id.home){
            String etStr = et.getText().toString();

            if(!(origRoundComment.equals(etStr))) {
                UiHelper.confirmCancel(this, (DialogInterface.OnClickListener) (dialog, which) -> finish());
            }
            else
                finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveComment() {
        if (et != null) {
            Log.d("RoundCommentActivity","saveComment: " + et.getText());
            round.setComment(et.getText().toString());
            // Only a "D" recurrence gets Daily and Range parts attached, with the range starting
            // at the round's visit date; other patterns are sent with just the new comment.
            if("D".equals(round.getRecurrence_pattern())){
                Daily d = new Daily();
                d.setEvery_day("1");
                d.setPattern("1");
                d.setRegenerate("1");

                Range range = new Range();
                range.setPattern("1");
                range.setStart(round.getVisit_date());

                round.setRange(range);
                round.setDaily(d);
            }
            // A failure to serialize is only printed; no request is sent and the user sees no
            // message, so the screen stays open.
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ser.write(round, out);
                String xmlString = StringFormatter.toXmlString(out, "createRound");
                new SaveRoundTask(this, new CreateRoundRequest(RoundSaveResponse.class)).execute(xmlString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SaveRoundTask extends BaseWebServiceTask {
        SaveRoundTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The base task's result is cast here; a null result passes the cast and is treated as
            // an error below.
            handleResponse((RoundSaveResponse) result);
        }

        protected void handleResponse(RoundSaveResponse response) {
            // Runs the base class's post-execute handling first, before any dialog is shown or the
            // activity finishes.
            super.onPostExecute(response);
            // A null response or one carrying an error keeps the screen open with a dialog,
            // showing the server's description when it is non-empty and the generic message
            // otherwise, so the user can save again.
            if (response == null || response.getError() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RoundCommentActivity.this);
                String msg = "Error updating comment.";
                if(response != null && response.getError() != null && !TextUtils.isEmpty(response.getError().getDescription()))
                    msg = response.getError().getDescription();
                builder.setTitle("Error")
                        .setMessage(msg)
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("DATA_CHANGE", true);

                // When this activity runs inside a parent activity, the result is set on the
                // parent so the DATA_CHANGE flag reaches whoever started it.
                if(RoundCommentActivity.this.getParent() == null)
                    RoundCommentActivity.this.setResult(RESULT_OK, intent);
                else
                    RoundCommentActivity.this.getParent().setResult(RESULT_OK, intent);

                RoundCommentActivity.this.finish();
            }
        }
    }
}

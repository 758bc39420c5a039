/*
 * Shows a comment passed in by the launching intent and hands the edited text back as the activity
 * result. onCreate reads the COMMENT, TITLE and SET_FOCUS extras and fills the text box. It also
 * installs a watcher that rolls back any edit that pushes the layout past 500 lines, and shows an
 * alert when the text is exactly 1500 characters long. The system back action and the toolbar home
 * button both go through saveAndFinish, which puts the current text under COMMENT and finishes.
 */
package com.selnenix.mobileemr.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;

public class PatientCommentActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate; saveAndFinish checks it for null, so finishing before the layout is
     * bound sets no result at all.
     */
    private EditText commentInput;

    private void saveAndFinish() {
        // Return comment contents
        Intent result = getIntent();

        if(commentInput != null) {
            Log.d("PatientCommentActivity", "saveComment: " + commentInput.getText());
            // getText() returns an Editable, so this picks the CharSequence overload and the extra
            // is not stored as a String.
            result.putExtra("COMMENT", commentInput.getText());
            // When the activity is embedded in a parent, the result has to be set on the parent
            // for the original caller to receive it.
            if(getParent() == null)
                setResult(RESULT_OK, result);
            else
                getParent().setResult(RESULT_OK, result);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; saveAndFinish does the finishing, so leaving with back returns the
        // edits instead of discarding them.
        saveAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.patient_comment_layout);

        String comment = getIntent().getStringExtra("COMMENT");
        String title = getIntent().getStringExtra("TITLE");
        boolean setFocus = getIntent().getBooleanExtra("SET_FOCUS", false);

        if(getSupportActionBar() != null) {
            // If title was provided, update it
            if(title != null && !title.isEmpty())
                getSupportActionBar().setTitle(title);

            // Turn on back navigation
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Load comment into text box
        commentInput = findViewById(R.id.comment);
        commentInput.setText(comment);

        // Move cursor to end of comment
        if(commentInput.getText() != null)
            commentInput.setSelection(commentInput.getText().length());

        // Enforce line count limit
        commentInput.addTextChangedListener(new TextWatcher() {
            // Snapshot of the whole text taken before every change and used as the rollback
            // target.
            private String previousText;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Read before any revert, because setText below moves the cursor.
                int position = commentInput.getSelectionStart();

                // Revert to the previous text once past 500 lines
                if (commentInput.getLayout() != null && commentInput.getLayout().getLineCount() > 500) {
                    // Restores the snapshot and then puts the cursor one character to the left of
                    // where it was. For example, with a 50-character snapshot, position 10 lands
                    // at 9, and position 60 lands at 49, the last character.
                    commentInput.setText(previousText);
                    if (position >= previousText.length())
                        commentInput.setSelection(previousText.length() - 1);
                    else if (position == 0)
                        commentInput.setSelection(position);
                    else
                        commentInput.setSelection(position - 1);
                }

                // Warn when max length is reached
                if (commentInput.getText().length() == 1500) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(PatientCommentActivity.this);
                    alertBuilder.setTitle("").setMessage("Maximum character limit reached");
                    alertBuilder.setPositiveButton("OK", (dialog, which) -> dismissDialog(dialog, which));
                    alertBuilder.show();
                }
            }

            private void dismissDialog(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // If set focus specified, focus the comment box
        if(setFocus) {
            commentInput.requestFocus();
            // Places the cursor at the first line break, which is the end of the first line.
            commentInput.setSelection(commentInput.getText().toString().indexOf("\n"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the home item saves and finishes.
        if(item.getItemId() == android.R.id.home)
            saveAndFinish();

        return true;
    }
}

/*
 * Displays the notes text from the COMMENT extra in a single text view, and enables the action
 * bar's up button when an action bar exists.
 */
package com.selnenix.mobileemr.labs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;

public class LabsNotesActivity extends AppCompatActivity
{
    private TextView notesView;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_result_notes);

        String notes = getIntent().getStringExtra("COMMENT");
        String test = getIntent().getStringExtra("TITLE");

        if (getSupportActionBar() != null)
        {
            // A missing or empty TITLE leaves the action bar's existing title in place.
            if (test != null && !test.isEmpty())
            {
                getSupportActionBar().setTitle(test);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        notesView = findViewById(R.id.comment);
        notesView.setText(notes);
    }
}

/*
 * Shows a patient's notes one at a time. The PATIENT_NOTES extra is a comma-separated list of note
 * keys, and currentNoteIndex picks which one NoteLoadTask fetches with PatientSoapNoteRequest. The
 * custom toolbar's previous and next buttons move the index, update the "Note n of m" label and
 * start a new load. showNote puts the returned HTML, owner and date on screen.
 */
package com.selnenix.mobileemr.patient;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.PatientSoapNoteRequest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientNoteResponse;

import util.StringFormatter;

public class PatientNoteActivity extends AppCompatActivity {
	private WebView noteWebView;
	private TextView ownerLabel;
	private TextView dateLabel;

	private class NoteLoadTask extends BaseWebServiceTask {
		public NoteLoadTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		protected void showNote(PatientNoteResponse note) {
			// Ignores a null response, and any result that arrives before the web view is bound.
			if(noteWebView == null || note == null)
				return;

			noteWebView.loadDataWithBaseURL("", note.getHtml(), "text/html", "UTF-8", "");
			// The owner and date labels keep their earlier text when the new note has none.
			if(ownerLabel != null && !TextUtils.isEmpty(note.getOwner()))
				ownerLabel.setText(StringFormatter.format("By: %s", note.getOwner()));
			if(dateLabel != null && !TextUtils.isEmpty(note.getDate())) {
				dateLabel.setText(note.getDate());
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			showNote((PatientNoteResponse)result);
		}
	}

	/**
	 * Zero-based index into the split list; the label shows it plus one.
	 */
	private int currentNoteIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.patient_note_layout);

		String fullNoteList = getIntent().getStringExtra("PATIENT_NOTES");
		// For example, "12,15,20" gives three notes, and "12" is loaded first.
		final String[] NOTES = fullNoteList.split(",");

		if(getSupportActionBar() != null) {
			// Note navigation and the count label exist only when there is an action bar; the
			// custom view replaces the title.
			View customToolbar = getLayoutInflater().inflate(R.layout.note_toolbar_layout, null);

			TextView countLabel = customToolbar.findViewById(R.id.countLabel);

			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setCustomView(customToolbar);

			countLabel.setText(StringFormatter.format("Note %s of %s", String.valueOf(currentNoteIndex +1), String.valueOf(NOTES.length)));

			customToolbar.findViewById(R.id.prevNoteButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If not showing first note
					if(currentNoteIndex > 0) {
						// Decrement current note index
						currentNoteIndex--;
						countLabel.setText(StringFormatter.format("Note %s of %s", String.valueOf(currentNoteIndex +1), String.valueOf(NOTES.length)));

						// Load previous note
						new NoteLoadTask(PatientNoteActivity.this, new PatientSoapNoteRequest()).execute(NOTES[currentNoteIndex]);
					}
				}
			});

			customToolbar.findViewById(R.id.nextNoteButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If not showing last note
					if(currentNoteIndex < NOTES.length - 1) {
						// Increment current note index
						currentNoteIndex++;
						countLabel.setText(StringFormatter.format("Note %s of %s", String.valueOf(currentNoteIndex +1), String.valueOf(NOTES.length)));

						// Load next note
						new NoteLoadTask(PatientNoteActivity.this, new PatientSoapNoteRequest()).execute(NOTES[currentNoteIndex]);
					}
				}
			});
		}

		noteWebView = findViewById(R.id.noteWebView);
		ownerLabel = findViewById(R.id.note_owner);
		dateLabel = findViewById(R.id.note_date);

		// Loads the first note only after the views are bound, so showNote can fill them in.
		new NoteLoadTask(PatientNoteActivity.this, new PatientSoapNoteRequest()).execute(NOTES[currentNoteIndex]);
	}
}

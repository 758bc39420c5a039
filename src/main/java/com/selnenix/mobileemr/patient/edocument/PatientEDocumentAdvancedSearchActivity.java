/*
 * Collects patient e-document search filters, sends them to the server and shows the results
 * grouped under folder headings. Document types are fetched in onCreate to feed the type picker,
 * and folders are chosen on DocumentSearchFolderSelectActivity, with the selection passed both
 * ways under the "SELECTED_FOLDERS" extra and request code 111. The activity is itself the
 * Retrofit callback for the search, so onResponse and onFailure replace the result list each time
 * a search completes.
 */
package com.selnenix.mobileemr.patient.edocument;

import app.patient.fragments.PatientEDocumentFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.edocument.DocumentType;
import com.selnenix.mobileemr.model.patient.edocument.DocumentTypeResponse;
import com.selnenix.mobileemr.model.patient.edocument.Folder;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocument;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocumentRequest;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.StringFormatter;

import ui2.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientEDocumentAdvancedSearchActivity extends AppCompatActivity implements Callback<List<PatientEDocument>>{

	private View documentTypeButton;
	private View folderButton;
	private TextView selectedFoldersView;
	/**
	 * Formats sinceDate for the on-screen label; the request uses isoDateFormat instead.
	 */
	private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private Date sinceDate = null;
	/**
	 * Used only to pull the four-digit year out of sinceDate when reopening the date dialog.
	 */
	private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	private EditText loincEdit;
	private EditText fileNameEdit;
	private EditText maxRowsEdit;

	TextView documentTypeText;

	private TextView sinceDateText;
	protected RecyclerView resultsList;
	/**
	 * Null until the document type fetch succeeds; the type picker does nothing while it is null.
	 */
	DocumentType[] documentTypes;

	/**
	 * Set to UTC in onCreate so the literal 'Z' suffix matches the formatted time.
	 */
	SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
	/**
	 * An empty DocumentType means no type filter: its null documentTypeId keeps the type out of
	 * the request.
	 */
	DocumentType selectedDocumentType = new DocumentType();
	/**
	 * Folder objects sent to and returned from the folder screen; their menu ids become the
	 * request's folder ids.
	 */
	private ArrayList selectedFolderList = new ArrayList();;

	List groupedDocuments;

	private void onDocumentTypeClick(View v) {
		if (documentTypes != null) {
			UiHelper.showPickerDialog(this, "Document Type", documentTypes, selectedDocumentType.description, new DocumentTypePicker(this));
		}
	}

	private void onFolderClick(View v) {
		final Intent i = new Intent(this, DocumentSearchFolderSelectActivity.class);
		i.putParcelableArrayListExtra("SELECTED_FOLDERS", selectedFolderList);
		// The current selection goes along so the folder screen can pre-check it; the reply
		// arrives in onActivityResult under the same code.
		startActivityForResult(i, 111);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (intent != null && intent.getExtras() != null && requestCode == 111) {
				final ArrayList items = intent.getExtras().getParcelableArrayList("SELECTED_FOLDERS");
				// The old selection and label are cleared before reading the reply, so an empty
				// returned list leaves no folders selected.
				selectedFolderList.clear();
				selectedFoldersView.setText("");
				if (items != null && !items.isEmpty()) {
					selectedFolderList = items;
					String selectedFolderCommaSeparatedList = "";
					Iterator iterator = items.iterator();

					while(iterator.hasNext()) {
						final Folder df = (Folder)iterator.next();
						selectedFolderCommaSeparatedList = selectedFolderCommaSeparatedList.concat(StringFormatter.format("%s, ", new Object[]{df.getDescription()}));
					}

					// Each name is appended with a trailing ", ", so the last two characters are
					// cut: for "Labs" and "Imaging" the text goes from "Labs, Imaging, " to "Labs,
					// Imaging". The list is non-empty here, so at least two characters exist.
					selectedFolderCommaSeparatedList = selectedFolderCommaSeparatedList.substring(0, selectedFolderCommaSeparatedList.length() - 2);
					selectedFoldersView.setText(selectedFolderCommaSeparatedList);
				}
			}

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edocumentadvancedsearch);
		isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		sinceDateText = (TextView) findViewById(R.id.sinceDateText);

		loincEdit = (EditText) findViewById(R.id.loincEdit);
		fileNameEdit = (EditText) findViewById(R.id.fileNameEdit);
		resultsList = (RecyclerView) findViewById(R.id.eDocumentsList);
		maxRowsEdit = (EditText) findViewById(R.id.maxRowsEdit);

		documentTypeText = (TextView) findViewById(R.id.documentTypeText);
		selectedFoldersView = (TextView) findViewById(R.id.selectedFoldersText);

		documentTypeButton = findViewById(R.id.doc_type_button);
		documentTypeButton.setOnClickListener(v -> {
			onDocumentTypeClick(v);
		});

		Call documentTypeCall = CommonUtils.requestManager.fetchDocumentTypes(CommonUtils.sessionKey);
		// Only a successful body fills documentTypes; a network failure just logs, leaving
		// documentTypes null so the type button does nothing.
		documentTypeCall.enqueue(new Callback<DocumentTypeResponse>() {
			@Override
			public void onResponse(Call<DocumentTypeResponse> call, Response<DocumentTypeResponse> response) {
				if (response.isSuccessful()) {
					if (response.body() != null) {
						final DocumentTypeResponse data = response.body();
						documentTypes = data.getData().toArray(new DocumentType[0]);
					}
				} else {
					try {
						Log.w("PatientEDocumentAdvance", "Document type request failed.  Re-requesting");
						// Every unsuccessful response re-enqueues a fresh copy of the call, with no
						// limit. An exception from enqueue is logged and ends the retries.
						call.clone().enqueue(this);
					} catch (Exception e) {
						Log.e("PatientEDocumentAdvance", "Error requesting document types", e);
					}
				}
			}

			@Override
			public void onFailure(Call<DocumentTypeResponse> call, Throwable t) {
				Log.e("PatientEDocumentAdvance", "Error retrieving document types", t);
			}
		});

		folderButton = findViewById(R.id.folder_button);
		folderButton.setOnClickListener(v -> onFolderClick(v));


		View sinceDateButton = findViewById(R.id.since_date_button);
		sinceDateButton.setOnClickListener(v -> {
			onSinceDateClick(v);
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getMenuInflater();

		menuInflater.inflate(R.menu.edocument_toolbar, menu);

		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {


			case R.id.clearSearch:

				loincEdit.setText("");
				fileNameEdit.setText("");
				// Clearing restores the row limit to 50 rather than emptying it, and resets the
				// type, folder and date state that the search reads.
				maxRowsEdit.setText("50");
				documentTypeText.setText("");
				selectedFoldersView.setText("");
				sinceDateText.setText("");

				this.selectedDocumentType = new DocumentType();
				selectedFolderList.clear();
				sinceDate = null;

				return true;

			case R.id.edocumentadvancedsearch:
				//Get all the variables:
				String loinc = String.valueOf(loincEdit.getText());
				String fileName = String.valueOf(fileNameEdit.getText());
				String maxRows = String.valueOf(maxRowsEdit.getText());

				PatientEDocumentRequest docReq = new PatientEDocumentRequest();
				// Requires PatientSummaryActivity.currentSummary to be set, and its demographics
				// id must parse as an int, or Integer.parseInt throws NumberFormatException.
				docReq.setId(Integer.parseInt(PatientSummaryActivity.currentSummary.getDemographics().getId()));

				docReq.setIdType(1500);


				// Each optional filter is set only when the user supplied it, so blank fields add
				// nothing to the request; maxRows is passed as the raw text with no numeric check.
				if (sinceDate != null) {
					docReq.setDateCreatedSince(isoDateFormat.format(sinceDate));
				}

				if (!TextUtils.isEmpty(loinc)) {
					docReq.setDocumentTypeLoinc(loinc);
				}

				if (!TextUtils.isEmpty(fileName)) {
					docReq.setFileName(fileName);
				}

				if (!TextUtils.isEmpty(maxRows)) {
					docReq.setMaxRows(maxRows);
				}

				if (selectedDocumentType.documentTypeId != null) {
					docReq.setDocumentTypeId(selectedDocumentType.documentTypeId);
				}

				if (!selectedFolderList.isEmpty()) {
					List<Integer> folderIds = new ArrayList<>();
					// Each selected folder contributes its menu id, in selection order.
					for (Folder currFolder : (ArrayList<Folder>) selectedFolderList) {
						folderIds.add(currFolder.getMenuId());
					}

					docReq.setFolderIds(folderIds.toArray(new Integer[] { }));
				}

				docReq.setShowInactive(0);

				Call eDocumentCall = CommonUtils.requestManager.fetchPatientDocuments(docReq, CommonUtils.sessionKey);
				// The result comes back to this activity's own onResponse or onFailure.
				eDocumentCall.enqueue(this);

				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void onSinceDateClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Since Date");

		FrameLayout container = new FrameLayout(this);
		builder.setView(container);

		getLayoutInflater().inflate(R.layout.layout_date_picker, container);
		UiHelper.setupDateFieldFocus(container);

		builder.setPositiveButton("Done", (dialog, which) -> {
			onSinceDateSet(container, dialog, which);
		}).setNegativeButton("Cancel", null);

		// When a date is already chosen, the dialog is preset to it; Date.getMonth is zero-based
		// and getDate is the day of the month, while the year comes from yearFormat.
		try {
			if (sinceDate != null) {
				UiHelper.setDatePickerValues(container, Integer.parseInt(yearFormat.format(sinceDate)), sinceDate.getMonth(), sinceDate.getDate());
			}
		} catch (NumberFormatException nfe) {
			Log.w("PatientEDocumentAdvance", "Unable to convert date " + sinceDate);
		}

		AlertDialog dialog = builder.create();
		dialog.show();

	}



	/**
	 * If readDate throws, the error dialog appears and sinceDate and its label keep their previous
	 * values, since both are assigned only after a successful read.
	 */
	private void onSinceDateSet(FrameLayout container, DialogInterface dialog, int which) {
		try {
			java.util.Date d = StringFormatter.readDate(container);
			sinceDate = d;
			String outFmtStr = displayDateFormat.format(d);
			sinceDateText.setText(outFmtStr);
		} catch (Exception dfe) {
			UiHelper.showWebServiceError(this, "Invalid date");
		}

	}


	private static void recycleHolder(RecyclerView.ViewHolder holder) {
		// no per-holder cleanup is done
	}


	@Override
	public void onResponse(Call<List<PatientEDocument>> call, Response<List<PatientEDocument>> response) {
		// A non-2xx status leaves the previous results on screen; a successful response with no
		// body clears them.
		if (response.isSuccessful()) {
			if (response.body() != null) {
				final List<PatientEDocument> objsRead = response.body();
				final List<String> sections = new ArrayList<>();

				// Sorting in place by folder description makes each folder's documents contiguous,
				// so a header is inserted each time the description changes. Example: folders
				// Labs, Imaging, Labs sort to Imaging, Labs, Labs and become [header Imaging, doc,
				// header Labs, doc, doc].
				Collections.sort(objsRead, (Comparator<PatientEDocument>) (x, y) -> compareDocumentsByFolder(x, y));

				for (PatientEDocument d: objsRead) {
					if (sections.contains(d.folderDescription) == false) {
						sections.add(d.folderDescription);
					}
				}

				groupedDocuments = new ArrayList();

				String cur = "";
				// The first header is added before the loop with cur set to it, so the loop does
				// not add it again; sections is used only for this first entry and the empty
				// check.
				if (!sections.isEmpty()) {
					cur = sections.get(0);
					PatientEDocument tmp = new PatientEDocument();
					tmp.isHeader = true;
					tmp.folderDescription = cur;
					groupedDocuments.add(tmp);
				}


				for (PatientEDocument f: objsRead) {
					if (cur.equals(f.folderDescription) == false) {
						cur = f.folderDescription;
						PatientEDocument tmp = new PatientEDocument();
						tmp.isHeader = true;
						tmp.folderDescription = cur;
						groupedDocuments.add(tmp);
					}
					groupedDocuments.add(f);
				}

				Log.d("PatientEDocumentAdvance", "onPostExecute: " + response);
				// Header rows are PatientEDocument objects with isHeader true and only
				// folderDescription set; the shared EDocumentAdapter receives them mixed in with
				// real documents.
				resultsList.setAdapter(new PatientEDocumentFragment.EDocumentAdapter(groupedDocuments, this));
				resultsList.setLayoutManager(new LinearLayoutManager(this));
				resultsList.setRecyclerListener(h -> recycleHolder(h));
			} else {
				resultsList.setAdapter(null);
			}
		}
	}

	@Override
	public void onFailure(Call<List<PatientEDocument>> call, Throwable t) {
		// A failed call clears any earlier results.
		Log.d("PatientEDocumentAdvance", "Error getting eDocument results: ", t);
		resultsList.setAdapter(null);
	}

	/**
	 * Case-sensitive String.compareTo order, so uppercase initials sort before lowercase ones.
	 */
	private static int compareDocumentsByFolder(final PatientEDocument o1, final PatientEDocument o2) {
		return o1.folderDescription.compareTo(o2.folderDescription);
	}

}

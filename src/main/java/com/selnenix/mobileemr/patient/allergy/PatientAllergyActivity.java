/*
 * Shows one patient allergy passed in through intent extras, lets the user change up to five
 * symptoms and the comment, and saves the edited allergy. Each symptom row opens the symptom
 * picker with its row number, 1 to 5, as the request code, and the comment edit opens the comment
 * screen with code 23. onActivityResult writes what those screens return into the shared allergy
 * object and the matching views. On create, unless the allergen id is "-1", a lookup of
 * medications for the patient and allergen runs and shows a red warning icon when any item has
 * severity level "1". The sign-off menu item clears some ids, serializes the allergy to XML and
 * sends it, and a successful save finishes the screen with DATA_CHANGE set.
 */
package com.selnenix.mobileemr.patient.allergy;

import base.BaseActivity;

import ws.api.WebServiceCaller;

import app.request.AllergenSaveRequest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.allergy.AllergyListItem;
import com.selnenix.mobileemr.model.patient.allergy.AllergyMedicationItem;
import com.selnenix.mobileemr.model.patient.allergy.AllergySymptomItem;
import com.selnenix.mobileemr.model.patient.allergy.PatientAllergyListItem;
import com.selnenix.mobileemr.patient.PatientCommentActivity;

import ui2.UiHelper;

import util.StringFormatter;

import app.request.AllergenInteractionRequest;

import ws.api.BaseWebServiceTask;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class PatientAllergyActivity extends BaseActivity {
	/**
	 * Edited in place: symptom picks, the comment and the sign-off id changes all write into this
	 * object, and sign-off serializes it as it stands.
	 */
	private PatientAllergyListItem allergy;
	private Demographics demographics;
	/**
	 * Turns the allergy into XML on sign-off; the one instance is reused for every save.
	 */
	private final Serializer serializer = new Persister();

	private TextView symptom1View;
	private TextView symptom2View;
	private TextView symptom3View;
	private TextView symptom4View;
	private TextView symptom5View;
	private TextView commentView;

	private ImageView allergenIcon;

	// List index of the symptom appended for each row, or -1 while that row has appended none
	private final int[] appendedSymptomIndex = {-1, -1, -1, -1, -1};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allergy);

		symptom1View = findViewById(R.id.allergy_symptom1);
		symptom2View = findViewById(R.id.allergy_symptom2);
		symptom3View = findViewById(R.id.allergy_symptom3);
		symptom4View = findViewById(R.id.allergy_symptom4);
		symptom5View = findViewById(R.id.allergy_symptom5);

		TextView allergen = findViewById(R.id.allergy_allergen);

		View symptom1Row = findViewById(R.id.allergy_symptom1_row);
		View symptom2Row = findViewById(R.id.allergy_symptom2_row);
		View symptom3Row = findViewById(R.id.allergy_symptom3_row);
		View symptom4Row = findViewById(R.id.allergy_symptom4_row);
		View symptom5Row = findViewById(R.id.allergy_symptom5_row);

		allergenIcon = (ImageView) findViewById(R.id.allergy_icon);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		Intent intent = getIntent();
		allergy = intent.getParcelableExtra("PATIENT_ALLERGY");
		demographics = intent.getParcelableExtra("PATIENT_DEMOGRAPHICS");
		UiHelper.bindDemographics(this, demographics);

		if (allergy != null) {
			allergen.setText(allergy.getGlobal_entity_name());

			// Only the first five symptoms are shown, one per row; entries past the fifth stay in
			// the list unshown and are still written on sign-off.
			if (allergy.getSymptom_list() != null) {
				int listSize = allergy.getSymptom_list().size();
				if (listSize >= 1) {
					symptom1View.setText(allergy.getSymptom_list().get(0).getDescription());
				}
				if (listSize >= 2) {
					symptom2View.setText(allergy.getSymptom_list().get(1).getDescription());
				}
				if (listSize >= 3) {
					symptom3View.setText(allergy.getSymptom_list().get(2).getDescription());
				}
				if (listSize >= 4) {
					symptom4View.setText(allergy.getSymptom_list().get(3).getDescription());
				}
				if (listSize >= 5) {
					symptom5View.setText(allergy.getSymptom_list().get(4).getDescription());
				}
			}
		}

		// Each row starts the picker with its row number as the request code, which
		// onActivityResult and saveSymptom use to choose the view and list slot. ALLERGEN_ID is
		// added only when the allergy has a global entity id; without it the picker loads no
		// allergen symptoms.
		symptom1Row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientAllergyActivity.this, PatientAllergySymptomsActivity.class);
				if (allergy != null && allergy.getGlobal_entity_id() != null) {
					intent.putExtra("ALLERGEN_ID", allergy.getGlobal_entity_id());
				}
				startActivityForResult(intent, 1);
			}
		});

		symptom2Row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientAllergyActivity.this, PatientAllergySymptomsActivity.class);
				if (allergy != null && allergy.getGlobal_entity_id() != null) {
					intent.putExtra("ALLERGEN_ID", allergy.getGlobal_entity_id());
				}
				startActivityForResult(intent, 2);
			}
		});

		symptom3Row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientAllergyActivity.this, PatientAllergySymptomsActivity.class);
				if (allergy != null && allergy.getGlobal_entity_id() != null) {
					intent.putExtra("ALLERGEN_ID", allergy.getGlobal_entity_id());
				}
				startActivityForResult(intent, 3);
			}
		});

		symptom4Row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientAllergyActivity.this, PatientAllergySymptomsActivity.class);
				if (allergy != null && allergy.getGlobal_entity_id() != null) {
					intent.putExtra("ALLERGEN_ID", allergy.getGlobal_entity_id());
				}
				startActivityForResult(intent, 4);
			}
		});

		symptom5Row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientAllergyActivity.this, PatientAllergySymptomsActivity.class);
				if (allergy != null && allergy.getGlobal_entity_id() != null) {
					intent.putExtra("ALLERGEN_ID", allergy.getGlobal_entity_id());
				}
				startActivityForResult(intent, 5);
			}
		});

		// An allergen id of exactly "-1" shows the icon straight away with the drawable the layout
		// gives it and skips the lookup; otherwise the lookup needs demographics for the patient
		// id and is skipped without them.
		if (allergy != null) {
			if (allergy.getAllergen_id() != null && allergy.getAllergen_id().equals("-1")) {
				allergenIcon.setVisibility(View.VISIBLE);
			} else {
				if (demographics != null) {
					MedicationLoadTask task = new MedicationLoadTask(this, new AllergenInteractionRequest());
					task.execute(demographics.getId(), allergy.getGlobal_entity_id());
				}
			}
		}

		commentView = findViewById(R.id.allergy_comment);
		commentView.setText(allergy.getComment());

		// Request code 23 marks the comment screen's result and is kept apart from the symptom
		// codes 1 to 5.
		View editComment = findViewById(R.id.allergy_comment_edit);
		editComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent commentIntent = new Intent(PatientAllergyActivity.this, PatientCommentActivity.class);
				commentIntent.putExtra("COMMENT", allergy.getComment());
				startActivityForResult(commentIntent, 23);
			}
		});

	}

	/**
	 * Runs the medication lookup in the background and updates the icon when the list returns.
	 */
	private class MedicationLoadTask extends BaseWebServiceTask<List<AllergyMedicationItem>> {

		public MedicationLoadTask(Context context, WebServiceCaller<List<AllergyMedicationItem>> webServiceCaller) {
			super(context, webServiceCaller);
		}

		@Override
		protected void onPostExecute(List<AllergyMedicationItem> medicationList) {
			super.onPostExecute(medicationList);

			// One item at severity level "1" is enough to show the red warning icon; items at
			// other levels never hide it again.
			if (medicationList != null) {
				for (AllergyMedicationItem item : medicationList) {
					if (item.getAllergy_severity_level() != null && item.getAllergy_severity_level().equals("1")) {
						allergenIcon.setVisibility(View.VISIBLE);
						allergenIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning_red_24dp));
					}

				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_signature, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		// Sign-off acts only when an allergy was passed in; any other case goes to the base class.
		if (itemId == R.id.signOff && allergy != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// The entity id is copied to the allergen field before it is cleared. The null
				// check keeps the copied value if sign-off runs twice, because the first run
				// leaves the entity id null.
				if (allergy.getGlobal_entity_id() != null) {
					allergy.setAllergen_global_entity_id(allergy.getGlobal_entity_id());
				}
				if (demographics != null) {
					allergy.setPatient_id(demographics.getId());
				}
				// These ids are cleared on the allergy and on each symptom before writing, so the
				// XML has no values for them; the changes stay on the in-memory object.
				allergy.setGlobal_entity_id(null);
				allergy.setPatient_ind(null);

				List<AllergySymptomItem> symptomItems = allergy.getSymptom_list();
				if (symptomItems != null) {
					for (AllergySymptomItem symptomItem : symptomItems) {
						symptomItem.setGlobal_entity_id(null);
						symptomItem.setGlobal_entity_type_id(null);
					}
				}

				serializer.write(allergy, out);

				// The serialized bytes go out under the element name "patientAllergyListItem". If
				// serializing throws, nothing is sent and the stack trace is only printed, but the
				// menu still reports the item as handled.
				SaveAllergyTask saveTask = new SaveAllergyTask(this, new AllergenSaveRequest(BasicSaveResponse.class));
				saveTask.execute(StringFormatter.toXmlString(out, "patientAllergyListItem"));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class SaveAllergyTask extends BaseWebServiceTask<BasicSaveResponse> {

		public SaveAllergyTask(Context context, WebServiceCaller<BasicSaveResponse> webServiceCaller) {
			super(context, webServiceCaller);
		}

		@Override
		protected void onPostExecute(BasicSaveResponse response) {
			super.onPostExecute(response);

			// An error in the response keeps the user on this screen with a dialog; anything else,
			// a null response included, counts as saved.
			if (response != null && response.getError() != null) {

				AlertDialog.Builder builder = new AlertDialog.Builder(PatientAllergyActivity.this);
				builder.setTitle("Web Service Error").setMessage(response.getError().getDescription())
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				// The result goes on the parent activity when one exists, otherwise on this one,
				// and DATA_CHANGE tells the caller the allergy changed.
				Intent dataIntent = new Intent();
				dataIntent.putExtra("DATA_CHANGE", true);
				if (getParent() == null) {
					setResult(RESULT_OK, dataIntent);
				} else {
					getParent().setResult(RESULT_OK, dataIntent);
				}
				finish();
			}
		}
	}

	// requestCode is the 1-based symptom row the symptom was picked for
	private void saveSymptom(AllergyListItem chosenSymptom, int requestCode) {
		// requestCode must be 1 to 5, the length of appendedSymptomIndex. The stored symptom gets
		// only the chosen description; no other field of the picked item is copied.
		AllergySymptomItem symptom = new AllergySymptomItem();
		if (chosenSymptom != null) {
			symptom.setDescription(chosenSymptom.getDescription());
			if (allergy != null) {
				if (allergy.getSymptom_list() == null) {
					allergy.setSymptom_list(new ArrayList<>());
				}
				// An existing row is replaced in place; otherwise the symptom is appended. For
				// example, with 2 symptoms stored, a pick for row 5 lands at index 2. It shows in
				// row 5 now, but it is the third entry in the saved list. Later picks for that row
				// replace the appended entry.
				if (appendedSymptomIndex[requestCode - 1] >= 0) {
					allergy.getSymptom_list().set(appendedSymptomIndex[requestCode - 1], symptom);
				} else if (allergy.getSymptom_list().size() >= requestCode) {
					// Example: with 3 symptoms stored, a pick for row 2 replaces index 1 in place.
					allergy.getSymptom_list().set(requestCode - 1, symptom);
				} else {
					// The index is recorded before the add so it equals the new entry's position;
					// with 2 stored it is 2.
					appendedSymptomIndex[requestCode - 1] = allergy.getSymptom_list().size();
					allergy.getSymptom_list().add(symptom);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// Code 23 is the comment screen; every other code is treated as a symptom row.
			if (requestCode == 23) {
				//Comment from PatientCommentActivity
				String comment = data.getExtras().get("COMMENT").toString();
				Log.d("PatientAllergyActivity", "saveComment: " + comment);
				if (comment != null) {
					allergy.setComment(comment);
					if (commentView != null) {
						commentView.setText(comment);
					}
				}
			} else {
				// The picker returns its choice under SYMPTOM; the list is updated before the view
				// so both hold the same description.
				AllergyListItem symptom = data.getParcelableExtra("SYMPTOM");
				if (symptom != null) {
					saveSymptom(symptom, requestCode);

					// Codes 1 to 4 each pick their own view; any other code, 5 included, updates
					// the fifth row.
					switch (requestCode) {
						case 1:
							symptom1View.setText(symptom.getDescription());
							break;
						case 2:
							symptom2View.setText(symptom.getDescription());
							break;
						case 3:
							symptom3View.setText(symptom.getDescription());
							break;
						case 4:
							symptom4View.setText(symptom.getDescription());
							break;
						default:
							symptom5View.setText(symptom.getDescription());
							break;
					}
				}
			}
		}
	}
}

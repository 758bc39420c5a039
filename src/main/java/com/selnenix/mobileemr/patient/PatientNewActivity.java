/*
 * Form for creating a patient. A PatientNew model is bound to the layout and kept in step with the
 * form: text watchers copy the name and phone fields into it, and dialogs set birth date and
 * gender. Save runs the field checks in order, serializes the model to XML with Simple XML and
 * posts it through SavePatientTask. When the response carries a patient id, the task either opens
 * PatientSummaryActivity or, in select mode, returns the id and formatted name to the caller.
 * Either way the form finishes.
 */
package com.selnenix.mobileemr.patient;

import app.binding.PatientFormBindingBase;

import base.BaseActivity;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.CreatePatientRequest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientNew;
import com.selnenix.mobileemr.model.patient.PatientSaveResponse;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.StringFormatter;

import ui2.DatePickCallback;
import ui2.PhoneNumberFormatter;
import ui2.UiHelper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class PatientNewActivity extends BaseActivity {
	/**
	 * Simple XML Persister that turns the model into XML when saving.
	 */
	private final Serializer serializer = new Persister();
	/**
	 * A single model instance is shared by the data binding, the text watchers, the pickers and
	 * the save task. Its name and phone sub-objects are written through directly, so they must be
	 * non-null from construction.
	 */
	private PatientNew patient = new PatientNew();
	/**
	 * Set from the SELECT_PATIENT extra; decides whether a successful save opens the summary or
	 * returns the new patient to the caller.
	 */
	private boolean selectPatientMode = false;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText middleNameField;

	private EditText homePhoneField;
	private EditText workPhoneField;
	private EditText otherPhoneField;

	private View progressView;

	private void showValidationError(String message) {
		new AlertDialog.Builder(PatientNewActivity.this)
				.setTitle("Field Validation")
				.setMessage(message).setPositiveButton("OK", null).create().show();
	}

	/**
	 * Examples: ("John", "Paul", "Smith") gives "Smith, John, P."; ("John", "", "Smith") gives
	 * "Smith, John"; a missing first name gives just the last name.
	 */
	private String formatPatientName(String first, String middle, String last)
	{
		// If first, middle and last names were specified
		if(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(middle) && !TextUtils.isEmpty(last))
			return StringFormatter.format("%s, %s, %s.", last, first, middle.substring(0,1));
		else if(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(last))
			return StringFormatter.format("%s, %s", last, first);
		else
			return last;
	}

	/**
	 * Posts the serialized patient with CreatePatientRequest; onPostExecute casts the result and
	 * passes it to handleSaveResult.
	 */
	private class SavePatientTask extends BaseWebServiceTask {
		public SavePatientTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		protected void handleSaveResult(PatientSaveResponse response) {
			// Runs the base class's post-execute handling first, with the typed response.
			super.onPostExecute(response);
			// Success is judged only by a non-empty patient id in the response.
			if(response != null && !TextUtils.isEmpty(response.getPatient_id())) {
				// The name comes from the local model, not from the server response.
				String patientName = formatPatientName(patient.getName().getFirst(), patient.getName().getMiddle(),patient.getName().getLast());

				if(!selectPatientMode) {
                    // Reset PatientSummary state
                    PatientSummaryActivity.currentSummary = null;
                    PatientSummaryActivity.currentTab = 0;

					// Launch patient summary activity
					Intent intent = new Intent(PatientNewActivity.this, PatientSummaryActivity.class);
					intent.putExtra("PATIENT_ID", response.getPatient_id());
					intent.putExtra("PATIENT_NAME", patientName);
					startActivity(intent);
				}
				else {
					// Pass back "new selected patient"
					Intent result = getIntent();
					result.putExtra("PATIENT_ID", response.getPatient_id());
					result.putExtra("PATIENT_NAME", patientName);
					if(getParent() == null)
						setResult(RESULT_OK, result);
					else
						getParent().setResult(RESULT_OK, result);
				}

				// Finishes in both branches, so the form is removed from the back stack after a
				// successful save.
				finish();
			}
			else {
				// Stays empty when the server sends no description, in which case the dialog shows
				// only its title.
				String errorMessage = "";

				if(response != null && response.getError() != null && !TextUtils.isEmpty(response.getError().getDescription()))
					errorMessage = response.getError().getDescription();

				new AlertDialog.Builder(PatientNewActivity.this)
						.setTitle("Error Saving Patient")
						.setMessage(errorMessage).setPositiveButton("OK", null).create().show();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			handleSaveResult((PatientSaveResponse) result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_patient);

		// Bind PatientNew model
		PatientFormBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_new_patient);
		binding.setPatient(patient);

		if(getIntent().getExtras() != null) {
			// Defaults to false, so without the extra a save opens the patient summary.
			selectPatientMode = getIntent().getExtras().getBoolean("SELECT_PATIENT", false);
		}

		// Form fields
		firstNameField = findViewById(R.id.firstNameField);
		lastNameField = findViewById(R.id.lastNameField);
		middleNameField = findViewById(R.id.middleNameField);
		homePhoneField = findViewById(R.id.homePhoneNumberField);
		otherPhoneField = findViewById(R.id.otherPhoneNumberField);
		workPhoneField = findViewById(R.id.workPhoneNumberField);

		progressView = findViewById(R.id.progress_bar);

		// Each watcher copies the field's full text into the model after every edit, so the model
		// always matches what is on screen.
		firstNameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				patient.getName().setFirst(firstNameField.getText().toString());
			}
		});

		lastNameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				patient.getName().setLast(lastNameField.getText().toString());
			}
		});

		middleNameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				patient.getName().setMiddle(middleNameField.getText().toString());
			}
		});

		// Phone masking
		homePhoneField.addTextChangedListener(new PhoneNumberFormatter());
		// Reads the field's current text after the phone mask has run, so the model stores the
		// masked form.
		homePhoneField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				patient.getPhone().setHome(homePhoneField.getText().toString());
			}
		});

		workPhoneField.addTextChangedListener(new PhoneNumberFormatter());
		workPhoneField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				patient.getPhone().setWork(workPhoneField.getText().toString());
			}
		});

		otherPhoneField.addTextChangedListener(new PhoneNumberFormatter());
		otherPhoneField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				patient.getPhone().setOther(otherPhoneField.getText().toString());
			}
		});

		findViewById(R.id.dobButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens on the stored birth date; the callback stores the picked string unchanged,
				// and save only checks that it is non-empty.
				UiHelper.showDatePickerDialog(PatientNewActivity.this, "DOB", patient.getBirth_date(), new DatePickCallback() {
					@Override
					public void onDatePicked(String newDate) {
						patient.setBirth_date(newDate);
					}
				});
			}
		});

		findViewById(R.id.genderButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(PatientNewActivity.this).setTitle("Gender");
				FrameLayout container = new FrameLayout(PatientNewActivity.this);
				builder.setView(container);

				LayoutInflater inflater = PatientNewActivity.this.getLayoutInflater();
				inflater.inflate(R.layout.picker_dialog, container);

				final NumberPicker picker = container.findViewById(R.id.dialog_picker);
				picker.setMinValue(0);
				// Indices 0 to 2 map by position into both the genders and gender_codes arrays, so
				// the two arrays must list the same three entries in the same order.
				picker.setMaxValue(2);

				final String[] displayed = PatientNewActivity.this.getResources().getStringArray(R.array.genders);
				final List codes = Arrays.asList(PatientNewActivity.this.getResources().getStringArray(R.array.gender_codes));
				picker.setDisplayedValues(displayed);

				// Setup positive value text
				builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Stores both the code, which save checks and serializes, and the display
						// text for the same index.
						patient.setGender_code((String)codes.get(picker.getValue()));
						patient.setGenderDisplay(displayed[picker.getValue()]);
					}
				});

				// Setup negative value text
				builder.setNegativeButton("Cancel", null);

				Dialog dialog = builder.create();

				// Preselects the stored code so reopening the dialog shows the earlier choice; any
				// failure here leaves the picker at its default value.
				if(!TextUtils.isEmpty(patient.getGender_code())) {
					try {
						int resultIdx = codes.indexOf(patient.getGender_code());

						picker.setValue(resultIdx);
					} catch(Exception e) {
					}
				}

				dialog.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Inflate menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.save_cancel_toolbar_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		if (menuItem.getItemId() == R.id.action_save) {

			// Checks run in the order DOB, gender, last name, first name, phone. Only the first
			// failure is shown, and no request is started.
			if(TextUtils.isEmpty(patient.getBirth_date())) {
				showValidationError("Please select the Patient\'s DOB");
				return true;
			}

			if(TextUtils.isEmpty(patient.getGender_code())) {
				showValidationError("Please select the Patient\'s gender");
				return true;
			}

			if(TextUtils.isEmpty(patient.getName().getLast())) {
				showValidationError("Please enter the Patient\'s last name");
				return true;
			}

			if(TextUtils.isEmpty(patient.getName().getFirst())) {
				showValidationError("Please enter the Patient\'s first name");
				return true;
			}

			// Any one of the three phone numbers is enough.
			if(TextUtils.isEmpty(patient.getPhone().getWork()) && TextUtils.isEmpty(patient.getPhone().getOther()) && TextUtils.isEmpty(patient.getPhone().getHome())) {
				showValidationError("Please enter at least one phone number");
				return true;
			}

			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try {
				// The serialized bytes and the name "patientNew" go to
				// StringFormatter.toXmlString, whose string becomes the task's argument.
				serializer.write(patient, raw);
				String rawText = StringFormatter.toXmlString(raw, "patientNew");

				SavePatientTask task = new SavePatientTask(this, new CreatePatientRequest(PatientSaveResponse.class));
				// The task receives the progress view for the duration of the request.
				task.withView(progressView);
				task.execute(rawText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		// Any item other than save is left to BaseActivity.
		return super.onOptionsItemSelected(menuItem);
	}
}

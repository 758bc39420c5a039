/*
 * Shows one patient's summary inside a host activity. onCreateView finds every view first, because
 * showSummary uses most of those fields without null checks. If the host activity already holds a
 * summary and CommonUtils.isSyncing is false, that summary is shown straight away. Otherwise
 * SummaryLoadTask fetches it by the activity's patientId, stores it on the host, shows the first
 * alert and then calls showSummary. showSummary fills in the demographics, six lists built by
 * inner adapters, the history link, the photo and the CKCC icon.
 */
package com.selnenix.mobileemr.patient.summary;

import app.patient.fragments.PatientSummaryHost;

import app.request.PatientSummaryRequest;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailDetailActivity;
import com.selnenix.mobileemr.model.patient.AlertItem;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.Resource;
import com.selnenix.mobileemr.model.patient.allergy.AllergyItem;
import com.selnenix.mobileemr.model.patient.problem.ProblemListItem;
import com.selnenix.mobileemr.model.patient.vitals.PatientVitalItem;
import com.selnenix.mobileemr.patient.PatientHistoryActivity;
import com.selnenix.mobileemr.patient.PatientNoteActivity;

import adapter.ArrayItemAdapter;
import adapter.ViewHolderAdapter;

import ui2.UiHelper;

import util.StringFormatter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Fragment displaying the summary of a patient.
 */
public class PatientSummaryFragment extends Fragment
{
	/**
	 * View references set in onCreateView and read by showSummary and its click listeners; they
	 * stay null until the view is inflated.
	 */
	private TextView ageText;
	private TextView phoneText;
	private TextView dobText;
	private TextView pcpText;
	private TextView genderText;
	private LinearLayout problemListLayout;
	private LinearLayout medicationListLayout;
	private LinearLayout allergyListLayout;
	private LinearLayout immunizationListLayout;
	private LinearLayout vitalsListLayout;
	private LinearLayout encounterListLayout;
	private TextView problemEmptyText;
	private TextView medicationEmptyText;
	private TextView allergyEmptyText;
	private TextView immunizationEmptyText;
	private TextView vitalsEmptyText;
	private TextView encounterEmptyText;
	private TextView historyButton;
	private ImageView historyIcon;
	private TextView historyEmptyText;
	private ImageView photoView;
	private ImageView ckccImage;

	/**
	 * Android rebuilds fragments through this empty public constructor, so any setup data has to
	 * travel in the arguments Bundle, as newInstance does.
	 */
	public PatientSummaryFragment()
	{}

	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static PatientSummaryFragment newInstance(int sectionNumber)
	{
		// The section number goes into the arguments Bundle under "section_number", so it is
		// restored when the framework recreates the fragment.
		PatientSummaryFragment fragment = new PatientSummaryFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_patient_summary, container, false);
		ageText = rootView.findViewById(R.id.age_text);
		dobText = rootView.findViewById(R.id.dob_text);
		genderText = rootView.findViewById(R.id.gender_text);
		pcpText = rootView.findViewById(R.id.pcp_text);
		phoneText = rootView.findViewById(R.id.phone_text);
		historyButton = rootView.findViewById(R.id.find_history_button);
		problemListLayout = rootView.findViewById(R.id.problem_list_layout);
		medicationListLayout = rootView.findViewById(R.id.medication_list_layout);
		allergyListLayout = rootView.findViewById(R.id.allergy_list_layout);
		immunizationListLayout = rootView.findViewById(R.id.immunization_list_layout);
		vitalsListLayout = rootView.findViewById(R.id.vitals_list_layout);
		encounterListLayout = rootView.findViewById(R.id.encounters_list_layout);
		photoView = rootView.findViewById(R.id.patient_summary_photo);
		ckccImage = rootView.findViewById(R.id.ckcc_icon);

		problemEmptyText = rootView.findViewById(R.id.problem_list_empty);
		medicationEmptyText = rootView.findViewById(R.id.medications_list_empty);
		allergyEmptyText = rootView.findViewById(R.id.allergy_list_empty);
		immunizationEmptyText = rootView.findViewById(R.id.immunization_list_empty);
		vitalsEmptyText = rootView.findViewById(R.id.vitals_list_empty);
		encounterEmptyText = rootView.findViewById(R.id.encounter_list_empty);
		historyEmptyText = rootView.findViewById(R.id.patient_history_empty);
		historyIcon = rootView.findViewById(R.id.patient_history_icon);
		historyButton = rootView.findViewById(R.id.find_history_button);

		// Make the request if activity does not have patient summary loaded yet, or sync has occurred
		if(((PatientSummaryHost)getActivity()).getPatientSummary() != null && !CommonUtils.isSyncing)
		{
			// The host activity must implement PatientSummaryHost; this cast throws
			// ClassCastException otherwise. The cached summary is shown with no network call.
			this.showSummary(((PatientSummaryHost)getActivity()).getPatientSummary());
		}
		else
		{
			// This branch casts to the concrete PatientSummaryActivity to reach its contentView
			// and patientId, so it needs that activity, not just any PatientSummaryHost. The
			// result arrives later in SummaryLoadTask.onPostExecute.
			new SummaryLoadTask(getActivity(), new PatientSummaryRequest())
					.withView(((PatientSummaryActivity)getActivity()).contentView)
					.execute(((PatientSummaryActivity)getActivity()).patientId);
			// The flag is cleared as soon as the request is started, not when it finishes. A later
			// onCreateView therefore reuses the host's summary once the task has stored it.
			CommonUtils.isSyncing = false;
		}
		return rootView;
	}

	/**
	 * AsyncTask for loading the patient summary and displaying the information
	 */
	private class SummaryLoadTask extends BaseWebServiceTask
	{
		/**
		 * The WebServiceCaller is given to the base task, and the patient id passed to execute
		 * becomes its input.
		 */
		public SummaryLoadTask(Context context, WebServiceCaller caller)
		{
			super(context, caller);
		}

		protected void onSummaryLoaded(PatientSummary summary)
		{
			// The base class's completion handling runs first with the raw result, before any of
			// this fragment's UI work.
			super.onPostExecute(summary);
			Log.d("PatientSummaryFragment", "onPostExecute: " + summary);
			// Handle null result
			if(summary == null || getActivity() == null) return;

			// Set as patient summary for the host activity
			((PatientSummaryHost)getActivity()).setPatientSummary(summary);

			// Display the first alert, if any
			if(summary.getAlert_list() != null
					&& !summary.getAlert_list().isEmpty())
			{
				// Only the first alert is shown; any later alerts in the list are ignored. The
				// dialog is built on the activity, which the check above has confirmed is still
				// attached.
				AlertItem alert = summary.getAlert_list().get(0);
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("Alert")
						.setMessage(StringFormatter.format("From: %s\n%s", alert.getFrom(), alert.getAlert()))
						.setPositiveButton("Dismiss", null)
						.create();
				dialog.show();
			}

			// Display the summary
			PatientSummaryFragment.this.showSummary(summary);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// The untyped result is cast to PatientSummary. A null result passes the cast and is
			// dropped by onSummaryLoaded, and a result of any other type throws
			// ClassCastException.
			onSummaryLoaded((PatientSummary)result);
		}
	}

	/**
	 * Displays the patient summary in the fragment's views
	 * @param summary the loaded patient summary
	 */
	private void showSummary(final PatientSummary summary)
	{
		// Populate summary text fields
		if(summary.getDemographics() != null)
		{
			// Each field is written only if its view was found. Gender, PCP and phone are also
			// skipped when their sub-object is null.
			if(ageText != null) ageText.setText(summary.getDemographics().getAge());
			if(genderText != null && summary.getDemographics().getGender() != null)
				genderText.setText(summary.getDemographics().getGender().getDescription());
			if(pcpText != null && summary.getDemographics().getPcp() != null)
				pcpText.setText(summary.getDemographics().getPcp().getDescription());
			if(phoneText != null && summary.getDemographics().getPhone() != null)
			{
				// The label shows the home primary number, and tapping it opens a confirm-to-call
				// dialog.
				phoneText.setText(summary.getDemographics().getPhone().getHomePrimary());
				// The listener reads the number from the captured summary when it is tapped, not
				// when it is bound.
				phoneText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// If the number is empty, the tap does nothing and no dialog opens.
						if(!TextUtils.isEmpty(summary.getDemographics().getPhone().getHomePrimary()))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
									.setTitle(summary.getDemographics().getPhone().getHomePrimary());

							builder.setPositiveButton("Call", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									Intent callIntent = new Intent(Intent.ACTION_CALL);
									// Parentheses and hyphens are removed but spaces are kept, so
									// "(555) 123-4567" becomes the URI "tel:555 1234567".
									callIntent.setData(Uri.parse("tel:".concat(summary.getDemographics().getPhone().getHomePrimary()
											.replaceAll("\\(", "")
											.replaceAll("\\)", "")
											.replaceAll("-",""))));

						            /*We check if our app has the permission to use the call feature of the phone in order to make calls*/
									if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			                            /*Store the number on the activity and request the permission*/
										PatientSummaryActivity.phoneNumber = summary.getDemographics().getPhone().getHomePrimary();
										// Without CALL_PHONE the number is saved in
										// PatientSummaryActivity's static phoneNumber and the
										// permission is requested with code 86. The return skips
										// startActivity, since ACTION_CALL without that permission
										// throws SecurityException.
										ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 86);
										return;
									}

									// The permission is already granted, so the call starts at
									// once.
									startActivity(callIntent);
								}
							})
							.setNegativeButton("Cancel", null);
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					}
				});
			}
			// The date of birth is shown as the server formatted it.
			if(dobText != null) dobText.setText(summary.getDemographics().getDob());
		}

		// Create problem list items
		if(summary.getProblem_list() != null && !summary.getProblem_list().isEmpty())
		{
			// toArray with a zero-length typed array returns a new array of the right type and
			// size. UiHelper.replaceAllViews then fills the layout from the adapter.
			ProblemListItem[] problemItems = summary.getProblem_list()
					.toArray(new ProblemListItem[]{});
			UiHelper.replaceAllViews(problemListLayout, new ProblemListAdapter(getActivity(), problemItems));
		}
		else
		{
			// A null or empty list shows the "empty" label and removes the list layout from the
			// screen. The other five sections follow the same pattern.
			problemEmptyText.setVisibility(View.VISIBLE);
			problemListLayout.setVisibility(View.GONE);
		}

		// Create medication list items
		if(summary.getMedication_list() != null && !summary.getMedication_list().isEmpty())
		{
			// Medications use an ArrayItemAdapter, which inflates its own row layout, instead of
			// the single-text ViewHolderAdapter rows used for problems.
			PatientSummary.Medication_item[] medItems = summary.getMedication_list().
					toArray(new PatientSummary.Medication_item[]{});
			UiHelper.replaceAllViews(medicationListLayout, new MedicationListAdapter(getActivity(), medItems));
		}
		else
		{
			medicationEmptyText.setVisibility(View.VISIBLE);
			medicationListLayout.setVisibility(View.GONE);
		}

		// Create allergies list items
		if(summary.getAllergy_list() != null && !summary.getAllergy_list().isEmpty())
		{
			// Allergies are built into single-text holder rows.
			AllergyItem[] allergyItems = summary.getAllergy_list()
					.toArray(new AllergyItem[]{});
			UiHelper.replaceAllViews(allergyListLayout, new AllergyListAdapter(getActivity(), allergyItems));
		}
		else
		{
			allergyEmptyText.setVisibility(View.VISIBLE);
			allergyListLayout.setVisibility(View.GONE);
		}

		// Create immunization list items
		if(summary.getImmunization_list() != null && !summary.getImmunization_list().isEmpty())
		{
			// Immunizations are built into single-text holder rows.
			PatientSummary.Immunization_item[] immunizationItems = summary.getImmunization_list()
					.toArray(new PatientSummary.Immunization_item[]{});
			UiHelper.replaceAllViews(immunizationListLayout, new ImmunizationListAdapter(getActivity(), immunizationItems));
		}
		else
		{
			immunizationEmptyText.setVisibility(View.VISIBLE);
			immunizationListLayout.setVisibility(View.GONE);
		}

		// Create encounter list items
		if(summary.getEncounter_list() != null && !summary.getEncounter_list().isEmpty())
		{
			// Encounter rows can be tapped; EncounterListAdapter supplies a click listener for
			// each item.
			PatientSummary.Encounter_item[] encounterItems = summary.getEncounter_list()
					.toArray(new PatientSummary.Encounter_item[]{});
			UiHelper.replaceAllViews(encounterListLayout, new EncounterListAdapter(getActivity(), encounterItems));
		}
		else
		{
			encounterEmptyText.setVisibility(View.VISIBLE);
			encounterListLayout.setVisibility(View.GONE);
		}

		// Create vitals list items
		if(summary.getVitals_list() != null && !summary.getVitals_list().isEmpty())
		{
			// Vitals use a multi-line row layout, with one text view for each measurement group.
			PatientVitalItem[] vitalItems = summary.getVitals_list()
					.toArray(new PatientVitalItem[]{});
			UiHelper.replaceAllViews(vitalsListLayout, new VitalsListAdapter(getActivity(), vitalItems));
		}
		else
		{
			vitalsEmptyText.setVisibility(View.VISIBLE);
			vitalsListLayout.setVisibility(View.GONE);
		}


		// Display links for patient history if exists
		if(summary.getPatient_history() != null && summary.getPatient_history().getHtml() != null)
		{
			// One listener serves both the button and the icon. It passes the history HTML itself
			// to PatientHistoryActivity as the "PATIENT_HISTORY" extra.
			View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(getActivity(), PatientHistoryActivity.class);
					intent.putExtra("PATIENT_HISTORY", summary.getPatient_history().getHtml());
					startActivity(intent);
				}
			};
			historyButton.setOnClickListener(clickListener);
			historyIcon.setOnClickListener(clickListener);
		}
		else
		{
			// With no history HTML, only the empty label is shown and both triggers are hidden.
			historyEmptyText.setVisibility(View.VISIBLE);
			historyButton.setVisibility(View.GONE);
			historyIcon.setVisibility(View.GONE);
		}

		// The photo is drawn only when image text is present and the view exists; otherwise the
		// default patient drawable is used.
		if(summary.getPhotograph() != null && !TextUtils.isEmpty(summary.getPhotograph().getImage())
				&& photoView != null)
		{
			// The image string is read as Base64; bad Base64 makes Base64.decode throw
			// IllegalArgumentException.
			byte[] image = Base64.decode("".concat(summary.getPhotograph().getImage()), Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not a supported image, which leaves
			// the view empty.
			Bitmap decodedByte = BitmapFactory.decodeByteArray(image, 0, image.length);
			photoView.setImageBitmap(decodedByte);
		}
		else
		{
			photoView.setImageDrawable(getResources().getDrawable(R.drawable.default_patient_photo));
		}

		// Display correct CKCC status icon
		UiHelper.setCkccIcon(ckccImage, summary.getCkcc(), getResources());
	}

	/**
	 * Adapter for displaying patient problem items
	 */
	private class ProblemListAdapter extends ViewHolderAdapter
	{
		/**
		 * Problem rows are bound into the shared ItemHolder's text view.
		 */
		public ProblemListAdapter(Context context, ProblemListItem[] items)
		{
			super(context, items);
		}

		@Override
		protected void bindView(Object itemObject, ItemHolder holder)
		{
			updateView((ProblemListItem)itemObject, holder);
		}

		protected void updateView(ProblemListItem item, ItemHolder holder)
		{
			Log.d("PatientSummaryFragment", "updateView: " + item);
			// Each problem is written as description followed by its code in parentheses, so
			// description "Asthma" with code "J45" gives "Asthma (J45)".
			holder.text.setText((StringFormatter.format("%s (%s)", item.getDescription(), item.getCode())));
		}
	}

	/**
	 * Adapter for displaying patient meds
	 */
	private class MedicationListAdapter extends ArrayItemAdapter
	{
		/**
		 * Medication rows are inflated from list_item_medication, the layout returned by
		 * getLayoutId.
		 */
		public MedicationListAdapter(Context context, PatientSummary.Medication_item[] objects)
		{
			super(context, objects);
		}

		@Override
		protected int getLayoutId()
		{
			return R.layout.list_item_medication;
		}

		@Override
		protected void bindView(Object itemObject, View view)
		{
			bindMedication((PatientSummary.Medication_item)itemObject, view);
		}

		/**
		 * The medication description and its date go into two separate text views of the row.
		 */
		protected void bindMedication(PatientSummary.Medication_item item, View view)
		{
			((TextView)view.findViewById(R.id.med_description)).setText(item.getMed_description());
			((TextView)view.findViewById(R.id.med_date)).setText(item.getMed_date());
		}
	}

	/**
	 * Adapter for displaying patient allergies
	 */
	private class AllergyListAdapter extends ViewHolderAdapter
	{
		public AllergyListAdapter(Context context, AllergyItem[] items)
		{
			super(context, items);
		}

		@Override
		protected void bindView(Object itemObject, ItemHolder holder)
		{
			bindAllergy((AllergyItem)itemObject, holder);
		}

		/**
		 * The symptoms are joined with ", " and the trailing separator is cut off, so ["rash",
		 * "hives"] builds "rash, hives, " and is trimmed to "rash, hives".
		 */
		protected void bindAllergy(AllergyItem item, ItemHolder holder)
		{
			String symptoms = "";
			if(item != null && item.getSymptom() != null)
			{
				for(String sym : item.getSymptom())
				{
					symptoms = symptoms.concat(sym).concat(", ");
				}
				// The text holds a comma only if at least one symptom was added, so an empty
				// symptom list stays "" and nothing is trimmed.
				if(symptoms.contains(","))
				{
					symptoms = symptoms.substring(0, symptoms.length() - 2);
				}
			}
			// With no symptoms only the allergen is shown. A null item leaves the row text
			// unchanged.
			if(TextUtils.isEmpty(symptoms))
			{
				if(item != null) holder.text.setText(StringFormatter.format(item.getAllergen()));
			}
			else
			{
				// For example, allergen "Peanut" with those symptoms gives "Peanut - rash, hives".
				if(item != null) holder.text.setText(StringFormatter.format("%s - %s", item.getAllergen(), symptoms));
			}
		}
	}

	/**
	 * Adapter for displaying patient immunizations
	 */
	private class ImmunizationListAdapter extends ViewHolderAdapter
	{
		public ImmunizationListAdapter(Context context, PatientSummary.Immunization_item[] items)
		{
			super(context, items);
		}

		@Override
		protected void bindView(Object itemObject, ItemHolder holder)
		{
			bindImmunization((PatientSummary.Immunization_item)itemObject, holder);
		}

		protected void bindImmunization(PatientSummary.Immunization_item item, ItemHolder holder)
		{
			// Each immunization is shown as vaccine then date given, such as "Influenza - 01/15".
			holder.text.setText(StringFormatter.format("%s - %s", item.getVaccine(), item.getDate_given()));
		}
	}

	/**
	 * Adapter for displaying patient encounters
	 */
	private class EncounterListAdapter extends ViewHolderAdapter
	{
		public EncounterListAdapter(Context context, PatientSummary.Encounter_item[] items)
		{
			super(context, items);
		}

		@Override
		protected View.OnClickListener onCreateClickListener(Object itemObject)
		{
			// The base adapter asks for a listener for each item, so every encounter row opens its
			// own detail.
			return this.encounterClickListener((PatientSummary.Encounter_item)itemObject);
		}

		@Override
		protected void bindView(Object itemObject, ItemHolder holder)
		{
			bindEncounter((PatientSummary.Encounter_item)itemObject, holder);
		}

		protected View.OnClickListener encounterClickListener(final PatientSummary.Encounter_item item)
		{
			return new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The item is captured when the listener is created, so a tap opens the
					// encounter that was bound to that row.
					openEncounterDetail(item, v);
				}
			};
		}

		/**
		 * SOAP notes take priority: if any exist, all their ids go to PatientNoteActivity as one
		 * string. If not, a non-null mail id opens MailDetailActivity. With neither, the tap does
		 * nothing.
		 */
		private void openEncounterDetail(PatientSummary.Encounter_item item, View v)
		{
			if(item != null && item.getSoap_note_list() != null && !item.getSoap_note_list().isEmpty())
			{
				String noteIds = ""; // comma delimited list
				for(PatientSummary.Soap_note_item note : item.getSoap_note_list())
				{
					// Every id is followed by a comma, so ids "12" and "34" give "12,34,".
					noteIds = noteIds.concat(note.getSoap_note_id()).concat(",");
				}

				Intent intent = new Intent(getActivity(), PatientNoteActivity.class);
				// The receiving activity gets the whole comma-joined id string under
				// "PATIENT_NOTES".
				intent.putExtra("PATIENT_NOTES", noteIds);
				startActivity(intent);
			}
			else if(item != null && item.getMail_id() != null)
			{
				Intent intent = new Intent(getActivity(), MailDetailActivity.class);
				intent.putExtra("MAIL_ID", item.getMail_id());
				startActivity(intent);
			}
		}

		protected void bindEncounter(PatientSummary.Encounter_item item, ItemHolder holder)
		{
			// The provider name is built as first initial plus last name. First "Alex" and last
			// "Kim" give "A. Kim", a last name alone gives "Kim", and a first name alone gives "A.
			// ".
			Resource resource = item.getResource();
			String resourceName = "";
			if(resource != null)
			{
				if(item.getResource().getFirst() != null
						&& !item.getResource().getFirst().isEmpty())
				{
					resourceName = resourceName.concat(item.getResource().getFirst().substring(0,1))
							.concat(". ");
				}
				if(item.getResource().getLast() != null
						&& !item.getResource().getLast().isEmpty())
				{
					resourceName = resourceName.concat(item.getResource().getLast());
				}
			}

			// Without a location the row is "date - type - details" with the provider on a second
			// line; with one, " - location" follows the provider.
			if(TextUtils.isEmpty(item.getLocation()))
			{
				holder.text.setText(StringFormatter.format("%s - %s - %s\n%s", item.getDate(),
						item.getType(), item.getDetails(), resourceName));
			}
			else
			{
				holder.text.setText(StringFormatter.format("%s - %s - %s\n%s - %s", item.getDate(),
						item.getType(), item.getDetails(), resourceName, item.getLocation()));
			}

			// The icon marks rows that lead somewhere when tapped: rows with SOAP notes or a
			// non-empty mail id. This method only ever sets it to visible.
			if((item.getSoap_note_list() != null && !item.getSoap_note_list().isEmpty())
					|| !TextUtils.isEmpty(item.getMail_id()))
			{
				holder.icon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adapter for displaying patient Vitals
	 */
	private class VitalsListAdapter extends ArrayItemAdapter
	{
		/**
		 * Vitals rows are inflated from list_item_vitals. Each measurement line is filled in or
		 * hidden on its own.
		 */
		public VitalsListAdapter(Context context, PatientVitalItem[] objects)
		{
			super(context, objects);
		}

		@Override
		protected int getLayoutId()
		{
			return R.layout.list_item_vitals;
		}

		@Override
		protected void bindView(Object itemObject, View view)
		{
			bindVitals((PatientVitalItem)itemObject, view);
		}

		/**
		 * Every group below either sets its text or sets its view to GONE, so the row shows only
		 * the measurements that are present.
		 */
		protected void bindVitals(PatientVitalItem item, View view)
		{
			((TextView)view.findViewById(R.id.vitals_header)).setText(item.getVitals_date());

			TextView heightWeightText = view.findViewById(R.id.vitals_height_weight);
			String heightWeight = "";
			// Height and weight share one line. The " | " separator is added only when both are
			// present, as in "Ht: 170 cm | Wt: 70 kg ", where the weight part always ends with a
			// space.
			if(item.getHeight() != null
					&& item.getHeight().getDisplay() != null)
			{
				heightWeight = heightWeight.concat("Ht: ").concat(item.getHeight().getDisplay());
			}
			if(!heightWeight.isEmpty() && item.getWeight() != null
					&& item.getWeight().getDisplay() != null)
			{
				heightWeight = heightWeight.concat(" | ");
			}
			if(item.getWeight() != null
					&& item.getWeight().getDisplay() != null)
			{
				heightWeight = heightWeight.concat("Wt: ").concat(item.getWeight().getDisplay()).concat(" ");
			}
			if(!heightWeight.isEmpty())
			{
				heightWeightText.setText(heightWeight);
			}
			else
			{
				heightWeightText.setVisibility(View.GONE);
			}

			TextView bmiBsaText = view.findViewById(R.id.vitals_bmi_bsa);
			String bmiBsa = "";
			// The BMI part always ends in " | ", so BMI 24 with no BSA shows "BMI: 24 | ". Both
			// values give "BMI: 24 | BSA: 1.9".
			if(item.getBmi() != null)
			{
				bmiBsa = bmiBsa.concat("BMI: ").concat(item.getBmi()).concat(" | ");
			}
			if(item.getBsa() != null)
			{
				bmiBsa = bmiBsa.concat("BSA: ").concat(item.getBsa());
			}
			if(!bmiBsa.isEmpty())
			{
				bmiBsaText.setText(bmiBsa);
			}
			else
			{
				bmiBsaText.setVisibility(View.GONE);
			}

			TextView pulseOximetryText = view.findViewById(R.id.vitals_pulse_ox);
			// The pulse-oximetry heart rate has its own line, separate from the sitting pulse
			// below.
			if(item.getPulse_oximetry() != null
					&& item.getPulse_oximetry().getHeart_rate() != null)
			{
				pulseOximetryText.setText(StringFormatter.format("Pulse Oximetry HR: %s",
						item.getPulse_oximetry().getHeart_rate()));
			}
			else
			{
				pulseOximetryText.setVisibility(View.GONE);
			}

			TextView tempText = view.findViewById(R.id.vitals_temp);
			// The display value comes first, then the measurement method if there is one, as in
			// "Temp: 98.6 F - Oral".
			if(item.getTemperature() != null)
			{
				if(item.getTemperature_method() != null)
				{
					tempText.setText(StringFormatter.format("Temp: %s - %s",
							item.getTemperature().getDisplay(), item.getTemperature_method()));
				}
				else
				{
					tempText.setText(StringFormatter.format("Temp: %s",
							item.getTemperature().getDisplay()));
				}
			}
			else
			{
				tempText.setVisibility(View.GONE);
			}

			TextView sittingBpText = view.findViewById(R.id.vitals_sitting_bp);
			String sittingBp = "";
			// The sitting line adds the pulse only when it is present, so it reads either "Sitting
			// BP - arm: 120/80 | Pulse: 72 " or "Sitting BP - arm: 120/80".
			if(item.getSitting() != null)
			{
				if(item.getSitting() != null)
				{
					if(item.getSitting().getPulse() != null)
					{
						sittingBp = StringFormatter.format("Sitting BP - %s: %s | Pulse: %s ",
								item.getSitting().getExtremity(), item.getSitting().getBlood_pressure(),
								item.getSitting().getPulse());
					}
					else
					{
						sittingBp = StringFormatter.format("Sitting BP - %s: %s",
								item.getSitting().getExtremity(), item.getSitting().getBlood_pressure());
					}
				}
			}
			if(!sittingBp.isEmpty())
			{
				sittingBpText.setText(sittingBp);
			}
			else
			{
				sittingBpText.setVisibility(View.GONE);
			}

			// %% is the format-string escape for a single percent sign, so a saturation of 98 with
			// a delivery method shows "O2 Sat: 98% | Delivery: room air".
			TextView o2SatText = view.findViewById(R.id.vitals_o2_sat);
			if(item.getPulse_oximetry() != null
					&& item.getPulse_oximetry().getO2_saturation() != null)
			{
				if(item.getPulse_oximetry().getDelivery_method() != null)
				{
					o2SatText.setText(StringFormatter.format("O2 Sat: %s%% | Delivery: %s",
							item.getPulse_oximetry().getO2_saturation(),
							item.getPulse_oximetry().getDelivery_method()));
				}
				else
				{
					o2SatText.setText(StringFormatter.format("O2 Sat: %s%%",
							item.getPulse_oximetry().getO2_saturation()));
				}
			}
			else
			{
				o2SatText.setVisibility(View.GONE);
			}

			// The pulse-oximetry extremity is written into the vitals_spo2 view and is hidden when
			// it is absent.
			TextView extremityText = view.findViewById(R.id.vitals_spo2);
			if(item.getPulse_oximetry() != null
					&& item.getPulse_oximetry().getExtremity() != null)
			{
				extremityText.setText(StringFormatter.format("Extremity %s", item.getPulse_oximetry().getExtremity()));
			}
			else
			{
				extremityText.setVisibility(View.GONE);
			}
		}
	}
}

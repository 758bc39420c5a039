/*
 * Shows the hospital rounds for one selected day, either grouped by location for the current
 * resource or for a single chosen location, and offers actions on each round. When the view is
 * created, two requests run. One fetches the user defaults, which supply resourceEid and start the
 * first grouped load. The other fetches the scheduled resources used by the resource picker and
 * for schedule-with labels. loadRounds is the central path: it shifts the shared calendar, picks
 * the location request when locationEid is set and the grouped request otherwise, and saves the
 * day. Each task's onPostExecute builds a flat list of header and round rows for RoundsAdapter,
 * whose taps open other screens or run CompleteRoundTask. CompleteRoundTask reloads the day on
 * success and may offer a follow-up.
 */
package com.selnenix.mobileemr.schedule;

import app.request.BasicListRequest;
import app.request.UserDefaultsRequest;

import app.schedule.LocationRoundsListRequest;
import app.schedule.RoundsListRequest;
import app.schedule.SetRoundStatusPartialRequest;
import app.schedule.SetRoundStatusRequest;

import rounds.RoundUtils;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import util.StringFormatter;

import ui2.UiHelper;
import ui2.ValueLabeler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.ISCode;
import com.selnenix.mobileemr.model.patient.Name;
import com.selnenix.mobileemr.model.patient.ResourceDefault;
import com.selnenix.mobileemr.model.patient.UserDefaultsResponse;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;
import com.selnenix.mobileemr.model.schedule.LocationsListResponse;
import com.selnenix.mobileemr.model.schedule.Round;
import com.selnenix.mobileemr.model.schedule.RoundsListResponse;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Main rounds tab including the calendar bar, list of rounds or grouped rounds, and other rounds options
 */
public class RoundsFragment extends Fragment {

	/**
	 * Builds the fragment with the starting day already applied to calendar and saved, and stores
	 * the section number under "section_number". It also enables the options menu so that
	 * onCreateOptionsMenu runs. A null date leaves calendar at the current time.
	 */
	public static RoundsFragment newInstance(int sectionNumber, Date date) {
		RoundsFragment fragment = new RoundsFragment();
		fragment.setSelectedDate(date);
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		fragment.setHasOptionsMenu(true);
		return fragment;
	}

	/**
	 * Field initializers have already run when newInstance calls this, so calendar and dateFormat
	 * exist here. The day is saved as the same MM/dd/yyyy string that loadRounds saves later.
	 */
	private void setSelectedDate(Date date) {
		if (date != null) {
			calendar.setTime(date);

			// Save the current day
			CommonUtils.saveStateLevel3(CommonUtils.appContext, dateFormat.format(calendar.getTime()));
		}
	}

	private TextView dateLabel;
	private ListView roundsListView;
	/**
	 * Uses the default locale and only drives the header label. The label reads "Today" when this
	 * string for calendar equals the string for the current date, so any time on the same day
	 * matches.
	 */
	private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE MM/dd/yy");
	/**
	 * Pinned to Locale.US because its output goes into the rounds requests and the saved state,
	 * not only onto the screen.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	private String resourceEid;  // Set on fragment load to users default resource EID
	/**
	 * When non-empty, loadRounds fetches the rounds for this one location instead of grouping the
	 * resource's rounds. The location picker sets it, and picking a resource clears it.
	 */
	private String locationEid;
	private String locationName;
	private ResourceDefault resourceDefault;
	/**
	 * The single day shared by the whole fragment: loadRounds shifts it, and the header label and
	 * every rounds request read it.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Set by dischargeWithFollowUp and read by goToFollowUp after the status response arrives and
	 * the user taps Yes.
	 */
	private String patientId;
	/**
	 * Cleared on both the error path and the success path of CompleteRoundTask, so it affects only
	 * the next status response.
	 */
	private boolean followUpAfterDischarge = false;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes any items already in the menu, so only the rounds menu items are shown.
		menu.clear();
		inflater.inflate(R.menu.menu_rounds, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.resource_default) {
			showResourcePicker();
			return true;
		}

		// The location list is fetched first. The picker appears only when
		// HospitalRoundLocationTask's response arrives, and a choice there sets locationEid and
		// reloads the day.
		if (id == R.id.hospital_locations) {
			/* This uses the BasicList that the scheduled resource/location task/view use */
			new HospitalRoundLocationTask(getActivity(), new BasicListRequest()).withView(((ScheduleActivity)getActivity()).loadingView).execute("hospital_round_location_ex");
			return true;
		}

		if (id == R.id.round_detail) {
			Intent intent = new Intent(getActivity(), RoundDetailActivity.class);
			intent.putExtra("RESOURCE_DEFAULT", resourceDefault);
			intent.putExtra("RESOURCE_SCHEDULE_EID", resourceEid);
			// Request code 21 is also used for comments, the round detail opened from a row, and
			// follow-up. onActivityResult treats all of them the same way.
			startActivityForResult(intent, 21);
			return true;
		}

		if (id == R.id.rounds_assignment) {
			Intent intent = new Intent(getActivity(), AssignmentActivity.class);
			intent.putExtra("RESOURCE_ID", resourceEid);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. Any child screen that returns RESULT_OK with
		// DATA_CHANGE true reloads the current day through loadRounds(0), which leaves the
		// calendar where it is.
		if (resultCode == Activity.RESULT_OK) {
			if (null != data && data.getBooleanExtra("DATA_CHANGE", false))
				loadRounds(0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rounds, container, false);
		dateLabel = rootView.findViewById(R.id.date_label);
		if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(new Date())))
			dateLabel.setText("Today");
		else
			dateLabel.setText(dayFormat.format(calendar.getTime()));

		ImageView previousButton = rootView.findViewById(R.id.previous_day);
		ImageView nextButton = rootView.findViewById(R.id.next_day);
		roundsListView = rootView.findViewById(R.id.list_view);

		previousButton.setOnClickListener(this::onPreviousDayClicked);
		nextButton.setOnClickListener(this::onNextDayClicked);

		// This task causes the first rounds load: its response sets resourceEid and starts a
		// GroupedRoundsTask. The loading view is attached only when the rounds tab is the
		// activity's last tab.
		UserDefaultsTask defaultsTask = new UserDefaultsTask(getActivity(), new UserDefaultsRequest());
		if(getActivity() != null)
			if(((ScheduleActivity)getActivity()).lastTab == ScheduleActivity.TAB_ROUNDS)
				defaultsTask.withView(((ScheduleActivity)getActivity()).loadingView);
		defaultsTask.execute();

		// Runs alongside the defaults task with no fixed order between them. Until it returns,
		// scheduledResources is null, so the resource menu item does nothing and location rounds
		// get no schedule-with text.
		ScheduledResourceTask scheduledResourceTask = new ScheduledResourceTask(getActivity(), new BasicListRequest());
		scheduledResourceTask.execute("scheduled_resource");

		return rootView;
	}

	private void showResourcePicker() {
		FragmentActivity activity = getActivity();
		// Without a loaded resource list or an attached activity, the menu tap is silently
		// ignored.
		if (activity != null && scheduledResources != null) {
			// The current selection is matched by name
			String currentSelection = (resourceDefault != null) ? resourceDefault.getName() : "";

			// use the generic list picker
			UiHelper.showPickerDialog(activity, "Resource", this.scheduledResources, currentSelection, new ValueLabeler() {
				@Override
				public String toLabel(Object e) {
					return itemText((BasicListItem)e);
				}

				@Override
				public void accept(Object e) {
					this.onItemSelected((BasicListItem) e);
				}

				// Labels, and matching against the current selection, use the item's decode value.
				// The encode value becomes the resource EID.
				public String itemText(BasicListItem item) {
					return item.getDecode();
				}

				public void onItemSelected(BasicListItem item) {
					// Clearing the location makes the following loadRounds(0) take the grouped
					// branch for the new resource instead of staying on the old location.
					locationEid = null;
					locationName = null;

					resourceDefault = new ResourceDefault();
					resourceDefault.setID(item.getEncode());
					resourceDefault.setName(item.getDecode());

					resourceEid = item.getEncode();

					((ScheduleActivity)activity).roundsTitle = resourceDefault.getName();

					// roundsTitle is stored on the activity even when another tab is showing. The
					// action bar title itself changes only on the rounds tab.
					ActionBar actionBar = ((AppCompatActivity)activity).getSupportActionBar();
					if (actionBar != null) {
						if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_ROUNDS)
							actionBar.setTitle(resourceDefault.getName());
					}
					loadRounds(0);
				}
			});
		}
	}

	private void onPreviousDayClicked(View view) {
		loadRounds(-1);
	}

	private void onNextDayClicked(View view) {
		loadRounds(1);
	}

	/**
	 * Filled by ScheduledResourceTask. Read by the resource picker and by LocationRoundsTask when
	 * it labels each round.
	 */
	BasicListItem[] scheduledResources = null;

	/**
	 * Load rounds using manual parameter
	 * @param day (-1, 0, 1) --> previous day, same day, next day
	 */
	private void loadRounds(int day) { // 0 = same day, 1 = next day, -1 = previous day
		// Example: with calendar on a Tuesday, day = -1 moves it to Monday before the label and
		// request are built, and day = 0 refreshes the same day. Calendar.add rolls over month and
		// year ends.
		calendar.add(Calendar.DATE, day);
		if (dayFormat.format(calendar.getTime()).equals(dayFormat.format(new Date())))
			dateLabel.setText("Today");
		else
			dateLabel.setText(dayFormat.format(calendar.getTime()));

		// Clears the old rows at once so the previous list is not shown under the new day while
		// the request runs. If the response is null, the list stays empty.
		roundsListView.setAdapter(null);

		if(!TextUtils.isEmpty(locationEid)) {
			// Should display rounds by location
			FragmentActivity activity = getActivity();

			LocationRoundsTask roundsTask = new LocationRoundsTask(activity, new LocationRoundsListRequest());
			roundsTask.withView(((ScheduleActivity)getActivity()).loadingView);
			// The task receives the MM/dd/yyyy day followed by the location EID. The grouped
			// branch below passes the resource EID in the second place instead.
			roundsTask.execute(dateFormat.format(calendar.getTime()), locationEid);
		} else {
			// Should display rounds grouped by location

			GroupedRoundsTask roundsListTask = new GroupedRoundsTask(getActivity(), new RoundsListRequest());
			roundsListTask.withView(((ScheduleActivity)getActivity()).loadingView);
			roundsListTask.execute(dateFormat.format(calendar.getTime()), resourceEid);
		}

		// Save the current day
		FragmentActivity activity = getActivity();
		// The day is saved after the request starts, and only while the fragment is attached.
		if (activity != null)
			CommonUtils.saveStateLevel3(activity, dateFormat.format(calendar.getTime()));

	}

	/**
	 * Used by the error alert in CompleteRoundTask; it only closes the dialog.
	 */
	private static void onErrorAcknowledged(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Wraps a raw list that mixes header Rounds, one per location, with ordinary Rounds. getView
	 * inflates a different layout for each kind and wires different taps.
	 */
	public class RoundsAdapter extends ArrayAdapter {
		private final Context context;
		private final List rounds;

		RoundsAdapter(Context context, List rounds) {
			super(context, -1, rounds);
			this.context = context;
			this.rounds = rounds;
		}

		/**
		 * Closes the actions dialog after starting the detail screen. A DATA_CHANGE result from
		 * that screen reloads the day through onActivityResult.
		 */
		private void openRoundDetail(Round round, Dialog dialog, View view) {
			final Intent intent = new Intent(getActivity(), RoundDetailActivity.class);
			intent.putExtra("ROUND", round);
			startActivityForResult(intent, 21);
			dialog.dismiss();
		}

		/**
		 * creates a '1 patient' or 'x patients' string based on the location's patient count,
		 * if not set, it looks at the round count for the location
		 * @param round Round
		 * @return String
		 */
		private String patientCountLabel(Round round) {
			String output = "";
			if (round != null) {
				// Examples: a patient count of "1" gives "1 Patient" and "12" gives "12 Patients".
				// An empty count with round count 3 gives "3 Patients". An empty count with round
				// count 0, or a null round, gives the empty string.
				if (!TextUtils.isEmpty(round.getPatientCount())) {
					if (round.getPatientCount().equals("1"))
						return "1 Patient";
					return String.format("%s Patients", round.getPatientCount());
				} else {
					// use the round count for the particular location
					if (round.getRoundCount() > 0) {
						if (round.getRoundCount() == 1)
							return "1 Patient";
						return String.format("%d Patients", round.getRoundCount());
					}
				}
			}
			return output;
		}

		/**
		 * Only header rows use this. They hold the location name and address copied from the
		 * response.
		 */
		private void openLocationMap(Round round, View view) {
			Intent intent = new Intent(getActivity(), RoundsMapActivity.class);
			intent.putExtra("LOCATION_ADDRESS", round.getLocation_address());
			intent.putExtra("LOCATION_NAME", round.getLocation());
			startActivity(intent);
		}

		private void openComment(Round round, View view) {
			// Make sure the activity exists
			FragmentActivity activity = getActivity();
			if (null != activity) {
				final Intent intent = new Intent(activity, RoundCommentActivity.class);
				// The comment text is run through RoundUtils.buildNoteHeader before it reaches the
				// comment screen, and the whole Round is passed with it.
				intent.putExtra("COMMENT", RoundUtils.buildNoteHeader(round.getComment()));
				intent.putExtra("TITLE", "Comment");
				intent.putExtra("ROUND", round);
				startActivityForResult(intent, 21);
			}
		}

		private void openHospitalHistory(Round round, Dialog dialog, View view) {
			final Intent intent = new Intent(getActivity(), HospitalHistoryActivity.class);
			intent.putExtra("PATIENT_ID", round.getPatientid());
			intent.putExtra("PATIENT_NAME", round.getName());
			startActivity(intent);
			dialog.dismiss();
		}

		/**
		 * Display the round actions dialog
		 * @param view View
		 */
		private void showRoundActions(final Round round, View view) {
			FragmentActivity activity = getActivity();
			if (activity == null)
				// Not attached to an activity
				return;

			// Every button captures the same Round, and each one dismisses the dialog after
			// starting its work, except the two summary buttons when access is refused.
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.rounds_dialog_actions);
			dialog.findViewById(R.id.discharge_button).setOnClickListener(v -> dischargeRound(round, dialog, v));
			dialog.findViewById(R.id.close_visit).setOnClickListener(v -> completeRound(round, dialog, v));
			dialog.findViewById(R.id.report_done).setOnClickListener(v -> markRoundDone(round, dialog, v));
			dialog.findViewById(R.id.discharge_and_follow_up).setOnClickListener(v -> dischargeWithFollowUp(round, dialog, v));

			dialog.findViewById(R.id.patient_summary).setOnClickListener(v -> openPatientSummaryWithDemographics(round, dialog, v));
			dialog.findViewById(R.id.secure_message).setOnClickListener(v -> openFollowUp(round, dialog, v));
			dialog.findViewById(R.id.open_details).setOnClickListener(v -> openRoundDetail(round, dialog, v));

			dialog.findViewById(R.id.hospital_history).setOnClickListener(v -> openHospitalHistory(round, dialog, v));

			dialog.show();
		}

		/**
		 * Reached from a plain row tap. Unlike the dialog variant, it sends no demographics or
		 * starting tab, and there is no dialog to close.
		 */
		private void openPatientSummary(Round round, View view) {
			if (!CommonUtils.hasPatientsAccess) {
				UiHelper.showRestrictedError(getActivity());
				return;
			}

			Intent intent = new Intent(getActivity(), PatientSummaryActivity.class);
			intent.putExtra("PATIENT_ID", round.getPatientid());
			intent.putExtra("PATIENT_NAME", round.getName());
			intent.putExtra("LOCATION_NAME", round.getLocation());
			intent.putExtra("LOCATION_EID", round.getLocation_eid());
			intent.putExtra("ROUND_ID", round.getId());
			intent.putExtra("ROUND_DATE", round.getVisit_date());
			intent.putExtra("ADMISSION_DATE", round.getAdmin_date());
			intent.putExtra("REFERRING_PROVIDER", round.getReferring_eid());
			startActivityForResult(intent, 107);
		}

		/**
		 * Expand the touch area around the view that was clicked
		 * @param child  the view that is actually being touched
		 * @param parent parent view that contains the view you want to expand touch for
		 */
		private static void expandTouchArea(final View child, View parent) {
			// Example: a hit rect of (10, 20, 60, 70) grows to (-90, -180, 160, 270), so touches
			// up to 200 px above or below the view and 100 px to either side reach it.
			final Rect bounds = new Rect();
			child.getHitRect(bounds);
			bounds.top -= 200;
			bounds.left -= 100;
			bounds.bottom += 200;
			bounds.right += 100;
			// setTouchDelegate replaces any earlier delegate on parent, so parent forwards touches
			// only to this child.
			parent.setTouchDelegate(new TouchDelegate(bounds, child));
		}

		private void dischargeRound(Round round, Dialog dialog, View view) {
			// The outcome is handled in CompleteRoundTask.onCompleteRoundResult, which reloads the
			// day on success or shows an error alert.
			CompleteRoundTask roundListTask = new CompleteRoundTask(getActivity(), new SetRoundStatusPartialRequest());
			roundListTask.withView(((ScheduleActivity)getActivity()).loadingView);
			roundListTask.execute(round.getId(), round.getVisit_date(), "1", "1"); // Completed = 1, Discharged = 1
			dialog.dismiss();
		}

		private void completeRound(Round round, Dialog dialog, View view) {
			CompleteRoundTask roundListTask = new CompleteRoundTask(getActivity(), new SetRoundStatusPartialRequest());
			roundListTask.withView(((ScheduleActivity)getActivity()).loadingView);
			roundListTask.execute(round.getId(), round.getVisit_date(), "1", "0"); // Completed = 1, Discharged = 0
			dialog.dismiss();
		}

		private void markRoundDone(Round round, Dialog dialog, View view) {
			// Unlike the other status actions, this uses SetRoundStatusRequest and passes five
			// values, the last of which is "1".
			CompleteRoundTask roundListTask = new CompleteRoundTask(getActivity(), new SetRoundStatusRequest());
			roundListTask.withView(((ScheduleActivity)getActivity()).loadingView);
			roundListTask.execute(round.getId(), round.getVisit_date(), "0", "0", "1");
			dialog.dismiss();
		}

		private void dischargeWithFollowUp(Round round, Dialog dialog, View view) {
			// We need to store some state for this case so we can determine if the discharge was
			//  successful and then navigate the user (if they want it) to the Follow-Up Activity --
			//  see also the onPostExecute discharge/follow-up handling
			followUpAfterDischarge = true;
			patientId = round.getPatientid();

			CompleteRoundTask roundListTask = new CompleteRoundTask(getActivity(), new SetRoundStatusPartialRequest());
			roundListTask.withView(((ScheduleActivity)getActivity()).loadingView);
			roundListTask.execute(round.getId(), round.getVisit_date(), "1", "1"); // Completed = 1, Discharged = 1 (the follow-up is followUpAfterDischarge)
			dialog.dismiss();
		}

		/**
		 * Opens the summary on tab 3 with a Demographics object built only from fields the Round
		 * carries: date of birth, gender description, age, display name and patient id.
		 */
		private void openPatientSummaryWithDemographics(Round round, Dialog dialog, View view) {
			if (!CommonUtils.hasPatientsAccess) {
				UiHelper.showRestrictedError(getActivity());
				return;
			}
			Intent intent = new Intent(getActivity(), PatientSummaryActivity.class);
			intent.putExtra("PATIENT_ID", round.getPatientid());
			intent.putExtra("PATIENT_NAME", round.getName());
			intent.putExtra("CURRENT_TAB", 3);
			Demographics demographics = new Demographics();
			demographics.setDob(round.getDob());
			ISCode gender = new ISCode();
			gender.setDescription(round.getGender());
			demographics.setGender(gender);
			demographics.setAge(round.getAge());
			Name name = new Name();
			name.setDisplay(round.getName());
			demographics.setName(name);
			demographics.setId(round.getPatientid());
			intent.putExtra("PATIENT_DEMOGRAPHICS", demographics);
			intent.putExtra("LOCATION_NAME", round.getLocation());
			intent.putExtra("LOCATION_EID", round.getLocation_eid());
			intent.putExtra("ROUND_ID", round.getId());
			intent.putExtra("ROUND_DATE", round.getVisit_date());
			intent.putExtra("ADMISSION_DATE", round.getAdmin_date());
			intent.putExtra("REFERRING_PROVIDER", round.getReferring_eid());
			startActivityForResult(intent, 107);
			dialog.dismiss();
		}

		private void openFollowUp(Round round, Dialog dialog, View view) {
			Intent intent = new Intent(getActivity(), FollowUpActivity.class);
			intent.putExtra("PATIENT_ID", round.getPatientid());
			startActivityForResult(intent, 21);
			dialog.dismiss();
		}

		@SuppressLint({"SetTextI18n", "DefaultLocale", "ResourceAsColor"})
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position and convertView is never reused. It is
			// returned only when no inflater service is available.
			View rowView;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Round round = (Round)rounds.get(position);
			if (inflater == null)
				return convertView;

			if (round.isHeader()) {  // Hospital row with summary
				rowView = inflater.inflate(R.layout.rounds_list_hospital_row, parent, false);
				TextView textView = rowView.findViewById(R.id.hospital_name);
				textView.setText(round.getLocation());
				textView = rowView.findViewById(R.id.address);
				// Produces "address1, city, state zip". This needs a non-null location address on
				// every header row.
				textView.setText(StringFormatter.format("%s, %s, %s %s",
						round.getLocation_address().getAddress1(),
						round.getLocation_address().getCity(),
						round.getLocation_address().getState(),
						round.getLocation_address().getZip()));

				textView = rowView.findViewById(R.id.patient_count);
				textView.setText(patientCountLabel(round));

				rowView.setOnClickListener(v -> openLocationMap(round, v));
			} else {  // Round rows
				rowView = inflater.inflate(R.layout.rounds_list_item, parent, false);
				TextView textView = rowView.findViewById(R.id.name);
				textView.setText(round.getName());

				try {
					// A claim count that cannot be parsed is logged and skipped, so the row still
					// renders.
					if (round.getClaim_count() != null && Integer.parseInt(round.getClaim_count()) < 1)
						textView.setTextColor(getResources().getColor(R.color.bridge_blue));
				} catch (Exception e) {
		    		Log.w("RoundsFragment", "Error parsing round claim_count");
		    	}

				textView = rowView.findViewById(R.id.age);
				// Example: age 42 and gender "Female" produce "(42 F)". An empty gender leaves a
				// trailing space inside the parentheses.
				String genderString = (!TextUtils.isEmpty(round.getGender())) ? String.valueOf(round.getGender().charAt(0)) : "";
				textView.setText(StringFormatter.format("(%s %s)", round.getAge(), genderString));

				ImageView ckccImage = rowView.findViewById(R.id.ckcc_image);
				UiHelper.setCkccIconByType(ckccImage, round.getCkcc_status(), getResources());

				TextView commentText = rowView.findViewById(R.id.comment_text);
				if (!TextUtils.isEmpty(round.getComment()))
					commentText.setText(round.getComment());

				TextView scheduleText = rowView.findViewById(R.id.schedule_with_text);
				if (!TextUtils.isEmpty(round.getScheduleWithDisplay()))
					scheduleText.setText(round.getScheduleWithDisplay());
				else
					scheduleText.setText("");

				// Set the note count
				textView = rowView.findViewById(R.id.notes);

				// Only the exact string "0" hides the notes view. INVISIBLE keeps its space so the
				// row layout does not shift, and a null or any other count shows it.
				if ("0".equals(round.getNote_count()))
					textView.setVisibility(View.INVISIBLE);
				else
					textView.setVisibility(View.VISIBLE);

				// Set the comment icon (based on if there's a comment)
				ImageView imageView = rowView.findViewById(R.id.action_comment);
				if (TextUtils.isEmpty(round.getComment()))
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_2_grey_512dp));
				else
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_2_primary_512dp));
				imageView.setOnClickListener(v -> openComment(round, v));

				// Make the touch area around this a little bigger
				final View detailsArea = rowView.findViewById(R.id.details_click_area);
				View parentView = (View) detailsArea.getParent();
				// Posted so it runs after the row has been laid out. Before layout, getHitRect
				// gives empty bounds and the delegate would cover nothing.
				parent.post(() -> { expandTouchArea(detailsArea, parentView); });
				detailsArea.setOnClickListener(v -> showRoundActions(round, v));

				textView = rowView.findViewById(R.id.location);
				textView.setText(StringFormatter.format("Room %s", round.getRoom()));

				textView = rowView.findViewById(R.id.claimed_by);

				// Discharged is checked before completed, so a round that the discharge actions
				// marked as both shows the discharged color.
				if (round.getDischarged().equals("1")) {  // Use a special blue text color if discharged
					textView = rowView.findViewById(R.id.name);
					textView.setTextColor(getResources().getColor(R.color.selnenix_blue));
				} else if (round.getCompleted().equals("1")) {  // Use a special text color if completed
					textView = rowView.findViewById(R.id.name);
					textView.setTextColor(getResources().getColor(R.color.selnenix_orange));
				} else {
					textView = rowView.findViewById(R.id.name);
					textView.setTextColor(Color.BLACK);
				}

				// Default action will take the user to the patient summary
				rowView.setOnClickListener(v -> openPatientSummary(round, v));
			}

			return rowView;
		}
	}

	private class LocationRoundsTask extends BaseWebServiceTask {

		LocationRoundsTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@SuppressLint("SetTextI18n")
		protected void showLocationRounds(LocationsListResponse roundsListResponse) {
			// The base class's onPostExecute is called from here rather than from the override, so
			// its handling runs before the list is rebuilt.
			super.onPostExecute(roundsListResponse);
			if (roundsListResponse != null && roundsListResponse.getRounds() != null) {
				List listItems = new ArrayList();

    			// A header row is added only when the response has a service location. Its patient
    			// count is the roster count, which patientCountLabel prefers over a round count.
    			if (roundsListResponse.getService_location() != null) {
	    			Round round = new Round();
	    			round.setHeader(true);

	    			if (roundsListResponse.getService_location() != null) {
		    			round.setLocation(roundsListResponse.getService_location().getName());
		    			round.setLocation_address(roundsListResponse.getService_location().getAddress());
	    			}

	    			round.setPatientCount(roundsListResponse.getRoster_count());
	    			listItems.add(round);
    			}

    			// Update the rounds set with the resource display and location of the providers
    			for (Round round : roundsListResponse.getRounds()) {
    				// Every round is stamped with the location the user picked, so the summary,
    				// map and detail screens receive that name and EID.
    				round.setLocation(RoundsFragment.this.locationName);
    				round.setLocation_eid(RoundsFragment.this.locationEid);

    				// Matching ignores case, and when several items match, the last one wins. If
    				// scheduledResources is not loaded yet, the display stays unset.
    				if (round.getResource_eid() != null && scheduledResources != null) {
	    				for (BasicListItem item : scheduledResources) {
	    					if (round.getResource_eid().equalsIgnoreCase(item.getEncode())) {
	    						round.setScheduleWithDisplay(item.getDecode());
	    					}
	    				}
    				}
    			}

    			listItems.addAll(roundsListResponse.getRounds());

				FragmentActivity activity = getActivity();
    			// If the fragment detached while the request ran, the results are dropped.
    			if(activity != null)
    				roundsListView.setAdapter(new RoundsAdapter(activity, listItems));
			}
		}

		@Override
		protected void onPostExecute(Object object) {
    		showLocationRounds((LocationsListResponse)object);
		}
	}

	private class GroupedRoundsTask extends BaseWebServiceTask {

		GroupedRoundsTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@SuppressLint("SetTextI18n")
		protected void showGroupedRounds(RoundsListResponse roundsListResponse) {
			super.onPostExecute(roundsListResponse);
			if (roundsListResponse != null && roundsListResponse.getRounds() != null) {
    			Round[] rounds = roundsListResponse.getRounds().toArray(new Round[] { });

    			// Keyed by location name. Example: rounds r1 at A, r2 at B and r3 at A give A →
    			// [headerA (count 2), r1, r3] and B → [headerB (count 1), r2].
    			Map<String, List<Round>> mappedRounds = new HashMap<>();

    			List listItems = new ArrayList();
    			for (Round round : rounds) {
    				if (mappedRounds.containsKey(round.getLocation())) {
    					List list = mappedRounds.get(round.getLocation());
    					if (list != null) {
	    					list.add(round);

	    					// The header is always element 0 because it is added first when a
	    					// location's list is created. Each further round at that location
	    					// raises the header's round count by one.
	    					Round headerRound = (Round)list.get(0);
	    					headerRound.setRoundCount(headerRound.getRoundCount() + 1);
    					}
    				} else {
    					List list = new ArrayList();

    					Round round2 = new Round();
    					round2.setHeader(true);
    					round2.setLocation(round.getLocation());
    				    round2.setLocation_address(round.getLocation_address());
    				    round2.setPatientCount(round.getLocation_roster_count());
    				    round2.setRoundCount(1);
    					list.add(round2);
    	    			list.add(round);

    	    			mappedRounds.put(round.getLocation(), list);
    				}
    			}

    			// HashMap iteration order decides the order of the location groups, which need not
    			// follow the response. Within a group, rounds keep their response order.
    			for (Map.Entry entry : mappedRounds.entrySet()) {
    				listItems.addAll((List) entry.getValue());
    			}

				FragmentActivity activity = getActivity();
    			if(activity != null)
    				roundsListView.setAdapter(new RoundsAdapter(activity, listItems));
			}
		}

		@Override
		protected void onPostExecute(Object object) {
    		showGroupedRounds((RoundsListResponse)object);
		}
	}

	private class UserDefaultsTask extends BaseWebServiceTask {

		UserDefaultsTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
    		applyUserDefaults((UserDefaultsResponse) object);
		}

		protected void applyUserDefaults(UserDefaultsResponse defaults) {
			FragmentActivity activity = getActivity();
			if (null != defaults && null != defaults.getDefaults() && null != activity) {
				// Assigned before the grouped load below, because that request reads resourceEid.
				resourceEid = defaults.getDefaults().getScheduled_resource_eid();

				// The first rounds load after onCreateView. It uses the calendar as newInstance
				// set it, or today.
				GroupedRoundsTask roundsListTask = new GroupedRoundsTask(activity, new RoundsListRequest());
				if(((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_ROUNDS)
					roundsListTask.withView(((ScheduleActivity)activity).loadingView);
				roundsListTask.execute(dateFormat.format(calendar.getTime()), resourceEid);

				AppCompatActivity compatActivity = ((AppCompatActivity)activity);
				// resourceDefault and the title are set only when the default has a name and the
				// activity has a support action bar. Otherwise resourceDefault stays null, and the
				// resource picker starts with no current selection.
				if (defaults.getDefaults().getResourceDefault() != null && defaults.getDefaults().getResourceDefault().getName() != null) {
					if (compatActivity.getSupportActionBar() != null) {
						resourceDefault = defaults.getDefaults().getResourceDefault();
						ActionBar actionBar = compatActivity.getSupportActionBar();
						((ScheduleActivity)activity).roundsTitle = defaults.getDefaults().getResourceDefault().getName();
						if (actionBar != null)
							if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_ROUNDS)
								actionBar.setTitle(defaults.getDefaults().getResourceDefault().getName());
					}
				}
			}
		}
	}

	private class ScheduledResourceTask extends BaseWebServiceTask {

		ScheduledResourceTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		protected void applyScheduledResources(BasicListResponse scheduledResourceList) {
			super.onPostExecute(scheduledResourceList);
			if (scheduledResourceList != null && scheduledResourceList.getScheduled_resource() != null) {
				// Replaces the whole array with the items returned by UiHelper.filterUsers. It is
				// left unchanged when the response or its list is null.
				RoundsFragment.this.scheduledResources = UiHelper.filterUsers(scheduledResourceList.getScheduled_resource());
			}
		}

		@Override
		protected void onPostExecute(Object object) {
			applyScheduledResources((BasicListResponse)object);
		}
	}

	private class HospitalRoundLocationTask extends BaseWebServiceTask {

		HospitalRoundLocationTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		protected void showHospitalLocations(BasicListResponse scheduledResourceList) {
			super.onPostExecute(scheduledResourceList);
			if (scheduledResourceList != null && scheduledResourceList.getHospital_round_location_ex() != null) {
				BasicListItem[] filteredItems = UiHelper.filterUsers(scheduledResourceList.getHospital_round_location_ex());
				FragmentActivity activity = getActivity();
				if (activity != null) {
					// The current selection is matched against locationName, which is null until a
					// location has been chosen.
					UiHelper.showPickerDialog(activity, "Location", filteredItems, locationName, new ValueLabeler() {
						@Override
						public String toLabel(Object e) {
							return itemText((BasicListItem)e);
						}

						@Override
						public void accept(Object e) {
							this.onItemSelected((BasicListItem) e);
						}

						public String itemText(BasicListItem item) {
							return item.getDecode();
						}

						public void onItemSelected(BasicListItem item) {
							ActionBar actionBar = ((AppCompatActivity)activity).getSupportActionBar();
							((ScheduleActivity)activity).roundsTitle = item.getDecode();

							if (actionBar != null)
								if (((ScheduleActivity)activity).lastTab == ScheduleActivity.TAB_ROUNDS)
									actionBar.setTitle(item.getDecode());

							// Setting locationEid switches loadRounds to LocationRoundsTask until
							// a resource is picked again.
							RoundsFragment.this.locationName = item.getDecode();
							RoundsFragment.this.locationEid = item.getEncode();

							loadRounds(0);
						}
					});
				}
			}
		}

		@Override
		protected void onPostExecute(Object object) {
			showHospitalLocations((BasicListResponse)object);
		}
	}

	/**
	 * Shared by the discharge, complete, mark-done and discharge-with-follow-up actions. Which
	 * request and status values are sent is decided by the caller.
	 */
	private class CompleteRoundTask extends BaseWebServiceTask {

		CompleteRoundTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		private static void onDeclineFollowUp(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		/**
		 * Reads the fragment's patientId at the moment Yes is tapped. That value was stored by the
		 * most recent dischargeWithFollowUp.
		 */
		private void goToFollowUp(DialogInterface dialog, int which) {
			Intent intent = new Intent(getActivity(), FollowUpActivity.class);
			intent.putExtra("PATIENT_ID", patientId);
			startActivityForResult(intent, 21);
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(Object object) {
			onCompleteRoundResult((BasicSaveResponse)object);
		}

		protected void onCompleteRoundResult(BasicSaveResponse completeRoundResponse) {
			super.onPostExecute(completeRoundResponse);

			FragmentActivity activity = getActivity();
			if (activity != null) {


				// A null response counts as a failure, just like an explicit error. The message
				// falls back to "Error completing round." unless the error carries a non-empty
				// description.
				if (completeRoundResponse == null || completeRoundResponse.getError() != null) {
					// An error occurred
					followUpAfterDischarge = false;
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					String message = "Error completing round.";

					if (completeRoundResponse != null && completeRoundResponse.getError() != null && !TextUtils.isEmpty(completeRoundResponse.getError().getDescription()))
						message = completeRoundResponse.getError().getDescription();

					alert.setTitle("Error")
							.setMessage(message)
							.setPositiveButton("OK", RoundsFragment::onErrorAcknowledged);
					alert.create().show();
				} else {
					// Success.  Reload the rounds
					loadRounds(0);

					// By this point loadRounds(0) has already started, so the list refreshes
					// behind the follow-up prompt whichever answer is given.
					if (followUpAfterDischarge) {
						// The user requested a follow-up when patient is discharged
						followUpAfterDischarge = false;

						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setMessage("The patient is now discharged.  Would you like to send a follow-up?")
								.setPositiveButton("Yes", this::goToFollowUp)
								.setNegativeButton("no", CompleteRoundTask::onDeclineFollowUp);
						alert.create().show();
					}
				}
			}
		}
	}
}

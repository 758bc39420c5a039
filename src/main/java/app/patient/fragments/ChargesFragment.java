/*
 * Shows a patient's claims split into open and closed lists, each sorted by first date of service
 * with the newest first, and launches PatientChargeActivity to create, open or copy a charge.
 * onCreateView copies round and location extras from the host intent. It then starts a
 * ClaimsLoadTask for the patient id, taken from PatientSummaryActivity.currentSummary or, failing
 * that, from the PATIENT_DEMOGRAPHICS extra. ClaimsLoadTask sorts the result into the two lists by
 * status text and fills both ListViews through ClaimAdapter. When a charge screen returns the
 * charge-added flag, the result is forwarded and the host finishes; a data-change flag only
 * reloads the claims.
 */
package app.patient.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import adapter.ArrayItemAdapter;
import app.request.OpenClaimListRequest;
import util.StringFormatter;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.billing.ClaimItem;
import com.selnenix.mobileemr.patient.charges.PatientChargeActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import ui2.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

public class ChargesFragment extends Fragment implements PatientChangeListener {

	private ListView openList;
	private ListView closedList;
	private View openHeader;
	private View closedHeader;
	private TextView loadingText;
	/**
	 * Location and round values are read from the host intent in onCreateView and passed unchanged
	 * to new and copied charges.
	 */
	private String locationName;
	private String locationEid;
	private String roundId;
	private String roundDate;
	private String admissionDate;
	private String referringProvider;

	public static ChargesFragment newInstance(int sectionNumber) {
		ChargesFragment fragment = new ChargesFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		fragment.setHasOptionsMenu(true);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_charges, container,
				false);
		Activity activity = getActivity();
		if (activity != null) {
			((PatientSummaryHost)activity).registerFragment(this);
		}

		this.loadingText = (TextView) rootView.findViewById(R.id.loading_charges_text);
		this.loadingText.setVisibility(View.VISIBLE);
		this.openList = (ListView) rootView.findViewById(R.id.openChargesList);
		this.closedList = (ListView) rootView.findViewById(R.id.closedChargesList);
		this.openHeader = rootView.findViewById(R.id.openChargesHeader);
		this.closedHeader = rootView.findViewById(R.id.closedChargesHeader);
		this.locationName = getActivity().getIntent().getStringExtra("LOCATION_NAME");
		this.locationEid = getActivity().getIntent().getStringExtra("LOCATION_EID");
		this.roundId = getActivity().getIntent().getStringExtra("ROUND_ID");
		this.roundDate = getActivity().getIntent().getStringExtra("ROUND_DATE");
		this.admissionDate = getActivity().getIntent().getStringExtra("ADMISSION_DATE");
		this.referringProvider = getActivity().getIntent().getStringExtra("REFERRING_PROVIDER");

		// Fallback source for the patient id, used only when currentSummary has none.
		Demographics demographics = null;
		if (activity != null && activity.getIntent().getExtras() != null) {
			demographics = (Demographics)activity.getIntent().getExtras().getParcelable("PATIENT_DEMOGRAPHICS");
		}
		if (activity != null) {
			View view = ((PatientSummaryActivity) activity).contentView;
			// currentSummary's id takes priority. When neither it nor the intent's demographics is
			// available, no load starts and loadingText stays visible.
			if (PatientSummaryActivity.currentSummary != null &&
					PatientSummaryActivity.currentSummary.getDemographics() != null &&
					PatientSummaryActivity.currentSummary.getDemographics().getId() != null) {
				(new ClaimsLoadTask(activity, new OpenClaimListRequest())
						.withViewForMode(view, 4))
						.execute(PatientSummaryActivity.currentSummary.getDemographics().getId());

			} else if (demographics != null) {
				(new ClaimsLoadTask(activity, new OpenClaimListRequest())
						.withViewForMode(view, 4))
						.execute(demographics.getId());
			}
		}
		return rootView;
	}

    @Override
    public void onPatientChange(PatientSummary summary) {
		Log.d("PatientChargesFragment", "onPatientChangeCharges");
		// This reload is started without withViewForMode, unlike the other claim loads in this
		// class.
		if (summary != null && summary.getDemographics() != null) {
			(new ClaimsLoadTask(getActivity(), new OpenClaimListRequest()))
					.execute(summary.getDemographics().getId());
		}
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			boolean data_changed = data.getBooleanExtra("DATA_CHANGE", false);
			boolean charge_added = data.getBooleanExtra("ROUND_CHARGE_ADDED",false);
			// A charge-added result takes priority over DATA_CHANGE. It is passed upward with both
			// flags set, to the parent activity when there is one, and then the host finishes.
			if (charge_added) {
				data.putExtra("DATA_CHANGE", true);
				data.putExtra("ROUND_CHARGE_ADDED", true);
				if (getActivity() != null) {
					if (getActivity().getParent() == null) {
						getActivity().setResult(Activity.RESULT_OK,data);
					}
					else {
						getActivity().getParent().setResult(Activity.RESULT_OK, data);
					}
					getActivity().finish();
				}
			}
			else if (data_changed && getActivity() != null ) {
				// Picks the patient using the same priority as onCreateView, with the id in
				// currentSummary first and the intent extra second.
				Demographics demographics = null;
				if (PatientSummaryActivity.currentSummary != null &&
						PatientSummaryActivity.currentSummary.getDemographics() != null &&
						PatientSummaryActivity.currentSummary.getDemographics().getId() != null) {
					demographics = PatientSummaryActivity.currentSummary.getDemographics();
				} else if (getActivity().getIntent().getExtras() != null) {
					demographics = (Demographics)getActivity().getIntent().getExtras().getParcelable("PATIENT_DEMOGRAPHICS");
				}
				if (demographics != null) {
					(new ClaimsLoadTask(getActivity(), new OpenClaimListRequest())
							.withViewForMode(((PatientSummaryActivity) getActivity()).
											contentView,
									4))
							.execute(demographics.getId());
				}

			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first makes these items replace the host's menu rather than add to it.
		menu.clear();
		inflater.inflate(R.menu.logo_menu, menu);
		UiHelper.setupCkccMenuItem(menu, getResources(), getContext());
		inflater.inflate(R.menu.patient_diagnosis_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only action_new_charge is handled here; every item still reaches the superclass.
		switch (menuItem.getItemId())  {
			case R.id.action_new_charge:
				PatientSummary cu = null;
				FragmentActivity fa = getActivity();
				if (fa != null) {
					cu = ((PatientSummaryHost) fa).getPatientSummary();
					if (cu != null) {
						// Starts a new charge with the current round and location extras. Request
						// code 21, though onActivityResult handles every code the same way.
						Intent activityIntent = new Intent(ChargesFragment.this.getActivity(),
								PatientChargeActivity.class);
						activityIntent.putExtra("PATIENT_DEMOGRAPHICS", cu.getDemographics());
						activityIntent.putExtra("LOCATION_NAME", locationName);
						activityIntent.putExtra("LOCATION_EID",locationEid);
						activityIntent.putExtra("ROUND_ID",roundId);
						activityIntent.putExtra("ROUND_DATE",roundDate);
						activityIntent.putExtra("ADMISSION_DATE",admissionDate);
						activityIntent.putExtra("REFERRING_PROVIDER",referringProvider);
						startActivityForResult(activityIntent, 21);
					}
				}
				break;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Loads the patient's claims and fills the open and closed lists.
	 */
	private class ClaimsLoadTask extends BaseWebServiceTask {
		ClaimsLoadTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleClaims((List)result);
		}

		protected void handleClaims(List<ClaimItem> items) {
			super.onPostExecute(items);

			// Every result hides the loading text; a null or empty one then clears both lists and
			// hides their headers before returning.
			if (loadingText != null) {
				loadingText.setVisibility(View.GONE);
			}
			if (items == null || items.isEmpty()) {
				if (openList != null) {
					openList.setAdapter(null);
					openHeader.setVisibility(View.GONE);
				}
				if (closedList != null) {
					closedList.setAdapter(null);
					closedHeader.setVisibility(View.GONE);
				}
				return;
			} else {
				List<ClaimItem> openItems = new ArrayList<ClaimItem>();
				List<ClaimItem> closedItems = new ArrayList<ClaimItem>();

				// Items whose status description contains "CLOSE" in any case go to closedItems,
				// shown under closedHeader. All others, including null items and null statuses, go
				// to openItems.
				for (ClaimItem item : items) {
					if (item != null && item.getStatus() != null &&
							item.getStatus().getDescription() != null &&
							item.getStatus().getDescription().toUpperCase().contains("CLOSE")) {
						// For example, a status of "Closed" becomes "CLOSED" when uppercased and
						// lands here.
						closedItems.add(item);
					} else {
						openItems.add(item);
					}
				}

				// parseFirstDos catches every exception, so a null item or a null first_dos also
				// yields a null date and sorts after every dated item.
				Collections.sort(openItems, new ClaimDateComparator());
				Collections.sort(closedItems, new ClaimDateComparator());

				// Lists are filled only while the fragment is attached. A header is shown only
				// when its list has items.
				if (getActivity() != null) {
					if (openList != null && !openItems.isEmpty()) {
						openHeader.setVisibility(View.VISIBLE);
						openList.setAdapter(new ClaimAdapter(ChargesFragment.this.getActivity(),
								openItems.toArray(new ClaimItem[0])));
					} else {
						openHeader.setVisibility(View.GONE);
						if (openList != null) {
							openList.setAdapter(null);
						}
					}

					if (closedList != null && !closedItems.isEmpty()) {
						closedHeader.setVisibility(View.VISIBLE);
						closedList.setAdapter(new ClaimAdapter(ChargesFragment.this.getActivity(),
								closedItems.toArray(new ClaimItem[0])));
					} else {
						closedHeader.setVisibility(View.GONE);
						if (closedList != null) {
							closedList.setAdapter(null);
						}
					}
				}
			}
		}
	}

	/**
	 * Each sort creates its own comparator, so each sort uses its own SimpleDateFormat.
	 */
	class ClaimDateComparator implements Comparator {
		/**
		 * first_dos must read as month/day/year separated by slashes. Text that does not match
		 * fails to parse and sorts last.
		 */
		private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		public int compare(Object a, Object b)
		{
			return compareDates((ClaimItem)a, (ClaimItem)b);
		}

		/**
		 * Sorts in decreasing order, so a later first date of service comes first. Items without
		 * a parsable first_dos come after all dated items; a parse failure is logged. Parsing is
		 * lenient by default, so out-of-range fields roll over instead of failing.
		 */
		public int compareDates(ClaimItem a, ClaimItem b) {
			Date claim1Date = parseFirstDos(a);
			Date claim2Date = parseFirstDos(b);
			if (claim1Date == null) {
				// Two undated items compare as equal, and an undated a sorts after a dated b.
				return claim2Date == null ? 0 : 1;
			}
			if (claim2Date == null) {
				return -1;
			}
			//Compare in decreasing order
			return claim2Date.compareTo(claim1Date);
		}

		private Date parseFirstDos(ClaimItem item) {
			try {
				// Returns null on any failure, which compareDates treats as undated.
				return sdf.parse(item.getFirst_dos());
			}catch(Exception e){
				Log.e("PatientChargesFragment", "Error parsing date from claim items", e);
				return null;
			}
		}
	}

	/**
	 * Binds one claim per row. Tapping a row opens the claim, and the copy button starts a copy of
	 * it.
	 */
	private class ClaimAdapter extends ArrayItemAdapter {

		ClaimAdapter(Context context, ClaimItem[] objects) {
			super(context, objects);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.list_item_claim;
		}

		@Override
		protected void bindView(Object item, View view) {
			bindClaim((ClaimItem)item, view);
		}

		protected void bindClaim(final ClaimItem item, View view) {
			if (item != null) {
				TextView diagnosisText = (TextView)view.findViewById(R.id.claim_date_text);
				// Shows the first and last dates of service joined by " - ".
				diagnosisText.setText(StringFormatter.format("%s - %s", item.getFirst_dos(),
						item.getLast_dos()));

				// The amount is filled in only when CommonUtils.showChargeAmounts is set.
				if (CommonUtils.showChargeAmounts) {
					diagnosisText = (TextView) view.findViewById(R.id.claim_amount_text);
					diagnosisText.setText(item.getTotal_charges());
				}

				// The rendering and service location texts are set only when those fields are
				// present.
				if (item.getRendering() != null) {
					TextView renderingText = (TextView)view.findViewById(R.id.rendering_text);
					renderingText.setText(item.getRendering().getDisplay());
				}

				if (item.getService_location() != null) {
					TextView renderingText = (TextView)view.findViewById(R.id.service_location_text);
					renderingText.setText(item.getService_location().getDisplay());
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCharge(item, v);
					}
				});
				View copyButton = view.findViewById(R.id.action_copy_charge);
				copyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						copyCharge(item, v);
					}
				});
			}
		}

		/**
		 * Opens the existing claim with request code 107. onActivityResult ignores the code, so
		 * any charge-added or data-change flags it returns are handled as for a new charge.
		 */
		private void openCharge(ClaimItem item, View v) {
			FragmentActivity fa = getActivity();
			if (fa != null) {
				Intent activityIntent = new Intent(ChargesFragment.this.getActivity(), PatientChargeActivity.class);
				activityIntent.putExtra("CLAIM_ITEM", item);
				activityIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost)fa).getPatientSummary().getDemographics());
				startActivityForResult(activityIntent, 107);
			}
		}

		/**
		 * Sends the claim with IS_COPY together with the current round and location extras, so the
		 * charge screen receives both the source claim and the context for the new charge.
		 */
		private void copyCharge(ClaimItem item, View v) {
			FragmentActivity fa = getActivity();
			if (fa != null) {
				Intent activityIntent = new Intent(ChargesFragment.this.getActivity(),
						PatientChargeActivity.class);
				activityIntent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost) fa).getPatientSummary().getDemographics());
				activityIntent.putExtra("LOCATION_NAME", locationName);
				activityIntent.putExtra("LOCATION_EID", locationEid);
				activityIntent.putExtra("ROUND_ID", roundId);
				activityIntent.putExtra("ROUND_DATE", roundDate);
				activityIntent.putExtra("ADMISSION_DATE", admissionDate);
				activityIntent.putExtra("REFERRING_PROVIDER", referringProvider);
				activityIntent.putExtra("CLAIM_ITEM", item);
				activityIntent.putExtra("IS_COPY", true);
				startActivityForResult(activityIntent, 107);
			}
		}
	}
}

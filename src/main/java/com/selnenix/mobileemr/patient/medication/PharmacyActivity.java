/*
 * Lets the user pick a pharmacy for a patient. onIntent reads PATIENT_ID and loads the favorite
 * pharmacies into the main list. Each search query runs SearchPharmacyTask, which fills both the
 * main list and the search adapter. Tapping a row returns that PharmacyRow as the "PHARMACY"
 * result extra and finishes the activity. Tapping a phone label opens a call confirmation, and
 * phoneToCall carries the number across the CALL_PHONE permission request.
 */
package com.selnenix.mobileemr.patient.medication;

import app.request.PharmacyFavoriteRequest;
import app.request.PharmacySearchRequest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.PharmacyRow;

import util.StringFormatter;

import adapter.ArrayItemAdapter;

import java.util.List;

import ui.SearchListActivity;
import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

public class PharmacyActivity extends SearchListActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

	// phone number kept while the CALL_PHONE permission is being requested
	String phoneToCall;
	/**
	 * Null until onIntent runs; search sends it as the first request parameter.
	 */
	private String patientId;

	/**
	 * Handles the selection of a pharmacy row and triggers a callback to interested parties
	 */
	private View.OnClickListener createSelectListener(final PharmacyRow row) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("PHARMACY", row);

				// When the activity is embedded in a parent activity, the result is set on the
				// parent so the parent's caller receives it.
				if (getParent() == null) {
					setResult(Activity.RESULT_OK, result);
				} else {
					getParent().setResult(Activity.RESULT_OK, result);
				}

				finish();
			}
		};
	}

	@Override
	protected void search(String q) {
		// Parameter order matters: patient id first, query text second.
		new SearchPharmacyTask(this, new PharmacySearchRequest()).withView(loadingView).execute(new String[] { patientId, q });
	}

	@Override
	protected void onIntent(Intent intent) {
		patientId = intent.getStringExtra("PATIENT_ID");

		new LoadPharmacyTask(this, new PharmacyFavoriteRequest()).withView(loadingView).execute(new String[] { patientId });
	}

	@Override
	protected String getSearchHint() {
		return "Search by Name, NCPDP ID, Address, City, Zipcode, Phone, or Fax";
	}

	/**
	 * Background task for loading favorite pharmacies
	 */
	private class LoadPharmacyTask extends BaseWebServiceTask {
		public LoadPharmacyTask(Context c, WebServiceCaller caller) {
			super(c, caller);
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(Object resultObj) {
			// Sends the raw result through onRowsLoaded so that SearchPharmacyTask can add its own
			// binding by overriding that one method.
			onRowsLoaded((List) resultObj);
		}

		protected void onRowsLoaded(List result) {
			// Runs BaseWebServiceTask's own post-execute handling before any rows are bound.
			super.onPostExecute(result);

			// A null or empty result leaves the current adapter in place, so a load with no rows
			// keeps whatever list was already shown.
			if (result != null && result.isEmpty() == false) {
				PharmacyRow[] rows = (PharmacyRow[]) result.toArray(new PharmacyRow[0]);
				setListAdapter(new PharmacyRowAdapter(PharmacyActivity.this, rows));
			}
		}
	}

	/**
	 * Background task for loading search pharmacy results
	 */
	private class SearchPharmacyTask extends LoadPharmacyTask {
		public SearchPharmacyTask(Context c, WebServiceCaller caller) {
			super(c, caller);
		}

		@SuppressWarnings("unchecked")
		protected void onRowsLoaded(List result) {
			// The super call also sets the main list adapter, so search results replace the
			// favorites list as well as filling the search adapter.
			super.onRowsLoaded(result);

			if (result != null && result.isEmpty() == false) {
				PharmacyRow[] rows = (PharmacyRow[]) result.toArray(new PharmacyRow[0]);
				setSearchAdapter(new PharmacyRowAdapter(PharmacyActivity.this, rows));
			}
		}
	}

	class PharmacyRowAdapter extends ArrayItemAdapter {
		public PharmacyRowAdapter(Context c, PharmacyRow[] data) {
			super(c, data);
		}

		/**
		 * Binds a pharmacy to the row in the list
		 */
		protected void bindRow(final PharmacyRow row, View view) {
			TextView lblName = (TextView) view.findViewById(R.id.pharmacy_name);
			TextView lblPhone = (TextView) view.findViewById(R.id.pharmacy_phone);
			TextView lblAddress = (TextView) view.findViewById(R.id.pharmacy_address);

			// The phone label gets its own listener below, so a tap on it opens the call dialog,
			// while a tap elsewhere on the row selects the pharmacy.
			view.setOnClickListener(createSelectListener(row));
			lblName.setText(row.getName());
			lblPhone.setText(row.getPhone());
			lblPhone.setOnClickListener(new PhoneClickListener(PharmacyActivity.this, row, lblPhone));
			// For example, "12 Main St", "Springfield", "IL", "62701" gives "12 Main St,
			// Springfield, IL 62701".
			lblAddress.setText(StringFormatter.format("%s, %s, %s %s", row.getAddress(), row.getCity(), row.getState(), row.getPostalCode()));
		}

		@Override
		protected int getLayoutId() {
			return R.layout.pharmacy_row;
		}

		@Override
		protected void bindView(Object item, View row) {
			bindRow((PharmacyRow) item, row);
		}
	}

	/*
	 * Places the call that was waiting on the CALL_PHONE permission once it has been granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Acts only on request code 85, the code CallConfirmListener uses, and only when the first
		// grant result is a grant; a denial leaves phoneToCall stored but unused.
		if (requestCode == 85 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// automagically place call
			if (phoneToCall != null) {
				Intent dialIntent = new Intent(Intent.ACTION_CALL);
				dialIntent.setData(
						Uri.parse("tel:" + phoneToCall.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "")));
				startActivity(dialIntent);
			}
		}
	}

}

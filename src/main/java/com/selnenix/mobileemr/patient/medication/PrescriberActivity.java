/*
 * Shows the patient's favorite prescribers and returns the one the user picks. onCreate reads
 * PATIENT_ID from the launching intent and, only when it is present, starts LoadProviderTask. That
 * task binds the returned ProviderRow list to the ListView through ProviderRowAdapter. Tapping a
 * row puts that ProviderRow in the result under "PRESCRIBER" and finishes the activity.
 */
package com.selnenix.mobileemr.patient.medication;

import app.request.RxProviderFavoriteRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.ProviderRow;

import util.StringFormatter;

import adapter.ArrayItemAdapter;

import java.util.List;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

public class PrescriberActivity extends AppCompatActivity {

	/**
	 * Set in onCreate before the task starts, so onRowsLoaded can attach the adapter to it.
	 */
	private ListView providerList;

	/**
	 * Handles the selection of a provider row and triggers a callback to interested parties
	 */
	private View.OnClickListener createSelectListener(final ProviderRow row) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("PRESCRIBER", row);

				// When the activity runs inside a parent activity, the result goes to the parent
				// so that the parent's caller receives it.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_provider);

		providerList = (ListView) findViewById(R.id.provider_list);
		View loadProgress = findViewById(R.id.load_progress);

		// get the patient id
		Intent intent = getIntent();
		String patientId = intent.getStringExtra("PATIENT_ID");

		// The cast restores the LoadProviderTask type from withView's return value, so execute can
		// be called on the same configured task.
		LoadProviderTask task = (LoadProviderTask) new LoadProviderTask(this, new RxProviderFavoriteRequest())
				.withView(loadProgress);
		// With no PATIENT_ID the task is never executed, so no request is made and the list stays
		// without an adapter.
		if (patientId != null) {
			task.execute(new String[] { patientId });
		}
	}

	/**
	 * Background task for loading prescribers
	 */
	private class LoadProviderTask extends BaseWebServiceTask {
		public LoadProviderTask(Context c, WebServiceCaller caller) {
			super(c, caller);
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(Object resultObj) {
			// Casts the untyped result to a List and hands it to onRowsLoaded, which does the
			// binding.
			onRowsLoaded((List) resultObj);
		}

		@SuppressWarnings("unchecked")
		protected void onRowsLoaded(List result) {
			super.onPostExecute(result);

			// A null or empty result sets no adapter, so the list stays blank.
			if (result != null && result.isEmpty() == false) {
				ProviderRow[] rows = (ProviderRow[]) result.toArray(new ProviderRow[0]);
				providerList.setAdapter(new ProviderRowAdapter(PrescriberActivity.this, rows));
			}
		}
	}

	private class ProviderRowAdapter extends ArrayItemAdapter {
		public ProviderRowAdapter(Context c, ProviderRow[] data) {
			super(c, data);
		}

		/**
		 * Binds a provider to the row in the list
		 */
		protected void bindRow(final ProviderRow row, View view) {
			TextView lblName = (TextView) view.findViewById(R.id.provider_name);
			TextView lblDea = (TextView) view.findViewById(R.id.provider_dea);
			TextView lblAddress = (TextView) view.findViewById(R.id.provider_address);
			TextView lblCSZ = (TextView) view.findViewById(R.id.provider_csz);

			lblName.setText(row.getName());
			lblAddress.setText(row.getAddress());
			// For example, "Austin", "TX", "78701" gives "Austin TX, 78701"; the comma comes after
			// the state, unlike the pharmacy address format.
			lblCSZ.setText(StringFormatter.format("%s %s, %s", row.getCity(), row.getState(), row.getPostalCode()));
			lblDea.setText(StringFormatter.format("DEA: %s", row.getDEA()));
			// The whole row is the selection target; its labels have no listeners of their own.
			view.setOnClickListener(createSelectListener(row));
		}

		@Override
		protected int getLayoutId() {
			return R.layout.provider_row;
		}

		@Override
		protected void bindView(Object item, View row) {
			bindRow((ProviderRow) item, row);
		}
	}

}

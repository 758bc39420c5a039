/*
 * Symptom picker for the allergy screen. loadAllergenSymptoms fetches symptoms tied to the
 * ALLERGEN_ID extra and hands them to the base class's allergen list. A typed search runs a
 * description lookup whose hits go to the base class's result list, and the typed text itself is
 * offered as a one-item list in a separate panel. Tapping any entry returns it as the SYMPTOM
 * extra with RESULT_OK and closes the screen.
 */
package com.selnenix.mobileemr.patient.allergy;

import ws.api.WebServiceCaller;

import app.request.SymptomSearchRequest;
import app.request.SymptomFavoritesRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.allergy.AllergyListItem;

import ui2.UiHelper;

import util.StringFormatter;

import adapter.ViewHolderAdapter;
import adapter.ViewHolderAdapter.ItemHolder;

import base.BaseSearchActivity;

import ws.api.BaseWebServiceTask;

import java.util.List;

public class PatientAllergySymptomsActivity extends BaseSearchActivity {
	private LinearLayout symptomContainer;
	private View resultsPanel;
	/**
	 * Holds the last text searched; DescriptionSearchTask reads it when results arrive to build
	 * the entry made from the typed text.
	 */
	String searchText;

	/**
	 * Stores the text before starting the task so the reply handler can still use it after the
	 * network call.
	 */
	@Override
	protected void runSearch(String searchBy) {
		searchText = searchBy;
		DescriptionSearchTask task = new DescriptionSearchTask(this, new SymptomSearchRequest());
		task.withView(progressView);
		task.execute(searchBy);
	}

	/**
	 * Runs only when the launching intent carries ALLERGEN_ID as a string; otherwise no allergen
	 * list is loaded.
	 */
	@Override
	protected void loadAllergenSymptoms(Intent intent) {
		if (intent != null && intent.getExtras() != null && intent.getExtras().getString("ALLERGEN_ID") != null) {
			AllergenSymptomsTask task = new AllergenSymptomsTask(this, new SymptomFavoritesRequest());
			task.withView(progressView);
			task.execute(intent.getExtras().getString("ALLERGEN_ID"));
		}
	}


	@Override
	protected String getSearchHint() {
		return "Search by Description";
	}

	/**
	 * Removes old entries before adding so repeated searches do not stack them. The list is
	 * touched only when onCreate found both views, but the scroll still happens.
	 */
	protected void showSymptomList(ArrayAdapter symptomAdapter) {

		if (resultsPanel != null && symptomContainer != null) {
			resultsPanel.setVisibility(View.VISIBLE);
			symptomContainer.setVisibility(View.VISIBLE);
			symptomContainer.removeAllViews();
			UiHelper.replaceAllViews(symptomContainer, symptomAdapter);
		}

		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resultsPanel = findViewById(R.id.symptom_search_panel);
		symptomContainer = findViewById(R.id.symptom_search_layout);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		// Clearing hides the typed-text panel and then still passes the item to the base class.
		if (itemId == R.id.clear_field) {
			if (resultsPanel != null) {
				resultsPanel.setVisibility(View.GONE);
			}
			if (symptomContainer != null) {
				symptomContainer.removeAllViews();
				symptomContainer.setVisibility(View.GONE);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private class DescriptionSearchTask extends BaseWebServiceTask<List<AllergyListItem>> {

		public DescriptionSearchTask(Context context, WebServiceCaller<List<AllergyListItem>> webServiceCaller) {
			super(context, webServiceCaller);
		}

		@Override
		protected void onPostExecute(List<AllergyListItem> response) {
			super.onPostExecute(response);

			// The typed text is shown separately from the search hits, so it appears even when the
			// search finds nothing: searching "rash" with no hits still offers one entry, "rash".
			if (response != null && !response.isEmpty()) {
				AllergyListItem[] items = response.toArray(new AllergyListItem[] {});
				showResultList(new SymptomListAdapter(PatientAllergySymptomsActivity.this, items));
			}

			if (!TextUtils.isEmpty(searchText)) {
				AllergyListItem customSymptom = new AllergyListItem();
				customSymptom.setDescription(searchText);
				showSymptomList(new SymptomListAdapter(PatientAllergySymptomsActivity.this, new AllergyListItem[] {customSymptom}));
			}
		}
	}

	private class AllergenSymptomsTask extends BaseWebServiceTask<List<AllergyListItem>> {

		public AllergenSymptomsTask(Context context, WebServiceCaller<List<AllergyListItem>> webServiceCaller) {
			super(context, webServiceCaller);
		}

		@Override
		protected void onPostExecute(List<AllergyListItem> response) {
			super.onPostExecute(response);

			if (response != null && !response.isEmpty()) {
				AllergyListItem[] items = response.toArray(new AllergyListItem[] {});
				showAllergenList(new SymptomListAdapter(PatientAllergySymptomsActivity.this, items));
			}
		}
	}

	private class SymptomListAdapter extends ViewHolderAdapter {

		public SymptomListAdapter(Context context, AllergyListItem[] arrayAdapterContent) {
			super(context, arrayAdapterContent);
		}

		@Override
		protected View.OnClickListener onCreateClickListener(Object item) {
			AllergyListItem test = (AllergyListItem) item;
			return createClickListener(test);
		}

		@Override
		protected void bindView(Object item, ItemHolder holder) {
			bindSymptom((AllergyListItem) item, holder);
		}

		protected View.OnClickListener createClickListener(AllergyListItem item) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The allergy screen's onActivityResult reads SYMPTOM for the row it asked
					// about; the result is set on the parent when one exists, otherwise on this
					// activity.
					Intent data = new Intent();
					data.putExtra("SYMPTOM", item);
					if (getParent() == null) {
						setResult(RESULT_OK, data);
					} else {
						getParent().setResult(RESULT_OK, data);
					}
					finish();
				}
			};
		}

		protected void bindSymptom(AllergyListItem item, ItemHolder holder) {
			// Only the description is shown for each entry.
			holder.text.setText(StringFormatter.format("%s", item.getDescription()));
		}
	}
}

/*
 * Builds the shared screen in onCreate, then hands the launching intent to the subclass, which
 * calls setListAdapter and, after a search, setSearchAdapter.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;

/**
 * A list screen with a search field: the subclass fills the list from the launching intent, and
 * runs a search when the keyboard's search action is pressed. Search results are shown in place
 * of the list.
 */
public abstract class SearchListActivity extends AppCompatActivity {

	protected View loadingView;
	private ListView listView;
	private ListView searchListView;

	/**
	 * Receives the field's current text, which may be empty.
	 */
	protected abstract void search(String q);

	protected abstract void onIntent(Intent intent);

	protected abstract String getSearchHint();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the views below are looked up.
		setContentView(R.layout.activity_search_list);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		loadingView = findViewById(R.id.search_list_progress);
		listView = findViewById(R.id.search_list_items);
		searchListView = findViewById(R.id.search_list_results);

		final EditText searchInput = findViewById(R.id.search_list_input);
		searchInput.setHint(getSearchHint());
		searchInput.setOnEditorActionListener((v, actionId, event) -> {
			// Only the search action is consumed, and other actions return false so the default
			// editor handling still runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search(searchInput.getText().toString());
				return true;
			}
			return false;
		});

		// onIntent runs last so subclasses can already use the views and the adapter setters.
		onIntent(getIntent());
	}

	protected void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * Each call replaces the results and shows that list in place of the main one.
	 */
	protected void setSearchAdapter(ListAdapter adapter) {
		searchListView.setAdapter(adapter);
		searchListView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

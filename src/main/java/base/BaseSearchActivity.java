package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnenix.mobileemr.R;

import ui2.UiHelper;

/**
 * Base of the screens that search a list and return the picked item. A search field runs
 * runSearch with the typed text; the screen opens with the items loadAllergenSymptoms shows for
 * the launch intent. Search results and those items are shown in two lists, and the clear item
 * empties the field and the results.
 */
public abstract class BaseSearchActivity extends BaseActivity {

    protected View progressView;
    protected ScrollView scrollView;
    protected EditText searchInput;
    private LinearLayout resultLayout;
    private LinearLayout itemLayout;

    protected abstract void runSearch(String searchBy);

    protected abstract String getSearchHint();

    /**
     * Shows the items offered before any search, for the launch intent; none by default.
     */
    protected void loadAllergenSymptoms(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_search_layout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressView = findViewById(R.id.search_progress);
        scrollView = findViewById(R.id.search_scroll);
        resultLayout = findViewById(R.id.search_result_layout);
        itemLayout = findViewById(R.id.search_item_layout);
        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(getSearchHint());
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                runSearch(searchInput.getText().toString());
                return true;
            }
            return false;
        });

        loadAllergenSymptoms(getIntent());
    }

    /**
     * Shows the rows of a search.
     */
    protected void showResultList(ArrayAdapter adapter) {
        resultLayout.setVisibility(View.VISIBLE);
        UiHelper.replaceAllViews(resultLayout, adapter);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Shows the rows offered before any search.
     */
    protected void showAllergenList(ArrayAdapter adapter) {
        UiHelper.replaceAllViews(itemLayout, adapter);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_clear_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.clear_field) {
            searchInput.setText("");
            resultLayout.removeAllViews();
            resultLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lets the user pick a document reviewer from a list and returns the choice to the caller.
 * LoadReviewerUsersTask fetches the list for the "document_review_users" key. It keeps that list
 * both as the shown array and as the full list, then fills the ListView. A search entered in the
 * text box filters the full list and rebuilds the adapter. Tapping a user puts its code and name
 * into the launching intent, sets RESULT_OK and finishes.
 */
package com.selnenix.mobileemr.tasks;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.BasicListRequest;

import adapter.ArrayItemAdapter;

import util.StringFormatter;
import util.UserFilter;

import ui2.UiHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class ReviewerSelectUserActivity extends AppCompatActivity {
    ListView userListView;

    /**
     * Full loaded list. Every search filters from it, so a new search is not narrowed by the
     * previous one.
     */
    ArrayList allUsers;

    /**
     * Users currently shown; replaced by each load and each search.
     */
    private BasicListItem[] users;

    /**
     * Searches only for the custom enter action id or the IME search action, and only after the
     * list has loaded. Returning false leaves other actions to the editor. It then hides the
     * keyboard, filters allUsers by the typed text and shows the result.
     */
    private boolean handleEditorAction(EditText text, TextView view, int actionId, KeyEvent event) {
        if (allUsers == null) {
            Log.e("PatientPhotoSelectUserA", "onEditorAction: allUsers is not populated");
            return false;
        }
        if (actionId != R.id.search_action_enter && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        users = (BasicListItem[]) UserFilter.filter(text.getText().toString(), allUsers).toArray(new BasicListItem[0]);
        refreshUserList();
        return true;
    }

    /**
     * Builds a new adapter each time, and does nothing until both the list view and the users
     * exist.
     */
    private void refreshUserList() {
        if (userListView != null && users != null) {
            userListView.setAdapter(new UserListAdapter(this, users));
        }
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_select_user);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        userListView = findViewById(R.id.users_list);
        View progressView = findViewById(R.id.progress_loader);

        LoadReviewerUsersTask task = new LoadReviewerUsersTask(this, new BasicListRequest());
        task.withView(progressView);

        task.execute("document_review_users");

        EditText searchView = (EditText) findViewById(R.id.search_view_input);

        // Search starts on the keyboard action, not on each keystroke.
        searchView.setOnEditorActionListener((view, actionId, event) -> handleEditorAction(searchView, view, actionId, event));
    }

    private class UserListAdapter extends ArrayItemAdapter {
        UserListAdapter(Context context, BasicListItem[] users) {
            super(context, users);
        }

        @Override protected int getLayoutId() {
            return R.layout.user_list_item;
        }

        @Override protected void bindView(Object item, View rootView) {
            bindItemView((BasicListItem) item, rootView);
        }

        protected void bindItemView(BasicListItem item, View rootView) {
            TextView usernameText = rootView.findViewById(R.id.name_decode);
            usernameText.setText(StringFormatter.format("%s", item.getDecode()));

            rootView.setOnClickListener(view -> openSelectedUser(item, view));
        }

        /**
         * Reuses the intent that started this activity as the result. It adds USER_ID from the
         * item's encode value and USER_NAME from its decode value.
         */
        private void openSelectedUser(BasicListItem user, View view) {
            Intent intent = getIntent();
            intent.putExtra("USER_ID", user.getEncode());
            intent.putExtra("USER_NAME", user.getDecode());

            if (getParent() == null) {
                ReviewerSelectUserActivity.this.setResult(RESULT_OK, intent);
            } else {
                getParent().setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    private class LoadReviewerUsersTask extends BaseWebServiceTask {

        public LoadReviewerUsersTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override protected void onPostExecute(Object extras) {
            handleUsers((BasicListResponse) extras);
        }

        /**
         * A null response or missing list leaves the screen empty, and search stays off because
         * allUsers remains null.
         */
        protected void handleUsers(BasicListResponse result) {
            super.onPostExecute(result);

            if (result != null && result.getDocument_review_users() != null) {
                ArrayList<BasicListItem> resultList = result.getDocument_review_users();
                users = UiHelper.filterUsers(resultList);
                // Copies the array into a new list, so later searches filter this full set.
                allUsers = new ArrayList(Arrays.asList(users));
                refreshUserList();
            }
        }
    }
}

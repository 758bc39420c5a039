/*
 * Lets the user pick one communication user from a list fetched from a web service, optionally
 * narrowed by a search, and returns that user's encode and decode values to the caller as the
 * USER_ID and USER_NAME result extras. onCreate starts UserListTask. Its result fills both the
 * displayed array and the full list that searches filter. A search action rebuilds the displayed
 * array from the full list, and refreshList swaps in a new adapter. Tapping a row sets RESULT_OK
 * and finishes.
 */
package com.selnenix.mobileemr.patient.photos;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.BasicListRequest;

import android.app.Activity;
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

import util.StringFormatter;
import util.UserFilter;

import ui2.UiHelper;

import adapter.ArrayItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class PatientPhotoSelectUserActivity extends AppCompatActivity {

    /**
     * Full user list that every search filters. It stays null until UserListTask delivers, and
     * searchUsers refuses to run until then.
     */
    ArrayList<BasicListItem> allUsers;

    ListView userList;
    /**
     * Items currently shown. This array is replaced wholesale by the initial load and by each
     * search, never edited in place.
     */
    private BasicListItem[] filteredUsers;


    /**
     * Editor-action handler. It returns true, consuming the event, only for the custom search
     * action id or IME search. Any other action, such as Done, returns false so the default
     * handling still runs.
     */
    private boolean searchUsers(EditText searchInput, TextView v, int i, KeyEvent keyEvent) {
        // A search made before the list arrives is logged and ignored, because there is nothing to
        // filter yet.
        if (allUsers == null) {
            Log.e("PatientPhotoSelectUserA", "onEditorAction: allUsers is not populated");
            return false;
        }

        if (i == R.id.searchAction || i == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // Filtering always starts from allUsers rather than the currently shown items. This
            // lets a broader second search bring back users that an earlier, narrower search hid.
            ArrayList<BasicListItem> filtered = UserFilter.filter(searchInput.getText().toString(), allUsers);

            filteredUsers = filtered.toArray(new BasicListItem[0]);
            refreshList();


            return true;
        }
        return false;
    }

    /**
     * Builds a new adapter around the current array instead of updating the old one. It does
     * nothing if the view or the data is still missing.
     */
    private void refreshList() {
        if (userList != null && filteredUsers != null) {
            userList.setAdapter(new UserListAdapter(this, filteredUsers));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientphoto_communicationusers);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        userList = findViewById(R.id.userList);

        View progressView = findViewById(R.id.progress_container);

        // The fetch runs on every creation, including recreation, so the list stays empty until a
        // result arrives. The progress view is handed to the task while it runs.
        new UserListTask(this, new BasicListRequest())
                .withView(progressView)
                .execute("communication_users");


        EditText searchInput = findViewById(R.id.searchInput);
        searchInput.setOnEditorActionListener((v, i, keyEvent) -> searchUsers(searchInput, v, i, keyEvent));

    }

    private class UserListAdapter extends ArrayItemAdapter {

        UserListAdapter(Context context, BasicListItem[] objects) {
            super(context, objects);
        }

        /**
         * The extras are added to the intent that launched this screen, so the caller receives its
         * own extras plus USER_ID and USER_NAME. When a parent activity hosts this one, the result
         * is set on the parent instead.
         */
        private void returnSelectedUser(BasicListItem user, View v) {
            Intent intent = getIntent();
            intent.putExtra("USER_ID", user.getEncode());
            intent.putExtra("USER_NAME", user.getDecode());

            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                getParent().setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }

        @Override
        protected int getLayoutId() { return R.layout.userlistitem; }

        @Override
        protected void bindView(Object o, View view) { bindUserItem((BasicListItem)o, view); }

        protected void bindUserItem(BasicListItem user, View view) {
            TextView name = view.findViewById(R.id.name);

            name.setText(StringFormatter.format( "%s", user.getDecode() ));

            // Each row's listener captures its own user, so a tap returns exactly the item bound
            // to that row.
            view.setOnClickListener((v) -> returnSelectedUser(user, v) );
        }
    }

    private class UserListTask extends BaseWebServiceTask {

        UserListTask(Context ctx, WebServiceCaller caller) {
            super(ctx, caller);
        }

        /**
         * Sets the shown array first, then copies it into allUsers, so the display and the search
         * source start out equal. A null response, a missing user list or a missing ListView
         * leaves both untouched.
         */
        protected void handleUsers(BasicListResponse response) {
            super.onPostExecute(response);

            if(userList != null && response != null && response.getCommunicationUsers() != null) {

                filteredUsers = UiHelper.filterUsers(response.getCommunicationUsers());
                allUsers  = new ArrayList<>(Arrays.asList(filteredUsers));
                refreshList();
            }
        }

        @Override
        protected void onPostExecute(Object o) { handleUsers((BasicListResponse)o); }
    }
}

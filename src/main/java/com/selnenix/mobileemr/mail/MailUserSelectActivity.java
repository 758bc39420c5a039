/*
 * Lets the user pick mail recipients from a loaded list of communication users and returns the
 * picks to the caller. The starting selection arrives as a parcelable list extra. A background
 * task fills the user list, and search actions in the filter box narrow what is shown. Tapping a
 * row adds the user to the shared selected list or removes them. Pressing home puts that list into
 * the result and finishes.
 */
package com.selnenix.mobileemr.mail;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.BasicListRequest;

import adapter.ArrayItemAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;

import util.UserFilter;
import util.StringFormatter;

import ui2.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class MailUserSelectActivity extends AppCompatActivity
{
    /**
     * Array currently bound to the list view: either every loaded user or the latest search
     * result.
     */
    private BasicListItem[] users;

    /**
     * Loaded users kept as the source for every search; it stays null until the load task
     * succeeds.
     */
    ArrayList allUsers;
    /**
     * Users picked so far. The adapter reads and changes it, and home navigation returns it.
     */
    ArrayList selectedUsers;

    ListView userList;

    private boolean onEditorAction(EditText text, TextView view, int actionId, KeyEvent event)
    {
        // A search before the load finishes is not consumed, so the editor handles the action as
        // usual.
        if(allUsers == null)
        {
            Log.e("MailUserSelectActivity", "onEditorAction: allUsers is not populated");
            return false;
        }

        // Only the custom search id or the keyboard's search action runs a search; other actions
        // return false.
        if ((actionId == R.id.search) ||
                (actionId == EditorInfo.IME_ACTION_SEARCH))
        {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            if(imm != null)
            {
                // Hide keyboard after submit
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The typed text is applied to allUsers, which is not reassigned here, so each search
            // starts again from all loaded users.
            users = (BasicListItem[]) UserFilter.filter(text.getText().toString(),
                    allUsers).toArray(new BasicListItem[0]);

            showUsers();

            return true;
        }

        return false;
    }

    private void showUsers()
    {
        if (userList != null && users != null)
        {
            // A new adapter is built on each call; checks survive filtering because selection
            // lives in selectedUsers, not in the adapter.
            userList.setAdapter(new UserListAdapter(this, users));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_user_select);

        // Support home navigation
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Main user list
        userList = findViewById(R.id.user_list_view);

        if(getIntent().getExtras() != null)
        {
            selectedUsers = getIntent().getExtras()
                    .getParcelableArrayList("SELECTED_USERS");
        }

        // With no incoming list, an empty one is used so later contains, add and remove calls need
        // no null checks.
        if(selectedUsers == null)
        {
            selectedUsers = new ArrayList<BasicListItem>();
        }

        // Filter edit text
        EditText userFilter = findViewById(R.id.user_filter_edit_text);

        View progressView = findViewById(R.id.loading_view);
        UserLoadTask userLoadTask = (UserLoadTask) new UserLoadTask(this,
                        new BasicListRequest()).withView(progressView);

        // The task is asked for "communication_users", and handleResponse reads that part of the
        // response.
        userLoadTask.execute(new String[]{"communication_users"});

        // The EditText itself is passed along so the search reads its current text.
        userFilter.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) ->
                this.onEditorAction(userFilter, view, actionId, event));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:

                // Send the selected users back to the caller
                Intent returnIntent = getIntent();

                if(selectedUsers != null)
                {
                    // The launching intent is reused, so its original extras go back along with
                    // "USERS_LIST".
                    returnIntent.putParcelableArrayListExtra("USERS_LIST", selectedUsers);

                    // When this activity is hosted inside a parent activity, the result is set on
                    // the parent.
                    if(getParent() == null)
                    {
                        setResult(RESULT_OK, returnIntent);
                    }
                    else
                    {
                        getParent().setResult(RESULT_OK, returnIntent);
                    }
                }

                finish();
        }
        // Every menu item is reported as handled, including ones other than home.
        return true;
    }

    /**
     * Inner class, so the response is written straight into the activity's fields.
     */
    private class UserLoadTask extends BaseWebServiceTask
    {
        UserLoadTask(Context ctx, WebServiceCaller caller)
        {
            super(ctx, caller);
        }

        protected void handleResponse(BasicListResponse response)
        {
            super.onPostExecute(response);

            // A missing view, response or user array leaves the list as it was.
            if(userList != null && response != null &&
                    response.getCommunicationUsers() != null)
            {
                users = UiHelper.filterUsers(response.getCommunicationUsers());
                // Arrays.asList gives a fixed-size view, so it is copied into a resizable
                // ArrayList.
                allUsers = new ArrayList(Arrays.asList(users));

                showUsers();
            }
        }

        @SuppressWarnings({ "unchecked" })
        @Override
        protected void onPostExecute(Object response)
        {
            // A result that is not a BasicListResponse throws ClassCastException here.
            handleResponse((BasicListResponse) response);
        }
    }

    private class UserListAdapter extends ArrayItemAdapter
    {
        UserListAdapter(Context ctx, BasicListItem[] items)
        {
            super(ctx, items);
        }

        @Override
        protected int getLayoutId()
        {
            return R.layout.user_list_item;
        }

        @Override
        protected void bindView(Object obj, View view)
        {
            bindItem((BasicListItem) obj, view);
        }

        protected void bindItem(BasicListItem item, View view)
        {
            TextView userNameView = view.findViewById(R.id.user_name_text);
            ImageView checkImage = view.findViewById(R.id.check_image);

            // The check mark is shown only for items already in the selection, matched by
            // BasicListItem.equals. A reused row starts without it.
            checkImage.setVisibility(View.INVISIBLE);
            if(selectedUsers != null && !selectedUsers.isEmpty())
            {
                if(selectedUsers.contains(item))
                {
                    if(!selectedUsers.contains(item)){

                        selectedUsers.add(item);
                    }

                    checkImage.setVisibility(View.VISIBLE);
                }
            }

            userNameView.setText(StringFormatter.format("%s", item.getDecode()));
            // The listener keeps this row's item and check image, so a tap toggles the user shown
            // in the row.
            view.setOnClickListener(v -> toggleSelection(item, checkImage, v));
        }

        /**
         * contains and remove match by BasicListItem.equals. An unselected user is added and
         * checked; a second tap removes them and hides the check.
         */
        private void toggleSelection(BasicListItem item, ImageView imageView, View v)
        {
            if(selectedUsers.contains(item))
            {
                selectedUsers.remove(item);
                imageView.setVisibility(View.INVISIBLE);
            }
            else
            {
                selectedUsers.add(item);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}

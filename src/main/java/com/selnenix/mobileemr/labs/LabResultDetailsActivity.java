/*
 * Fetches one lab result by the LAB_ID extra and shows its orders in a ListView, each order row
 * holding its result rows, with a row click opening or closing those results. expandedStates holds
 * one open/closed flag per order position and is shared by the adapter, toggleAllRows and
 * syncToggleState; it is allocated in onResponse before the adapter is set. The response also
 * supplies the first attachment id, which the PDF menu item forwards to LabPDFActivity, while the
 * other menu items pass the lab id, patient name and date on to entry screens.
 */
package com.selnenix.mobileemr.labs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.labs.BaseResult;
import com.selnenix.mobileemr.model.labs.LabResultData;
import com.selnenix.mobileemr.model.labs.OrderItem;
import com.selnenix.mobileemr.model.labs.OrderResultItem;

import util.StringFormatter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabResultDetailsActivity extends AppCompatActivity implements Callback
{
    private LayoutInflater inflater;
    /**
     * attachmentId stays null until a response carries an embedded attachment, and while it is
     * null the PDF menu item shows an info dialog instead of opening a viewer.
     */
    private String labId, patientName, labDate, attachmentId;
    /**
     * One open/closed flag per order, indexed by adapter position; null until a response with at
     * least one order arrives.
     */
    private Boolean[] expandedStates;
    private View progressView;
    /**
     * Target state of the expand/collapse-all control: its label reads "Collapse All" when true
     * and "Expand All" when false.
     */
    boolean allExpanded = false;
    private TextView expandToggle;
    protected ListView resultList;
    private ActionBar actionBar;

    /**
     * The result comes back through this activity's onResponse or onFailure, and each of them
     * hides the progress view shown here.
     */
    private void loadResult ()
    {
        Call call = CommonUtils.apiClient.getLabResult(labId, CommonUtils.sessionKey);

        call.enqueue(this);

        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one result line, inflated without attaching because the caller adds it to the order's
     * group itself. A non-empty flag gives the line the abnormal background colour.
     */
    private View createResultRow (OrderResultItem resultItem, ViewGroup parent)
    {
        View resultView = inflater.inflate(R.layout.view_lab_result_row, parent, false);

        if (resultItem != null && resultView != null)
        {
            if (!resultItem.getFlag().isEmpty())
            {
                resultView.setBackgroundColor(getResources().getColor(R.color.dashAbnormal));
            }

            TextView status, range, flag, date, name, value;
            ImageView notesButton;

            status = resultView.findViewById(R.id.status);
            range = resultView.findViewById(R.id.range);
            flag = resultView.findViewById(R.id.flag);
            date = resultView.findViewById(R.id.date);
            name = resultView.findViewById(R.id.name);
            value = resultView.findViewById(R.id.result);
            notesButton = resultView.findViewById(R.id.notesButton);

            // INVISIBLE keeps the notes button's space in the row, unlike GONE.
            if (!resultItem.getNotes().isEmpty())
            {
                notesButton.setVisibility(View.VISIBLE);
            }
            else
            {
                notesButton.setVisibility(View.INVISIBLE);
            }

            notesButton.setOnClickListener(view -> showNotes(resultItem, view));

            status.setText(resultItem.getStatus());
            range.setText(resultItem.getRange());
            flag.setText(resultItem.getFlag());
            date.setText(StringFormatter.formatDate(resultItem.getDate()));
            name.setText(resultItem.getName());
            value.setText(resultItem.getValue());
        }

        return resultView;
    }

    /**
     * Joins the notes with a newline after each one, so ["a", "b"] becomes "a\nb\n", and opens
     * them titled with the result name.
     */
    private void showNotes (OrderResultItem resultItem, View source)
    {
        Intent intent = new Intent(this, LabsNotesActivity.class);

        StringBuilder notes = new StringBuilder();

        for (String note: resultItem.getNotes())
        {
            notes.append(note);
            notes.append("\n");
        }

        intent.putExtra("COMMENT", notes.toString());
        intent.putExtra("TITLE", resultItem.getName());

        startActivityForResult(intent, 23);
    }

    /**
     * Flips allExpanded and brings every order to the new state. Rows on screen are clicked, so
     * toggleRow updates their view and flag, while rows without a view only get their flag set,
     * which getView reads when they scroll back in.
     */
    private void toggleAllRows (View clicked)
    {
        // The compound XOR flips the field, and the test sees the new value.
        if (allExpanded ^= true)
        {
            expandToggle.setText("Collapse All");
        }
        else
        {
            expandToggle.setText("Expand All");
        }

        int childCount = resultList.getCount();

        // Child views are indexed from the first visible row, not from the adapter start
        int firstPosition = resultList.getFirstVisiblePosition();

        for (int i = 0; i < childCount; i++)
        {
            // With firstPosition 5, i = 5 maps to child 0, and i = 2 gives index -3, for which
            // getChildAt returns null.
            View child = resultList.getChildAt(i - firstPosition);

            if (child != null)
            {
                // Only rows whose flag differs from the target are clicked, since a click toggles
                // rather than sets.
                if (expandedStates[i] && !allExpanded || !expandedStates[i] && allExpanded)
                {
                    child.callOnClick();
                }
            }
            else
            {
                expandedStates[i] = allExpanded;
            }
        }
    }

    /**
     * Re-derives the header label after one row changes. If all rows are open it sets "Collapse
     * All", if all are closed it sets "Expand All", and a mix leaves both the label and the field
     * as they were. The locals shadow the field, hence this.allExpanded.
     */
    void syncToggleState ()
    {
        int count = resultList.getCount();

        boolean allExpanded = true;
        boolean allCollapsed = true;

        for (int i = 0; i < count; i++)
        {
            if (!expandedStates[i])
            {
                allExpanded = false;
            }
            else
            {
                allCollapsed = false;
            }
        }

        if (allExpanded)
        {
            this.allExpanded = true;
            expandToggle.setText("Collapse All");
        }

        if (allCollapsed)
        {
            this.allExpanded = false;
            expandToggle.setText("Expand All");
        }
    }

    public void showInfoDialog (String msg)
    {
        new AlertDialog.Builder(this)
            .setTitle("Info")
            .setMessage(msg)
            .setPositiveButton("OK", null)
            .create().show();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lab_result_details);

        // The inflater must be set before getView and createResultRow run, since both use it.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        expandToggle = findViewById(R.id.toggleAllSections);

        patientName = getIntent().getStringExtra("PATIENT_NAME");
        labId = getIntent().getStringExtra("LAB_ID");
        labDate = getIntent().getStringExtra("LAB_DATE");

        actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setTitle(patientName);
            actionBar.setSubtitle(StringFormatter.formatDate(labDate));
        }

        progressView = findViewById(R.id.progress);

        resultList = findViewById(R.id.result_list);

        loadResult();

        expandToggle.setOnClickListener(this::toggleAllRows);

        loadResult();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.view_labs, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each item builds at most one intent. The PDF item without an attachment id, and any unlisted
     * id, leave it null so nothing is started; the superclass result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        Intent intent = null;

        switch (item.getItemId())
        {
            case R.id.pdf:

                if (attachmentId != null)
                {
                    intent = new Intent(this, LabPDFActivity.class);

                    intent.putExtra("LAB_ATTACHMENT", attachmentId);
                }
                else
                {
                    showInfoDialog("No PDF attachment found for this lab");
                }

                break;

            // Both entry screens receive the same three extras this screen was started with.
            case R.id.order_entry:

                intent = new Intent(this, LabFindingsListActivity.class);

                intent.putExtra("LAB_ID", labId);
                intent.putExtra("PATIENT_NAME", patientName);
                intent.putExtra("LAB_DATE", labDate);

                break;

            case R.id.result_entry:

                intent = new Intent(this, LabFindingActivity.class);

                intent.putExtra("LAB_ID", labId);
                intent.putExtra("PATIENT_NAME", patientName);
                intent.putExtra("LAB_DATE", labDate);

                break;
        }

        if (intent != null)
        {
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume ()
    {
        super.onResume();

        // Nothing to do.
    }

    // Lab result details received
    @Override
    public void onResponse (Call call, Response response)
    {
        // Progress is hidden before any check, so it clears even for an empty or malformed body.
        progressView.setVisibility(View.GONE);

        if (response.body() != null && ((BaseResult) response.body()).getData() != null)
        {
            if (((LabResultData) ((BaseResult) response.body()).getData()).getOrders() != null)
            {
                List<OrderItem> orderItems = ((LabResultData) ((BaseResult) response.body()).getData()).getOrders();

                OrderItem[] orders = orderItems.toArray(new OrderItem[0]);

                // An empty order list leaves the list without an adapter and expandedStates null.
                if (orders.length >= 1)
                {
                    expandedStates = new Boolean[orders.length];

                    // Elements of a new Boolean[] start as null, and unboxing one in getView would
                    // throw, so every order is set to collapsed first.
                    for (int i = 0; i < orders.length; i++)
                    {
                        expandedStates[i] = false;
                    }

                    // Scans every result of every order but keeps only the first non-null
                    // attachment id found, because the assignment requires attachmentId to still
                    // be null.
                    for (OrderItem order : orders)
                    {
                        if (order.getResults() != null)
                        {
                            for (OrderResultItem resultItem : order.getResults())
                            {
                                if (resultItem.getEmbeddedAttachment() != null)
                                {
                                    if (resultItem.getEmbeddedAttachment().getAttachmentId() != null && attachmentId == null)
                                    {
                                        attachmentId = resultItem.getEmbeddedAttachment().getAttachmentId();
                                    }
                                }
                            }
                        }
                    }

                    OrderItemAdapter adapter = new OrderItemAdapter(this, orders);

                    resultList.setAdapter(adapter);
                }
            }
        }
    }

    // Request failed
    @Override
    public void onFailure (Call call, Throwable t)
    {
        progressView.setVisibility(View.GONE);

        Log.e("LabResultDetailsActivi", "Error getting lab result details for requisition", t);
    }

    /**
     * Renders one order per position from items, building a fresh row each time and reading its
     * open/closed state from the outer expandedStates.
     */
    public class OrderItemAdapter extends ArrayAdapter
    {
        private final Context context;
        private final OrderItem[] items;

        OrderItemAdapter (Context context, OrderItem[] items)
        {
            // The -1 layout resource is never used because getView inflates its own row.
            super(context, -1, items);

            this.context = context;
            this.items = items;
        }

        /**
         * Flips the result group's visibility, the arrow icon and the stored flag for position i,
         * then calls syncToggleState so the header label follows.
         */
        private void toggleRow (LinearLayout group, ImageView toggle, int i, View v)
        {
            if (group.getVisibility() == View.VISIBLE)
            {
                group.setVisibility(View.GONE);
                toggle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
                expandedStates[i] = false;
            }
            else
            {
                group.setVisibility(View.VISIBLE);
                toggle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                expandedStates[i] = true;
            }

            syncToggleState();
        }

        @Override
        public View getView (final int position, View convertView, ViewGroup parent)
        {
            // convertView is ignored, so each call inflates a new row whose result group starts
            // empty; adding result rows below therefore does not pile up across calls.
            View rowView = null;

            if (inflater != null)
            {
                rowView = inflater.inflate(R.layout.view_order_row, parent, false);
            }

            OrderItem item = items[position];

            if (item != null && rowView != null)
            {
                TextView title, date;
                ImageView statusButton, toggle;

                title = (TextView) rowView.findViewById(R.id.title);
                date = (TextView) rowView.findViewById(R.id.orderDate);
                statusButton = (ImageView) rowView.findViewById(R.id.statusButton);
                toggle = (ImageView) rowView.findViewById(R.id.toggle);


                title.setText(item.getName());
                date.setText(StringFormatter.formatDate(item.getDate()));

                final LinearLayout group = rowView.findViewById(R.id.row_result);

                // The order gets the abnormal status icon if any of its results has a non-empty
                // flag.
                boolean hasFlag = false;

                if (item.getResults() != null)
                {
                    for (OrderResultItem resultItem : item.getResults())
                    {
                        group.addView(createResultRow(resultItem, group));

                        if (!resultItem.getFlag().isEmpty())
                        {
                            hasFlag = true;
                        }
                    }
                }

                if (hasFlag)
                {
                    statusButton.setImageDrawable(getResources().getDrawable(R.drawable.dash_top_isabnormal));
                }
                else
                {
                    statusButton.setImageDrawable(getResources().getDrawable(R.drawable.dash_top_done));
                }

                // Visibility comes from the stored flag, so a row rebuilt after scrolling keeps
                // its open or closed state.
                if (expandedStates[position])
                {
                    group.setVisibility(View.VISIBLE);
                    toggle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }
                else
                {
                    group.setVisibility(View.GONE);
                    toggle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
                }

                // The listener captures this position; toggleAllRows triggers it with callOnClick.
                rowView.setOnClickListener((v) ->
                {
                    toggleRow(group, toggle, position, v);
                });
            }

            return rowView;
        }
    }
}

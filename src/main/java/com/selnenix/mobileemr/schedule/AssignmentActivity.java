/*
 * Shows one resource's location assignments for the current day. onCreate reads the resource id
 * from the launching intent and runs a background web-service task with today's date and that id,
 * handing it the spinner view through withView. When the task finishes, its result is cast to a
 * ResourceAssignmentsResponse and its location list feeds an adapter. Each list row shows a
 * location name, a singular or plural patient count, and one nested sub-row per named resource.
 */
package com.selnenix.mobileemr.schedule;

import app.schedule.ResourceAssignmentsRequest;
import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.LocationItem;
import com.selnenix.mobileemr.model.schedule.ResourceAssignmentsResponse;
import com.selnenix.mobileemr.model.schedule.ResourceItem;

import util.StringFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AssignmentActivity extends AppCompatActivity {

    private ListView listView;
    private String resourceId;
    /**
     * Locale.US keeps the month/day/year digits and order fixed regardless of the device locale,
     * so the request date string stays in the same MM/dd/yyyy shape.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Captured when the activity instance is created; its time becomes the date sent with the
     * request.
     */
    private Calendar calendar = Calendar.getInstance();

    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);

        loadingView = findViewById(R.id.spinner);
        listView = (ListView) findViewById(R.id.listView);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // May be null if the extra is absent. It is sent as the second request parameter, after
        // the formatted date.
        resourceId = intent.getStringExtra("RESOURCE_ID");

        ((LoadAssignmentsTask) new LoadAssignmentsTask(this, new ResourceAssignmentsRequest())
                .withView(loadingView))
                .execute(new String[]{dateFormat.format(calendar.getTime()), resourceId});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inner (non-static) so populateList can reach the activity's listView.
     */
    private class LoadAssignmentsTask extends BaseWebServiceTask {

        public LoadAssignmentsTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object response) {
            // The base task's result is expected to be a ResourceAssignmentsResponse or null. The
            // superclass hook runs before the list is filled.
            ResourceAssignmentsResponse resourceAssignmentsResponse = (ResourceAssignmentsResponse) response;
            super.onPostExecute(resourceAssignmentsResponse);
            populateList(resourceAssignmentsResponse);
        }

        protected void populateList(ResourceAssignmentsResponse response) {
            // A null response or missing location list leaves the ListView without an adapter, so
            // nothing is shown.
            if(response == null || response.getLocation_list() == null) {
                return;
            }

            AssignmentAdapter adapter = new AssignmentAdapter(AssignmentActivity.this, response.getLocation_list());
            listView.setAdapter(adapter);
        }
    }

    public class AssignmentAdapter extends ArrayAdapter {
        private final Context context;
        private final List locations;

        public AssignmentAdapter(Context context, List locations) {
            // The -1 layout id is never used because getView inflates every row itself.
            super(context, -1, locations);
            this.context = context;
            this.locations = locations;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LocationItem locationItem = (LocationItem) locations.get(position);
            // convertView is ignored and a new row is inflated on every call, so nested resource
            // sub-rows never carry over from a recycled row.
            View rowView = inflater.inflate(R.layout.assignment_item, parent, false);

            TextView txtLocationName = (TextView) rowView.findViewById(R.id.txtLocationName);
            TextView txtPatientSize = (TextView) rowView.findViewById(R.id.txtPatientSize);
            txtLocationName.setText(locationItem.getLocation_name());

            // Only the exact string "1" gives "1 Patient"; any other count, such as "0" or "3",
            // gives "0 Patients" or "3 Patients".
            if ("1".equals(locationItem.getRound_count())) {
                txtPatientSize.setText(StringFormatter.format("%s Patient", locationItem.getRound_count()));
            } else {
                txtPatientSize.setText(StringFormatter.format("%s Patients", locationItem.getRound_count()));
            }

            LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.layout_resource);
            // Without resources, the row shows only the location name and patient count.
            if (locationItem.getResource_list() != null && !locationItem.getResource_list().isEmpty()) {
                for (ResourceItem resouceItem : locationItem.getResource_list()) {
                    // Resources with a null or empty name get no sub-row.
                    if (!TextUtils.isEmpty(resouceItem.getResource_name())) {
                        // Each inflated row gets fresh ids so repeated children don't share the same id
                        View view = inflater.inflate(R.layout.assignment_item_timings, layout, true);
                        view.setId(View.generateViewId());

                        // With attachToRoot true, inflate returns the container, so this lookup
                        // finds the first child still carrying the layout id. Renaming each found
                        // child lets the next iteration's lookup reach the newly inflated one.
                        TextView txtResourceName = (TextView) view.findViewById(R.id.txtResourceName);
                        txtResourceName.setId(View.generateViewId());
                        txtResourceName.setText(resouceItem.getResource_name());

                        TextView txtTimimgs = (TextView) view.findViewById(R.id.txtTimimgs);
                        txtTimimgs.setId(View.generateViewId());
                        // Times are joined as "start - end", for example "08:00 - 12:00".
                        txtTimimgs.setText(StringFormatter.format("%s - %s", resouceItem.getStart_time(), resouceItem.getEnd_time()));

                        TextView txtComments = (TextView) view.findViewById(R.id.txtComments);
                        txtComments.setId(View.generateViewId());
                        txtComments.setText(resouceItem.getComment());
                    }
                }
            }

            return rowView;
        }
    }

}

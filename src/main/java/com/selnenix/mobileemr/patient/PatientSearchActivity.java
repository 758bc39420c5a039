/*
 * Lets the user search for patients by the text in the member field, lists the matches, and opens
 * the patient summary for the row they tap. A search runs a SearchTask with a PatientListRequest
 * and shows the progress view. When the task finishes, showResults hides the progress view and
 * fills the list through PatientListAdapter. On a fresh launch, a saved level-2 state that parses
 * as a PatientInfoPayload sends the user straight to that patient's summary. The static
 * currentSummary and currentTab fields of PatientSummaryActivity are reset here, and level-1 state
 * is set to "PATIENTS" on resume and cleared by the Up action.
 */
package com.selnenix.mobileemr.patient;

import app.request.PatientListRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientListItem;
import com.selnenix.mobileemr.model.patient.vitals.VitalsBsaBmi;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import payload.PatientInfoPayload;

import util.StringFormatter;

import ui2.UiHelper;

import java.util.List;

import json.JsonSerializer;
import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Activity for searching patients and displaying the results as a list.  When a patient is
 * selected from the list, the patient summary is opened.
 */
public class PatientSearchActivity extends AppCompatActivity
{

    /**
     * Protected so that PatientSearchSelectActivity can fill the same list with its own adapter
     * and click handling.
     */
    protected ListView listView;

    /**
     * Package-private and shared with the subclass; it is shown when a search starts and hidden in
     * showResults, whatever the result.
     */
    View progressView;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.patient_search_view );

        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );

        if ( getSupportActionBar() != null )
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        }

        listView = findViewById( R.id.list_view );
        progressView = findViewById( R.id.progress_view );

        String stateLevel2 = CommonUtils.getStateLevel2( PatientSearchActivity.this );
        Log.d( "PatientSearchActivity", "onCreate: savedStateLevel2: " + stateLevel2 );
        // A null savedInstanceState means a fresh start rather than a recreation, such as after
        // rotation, so the jump to the saved patient happens only once and is not repeated on
        // every rebuild.
        if ( savedInstanceState == null && !TextUtils.isEmpty( stateLevel2 ) )
        {
            try
            {
                // A parse failure is caught below and only logged, so a bad saved string still
                // leaves the plain search screen in place.
                JsonSerializer serializer = new JsonSerializer();
                PatientInfoPayload patientState = serializer.fromJson( stateLevel2, PatientInfoPayload.class );
                Log.d( "PatientSearchActivity", "onCreate: patientState " + patientState );
                if ( patientState != null )
                {
                    Intent intent = new Intent( PatientSearchActivity.this, PatientSummaryActivity.class );
                    intent.putExtra( "PATIENT_ID", patientState.getPatientId() );
                    intent.putExtra( "PATIENT_NAME", patientState.getPatientName() );
                    // Rebuilds the vitals from the saved BSA and BMI under the same extra key that
                    // a list click uses, so the summary reads both launch paths the same way.
                    intent.putExtra( "PATIENT_VITAL", new VitalsBsaBmi( patientState.getBsa(), patientState.getBmi() ) );
                    // This activity is not finished, so Back from the summary returns to the
                    // search screen.
                    startActivity( intent );
                }
            }
            catch ( Exception ex )
            {
                Log.w( "PatientSearchActivity", "onCreate: unable to parse saved state level 2", ex );
            }
        }

        EditText editText = findViewById( R.id.member_text );
        // Installed after the restore step; the subclass overrides it by setting its own listener
        // after calling this onCreate.
        editText.setOnEditorActionListener( ( textView, actionId, event ) -> onSearchAction( editText, textView, actionId, event ) );
    }


    /**
     * Handles the keyboard search action.  When the search action is triggered it hides the keyboard,
     * kicks off a {@link PatientListRequest} query and shows the progress view; the results are
     * displayed by {@link SearchTask#showResults(List)}.  Any other action is ignored.
     *
     * @param editText component containing search parameters
     * @param textView text component source of action
     * @param actionId action identifier
     * @param event    input event
     * @return true if action was handled, false otherwise
     */
    private boolean onSearchAction( EditText editText, TextView textView, int actionId, KeyEvent event )
    {
        // Both the layout's own action id and the standard IME search action start a search, so
        // either kind of keyboard action label works.
        if ( actionId == R.id.search_action || actionId == EditorInfo.IME_ACTION_SEARCH )
        {
            // The keyboard is hidden first so that the result list is not covered when it arrives.
            InputMethodManager im = ( InputMethodManager ) PatientSearchActivity.this.getSystemService( Context.INPUT_METHOD_SERVICE );
            im.hideSoftInputFromWindow( textView.getWindowToken(), 0 );
            // A new task is built for each search, and the typed text is passed as its single
            // argument.
            new SearchTask( PatientSearchActivity.this, new PatientListRequest() ).execute( editText.getText().toString() );
            UiHelper.animateVisibility( progressView, View.VISIBLE, 0.4f, 200 );
            return true;
        }
        // Returning false leaves every other editor action to the default handling.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.patient_list_menu, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch ( item.getItemId() )
        {
            case android.R.id.home:
            {
                // Going Up clears the level-1 state; both cases still pass the item to the
                // superclass afterwards.
                CommonUtils.saveStateLevel1( this, "" );
                break;
            }
            case R.id.new_patient:
            {
                Intent intent = new Intent( PatientSearchActivity.this, PatientNewActivity.class );
                startActivity( intent );
                break;
            }
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clearing the shared summary cache whenever this screen returns to the front means the
        // next summary opened loads its patient afresh.
        PatientSummaryActivity.currentSummary = null;
        CommonUtils.saveStateLevel1( this, "PATIENTS" );
    }

    /**
     * Search patient's task used to query demographic information from the server.  The results
     * are displayed as a list of patients and their demographics.
     */
    private class SearchTask extends BaseWebServiceTask
    {

        public SearchTask( Context context,
                           WebServiceCaller request )
        {
            super( context, request );
        }

        /**
         * The raw List comes from onPostExecute; a null or empty result clears the list instead of
         * leaving the previous search's rows.
         */
        @SuppressWarnings( "unchecked" )
        protected void showResults( List response )
        {
            UiHelper.animateVisibility( progressView, View.GONE, 0.0f, 200 );
            if ( response != null && !response.isEmpty() )
            {
                Log.d( "PatientSearchActivity", "onPostExecute: " + response );
                // The array is captured by the click listener below, so the index i of a tapped
                // row points to the same item that the adapter displayed.
                PatientListItem[] items = ( PatientListItem[] ) response.toArray( new PatientListItem[ 0 ] );
                listView.setAdapter( new PatientListAdapter( PatientSearchActivity.this, items ) );
                listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l )
                    {
                        Log.d( "PatientSearchActivity", "Patient item id " + items[ i ].getId() );
                        // Resetting the cache and tab makes the summary open on its first tab with
                        // the newly chosen patient instead of the previous one.
                        PatientSummaryActivity.currentSummary = null;
                        PatientSummaryActivity.currentTab = 0;
                        Intent intent = new Intent( PatientSearchActivity.this, PatientSummaryActivity.class );
                        intent.putExtra( "PATIENT_ID", items[ i ].getId() );
                        intent.putExtra( "PATIENT_NAME", items[ i ].getName() );
                        intent.putExtra( "PATIENT_VITAL", items[ i ].getVitals() );
                        startActivity( intent );
                    }
                } );
            }
            else
            {
                // A null adapter empties the list, so a search with no matches shows nothing
                // rather than stale rows.
                listView.setAdapter( null );
            }
        }

        @Override
        protected void onPostExecute( Object response )
        {
            showResults( ( List ) response );
        }
    }

    /**
     * Patient list adapter.  This adapter shows the patient list associated with their demographics.
     */
    public static class PatientListAdapter extends ArrayAdapter<PatientListItem>
    {
        private final Context context;
        private final PatientListItem[] items;

        public PatientListAdapter( Context context, PatientListItem[] items )
        {
            // The resource id passed here is never used, because getView below always inflates its
            // own row layout.
            super( context, -1, items );
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            // A new row is inflated on every call, and convertView is not reused.
            View rowView = inflater.inflate( R.layout.patient_list_item_layout, parent, false );

            PatientListItem item = items[ position ];
            // A null entry returns the inflated row with its layout defaults untouched.
            if ( item != null )
            {
                TextView tv = rowView.findViewById( R.id.patient_name_text );
                tv.setText( StringFormatter.format( "%s", item.getName() ) );

                tv = rowView.findViewById( R.id.patient_age_text );
                // The pattern puts the age in parentheses after the other fields.
                tv.setText( StringFormatter.format( "(%s)", item.getAge() ) );

                tv = rowView.findViewById( R.id.patient_dob_text );
                tv.setText( StringFormatter.format( "%s", item.getDob() ) );

                tv = rowView.findViewById( R.id.patient_gender_text );
                tv.setText( StringFormatter.format( "%s", item.getGender() ) );

                tv = rowView.findViewById( R.id.patient_phone_text );
                // Without a phone object, the phone field keeps the text from the layout.
                if ( item.getPhone() != null )
                    tv.setText( StringFormatter.format( "%s", item.getPhone().getHomePrimary() ) );
            }
            return rowView;
        }
    }
}

/*
 * Shows a patient's allergy review history and records today's review when the user saves. The
 * Demographics passed in PATIENT_DEMOGRAPHICS supply the patient id. If they are present,
 * AllergyHistoryTask loads the history and AllergyReviewAdapter fills the list. Saving builds an
 * AllergyReview, writes it as XML with a Simple XML Persister under the name allergyReview, and
 * sends it through AllergySaveTask. An error in the reply shows a dialog and keeps the screen
 * open; any other reply returns DATA_CHANGE with RESULT_OK and finishes.
 */
package com.selnenix.mobileemr.patient.allergy;

import app.request.AllergenReviewHistoryRequest;
import app.request.AllergenReviewRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.allergy.AllergyReview;
import com.selnenix.mobileemr.model.patient.allergy.AllergyReviewHistory;
import com.selnenix.mobileemr.model.patient.allergy.AllergyReviewItem;

import util.StringFormatter;

import adapter.ArrayItemAdapter;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

public class AllergyReviewActivity extends AppCompatActivity
{

    /**
     * One Simple XML serializer is kept for the life of the activity and used for every save.
     */
    private final Serializer serializer = new Persister();
    private ListView listView;
    /**
     * Null when the extra is missing; then no history is loaded, and a saved review carries no
     * patient id.
     */
    private Demographics demographics;
    private CheckBox reviewedCheckBox;
    /**
     * Formats the encounter date as a two-digit month, two-digit day and four-digit year separated
     * by slashes, with US locale rules.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat( "MM/dd/yyyy", Locale.US );

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.allergen_review_history_layout );

        if ( getSupportActionBar() != null )
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        listView = findViewById( R.id.review_history_list );
        reviewedCheckBox = findViewById( R.id.review_checkBox );

        Intent intent = getIntent();
        demographics = intent.getParcelableExtra( "PATIENT_DEMOGRAPHICS" );

        if ( demographics != null )
        {
            // The history request is keyed by the patient id alone.
            new AllergyHistoryTask( this, new AllergenReviewHistoryRequest() ).execute( demographics.getId() );
        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        super.onCreateOptionsMenu( menu );
        getMenuInflater().inflate( R.menu.save_menu, menu );
        // Returning true makes the save menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch ( item.getItemId() )
        {
            case R.id.action_save:
            {
                // Collects the serialized XML bytes, which are then turned into the request string
                // for the save task.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try
                {
                    AllergyReview review = new AllergyReview();
                    if ( demographics != null )
                        review.setPatient_id( demographics.getId() );
                    // The encounter date is always the device's current day at the moment of
                    // saving.
                    String today = dateFormat.format( new Date() );
                    review.setEncounter_date( today );
                    // An unchecked or missing checkbox records "N".
                    if ( reviewedCheckBox != null && reviewedCheckBox.isChecked() )
                        review.setReviewed_ind( "Y" );
                    else
                        review.setReviewed_ind( "N" );
                    serializer.write( review, outputStream );
                    String input = StringFormatter.toXmlString( outputStream, "allergyReview" );
                    AllergySaveTask saveTask = new AllergySaveTask( this,
                                                                    new AllergenReviewRequest( BasicSaveResponse.class ) );
                    saveTask.execute( input );
                }
                catch ( Exception e )
                {
                    // A failure is only printed: no task starts, and the screen stays open without
                    // any message to the user.
                    e.printStackTrace();
                }
                // The save item is consumed here; other items fall through to the superclass.
                return true;
            }
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    private class AllergySaveTask extends BaseWebServiceTask
    {

        public AllergySaveTask( Context context, WebServiceCaller request )
        {
            super( context, request );
        }

        @Override
        protected void onPostExecute( Object response )
        {
            showSaveResult( ( BasicSaveResponse ) response );
        }

        protected void showSaveResult( BasicSaveResponse response )
        {
            // The base post-execute step runs before the response is examined.
            super.onPostExecute( response );
            // Only a non-null error opens the dialog, so a null response takes the success branch
            // and closes the screen.
            if ( response != null && response.getError() != null )
            {
                AlertDialog.Builder builder = new AlertDialog.Builder( AllergyReviewActivity.this );
                // The dialog's OK button only dismisses it, leaving the activity open so that the
                // user can try again.
                builder.setTitle( "Web Service Error" ).setMessage( response.getError().getDescription() ).setPositiveButton( "OK",
                                                                                                           new DialogInterface.OnClickListener()
                                                                                                           {
                                                                                                               @Override
                                                                                                               public void onClick( DialogInterface dialogInterface, int i )
                                                                                                               {
                                                                                                                   dialogInterface.dismiss();
                                                                                                               }
                                                                                                           } );
                AlertDialog dlg = builder.create();
                dlg.show();
            }
            else
            {
                // Report the change to the caller and close
                Intent intent = new Intent();
                intent.putExtra( "DATA_CHANGE", true );
                // When embedded, the result goes to the parent activity so that the caller sees
                // the data change.
                if ( getParent() == null )
                    setResult( RESULT_OK, intent );
                else
                    getParent().setResult( RESULT_OK, intent );
                finish();
            }
        }
    }

    private class AllergyHistoryTask extends BaseWebServiceTask
    {

        public AllergyHistoryTask( Context context, WebServiceCaller request )
        {
            super( context, request );
        }

        @Override
        protected void onPostExecute( Object response )
        {
            showHistory( ( AllergyReviewHistory ) response );
        }

        protected void showHistory( AllergyReviewHistory response )
        {
            // A missing response or a missing list leaves the list as it was, with no message
            // shown.
            if ( response != null && response.getReviewed_list() != null )
            {
                AllergyReviewItem[] items = response.getReviewed_list().toArray( new AllergyReviewItem[ 0 ] );
                listView.setAdapter( new AllergyReviewAdapter( AllergyReviewActivity.this, items ) );
            }
        }
    }

    /**
     * Supplies the row layout and the binding for review items through the two overrides below.
     */
    private class AllergyReviewAdapter extends ArrayItemAdapter
    {

        public AllergyReviewAdapter( Context context, AllergyReviewItem[] items )
        {
            super( context, items );
        }

        @Override
        protected int getLayoutId()
        {
            return R.layout.allergen_review_item_layout;
        }

        @Override
        protected void bindView( Object item, View view )
        {
            bindItemViews( ( AllergyReviewItem ) item, view );
        }

        protected void bindItemViews( AllergyReviewItem item, View view )
        {
            TextView tv = view.findViewById( R.id.review_encounter );
            TextView tv1 = view.findViewById( R.id.review_added_by );
            TextView tv2 = view.findViewById( R.id.review_posted );

            // For a null item, the row keeps the text from its layout.
            if ( item != null )
            {
                tv.setText( item.getEncounter() );
                tv1.setText( item.getReviewed_name() );
                tv2.setText( item.getPosted() );
            }
        }
    }
}

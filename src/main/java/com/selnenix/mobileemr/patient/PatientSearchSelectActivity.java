/*
 * A variant of the patient search that picks a patient and returns it to the caller instead of
 * opening the summary. It inherits the layout, list, progress view and adapter, and swaps in its
 * own editor listener that runs SelectSearchTask. Tapping a row sends PATIENT_ID and PATIENT_NAME
 * back as RESULT_OK and finishes. Creating a new patient is started for a result with request code
 * 103, and a successful reply is passed on unchanged to this activity's own caller. The inherited
 * onCreate still runs the saved-state jump, and the inherited onResume still writes the level-1
 * state.
 */
package com.selnenix.mobileemr.patient;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.PatientListRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientListItem;

import ui2.UiHelper;

import java.util.List;

public class PatientSearchSelectActivity extends PatientSearchActivity
{

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Only the request code used for new-patient creation is handled; a cancelled or different
        // result leaves this screen open.
        if ( resultCode == RESULT_OK && data != null && requestCode == 103 )
        {
            // When this activity is embedded in a parent, the result is set on the parent so that
            // it reaches the original caller.
            if ( getParent() == null )
                setResult( RESULT_OK, data );
            else
                getParent().setResult( RESULT_OK, data );
            finish();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        EditText editText = findViewById( R.id.member_text );
        // Setting the listener after super.onCreate replaces the one installed by the parent.
        // Unlike the parent's handler, this one does not hide the keyboard.
        editText.setOnEditorActionListener( new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction( TextView textView, int actionId, KeyEvent event )
            {
                if ( actionId == R.id.search_action || actionId == EditorInfo.IME_ACTION_SEARCH )
                {
                    new SelectSearchTask( PatientSearchSelectActivity.this, new PatientListRequest() ).execute(
                            editText.getText().toString() );
                    UiHelper.animateVisibility( progressView, View.VISIBLE, 0.4f, 200 );
                    return true;
                }
                return false;
            }
        } );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch ( item.getItemId() )
        {
            case android.R.id.home:
            {
                finish();
                break;
            }
            case R.id.new_patient:
            {
                Intent intent = new Intent( PatientSearchSelectActivity.this, PatientNewActivity.class );
                // Tells the new-patient screen that it was opened to pick a patient.
                intent.putExtra( "SELECT_PATIENT", true );
                startActivityForResult( intent, 103 );
                break;
            }
        }
        // Every item is reported as handled and the superclass is never called, so Up only
        // finishes this screen and leaves the level-1 state as it is.
        return true;
    }

    private class SelectSearchTask extends BaseWebServiceTask
    {

        public SelectSearchTask( Context context, WebServiceCaller request )
        {
            super( context, request );
        }

        @Override
        protected void onPostExecute( Object response )
        {
            showResults( ( List ) response );
        }

        @SuppressWarnings( "unchecked" )
        protected void showResults( List response )
        {
            UiHelper.animateVisibility( progressView, View.GONE, 0.0f, 200 );
            // A null or empty response clears the previous list.
            if ( response != null && !response.isEmpty() )
            {
                PatientListItem[] items = ( PatientListItem[] ) response.toArray( new PatientListItem[ 0 ] );
                listView.setAdapter( new PatientListAdapter( PatientSearchSelectActivity.this, items ) );
                listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l )
                    {

                        // The launching intent is reused as the result, so any extras the caller
                        // sent come back together with the chosen id and name.
                        Intent intent = getIntent();
                        intent.putExtra( "PATIENT_ID", items[ i ].getId() );
                        intent.putExtra( "PATIENT_NAME", items[ i ].getName() );
                        if ( getParent() == null )
                            setResult( RESULT_OK, intent );
                        else
                            getParent().setResult( RESULT_OK, intent );
                        finish();
                    }
                } );
            }
            else
            {
                listView.setAdapter( null );
            }
        }
    }
}

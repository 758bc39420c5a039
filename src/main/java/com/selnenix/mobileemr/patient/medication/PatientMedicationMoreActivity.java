/*
 * Edits the extra details of a prescription: its status, its start and stop dates, and the
 * pharmacy note and internal comment kept in a separate medication-detail object. onCreate reads
 * both objects from the launching intent, binds them to the layout, fills in missing sub-objects
 * and wires the click handlers, then starts a background load of the status options. The status
 * dialog stays unavailable until that load fills statusItems. The two notes are edited on the
 * comment screen, and their text returns through onActivityResult. Back and Up put only the
 * prescription in the result intent, under "MEDICATION".
 */
package com.selnenix.mobileemr.patient.medication;

import app.binding.MedicationDetailBindingBase;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.MedicationListsRequest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.Instructions;
import com.selnenix.mobileemr.model.patient.medication.MedicationDate;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.model.patient.medication.MedicationDetailInstructions;
import com.selnenix.mobileemr.model.patient.medication.MedicationListItem;
import com.selnenix.mobileemr.model.patient.medication.MedicationListResponse;
import com.selnenix.mobileemr.model.patient.medication.MedicationValue;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.Provider;
import com.selnenix.mobileemr.model.patient.medication.RxCode;
import com.selnenix.mobileemr.patient.PatientCommentActivity;

import ui2.UiHelper;
import ui2.DatePickCallback;

import java.util.ArrayList;

public class PatientMedicationMoreActivity extends AppCompatActivity {

    private Prescription prescription;
    private MedicationDetail medicationDetail;
    /**
     * Status options from the RxStatus list. This stays null until MedicationStatusLoader delivers
     * them, and the status click handler does nothing in the meantime.
     */
    private MedicationListItem[] statusItems;
    /**
     * Assigned only when a prescription was passed in; otherwise the touch handler skips it.
     */
    private EditText noteEditText;

    private class MedicationStatusLoader extends BaseWebServiceTask<MedicationListResponse> {
        public MedicationStatusLoader(Context context, WebServiceCaller<MedicationListResponse> serviceCaller) {
            super(context, serviceCaller);
        }

        @Override
        protected void onPostExecute(MedicationListResponse response) {
            applyResponse(response);
        }

        /**
         * Replaces statusItems only when the response carries a status list, then lets the base
         * class finish handling the same response.
         */
        protected void applyResponse(MedicationListResponse response){
            if(response != null && response.getRxStatusItems() != null) {
                statusItems = response.getRxStatusItems().toArray(new MedicationListItem[0]);
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Puts the prescription into the launching intent and sets it as the OK result, on the parent
     * activity when this one is embedded. With no prescription the activity finishes with no
     * result set.
     */
    private void finishWithResult(){
        Intent returnIntent = getIntent();
        if (prescription != null) {
            returnIntent.putExtra("MEDICATION", prescription);
            if (getParent() == null) {
                setResult(RESULT_OK, returnIntent);
            } else {
                getParent().setResult(RESULT_OK, returnIntent);
            }
        }
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The field's on-screen bounds are compared with the raw screen coordinates of the touch.
        // A touch outside the field moves focus to the save view, and the event is always passed
        // on.
        Rect dialogBounds = new Rect();

        // Move focus away from the focused edit text when the touch lands outside it
        if (noteEditText != null &&
                noteEditText.hasFocus()) {
            noteEditText.getGlobalVisibleRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                findViewById(R.id.action_save).requestFocus();
            }
        }
        return super.dispatchTouchEvent( event );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match the two comment screens started in onCreate: 23 for the pharmacy
        // note and 34 for the internal comment.
        if(resultCode == RESULT_OK){
            if (data != null) {
                String comment = null;
                switch (requestCode) {
                    case 23: {
                        comment = data.getExtras().get("COMMENT").toString();
                        // An empty returned text is ignored, so it cannot clear an existing note.
                        // This write relies on onCreate having created the instructions and both
                        // note values before the screen could be opened.
                        if (comment != null && !comment.isEmpty()) {
                            medicationDetail.getInstructions().getPharmacyNote().setValue(comment);
                        }

                        break;
                    }
                    case 34: {
                        comment = data.getExtras().get("COMMENT").toString();
                        // As above, an empty internal comment is ignored and leaves the previous
                        // value in place.
                        if (comment != null && !comment.isEmpty()) {
                            medicationDetail.getInstructions().getInternalComment().setValue(comment);
                        }

                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_medication_more);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        Intent intent = getIntent();

        // Either extra may be missing. The setup below runs only when the prescription is present,
        // and the note handlers are wired only when the detail is present too.
        prescription = intent.getParcelableExtra("PATIENT_MEDICATION");
        medicationDetail = intent.getParcelableExtra("PATIENT_MEDICATION_DETAIL");
        Log.d("PatientMedicationMoreAc", "onCreateInstructions: " + prescription.getInstructions());

        // The binding receives both objects. The missing parts created below are added to these
        // same objects afterwards.
        MedicationDetailBindingBase medicationDetailBindingBase = DataBindingUtil.setContentView(this, R.layout.activity_patient_medication_more);
        medicationDetailBindingBase.setPrescription( prescription );
        medicationDetailBindingBase.setDetail( medicationDetail );

        View pharmacyNote = findViewById(R.id.pharmacy_note_action);
        View internalComment = findViewById(R.id.internal_comment_action);

        if(prescription != null){
            // Empty date, instructions and provider parts are filled in, so the date handlers can
            // read and write them without null checks.
            if(prescription.getMedicationDate() == null)
                prescription.setMedicationDate( new MedicationDate() );
            if(prescription.getInstructions() == null)
                prescription.setInstructions( new Instructions() );
            if(prescription.getProvider() == null)
                prescription.setProvider( new Provider() );

            noteEditText = findViewById(R.id.note_edit_text) ;

            if(medicationDetail != null){
                // Creates the instructions and both note values when absent, so the note handlers
                // and onActivityResult can read and set their values directly.
                if(medicationDetail.getInstructions() == null)
                    medicationDetail.setInstructions( new MedicationDetailInstructions() );
                if(medicationDetail.getInstructions().getPharmacyNote() == null)
                    medicationDetail.getInstructions().setPharmacyNote( new MedicationValue() );
                if(medicationDetail.getInstructions().getInternalComment() == null)
                    medicationDetail.getInstructions().setInternalComment( new MedicationValue() );

                // Each note opens the comment screen with its current text and a title. The
                // request code tells onActivityResult which note to update.
                pharmacyNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent newIntent = new Intent(PatientMedicationMoreActivity.this, PatientCommentActivity.class);
                        newIntent.putExtra("COMMENT", medicationDetail.getInstructions().getPharmacyNote().getValue());
                        newIntent.putExtra("TITLE", "Pharmacy Note");
                        startActivityForResult(newIntent, 23);
                    }
                });
                internalComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent newIntent = new Intent(PatientMedicationMoreActivity.this, PatientCommentActivity.class);
                        newIntent.putExtra("COMMENT", medicationDetail.getInstructions().getInternalComment().getValue());
                        newIntent.putExtra("TITLE", "Internal Comment");
                        startActivityForResult(newIntent, 34);
                    }
                });

            }

            View status = findViewById(R.id.status);
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusItems != null) {
                        AlertDialog.Builder statusBuilder = new AlertDialog.Builder(PatientMedicationMoreActivity.this)
                                .setTitle("Priority");
                        FrameLayout statusLayout = new FrameLayout(PatientMedicationMoreActivity.this);
                        statusBuilder.setView(statusLayout);
                        getLayoutInflater().inflate(R.layout.medication_status_spinner, statusLayout);

                        NumberPicker numberPicker = statusLayout.findViewById(R.id.status_number_picker);

                        // The picker's indexes run from 0 to the last status, without wrapping,
                        // and show each status's short description. A picker value is therefore an
                        // index into statusItems.
                        numberPicker.setMinValue(0);
                        numberPicker.setMaxValue(statusItems.length -1);
                        numberPicker.setWrapSelectorWheel( false );

                        ArrayList<String> statusStrings = new ArrayList<>();
                        for(int i=0; i<statusItems.length; i++){
                            Log.d("PatientMedicationMoreAc", "onClick: " + statusStrings);
                            statusStrings.add(statusItems[i].getDescription().getShort());
                        }
                        numberPicker.setDisplayedValues(statusStrings.toArray(new String[0]));

                        // Done copies the selected status's short description and code into the
                        // prescription, creating its status code object when absent; Cancel
                        // changes nothing. The picker value is read at the moment Done is pressed.
                        statusBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (prescription.getStatus() == null)
                                            prescription.setStatus(new RxCode());
                                        prescription.getStatus().setDescription(statusItems[numberPicker.getValue()].getDescription().getShort());
                                        prescription.getStatus().setCode(statusItems[numberPicker.getValue()].getCode());
                                    }
                                })
                                .setNegativeButton("Cancel", null);
                        Dialog dialog = statusBuilder.create();
                        // Preselects the current status by finding its description among the short
                        // descriptions. For example, with statuses Active and Inactive and a
                        // current description of Inactive, the picker starts at index 1. Without a
                        // status it starts at the first entry.
                        if (prescription.getStatus() != null) {
                            numberPicker.setValue(statusStrings.indexOf(prescription.getStatus().getDescription()));
                        } else {
                            numberPicker.setValue(0);
                        }
                        dialog.show();

                    }
                }
            });

            // Each date dialog receives the current start or stop string, and its callback stores
            // the picked date string back into the prescription's date part.
            View startDate = findViewById(R.id.start_date);
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiHelper.showDatePickerDialog(PatientMedicationMoreActivity.this, "Start Date", prescription.getMedicationDate().getStart(), new DatePickCallback() {
                        @Override
                        public void onDatePicked(String dateStr) {
                            prescription.getMedicationDate().setStart(dateStr);
                        }
                    });
                }
            });

            View stopDate = findViewById(R.id.end_date);
            stopDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiHelper.showDatePickerDialog(PatientMedicationMoreActivity.this, "Stop Date", prescription.getMedicationDate().getStop(), new DatePickCallback() {
                        @Override
                        public void onDatePicked(String dateStr) {
                            prescription.getMedicationDate().setStop(dateStr);
                        }
                    });
                }
            });

            // Runs last and only when a prescription is present; statusItems stays null until this
            // load completes.
            new MedicationStatusLoader(this, new MedicationListsRequest()).execute("RxStatus");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back and returns the prescription. Other items are reported as handled
        // without any action.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                return true;
        }
        return true;
    }
}

/*
 * Edits one prescription's dispensing method, refills, frequency, dispense-as-written flag and
 * free-form sig text, then returns the edited object to the caller. onCreate takes the
 * prescription from the launching intent or starts an empty one, binds it to the form and starts a
 * background load of three option lists. Each picker does nothing until its own list has arrived.
 * The pickers, the switch and the free-form comment screen all write straight into the one
 * prescription object held in a field. Leaving through back or the Up button puts that object in
 * the result intent under "MEDICATION".
 */
package com.selnenix.mobileemr.patient.medication;

import app.binding.PrescriptionFormBinding;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.request.MedicationListsRequest;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.medication.Dispense;
import com.selnenix.mobileemr.model.patient.medication.MedicationListItem;
import com.selnenix.mobileemr.model.patient.medication.MedicationListResponse;
import com.selnenix.mobileemr.model.patient.medication.Prescription;
import com.selnenix.mobileemr.model.patient.medication.RxCode;
import com.selnenix.mobileemr.model.patient.medication.Sig;
import com.selnenix.mobileemr.patient.PatientCommentActivity;

import ui2.UiHelper;
import ui2.ValueLabeler;

public class PatientMedicationDetailsActivity extends AppCompatActivity {

    private Prescription prescription;
    /**
     * Picker options copied in by MedicationListLoader. Each array stays null until its list
     * arrives, and while it is null the matching click handler opens no dialog.
     */
    private MedicationListItem[] refillItems;
    private MedicationListItem[] frequencyItems;
    private MedicationListItem[] dispenseItems;
    /**
     * Set in onCreate to the frequency, every and quantity inputs; dispatchTouchEvent checks each
     * one for focus.
     */
    private EditText firstEditText;
    private EditText secondEditText;
    private EditText thirdEditText;
    private Switch dawSwitch;

    /**
     * Adds the current prescription to the launching intent and sets it as an OK result before
     * finishing. When prescription is null the activity finishes without setting a result. Both
     * back and the Up button end here.
     */
    private void finishWithResult(){
        Intent returnIntent = getIntent();
        if (prescription != null) {
            returnIntent.putExtra("MEDICATION", prescription);
            // When this activity is embedded in a parent activity, the result is set on the parent
            // instead.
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
        // One rect is reused for all three checks. getGlobalVisibleRect overwrites it with the
        // field's on-screen bounds, which are in the same screen coordinates as the raw touch
        // position.
        Rect dialogBounds = new Rect();

        // Move focus away from a focused edit text when the touch lands outside it
        if (firstEditText != null &&
                firstEditText.hasFocus()) {
            firstEditText.getGlobalVisibleRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                // Giving focus to the save view takes it off the edit text, so a tap anywhere else
                // ends editing of that field.
                findViewById(R.id.action_save).requestFocus();
            }
        }

        if (secondEditText != null &&
                secondEditText.hasFocus()) {
            secondEditText.getGlobalVisibleRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                findViewById(R.id.action_save).requestFocus();
            }
        }

        if (thirdEditText != null &&
                thirdEditText.hasFocus()) {
            thirdEditText.getGlobalVisibleRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                findViewById(R.id.action_save).requestFocus();
            }
        }
        // The event is always passed on, so the touch still reaches whatever lies under it after
        // focus has moved.
        return super.dispatchTouchEvent( event );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled; a cancelled comment screen leaves the sig
        // untouched.
        if(resultCode == RESULT_OK){
            if (data != null) {
                String comment = null;
                switch (requestCode) {
                    case 23: {
                        // Request code 23 is the free-form comment screen started from the click
                        // handler in onCreate.
                        comment = data.getExtras().get("COMMENT").toString();
                        // An empty returned comment is ignored, so it never clears existing
                        // free-form text.
                        if (comment != null && !comment.isEmpty()) {
                            if (prescription != null)
                                if (prescription.getSig() != null)
                                    prescription.getSig().setFreeForm(comment);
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

    /**
     * Declared as an inner class, so applyResponse writes straight into the activity's three
     * option arrays.
     */
    private class MedicationListLoader extends BaseWebServiceTask<MedicationListResponse> {
        public MedicationListLoader(Context context, WebServiceCaller<MedicationListResponse> serviceCaller) {
            super(context, serviceCaller);
        }

        @Override
        protected void onPostExecute(MedicationListResponse response) {
            applyResponse(response);
        }

        /**
         * Converts each returned list to an array. A list the response lacks leaves its array as
         * it was, and a null response changes nothing. The base class's onPostExecute still runs
         * afterwards with the same response.
         */
        protected void applyResponse(MedicationListResponse response) {
            if(response != null) {
                if(response.getRxDispenseItems() != null){
                    dispenseItems = response.getRxDispenseItems().toArray(new MedicationListItem[0]);
                }
                if(response.getRxRefillItems() != null){
                    refillItems = response.getRxRefillItems().toArray(new MedicationListItem[0]);
                }
                if(response.getRxFrequencyItems() != null){
                    frequencyItems = response.getRxFrequencyItems().toArray(new MedicationListItem[0]);
                }
            }

            super.onPostExecute(response);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_medication_detail);
        // The binding is created from the same layout and is given the prescription below, so the
        // form shows that object's fields.
        PrescriptionFormBinding prescriptionFormBinding = DataBindingUtil.setContentView(this, R.layout.activity_patient_medication_detail);
        dawSwitch = findViewById(R.id.daw_switch);

        View freeForm = findViewById(R.id.free_form);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        Log.d("PatientMedicationDetail", "onCreate: savedInstanceState" + savedInstanceState );

        Intent intent = getIntent();

        prescription = intent.getParcelableExtra("PATIENT_MEDICATION");

        // A missing extra yields a blank prescription. Empty dispense and sig parts are created
        // before binding, so the bound form and the handlers below can reach them without null
        // checks.
        if(prescription == null)
            prescription = new Prescription();
        if(prescription.getDispense() == null)
            prescription.setDispense( new Dispense() );
        if(prescription.getSig() == null)
            prescription.setSig( new Sig() );

        prescriptionFormBinding.setPrescription( prescription );
        // The switch is checked when DAW is "1" or "yes" in any letter case; any other value, or
        // none, leaves it off. For example "YES" turns it on and "0" leaves it off.
        if(prescription != null && prescription.getDispense() != null && prescription.getDispense().getDAW() != null){
            if(prescription.getDispense().getDAW().equals("1") || prescription.getDispense().getDAW().equalsIgnoreCase("yes")){
                dawSwitch.setChecked( true );
            } else {
                dawSwitch.setChecked( false );
            }
        } else {
            dawSwitch.setChecked( false );
        }

        firstEditText = findViewById(R.id.frequency_text) ;
        secondEditText = findViewById(R.id.every_text) ;
        thirdEditText = findViewById(R.id.quantity_text) ;

        BaseWebServiceTask<MedicationListResponse> dropdownsLoader = new MedicationListLoader(this, new MedicationListsRequest());

        // Requests the frequency, refill and dispense lists by name. The results land in the
        // option arrays through MedicationListLoader.applyResponse.
        dropdownsLoader.execute("RxFrequency", "RxRefill", "RxDispense");

        View method = findViewById(R.id.prescription_method);
        method.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows short descriptions and preselects the current dispense
                // description. Choosing an item stores its short description and code in the
                // dispense part.
                if(dispenseItems != null)
                    UiHelper.showPickerDialog(
                            PatientMedicationDetailsActivity.this,
                            "Method",
                            dispenseItems,
                            prescription.getDispense().getDescription(),
                            new ValueLabeler<MedicationListItem>() {
                                @Override
                                public String toLabel(MedicationListItem medicationListItem) {
                                    return medicationListItem.getDescription().getShort();
                                }

                                @Override
                                public void accept(MedicationListItem medicationListItem) {
                                    prescription.getDispense().setDescription(medicationListItem.getDescription().getShort());
                                    prescription.getDispense().setCode(medicationListItem.getCode());
                                }
                            }
                    );
            }
        });

        View refill = findViewById(R.id.refills);
        refill.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preselected value is the refill's short description. Items are labelled by
                // their long description, and choosing one stores its long description, code and
                // short description.
                if(refillItems != null)
                    UiHelper.showPickerDialog(
                            PatientMedicationDetailsActivity.this,
                            "Refills",
                            refillItems,
                            prescription.getRefill().getShortDescription(),
                            new ValueLabeler<MedicationListItem>() {
                                @Override
                                public String toLabel(MedicationListItem medicationListItem) {
                                    return medicationListItem.getDescription().getLong();
                                }

                                @Override
                                public void accept(MedicationListItem medicationListItem) {
                                    prescription.getRefill().setLongDescription(medicationListItem.getDescription().getLong());
                                    prescription.getRefill().setCode(medicationListItem.getCode());
                                    prescription.getRefill().setShortDescription(medicationListItem.getDescription().getShort());
                                }
                            }
                    );
            }
        });

        View frequency = findViewById(R.id.frequency);
        frequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(frequencyItems != null){
                    // The sig and its frequency code are created on demand, because the picker
                    // reads the current long description before the dialog opens.
                    if(prescription.getSig() == null)
                        prescription.setSig( new Sig() );
                    if(prescription.getSig().getFrequency() == null)
                        prescription.getSig().setFrequency( new RxCode() );

                    UiHelper.showPickerDialog(
                            PatientMedicationDetailsActivity.this,
                            "Frequency",
                            frequencyItems,
                            prescription.getSig().getFrequency().getLongDescription(),
                            new ValueLabeler<MedicationListItem>() {
                                @Override
                                public String toLabel(MedicationListItem medicationListItem) {
                                    return medicationListItem.getDescription().getLong();
                                }

                                @Override
                                public void accept(MedicationListItem medicationListItem) {
                                    // For frequency only the long description and the code are
                                    // stored.
                                    prescription.getSig().getFrequency().setLongDescription(medicationListItem.getDescription().getLong());
                                    prescription.getSig().getFrequency().setCode(medicationListItem.getCode());
                                }
                            }
                    );
                }
            }
        });


        // Attached after the initial setChecked above, so a loaded value such as "1" is not
        // rewritten. Only a user toggle stores "Yes" or "No".
        dawSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    prescription.getDispense().setDAW("Yes");
                } else {
                    prescription.getDispense().setDAW("No");
                }
            }
        });

        freeForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment screen with the current free-form text. The result comes back
                // to onActivityResult under request code 23.
                Intent newIntent = new Intent(PatientMedicationDetailsActivity.this, PatientCommentActivity.class);
                newIntent.putExtra("COMMENT", prescription.getSig().getFreeForm());
                newIntent.putExtra("TITLE", "Free Form");
                startActivityForResult(newIntent, 23);


            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation returns the edited prescription just as back does. Every other menu item
        // is also reported as handled, with no action taken.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                return true;
        }
        return true;
    }
}

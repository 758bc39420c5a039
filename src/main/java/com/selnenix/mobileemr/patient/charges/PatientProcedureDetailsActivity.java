/*
 * Edits one procedure charge passed in through the launching Intent: its four modifiers, its date
 * of service, and up to twelve diagnoses chosen from a supplied list. onCreate reads the
 * procedure, a closed flag and the diagnosis list from the intent, binds the procedure to the
 * layout, and wires text watchers and a date picker that write edits straight into the procedure
 * object. Codes of diagnoses already linked to the procedure are gathered so the adapter can
 * pre-mark those rows and add them to selectedDiagnoses as rows are bound; taps then toggle
 * membership. Back and Up both go through finishWithResult, which copies the selection into the
 * twelve diagnosis slots in list order and returns the procedure, unless the charge is closed, in
 * which case the inputs are disabled and rows ignore taps.
 */
package com.selnenix.mobileemr.patient.charges;

import app.binding.ProcedureItemBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.billing.BillingItem;
import com.selnenix.mobileemr.model.patient.billing.ProcedureItem;

import util.StringFormatter;

import ui2.DatePickCallback;
import ui2.SimpleTextWatcher;
import ui2.UiHelper;

import adapter.ArrayItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientProcedureDetailsActivity extends AppCompatActivity {

    private EditText modifier1Input;
    private EditText modifier2Input;
    private EditText modifier3Input;
    private EditText modifier4Input;
    /**
     * Read from the PROCEDURE_ITEM extra and changed in place by the modifier watchers, the date
     * picker and finishWithResult; null when the extra is absent.
     */
    private ProcedureItem procedure;
    /**
     * True puts the screen in read-only mode: no field edits, no row taps, and no diagnosis
     * write-back on finish.
     */
    private boolean closed;

    /**
     * BillingItems in the order they were selected; this order decides which diagnosis slot each
     * one fills on finish.
     */
    private List selectedDiagnoses = null;
    /**
     * Codes of the diagnoses linked when the screen opened, used only to decide which rows start
     * checked.
     */
    private List linkedDiagnosisCodes = null;

    /**
     * Returns to the caller; the result intent is getIntent(), so it still carries the incoming
     * extras alongside any updated procedure.
     */
    private void finishWithResult() {
        Intent localData = getIntent();

        // Skipped for closed charges so a read-only procedure is never rewritten; the null checks
        // cover a missing procedure extra.
        if(!closed && selectedDiagnoses != null && procedure != null) {
            // Slots are filled by position and the rest cleared, e.g. with three selections slots
            // 1 to 3 get items 0 to 2 and slots 4 to 12 are set to null, so deselected diagnoses
            // are removed.
            if(selectedDiagnoses.size() >= 1) {
                procedure.setDiagnosis_1((BillingItem)selectedDiagnoses.get(0));
            } else {
                procedure.setDiagnosis_1(null);
            }

            if(selectedDiagnoses.size() >= 2) {
                procedure.setDiagnosis_2((BillingItem)selectedDiagnoses.get(1));
            } else {
                procedure.setDiagnosis_2(null);
            }

            if(selectedDiagnoses.size() >= 3) {
                procedure.setDiagnosis_3((BillingItem)selectedDiagnoses.get(2));
            } else {
                procedure.setDiagnosis_3(null);
            }

            if(selectedDiagnoses.size() >= 4) {
                procedure.setDiagnosis_4((BillingItem)selectedDiagnoses.get(3));
            } else {
                procedure.setDiagnosis_4(null);
            }

            if(selectedDiagnoses.size() >= 5) {
                procedure.setDiagnosis_5((BillingItem)selectedDiagnoses.get(4));
            } else {
                procedure.setDiagnosis_5(null);
            }

            if(selectedDiagnoses.size() >= 6) {
                procedure.setDiagnosis_6((BillingItem)selectedDiagnoses.get(5));
            } else {
                procedure.setDiagnosis_6(null);
            }

            if(selectedDiagnoses.size() >= 7) {
                procedure.setDiagnosis_7((BillingItem)selectedDiagnoses.get(6));
            } else {
                procedure.setDiagnosis_7(null);
            }

            if(selectedDiagnoses.size() >= 8) {
                procedure.setDiagnosis_8((BillingItem)selectedDiagnoses.get(7));
            } else {
                procedure.setDiagnosis_8(null);
            }

            if(selectedDiagnoses.size() >= 9) {
                procedure.setDiagnosis_9((BillingItem)selectedDiagnoses.get(8));
            } else {
                procedure.setDiagnosis_9(null);
            }

            if(selectedDiagnoses.size() >= 10) {
                procedure.setDiagnosis_10((BillingItem)selectedDiagnoses.get(9));
            } else {
                procedure.setDiagnosis_10(null);
            }

            if(selectedDiagnoses.size() >= 11) {
                procedure.setDiagnosis_11((BillingItem)selectedDiagnoses.get(10));
            } else {
                procedure.setDiagnosis_11(null);
            }

            if(selectedDiagnoses.size() >= 12) {
                procedure.setDiagnosis_12((BillingItem)selectedDiagnoses.get(11));
            } else {
                procedure.setDiagnosis_12(null);
            }

            // Replaces the PROCEDURE_ITEM extra under the same key it was read from, so the caller
            // reads it back the same way.
            localData.putExtra("PROCEDURE_ITEM", procedure);
        }

        // When this activity is embedded in a parent activity, the result must be set on the
        // parent for the caller to receive it.
        if(getParent() == null) {
            setResult(Activity.RESULT_OK, localData);
        } else {
            getParent().setResult(Activity.RESULT_OK, localData);
        }

        finish();
    }

    // Move focus away from a modifier field when touching outside of it
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // One Rect is reused for each field; getGlobalVisibleRect overwrites it every time.
        Rect outRect = new Rect();

        if(modifier1Input != null && modifier1Input.hasFocus()) {
            modifier1Input.getGlobalVisibleRect(outRect);

            // Raw coordinates are screen-based, matching the global rect, so the test holds
            // regardless of where the field sits in the layout.
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                findViewById(R.id.mainLayout).requestFocus();
        }

        if(modifier2Input != null && modifier2Input.hasFocus()) {
            modifier2Input.getGlobalVisibleRect(outRect);

            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                findViewById(R.id.mainLayout).requestFocus();
        }

        if(modifier3Input != null && modifier3Input.hasFocus()) {
            modifier3Input.getGlobalVisibleRect(outRect);

            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                findViewById(R.id.mainLayout).requestFocus();
        }

        if(modifier4Input != null && modifier4Input.hasFocus()) {
            modifier4Input.getGlobalVisibleRect(outRect);

            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                findViewById(R.id.mainLayout).requestFocus();
        }

        // The event is always passed on, so the touch still reaches its target after focus has
        // moved.
        return super.dispatchTouchEvent(ev);
    }

    // Return the selected data back to the caller
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_charge_procedure_details);

        // Returns the binding used below to show the procedure; the findViewById lookups after
        // this resolve against the layout set by this call.
        ProcedureItemBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_charge_procedure_details);

        // Setup toolbar
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both lists must exist before the adapter is set, since binding rows reads and fills
        // them.
        selectedDiagnoses = new ArrayList();
        linkedDiagnosisCodes = new ArrayList();

        Intent data = getIntent();
        procedure = data.getParcelableExtra("PROCEDURE_ITEM");
        closed = data.getBooleanExtra("IS_CLOSED", false);
        // Candidate diagnoses the user may link; when absent the list view is left without an
        // adapter.
        ArrayList diagnosisList = data.getParcelableArrayListExtra("DIAGNOSIS_LIST");

        binding.setProcedure(procedure);

        ListView listView = (ListView) findViewById(R.id.listView);

        modifier1Input = (EditText) findViewById(R.id.modifier1Input);
        modifier2Input = (EditText) findViewById(R.id.modifier2Input);
        modifier3Input = (EditText) findViewById(R.id.modifier3Input);
        modifier4Input = (EditText) findViewById(R.id.modifier4Input);

        // Each watcher writes the whole field text on every change, so the procedure always holds
        // what is shown.
        modifier1Input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable e) {
                procedure.setModifier_1(modifier1Input.getText().toString());
            }
        });

        modifier2Input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable e) {
                procedure.setModifier_2(modifier2Input.getText().toString());
            }
        });

        modifier3Input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable e) {
                procedure.setModifier_3(modifier3Input.getText().toString());
            }
        });

        modifier4Input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable e) {
                procedure.setModifier_4(modifier4Input.getText().toString());
            }
        });

        // Only non-null slots contribute, in slot order 1 to 12; rows are later matched against
        // these codes.
        if(procedure != null) {
            if (procedure.getDiagnosis_1() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_1().getCode());
            }

            if (procedure.getDiagnosis_2() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_2().getCode());
            }

            if (procedure.getDiagnosis_3() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_3().getCode());
            }

            if (procedure.getDiagnosis_4() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_4().getCode());
            }

            if (procedure.getDiagnosis_5() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_5().getCode());
            }

            if (procedure.getDiagnosis_6() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_6().getCode());
            }

            if (procedure.getDiagnosis_7() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_7().getCode());
            }

            if (procedure.getDiagnosis_8() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_8().getCode());
            }

            if (procedure.getDiagnosis_9() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_9().getCode());
            }

            if (procedure.getDiagnosis_10() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_10().getCode());
            }

            if (procedure.getDiagnosis_11() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_11().getCode());
            }

            if (procedure.getDiagnosis_12() != null) {
                linkedDiagnosisCodes.add(procedure.getDiagnosis_12().getCode());
            }
        }

        if(diagnosisList != null) {
            // The raw list is converted to a BillingItem array because the adapter takes an array.
            listView.setAdapter(new DiagnosisAdapter(this, (BillingItem[])diagnosisList.toArray(new BillingItem[] {})));
        }

        View dateField = findViewById(R.id.dateField);

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker titled "DOS" on the current from date; the picked date string is
                // stored directly on the procedure.
                UiHelper.showDatePickerDialog(PatientProcedureDetailsActivity.this, "DOS", procedure.getFrom_date(), new DatePickCallback() {
                    @Override
                    public void onDatePicked(String date) {
                        procedure.setFrom_date(date);
                    }
                });
            }
        });

        // Read-only mode disables the four modifiers and removes the date field's click handler,
        // set just above.
        if(closed) {
            modifier1Input.setEnabled(false);
            modifier2Input.setEnabled(false);
            modifier3Input.setEnabled(false);
            modifier4Input.setEnabled(false);

            dateField.setOnClickListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button finishes; returning true consumes every menu item either way.
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }

        return true;
    }

    /**
     * Lists candidate diagnoses with a check marker and keeps selectedDiagnoses in step with taps.
     */
    private class DiagnosisAdapter extends ArrayItemAdapter {

        public DiagnosisAdapter(Context this_, final BillingItem[] diagnosisList) {
            super(this_, diagnosisList);
        }

        @Override
        protected int getLayoutId() {
            // Row layout supplying nameLabel and selectedMarker.
            return R.layout.medication_item_picker_item;
        }

        @Override
        protected void bindView(final Object this_, View row) {
            // Items come from the BillingItem array given to the constructor, so the cast holds.
            bindBillingItem((BillingItem)this_, row);
        }

        protected void bindBillingItem(final BillingItem item, View itemView) {
            TextView itemView_name = (TextView) itemView.findViewById(R.id.nameLabel);
            String itemCode = "";

            // Makes code and code_1 hold the same value, preferring code_1; e.g. code_1 "A" with
            // code "B" leaves both "A". The item itself is changed, and the linked-code check
            // below relies on the normalized code.
            if(item.getCode_1() != null) {
                itemCode = item.getCode_1();
                item.setCode(item.getCode_1());
            } else {
                itemCode = item.getCode();
                item.setCode_1(item.getCode());
            }

            final ImageView checkIcon = (ImageView) itemView.findViewById(R.id.selectedMarker);

            itemView_name.setText(StringFormatter.format("%s - %s", itemCode, item.getDescription()));

            // A row whose code was linked at open starts checked and joins the selection; the
            // contains check stops duplicates when the same row is bound again, e.g. after
            // scrolling.
            if(linkedDiagnosisCodes.contains(item.getCode())) {
                checkIcon.setVisibility(View.VISIBLE);

                if(!selectedDiagnoses.contains(item)) {
                    selectedDiagnoses.add(item);
                }
            }

            // Closed charges get no click handler, so their rows cannot change the selection.
            if (!closed) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the item; contains and remove compare by BillingItem
                        // equality.
                        if (selectedDiagnoses.contains(item)) {
                            selectedDiagnoses.remove(item);
                            checkIcon.setVisibility(View.INVISIBLE);
                        } else {
                            // Twelve matches the twelve diagnosis slots filled in
                            // finishWithResult; a thirteenth tap shows a notice and leaves the
                            // selection unchanged.
                            if (selectedDiagnoses.size() >= 12) {
                                new AlertDialog.Builder(PatientProcedureDetailsActivity.this).setTitle("Info")
                                        .setMessage("Please do not select more than 12 Dx to associate with this procedure.")
                                        .setPositiveButton("OK", null)
                                        .create().show();
                            } else {
                                selectedDiagnoses.add(item);
                                checkIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    }
}

/*
 * Lets the user view and edit one patient vitals record and save it through a web service. The
 * record arrives as an intent extra. When it has a non-blank vitals id, LoadVitalsTask swaps in
 * the server copy; otherwise the extra itself becomes the new record, set to position 1 and
 * English units. Picker dialogs and tap-to-edit fields write into the shared vitalsHistory. Pulse,
 * rhythm and blood pressure go instead into whichever PositionItem the three position buttons last
 * selected. The save menu item validates, serializes to XML and runs SaveVitalsTask, which closes
 * the screen with a DATA_CHANGE result unless the response carries an error.
 */
package com.selnenix.mobileemr.patient.vitals;

import app.binding.VitalsBinding;

import base.BaseActivity;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.VitalsDetailRequest;
import app.request.SaveVitalsRequest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.vitals.PositionItem;
import com.selnenix.mobileemr.model.patient.vitals.VitalsBsaBmi;
import com.selnenix.mobileemr.model.patient.vitals.VitalsHistory;
import com.selnenix.mobileemr.model.patient.vitals.VitalsSaveResponse;
import com.selnenix.mobileemr.patient.PatientCommentActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.StringFormatter;

import ui2.UiHelper;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Many handlers test vitalsHistory for null. On the load path it stays null until LoadVitalsTask
 * delivers the record, so taps made before then change nothing in the record.
 */
public class PatientVitalsActivity extends BaseActivity {

    /**
     * Demographics from the PATIENT_DEMOGRAPHICS extra. They are bound to the header in onCreate,
     * and their id is copied onto the record just before it is saved.
     */
    private Demographics patient;

    /**
     * The record that every editor writes into and that the save serializes. It is either the
     * intent extra (new record) or the object returned by LoadVitalsTask.
     */
    private VitalsHistory vitalsHistory;
    /**
     * Target of the pulse, rhythm and blood pressure dialogs. It changes only through
     * selectPosition, which ignores null, so it stays null until a non-null position item is
     * selected.
     */
    private PositionItem currentPosition;
    /**
     * One item per position code "1", "2" and "3". Each is either taken from a loaded record's
     * position_list or created on the first tap of its button. Each is added to the list only
     * once, because creation happens only while the field is null.
     */
    private PositionItem position1Item;

    private PositionItem position2Item;
    private PositionItem position3Item;

    /**
     * Each static vital has a label and an EditText. Tapping the label hides it and shows the
     * field; a commit method hides the field again and copies its text into vitalsHistory.
     */
    private View waistCircumLabel;
    private EditText waistCircumInput;

    private TextView commentView;

    private View bodyFatLabel;
    private EditText bodyFatInput;

    private View o2SaturationLabel;
    private EditText o2SaturationInput;

    private View respirationsLabel;
    private EditText respirationsInput;

    private RadioButton position1Button;
    private RadioButton position2Button;
    private RadioButton position3Button;

    private ImageView position1Image;
    private ImageView position2Image;
    private ImageView position3Image;

    /**
     * Data binding for the layout. setVitalsHistory and setPosition push the current record and
     * position into it; selectPosition skips the call while this is still null.
     */
    private VitalsBinding binding;

    /**
     * Puts all three position buttons back in their "off" state. The click handlers then light the
     * chosen one, so the reset must run before the "on" drawable is set.
     */
    private void resetPositionViews() {
        LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.position_dimen), //width
                (int) getResources().getDimension(R.dimen.position_dimen), //height
                10); //weight
        // A single LayoutParams object is shared by all three buttons. Its square size comes from
        // R.dimen.position_dimen, with weight 10 and horizontal margins from UiHelper.pxToDp(10).
        resetParams.setMargins(UiHelper.pxToDp(10), 0, UiHelper.pxToDp(10), 0);

        // Each image gets its plain (non "_on") drawable back.
        position1Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position1));
        position1Button.setLayoutParams(resetParams);

        position2Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position2));
        position2Button.setLayoutParams(resetParams);

        position3Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position3));
        position3Button.setLayoutParams(resetParams);
    }

    /**
     * Makes a position the one the pulse, rhythm and blood pressure dialogs edit, and binds it to
     * the layout. A null item, such as a code missing from a loaded record, leaves currentPosition
     * unchanged.
     */
    private void selectPosition(PositionItem position) {

        if (position != null && binding != null) {
            currentPosition = position;
            binding.setPosition(position);
        }

    }

    /**
     * Ends inline editing of waist circumference: hides the keyboard, shows the label again and
     * stores the text. The other three commit methods follow the same steps for their own fields.
     */
    private void commitWaistCircum() {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(waistCircumInput.getWindowToken(), 0);

        // Swapping visibility back also stops dispatchTouchEvent from committing this field again,
        // since it only checks fields that are VISIBLE.
        waistCircumLabel.setVisibility(View.VISIBLE);
        waistCircumInput.setVisibility(View.GONE);

        // save value in vitalsHistory
        if (waistCircumInput.getText() != null && vitalsHistory != null) {
            // The text is stored as typed, without number parsing. An emptied field stores an
            // empty string, which the save check counts as no value.
            vitalsHistory.setWaist_circum(waistCircumInput.getText().toString());
        }
    }

    /**
     * Same steps as commitWaistCircum, applied to the body fat field and setter.
     */
    private void commitBodyFat() {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bodyFatInput.getWindowToken(), 0);

        bodyFatLabel.setVisibility(View.VISIBLE);
        bodyFatInput.setVisibility(View.GONE);

        // save value in vitalsHistory
        if (bodyFatInput.getText() != null && vitalsHistory != null) {
            vitalsHistory.setBody_fat(bodyFatInput.getText().toString());
        }
    }

    /**
     * Same steps as commitWaistCircum, applied to the O2 saturation field and setter.
     */
    private void commitO2Saturation() {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(o2SaturationInput.getWindowToken(), 0);

        o2SaturationLabel.setVisibility(View.VISIBLE);
        o2SaturationInput.setVisibility(View.GONE);

        // save value in vitalsHistory
        if (o2SaturationInput.getText() != null && vitalsHistory != null) {
            vitalsHistory.setO2saturation(o2SaturationInput.getText().toString());
        }
    }

    /**
     * Same pattern for respirations: hide the keyboard, restore the label, store the text into
     * vitalsHistory.
     */
    private void commitRespirations() {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(o2SaturationInput.getWindowToken(), 0);

        respirationsLabel.setVisibility(View.VISIBLE);
        respirationsInput.setVisibility(View.GONE);

        // save value in vitalsHistory
        if (respirationsInput.getText() != null && vitalsHistory != null) {
            vitalsHistory.setRespirations(respirationsInput.getText().toString());
        }
    }

    /**
     * Commits any inline field that is open when a touch lands outside it, so tapping elsewhere
     * acts like pressing the editor action. All four fields are checked independently on every
     * touch event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // One Rect is reused; each getGlobalVisibleRect call overwrites it before the containment
        // test.
        Rect rect = new Rect();

        //end editing when happens outside of edit text area
        if (waistCircumInput != null && waistCircumInput.getVisibility() == View.VISIBLE) {

            waistCircumInput.getGlobalVisibleRect(rect);

            // The raw (screen) touch coordinates are tested against the field's visible rectangle.
            // Once committed, the field is GONE, so later events in the same gesture skip it.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // save waist circumference value when touching outside the field
                commitWaistCircum();
            }

        }
        if (bodyFatInput != null && bodyFatInput.getVisibility() == View.VISIBLE) {

            bodyFatInput.getGlobalVisibleRect(rect);

            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                commitBodyFat();
            }

        }

        if (o2SaturationInput != null && o2SaturationInput.getVisibility() == View.VISIBLE) {

            o2SaturationInput.getGlobalVisibleRect(rect);

            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                commitO2Saturation();
            }

        }

        if (respirationsInput != null && respirationsInput.getVisibility() == View.VISIBLE) {

            respirationsInput.getGlobalVisibleRect(rect);

            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                commitRespirations();
            }

        }

        // The event is always passed on, so a touch that commits a field still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Receives the edited comment from PatientCommentActivity and puts it both in the record and
     * on screen. Only a RESULT_OK reply to request 23 is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 23 is the request code passed to startActivityForResult by the add_notes handler.
            if (data != null && requestCode == 23) {
                String comment = data.getExtras().get("COMMENT").toString();

                Log.d("PatientVitalsActivity", "saveComment: " + comment);

                if (comment != null) {

                    // vitalsHistory is non-null here because the add_notes handler returns early
                    // when it is null and never starts the comment screen.
                    vitalsHistory.setComment(comment);

                    commentView.setText(comment);

                }
            }
        }
    }

    /**
     * Builds the screen, picks the record source (load by id, or the extra as a new record) and
     * wires every editor. Listeners created here read vitalsHistory and currentPosition when
     * clicked, not when registered, so they also see a record loaded later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_vitals);

        // The binding's setContentView sets the layout that the findViewById calls below search.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_vitals);

        position1Button = findViewById(R.id.position1);
        position2Button = findViewById(R.id.position2);
        position3Button = findViewById(R.id.position3);

        position1Image = findViewById(R.id.position_1_image);
        position2Image = findViewById(R.id.position_2_image);
        position3Image = findViewById(R.id.position_3_image);

        // All three buttons start off; position 1 is then lit below, to match the default position
        // selected for a new record or after a load.
        resetPositionViews();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // PATIENT_VITAL supplies either the record to edit (by its vitals id) or the starting
        // values of a new one.
        VitalsHistory vital = getIntent().getParcelableExtra("PATIENT_VITAL");

        patient = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");

        Log.d("PatientVitalsActivity", "onCreate: " + vital);

        UiHelper.bindDemographics(this, patient);

        TextView bmi = findViewById(R.id.bmi);
        // BMI and BSA come from the static PatientSummaryActivity.currentVitals. When it is null,
        // only the bare labels are shown.
        VitalsBsaBmi vb = PatientSummaryActivity.currentVitals;
        if (vb != null) {
            bmi.setText(StringFormatter.format("BMI %s/BSA %s ", vb.getBMI(), PatientSummaryActivity.currentVitals.getBSA()));
        } else {
            bmi.setText("BMI /BSA ");
        }
        // Lights position 1 right away because both paths end with position 1 selected: directly
        // for a new record, and in onVitalsLoaded for a loaded one.
        position1Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position1_on));

        // check if existing vitals should be loaded on launch
        Log.d("PatientVitalsActivity", "onCreateVital:" + vital.getVitals_id() + ":");

        // A blank or whitespace-only id means a new record. Any other id is fetched from the
        // server and the extra is not used as the working record.
        if (vital.getVitals_id() != null && !vital.getVitals_id().trim().isEmpty()) {
            // call vitals detail web service
            VitalsDetailRequest reqVit = new VitalsDetailRequest();

            // The id is the task argument. vitalsHistory stays null until
            // LoadVitalsTask.onPostExecute assigns the result.
            new LoadVitalsTask(this, reqVit).execute(vital.getVitals_id());

        } else {

            Log.d("PatientVitalsActivity", "onCreateVital: creating new ");
            // On the new-record path the intent's object itself is edited and saved.
            vitalsHistory = vital;

            binding.setVitalsHistory(vitalsHistory);

            // set up default position1, since position 1 is checked initially

            ArrayList<PositionItem> positionItems = new ArrayList<>();

            // A new record starts with exactly one position, code "1". The list set below replaces
            // any position_list the extra carried.
            position1Item = new PositionItem();
            position1Item.setPosition_code("1");

            positionItems.add(position1Item);

            selectPosition(position1Item);

            vitalsHistory.setPosition_list(positionItems);

            // set the default units to English for new vitals
            vitalsHistory.setUnits("E");

        }

        // Date/time editor. It pre-fills date and time pickers from encounter_date_time and, on
        // Done, writes the picked value back in dateTimeFormat.
        findViewById(R.id.view_date_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Date/Time");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.datetime_picker, frame);

                UiHelper.setupDateFieldFocus(frame);

                final TimePicker timePicker = frame.findViewById(R.id.dialog_time_picker);

                Date encounterDateTime = null;

                try {

                    if (vitalsHistory != null) {
                        // A null record or an unparseable string leaves encounterDateTime null, so
                        // the pickers keep their initial values.
                        encounterDateTime = dateTimeFormat.parse(vitalsHistory.getEncounter_date_time());
                    }

                } catch (Exception e) {
                    Log.w("PatientVitalsActivity", "Unable to parse encounter date time " + vitalsHistory.getEncounter_date_time());
                }

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (vitalsHistory != null) {
                            try {
                                // StringFormatter.getPickedDate reads the date fields in frame
                                // together with timePicker. Any failure leaves the stored value
                                // unchanged and shows an "Invalid date" error.
                                vitalsHistory.setEncounter_date_time(dateTimeFormat.format(StringFormatter.getPickedDate(frame, timePicker)));
                            } catch (Exception e) {
                                UiHelper.showWebServiceError(PatientVitalsActivity.this, "Invalid date");
                            }
                        }
                    }
                }).setNegativeButton("Cancel", null);

                if (encounterDateTime != null) {
                    try {
                        // The year comes from yearFormat as an int. Date.getMonth() is zero-based
                        // (January is 0) and getDate() is the day of month. getHours() is 0–23,
                        // matching TimePicker's hour.
                        UiHelper.setDatePickerValues(frame, Integer.parseInt(yearFormat.format(encounterDateTime)), encounterDateTime.getMonth(), encounterDateTime.getDate());

                        timePicker.setCurrentHour(encounterDateTime.getHours());
                        timePicker.setCurrentMinute(encounterDateTime.getMinutes());
                    } catch (NumberFormatException ee) {
                        Log.w("PatientVitalsActivity", "Unable to convert date " + encounterDateTime);
                    }
                }

                dialog.create().show();
            }
        });

        // Height editor with three pickers: feet 0–8, inches 0–11 and a fraction. Done stores feet
        // as the primary unit and inches plus fraction as one decimal secondary unit.
        findViewById(R.id.view_height).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Height");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.height_picker, frame);

                final NumberPicker foot = frame.findViewById(R.id.height_left);
                final NumberPicker inch = frame.findViewById(R.id.height_right);
                final NumberPicker fraction = frame.findViewById(R.id.height_fraction);

                // Only maximums are set; the minimums stay at NumberPicker's default of 0.
                foot.setMaxValue(8);
                inch.setMaxValue(11);
                // The fraction picker's values are indexes 0 to length-1 of
                // R.array.heightfraction, which supplies the labels. Its numeric value is read
                // from R.array.heightvalues at the same index, so both arrays must stay the same
                // length and order.
                fraction.setMaxValue(getResources().getStringArray(R.array.heightfraction).length - 1);
                fraction.setDisplayedValues(getResources().getStringArray(R.array.heightfraction));

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (vitalsHistory == null) {
                            return;
                        }
                        // The picker index selects the numeric string shown to the user as the
                        // matching heightfraction label.
                        String inchFraction = getResources().getStringArray(R.array.heightvalues)[fraction.getValue()];

                        vitalsHistory.setHeight_primary_unit(String.valueOf(foot.getValue()));
                        // Inches and fraction are summed as a float and written with
                        // Float.toString. For example, inch 7 plus an entry of "0.5" stores "7.5",
                        // and inch 7 plus "0" stores "7.0".
                        vitalsHistory.setHeight_secondary_unit(Float.toString(inch.getValue() + Float.valueOf(inchFraction)));

                    }
                }).setNegativeButton("Cancel", null);

                Dialog diagFragment = dialog.create();

                // Pre-fills only when at least one height part is present; otherwise the defaults
                // below apply. The dialog already exists, but its pickers live in frame, so
                // setting them before show() still takes effect.
                if (vitalsHistory != null && (!TextUtils.isEmpty(vitalsHistory.getHeight_primary_unit()) || !TextUtils.isEmpty(vitalsHistory.getHeight_secondary_unit()))) {
                    if (vitalsHistory.getHeight_primary_unit() != null) {
                        try {
                            foot.setValue(Integer.parseInt(vitalsHistory.getHeight_primary_unit()));
                        } catch (NumberFormatException e) {
                            Log.w("PatientVitalsActivity", "Unable to convert primary height to integer " + vitalsHistory.getHeight_primary_unit());
                        }
                    }
                    if (vitalsHistory.getHeight_secondary_unit() != null) {
                        try {
                            //Rounds down
                            if (vitalsHistory.getHeight_secondary_unit().contains(".")) {
                                // The whole inches are the text before the dot, so "7.5" selects
                                // inch 7 with no rounding.
                                inch.setValue(Integer.parseInt(vitalsHistory.getHeight_secondary_unit().substring(0, vitalsHistory.getHeight_secondary_unit().indexOf("."))));
                            } else {
                                inch.setValue(Integer.parseInt(vitalsHistory.getHeight_secondary_unit()));
                            }
                        } catch (NumberFormatException e) {
                            Log.w("PatientVitalsActivity", "Unable to convert primary height to integer " + vitalsHistory.getHeight_primary_unit());
                        }
                        if (vitalsHistory.getHeight_secondary_unit().contains(".")) {
                            int indexOfEqualValueTextstring;
                            String[] strArray = getResources().getStringArray(R.array.heightvalues);
                            List<String> myItems = Arrays.asList(strArray);


                            //array indexOf only checks for whole objects not just substring. Thus have to manually make 0.XX using substring
                            String tempDecimal = "0";
                            // Rebuilds the fraction as "0" followed by the dot and everything
                            // after it, e.g. "7.5" gives "0.5". It is then looked up by exact
                            // string match in R.array.heightvalues.
                            tempDecimal += vitalsHistory.getHeight_secondary_unit().substring(vitalsHistory.getHeight_secondary_unit().indexOf("."));

                            // If no entry equals that string exactly (for example "0.50" when the
                            // array holds "0.5"), indexOf returns -1 and the fraction picker stays
                            // at its current value.
                            indexOfEqualValueTextstring = myItems.indexOf(tempDecimal);

                            if (indexOfEqualValueTextstring != -1) {
                                fraction.setValue(indexOfEqualValueTextstring);
                            }
                        }
                    }

                } else {
                    // default as 5' 0"
                    foot.setValue(5);
                    // Feet default to 5 with inches and fraction at 0 when no height is stored.
                    inch.setValue(0);
                    fraction.setValue(0);
                }

                diagFragment.show();

            }
        });

        // Weight editor with pounds 0–999 and ounces 0–15. Done stores both as integer strings in
        // the primary and secondary weight units.
        findViewById(R.id.view_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Weight");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.weight_picker, frame);

                final NumberPicker pound = frame.findViewById(R.id.weight_left);
                final NumberPicker ounce = frame.findViewById(R.id.weight_right);
                pound.setMaxValue(999);
                ounce.setMaxValue(15);

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (vitalsHistory == null) {
                            return;
                        }
                        // Both parts are always written together, so confirming sets ounces even
                        // if only pounds were changed.
                        vitalsHistory.setWeight_primary_unit(Integer.toString(pound.getValue()));
                        vitalsHistory.setWeight_secondary_unit(Integer.toString(ounce.getValue()));

                    }
                }).setNegativeButton("Cancel", null);

                Dialog diagFragment = dialog.create();

                if (vitalsHistory != null && (!TextUtils.isEmpty(vitalsHistory.getWeight_primary_unit()) || !TextUtils.isEmpty(vitalsHistory.getWeight_secondary_unit()))) {

                    if (vitalsHistory.getWeight_primary_unit() != null) {
                        try {
                            // A non-integer stored pound value such as "150.5" fails
                            // Integer.valueOf and leaves the picker unchanged.
                            pound.setValue(Integer.valueOf(vitalsHistory.getWeight_primary_unit()));
                        } catch (NumberFormatException e) {
                            Log.w("PatientVitalsActivity", "Unable to convert primary weight to integer " + vitalsHistory.getWeight_primary_unit());
                        }
                    }
                    if (vitalsHistory.getWeight_secondary_unit() != null) {
                        try {

                            // Ounces are parsed as a float and truncated, so a stored "8.0" or
                            // "8.9" selects 8.
                            ounce.setValue(Float.valueOf(vitalsHistory.getWeight_secondary_unit()).intValue());

                        } catch (NumberFormatException e) {
                            Log.w("PatientVitalsActivity", "Unable to convert secondary weight to integer " + vitalsHistory.getWeight_secondary_unit());
                        }
                    }


                } else {
                    // default as 100 lb 0 oz
                    pound.setValue(100);
                }

                diagFragment.show();

            }
        });

        // Temperature editor: whole degrees 90–110 from one picker and a decimal part from a
        // second picker labelled by R.array.temperature. Done joins them as "whole.decimal".
        findViewById(R.id.view_temperature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Temperature");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.temperature_picker, frame);

                final NumberPicker temperatureInt = frame.findViewById(R.id.temp_int);
                final NumberPicker temperatureDec = frame.findViewById(R.id.temp_dec);

                // Whole degrees are limited to 90–110 by these bounds.
                temperatureInt.setMinValue(90);
                temperatureInt.setMaxValue(110);
                temperatureDec.setMaxValue(getResources().getStringArray(R.array.temperature).length - 1);
                temperatureDec.setDisplayedValues(getResources().getStringArray(R.array.temperature));

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (vitalsHistory == null) {
                            return;
                        }
                        // The decimal part is the picker's index, not its displayed label. For
                        // example, whole 98 with index 6 stores "98.6".
                        vitalsHistory.setTemperature(Integer.toString(temperatureInt.getValue()).concat(".").concat(Integer.toString(temperatureDec.getValue())));

                    }
                }).setNegativeButton("Cancel", null);

                Dialog diagFragment = dialog.create();

                if (vitalsHistory != null && !TextUtils.isEmpty(vitalsHistory.getTemperature())) {

                    try {
                        // Splits on a literal dot, e.g. "98.6" becomes ["98", "6"]. A value with
                        // no dot fills only the whole-degree picker.
                        String[] values = vitalsHistory.getTemperature().split("\\.");

                        if (values.length >= 1) {
                            // A non-numeric part throws NumberFormatException, which is caught
                            // below and leaves the remaining pickers as they are.
                            temperatureInt.setValue(Integer.valueOf(values[0]));
                        }
                        if (values.length >= 2) {
                            Log.d("PatientVitalsActivity", "onClicktemp " + values[1]);
                            Log.d("PatientVitalsActivity", "onClicktemp " + Integer.valueOf(values[1]));
                            // keep only the first decimal digit
                            if (values[1].length() >= 2) {
                                values[1] = values[1].substring(0, 1);
                            }
                            // The single digit becomes the decimal picker's index, the inverse of
                            // how Done builds the string. For example "98.65" is cut to "6" and
                            // selects index 6.
                            temperatureDec.setValue(Integer.valueOf(values[1]));
                        }

                    } catch (NumberFormatException e) {
                        Log.w("PatientVitalsActivity", "Unable to convert primary weight to integer " + vitalsHistory.getWeight_primary_unit());
                    }

                } else {
                    // default as 98.0
                    temperatureInt.setValue(98);
                    temperatureDec.setValue(0);
                }

                diagFragment.show();

            }
        });

        // Pulse editor for the current position, range 0–300 bpm, defaulting to 70 when the
        // position has no value.
        findViewById(R.id.view_pulse).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Pulse");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.pulse_picker, frame);

                final NumberPicker pulse = frame.findViewById(R.id.pulse);
                pulse.setMaxValue(300);

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // With no current position the picked value is discarded without any
                        // message.
                        if (currentPosition != null) {
                            currentPosition.setBeats_per_minute(Integer.toString(pulse.getValue()));
                        }

                    }
                }).setNegativeButton("Cancel", null);

                Dialog diagFragment = dialog.create();

                if (currentPosition != null && !TextUtils.isEmpty(currentPosition.getBeats_per_minute())) {
                    try {
                        pulse.setValue(Integer.parseInt(currentPosition.getBeats_per_minute()));
                    } catch (NumberFormatException e) {
                        Log.w("PatientVitalsActivity", "Unable to convert bpm to integer " + currentPosition.getBeats_per_minute());
                    }
                } else {
                    pulse.setValue(70);
                }

                diagFragment.show();

            }
        });

        // Rhythm editor for the current position. Its picker values run from 1 to the array
        // length, so value n shows rhythmValues[n-1].
        findViewById(R.id.view_rhythm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Rhythm");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.pulse_rhythm_picker, frame);

                final NumberPicker rhythm = frame.findViewById(R.id.pulse_rhythm);

                final String[] rhythmValues = getResources().getStringArray(R.array.rhythmvalue);
                // Starting at 1 means a stored rhythm code is the picker value itself, while the
                // description is found at value minus one.
                rhythm.setMinValue(1);
                rhythm.setMaxValue(rhythmValues.length);
                rhythm.setDisplayedValues(rhythmValues);

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentPosition != null) {


                            // Stores both the description text and the numeric code. For example,
                            // picker value 2 stores rhythmValues[1] and the code "2".
                            currentPosition.setRhythm_code_desc(rhythmValues[rhythm.getValue() - 1]);
                            currentPosition.setRhythm_code(Integer.toString(rhythm.getValue()));
                        }
                    }
                }).setNegativeButton("Cancel", null);

                Dialog diagFragment = dialog.create();

                if (currentPosition != null && currentPosition.getRhythm_code() != null) {
                    try {
                        // A stored code is parsed and handed straight to the picker. With no
                        // stored code the picker keeps its initial value of 1.
                        rhythm.setValue(Integer.parseInt(currentPosition.getRhythm_code()));
                    } catch (NumberFormatException e) {
                        Log.w("PatientVitalsActivity", "Unable to find rhythm code " + currentPosition.getRhythm_code());
                    }
                }
                diagFragment.show();

            }
        });

        // Blood pressure editor for the current position: systolic 0–300 and diastolic 0–200,
        // defaulting to 120/80 when neither is stored.
        findViewById(R.id.lldBp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PatientVitalsActivity.this).setTitle("Blood Pressure");

                final FrameLayout frame = new FrameLayout(PatientVitalsActivity.this);
                dialog.setView(frame);

                getLayoutInflater().inflate(R.layout.blood_pressure_picker, frame);

                final NumberPicker systolic = frame.findViewById(R.id.systemic_bp);
                final NumberPicker diastolic = frame.findViewById(R.id.diastolic_bp);
                systolic.setMaxValue(300);
                diastolic.setMaxValue(200);

                dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Both values are written together. The systolic-versus-diastolic check
                        // happens only at save time, not here.
                        if (currentPosition != null) {
                            currentPosition.setSystolic(Integer.toString(systolic.getValue()));
                            currentPosition.setDiastolic(Integer.toString(diastolic.getValue()));
                        }

                    }
                }).setNegativeButton("Cancel", null);

                Dialog diagFragment = dialog.create();

                if (currentPosition != null && (!TextUtils.isEmpty(currentPosition.getSystolic()) || !TextUtils.isEmpty(currentPosition.getDiastolic()))) {

                    if (currentPosition.getSystolic() != null) {
                        try {
                            systolic.setValue(Integer.parseInt(currentPosition.getSystolic()));
                        } catch (NumberFormatException e) {
                            Log.w("PatientVitalsActivity", "Unable to convert systolic to integer " + currentPosition.getSystolic());
                        }
                    }
                    if (currentPosition.getDiastolic() != null) {
                        try {
                            diastolic.setValue(Integer.parseInt(currentPosition.getDiastolic()));
                        } catch (NumberFormatException e) {
                            Log.w("PatientVitalsActivity", "Unable to convert diastolic to integer " + currentPosition.getDiastolic());
                        }
                    }

                } else {
                    // Defaults apply only when both values are empty; if either is stored, the
                    // stored values pre-fill the pickers instead.
                    systolic.setValue(120);
                    diastolic.setValue(80);
                }

                diagFragment.show();

            }
        });

        // listeners for the static encounter vitals
        waistCircumLabel = findViewById(R.id.view_waist_circum);
        // Starts hidden behind its label, as implied by the label click handler making it VISIBLE;
        // committing hides it again.
        waistCircumInput = findViewById(R.id.input_waist_circum);

        // Switches the label for the EditText, focuses it, puts the cursor after the existing text
        // and forces the soft keyboard open.
        waistCircumLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                waistCircumLabel.setVisibility(View.GONE);
                waistCircumInput.setVisibility(View.VISIBLE);

                waistCircumInput.requestFocus();
                waistCircumInput.setSelection(waistCircumInput.getText().length());

                // opens the keyboard when edittext is selected
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        });

        // save waist circumference value when the edittext field is updated
        waistCircumInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                commitWaistCircum();

                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the commit.
                return false;
            }
        });

        // Body fat uses the same label, field and commit pattern as waist circumference.
        bodyFatLabel = findViewById(R.id.view_body_fat);
        bodyFatInput = findViewById(R.id.input_body_fat);

        bodyFatLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bodyFatLabel.setVisibility(View.GONE);
                bodyFatInput.setVisibility(View.VISIBLE);

                bodyFatInput.requestFocus();
                bodyFatInput.setSelection(bodyFatInput.getText().length());

                // opens keyboard when edittext is selected
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


            }
        });

        bodyFatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                commitBodyFat();

                return false;
            }
        });

        o2SaturationLabel = findViewById(R.id.view_o2_saturation);
        o2SaturationInput = findViewById(R.id.input_o2_saturation);

        o2SaturationLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                o2SaturationLabel.setVisibility(View.GONE);
                o2SaturationInput.setVisibility(View.VISIBLE);

                o2SaturationInput.requestFocus();
                o2SaturationInput.setSelection(o2SaturationInput.getText().length());

                // opens the keyboard when edittext is selected
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        });

        // save O2 Saturation value when the edittext field is updated
        o2SaturationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                commitO2Saturation();

                return false;
            }
        });

        respirationsLabel = findViewById(R.id.view_respirations);
        respirationsInput = findViewById(R.id.input_respirations);

        respirationsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                respirationsLabel.setVisibility(View.GONE);
                respirationsInput.setVisibility(View.VISIBLE);

                respirationsInput.requestFocus();
                respirationsInput.setSelection(respirationsInput.getText().length());

                // opens the keyboard when edittext is selected
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        });

        // save Respirations value when the edittext field is updated
        respirationsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                commitRespirations();

                return false;
            }
        });


        // initialize position_list just in case
        if (vitalsHistory != null && vitalsHistory.getPosition_list() == null) {
            // Only the new-record path has vitalsHistory at this point, and it already set a list.
            // A loaded record gets its empty list in onVitalsLoaded, because the load finishes
            // after onCreate.
            vitalsHistory.setPosition_list(new ArrayList<PositionItem>());
        }

        // Each position button resets the images, lights its own, creates and appends its
        // PositionItem on first use, then makes it current. Before a load completes, vitalsHistory
        // is null, so no item is made and selectPosition receives null.
        position3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset all to off
                resetPositionViews();

                position3Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position3_on));

                if (position3Item == null && vitalsHistory != null) {

                    position3Item = new PositionItem();
                    position3Item.setPosition_code("3");

                    // position_list is non-null here on both paths, as set in onCreate or
                    // onVitalsLoaded, so append is safe once vitalsHistory exists.
                    vitalsHistory.getPosition_list().add(position3Item);
                }

                selectPosition(position3Item);

            }
        });

        position2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // reset all to off
                resetPositionViews();

                position2Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position2_on));

                if (position2Item == null && vitalsHistory != null) {
                    position2Item = new PositionItem();
                    position2Item.setPosition_code("2");

                    vitalsHistory.getPosition_list().add(position2Item);

                }

                selectPosition(position2Item);

            }
        });

        position1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // reset all to off
                resetPositionViews();

                position1Image.setImageDrawable(getResources().getDrawable(R.drawable.ic_position1_on));

                // Covers a loaded record with no code "1" item, where position1Item stays null
                // until this button creates it.
                if (position1Item == null && vitalsHistory != null) {
                    position1Item = new PositionItem();
                    position1Item.setPosition_code("1");

                    vitalsHistory.getPosition_list().add(position1Item);
                }

                selectPosition(position1Item);
            }
        });

        Log.d("PatientVitalsActivity", "onCreate: " + vital);

        // Shows the record's comment. It is filled from the loaded record and after the comment
        // screen returns.
        commentView = findViewById(R.id.notes);

        // Opens PatientCommentActivity with the current comment. The edited text comes back
        // through onActivityResult under request code 23.
        findViewById(R.id.add_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vitalsHistory == null) {
                    return;
                }
                Intent comments = new Intent(PatientVitalsActivity.this, PatientCommentActivity.class);

                comments.putExtra("COMMENT", vitalsHistory.getComment());

                startActivityForResult(comments, 23);

            }
        });
    }

    /**
     * Simple XML serializer used in the save handler to turn vitalsHistory into XML bytes.
     */
    private final Serializer serializer = new Persister();
    /**
     * Format used both to parse and to write encounter_date_time: two-digit month and day,
     * four-digit year, 12-hour hour, minutes and an AM/PM marker, with no space before the marker.
     * Field initializers run at construction, before onCreate, so listeners can use it.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.US);
    /**
     * Extracts only the four-digit year from a Date, which is then parsed into the int the date
     * picker needs.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * Adds the save_vital action from R.menu.menu_vitals. Returning true keeps the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vitals, menu);
        return true;
    }

    /**
     * Handles save_vital: validate, serialize, start SaveVitalsTask. Every outcome returns true.
     * Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.save_vital) {

            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();

            try {

                if (patient != null) {
                    // The patient id is copied onto the record just before serialization so it
                    // always matches the shown patient. A null vitalsHistory throws here, and the
                    // catch below shows the error dialog.
                    vitalsHistory.setPatient_id(patient.getId());
                }

                // check for validation message to user
                boolean showValidationMessage = false;

                // Scans every position in the list. The blood pressure check and the has-data flag
                // are evaluated per item.
                if (vitalsHistory != null && vitalsHistory.getPosition_list() != null && !vitalsHistory.getPosition_list().isEmpty()) {

                    for (PositionItem item2 : vitalsHistory.getPosition_list()) {

                        if (item2 != null && item2.getSystolic() != null && item2.getDiastolic() != null) {
                            try {
                                Float systolic = Float.valueOf(item2.getSystolic());
                                Float diastolic = Float.valueOf(item2.getDiastolic());

                                // Blocks the save only when both values parse and systolic is
                                // lower; equal values pass. For example 80/120 is rejected, while
                                // "abc"/80 is skipped by the catch.
                                if (systolic < diastolic) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                    builder.setTitle("Field Validation").setMessage("Systolic blood pressure must be greater than diastolic").setPositiveButton("OK", null).create().show();

                                    return true;
                                }
                            } catch (Exception e2) {
                                // non-numeric values are not compared
                            }
                        }

                        // Set when any position has diastolic, systolic or pulse filled in. That
                        // alone lets the record pass the emptiness check below.
                        if (!(TextUtils.isEmpty(item2.getDiastolic()) && TextUtils.isEmpty(item2.getSystolic()) && TextUtils.isEmpty(item2.getBeats_per_minute()))) {
                            showValidationMessage = true;
                        }

                    }
                }

                // Without position data, at least one of these record fields must be non-empty:
                // body fat, O2 saturation, comment, either height part, either weight part, waist
                // circumference or temperature.
                if (!showValidationMessage && TextUtils.isEmpty(vitalsHistory.getBody_fat()) && TextUtils.isEmpty(vitalsHistory.getO2saturation()) && TextUtils.isEmpty(vitalsHistory.getComment())

                        && TextUtils.isEmpty(vitalsHistory.getHeight_primary_unit()) && TextUtils.isEmpty(vitalsHistory.getHeight_secondary_unit())

                        && TextUtils.isEmpty(vitalsHistory.getWeight_primary_unit()) && TextUtils.isEmpty(vitalsHistory.getWeight_secondary_unit())
                        && TextUtils.isEmpty(vitalsHistory.getWaist_circum()) && TextUtils.isEmpty(vitalsHistory.getTemperature())) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle("Field Validation").setMessage("Please enter at least one vital value").setPositiveButton("OK", null).create().show();

                    return true;
                }

                // set encounter date
                vitalsHistory.setEncounter_date(vitalsHistory.getEncounter_date_time());

                // The Simple XML Persister writes the record as XML into bytesOut. Those bytes and
                // the name "vitalsHistory" then go to StringFormatter.toXmlString.
                serializer.write(vitalsHistory, bytesOut);

                String values = StringFormatter.toXmlString(bytesOut, "vitalsHistory");

                Log.d("PatientVitalsActivity", "onOptionsItemSelected: saving " + values);

                // The request is built with VitalsSaveResponse.class, and SaveVitalsTask casts its
                // result to that type.
                SaveVitalsRequest reqVit = new SaveVitalsRequest(VitalsSaveResponse.class);

                SaveVitalsTask saveTask = new SaveVitalsTask(this, reqVit);

                // The XML string is the task argument. The screen stays open until onVitalsSaved
                // decides whether to finish.
                saveTask.execute(values);


            } catch (Exception e) {
                // Any failure while preparing the save sends no request; the user is told, and the
                // menu event still counts as handled.
                e.printStackTrace();
                new AlertDialog.Builder(this).setTitle("Error").setMessage("The vitals could not be saved.").setPositiveButton("OK", null).create().show();
            }

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the save request. On success it reports DATA_CHANGE to the caller and closes the
     * screen; when the response holds an error it shows it and stays open.
     */
    private class SaveVitalsTask extends BaseWebServiceTask {

        public SaveVitalsTask(Context context, WebServiceCaller request) {
            super(context, request);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Forwards the result as a VitalsSaveResponse; the base class's own post-execute logic
            // runs inside onVitalsSaved.
            onVitalsSaved((VitalsSaveResponse) result);
        }

        protected void onVitalsSaved(VitalsSaveResponse response) {
            // The base class handling runs first, before any dialog or finish.
            super.onPostExecute(response);
            // check if response with error
            if (response != null && response.getError() != null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PatientVitalsActivity.this);
                // Shows the server's error description. The record and the screen stay as they
                // were, so the user can edit and save again.
                builder.setTitle("Web Service Error").setMessage(response.getError().getDescription()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();


            } else {
                // only finish if no error on save

                Intent backIntent = new Intent();
                // add a DATA_CHANGE flag to the intent for result
                backIntent.putExtra("DATA_CHANGE", true);

                // report the result through the parent activity when there is one
                if (getParent() == null) {

                    // Reached for any response without an error object, including a null response.
                    // The caller receives RESULT_OK with DATA_CHANGE set to true.
                    setResult(Activity.RESULT_OK, backIntent);

                } else {

                    getParent().setResult(Activity.RESULT_OK, backIntent);
                }

                // Closes the screen only after the result has been set on this activity or its
                // parent.
                finish();

            }

        }
    }

    /**
     * Fetches an existing record by id and makes it the working record. It finds the items for
     * position codes "1", "2" and "3", then selects position 1.
     */
    private class LoadVitalsTask extends BaseWebServiceTask {

        public LoadVitalsTask(Context context, WebServiceCaller request) {
            super(context, request);
        }

        @Override
        protected void onPostExecute(Object result) {
            onVitalsLoaded((VitalsHistory) result);
        }

        protected void onVitalsLoaded(VitalsHistory vitalsHistory) {
            // Base class handling runs before the record is installed.
            super.onPostExecute(vitalsHistory);

            // The parameter shadows the field, so the qualified name is needed. A null result
            // leaves vitalsHistory null and the editors without effect.
            PatientVitalsActivity.this.vitalsHistory = vitalsHistory;

            Log.d("PatientVitalsActivity", "onPostExecuteVitals: " + vitalsHistory);

            if (vitalsHistory != null) {

                binding.setVitalsHistory(vitalsHistory);

                commentView.setText(vitalsHistory.getComment());

                // A record loaded without positions gets an empty list, so the position buttons
                // can append to it.
                if (vitalsHistory.getPosition_list() == null) {
                    vitalsHistory.setPosition_list(new ArrayList<PositionItem>());
                }

                // keep the position items by code so they can be referenced for updates
                for (PositionItem item : vitalsHistory.getPosition_list()) {

                    // Items with other codes or a null code are ignored. If two items share a
                    // code, the later one wins. A missing code "1" leaves position1Item null, so
                    // the final selectPosition does nothing.
                    if (item != null && item.getPosition_code() != null) {

                        if (item.getPosition_code().equals("1")) {
                            position1Item = item;
                        } else if (item.getPosition_code().equals("2")) {
                            position2Item = item;
                        } else if (item.getPosition_code().equals("3")) {
                            position3Item = item;
                        }
                    }
                }

                // show position1 by default
                selectPosition(position1Item);
            }
        }
    }
}

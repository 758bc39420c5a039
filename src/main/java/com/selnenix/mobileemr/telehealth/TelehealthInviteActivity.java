package com.selnenix.mobileemr.telehealth;

import app.binding.DemographicsBindingBase;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import util.StringFormatter;
import ui2.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks where to send a telehealth invite: one of the patient's phones, their email, or a typed
 * phone or email. The choice goes to TelehealthCallActivity and this screen closes.
 */
public class TelehealthInviteActivity extends AppCompatActivity {

  /**
   * The five checkboxes act as one single-choice group. Every handler clears all entries here
   * before checking one.
   */
  private List<CheckBox> phoneOptions = new ArrayList<>();

  /**
   * Requests only the permissions not yet granted, under request code 0. When all are granted, no
   * dialog is shown.
   */
  private void requestPermissions(String[] permissions) {
    List<String> permissionsToRequest = new ArrayList<>();

    // collect the permissions that aren't granted yet
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        permissionsToRequest.add(permission);
      }
    }

    Log.d("TelehealthInviteActivit", "about to request permissions");
    // For example, with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO ends up in this
    // array.
    String[] permissionsToRequestArr = permissionsToRequest.toArray(new String[0]);
    for (int i = 0; i < permissionsToRequestArr.length; i++) {
      Log.d("TelehealthInviteActivit", "permission: " + permissionsToRequestArr[i]);
    }

    if (!permissionsToRequest.isEmpty()) {
      ActivityCompat.requestPermissions(this, permissionsToRequestArr, 0);
    }
  }

  /**
   * attach a click listener to an option and its container. When either is clicked,
   * uncheck all options then check the desired one, then hide the keyboard
   *
   * @param optionContainer view around the option
   * @param option checkbox to select
   */
  private void bindContactOption(View optionContainer, final CheckBox option) {

    // Container and checkbox get the same handler, so tapping either selects the option. The loop
    // variable shadows the parameter; the setChecked(true) after the loop uses the captured
    // parameter.
    optionContainer.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        // uncheck all options
        for (CheckBox option : phoneOptions) {
          option.setChecked(false);
        }

        // make this checkbox checked
        option.setChecked(true);

        // hide the keyboard
        UiHelper.hideKeyboard(TelehealthInviteActivity.this);
      }
    });

    // A tap on the checkbox toggles it first; the handler then forces it back on, so a tap never
    // leaves the option unchecked.
    option.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        // uncheck all options
        for (CheckBox option : phoneOptions) {
          option.setChecked(false);
        }

        // make this checkbox checked
        option.setChecked(true);

        // hide the keyboard
        UiHelper.hideKeyboard(TelehealthInviteActivity.this);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_telehealth_invite);

    // bind the layout to the patient data model
    DemographicsBindingBase demographicsBinding = DataBindingUtil.setContentView(this, R.layout.activity_telehealth_invite);
    // May be null; then the title, the preselection and the submit action are all skipped.
    final Demographics demographics = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");
    demographicsBinding.setDemographics(demographics);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      if (demographics != null) {
        getSupportActionBar().setTitle(demographics.getName().getDisplay());
      }
    }

    // if passed an image, display it
    ImageView thumbnail = findViewById(R.id.patientPhoto);

    final String photoItem = getIntent().getStringExtra("PHOTO_ITEM");

    // A missing or empty extra falls back to the placeholder drawable.
    if (photoItem != null && !TextUtils.isEmpty(photoItem)) {
      // decode the base64 image to a bitmap for use in the ImageView
      byte[] byteArray = Base64.decode(photoItem, Base64.DEFAULT);
      // decodeByteArray returns null for bytes that are not an image, leaving the view empty.
      // FIT_XY ignores the aspect ratio.
      Bitmap thumbnailBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
      // stretch the image to fill the ImageView
      thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
      thumbnail.setAdjustViewBounds(true);
      thumbnail.setImageBitmap(thumbnailBitmap);

    } else { // no photo
      // show placeholder
      thumbnail.setImageDrawable(getResources().getDrawable(R.drawable.telehealth_patient_placeholder));
    }

    // Each checkbox must be added to phoneOptions, or other selections will not clear it.
    final CheckBox homePhoneCheckBox = findViewById(R.id.contactHomeCheckBox);
    phoneOptions.add(homePhoneCheckBox);
    final CheckBox businessPhoneCheckBox = findViewById(R.id.contactBusinessCheckBox);
    phoneOptions.add(businessPhoneCheckBox);
    final CheckBox otherPhoneCheckBox = findViewById(R.id.contactOtherCheckBox);
    phoneOptions.add(otherPhoneCheckBox);
    final CheckBox enteredContactCheckBox = findViewById(R.id.contactEnteredCheckBox);
    phoneOptions.add(enteredContactCheckBox);
    final CheckBox emailCheckBox = findViewById(R.id.contactEmailCheckBox);
    phoneOptions.add(emailCheckBox);

    // clicking the entry field selects the entered contact option
    final EditText enterContact = findViewById(R.id.callContactValue);
    // Tapping the field switches to the typed contact but, unlike the option handlers, leaves the
    // keyboard up.
    enterContact.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // uncheck all options
        for (CheckBox option : phoneOptions) {
          option.setChecked(false);
        }

        // make this checkbox checked
        enteredContactCheckBox.setChecked(true);
      }
    });

    final View.OnClickListener submitListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (demographics != null) {
          // determine which option was chosen
          String patientPhoneNumber = "";
          String patientEmail = "";

          // Checked in this order: typed contact, patient email, then the phone options. The
          // handlers keep only one checked.
          if (enteredContactCheckBox.isChecked()) { // send it to an entered phone number/email

            // validate the user input for a valid phone number or email
            if (StringFormatter.isValidPhoneOrEmail(enterContact.getText().toString())) {
              // or an email
              if (enterContact.getText().toString().contains("@")) {
                patientEmail = enterContact.getText().toString();
              } else {
                patientPhoneNumber = enterContact.getText().toString();
              }
            } else {
              AlertDialog.Builder dlgAlert = new AlertDialog.Builder(TelehealthInviteActivity.this);
              dlgAlert.setTitle("Invalid Input")
                  .setMessage("PLease enter a valid phone number or email")
                  .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
              dlgAlert.create().show();
              // Invalid input keeps the screen open so the user can correct it.
              return;
            }

          } else if (emailCheckBox.isChecked()) { // send it to the patient's email
            patientEmail = demographics.getEmail();
          } else { // send it to the selected patient phone number
            // With no phone option checked, patientPhoneNumber stays "" and the call still starts.
            if (homePhoneCheckBox.isChecked()) {
              patientPhoneNumber = demographics.getPhone().getHomePrimary();
            } else if (businessPhoneCheckBox.isChecked()) {
              patientPhoneNumber = demographics.getPhone().getBusinessPrimary();
            } else if (otherPhoneCheckBox.isChecked()) {
              patientPhoneNumber = demographics.getPhone().getOther();
            }
          }

          // begin the session
          // pass along the selected contact as well as the patient id and patient name to the call activity
          Intent intent = new Intent(TelehealthInviteActivity.this, TelehealthCallActivity.class);
          // Normally only one of PHONE_NUMBER and EMAIL is non-empty; the other is passed as "".
          intent.putExtra("PHONE_NUMBER", patientPhoneNumber);
          intent.putExtra("PHOTO_ITEM", photoItem);
          intent.putExtra("EMAIL", patientEmail);
          intent.putExtra("PATIENT_ID", demographics.getId());
          intent.putExtra("PATIENT_NAME", demographics.getName().getDisplay());
          startActivity(intent);
          // finish() drops this screen from the back stack, so Back from the call does not return
          // here.
          finish();
        }
      }
    };

    findViewById(R.id.connectButton).setOnClickListener(submitListener);

    // the container around each option also selects it when clicked
    View homePhoneContainer = findViewById(R.id.contactHomeContainer);
    View businessPhoneContainer = findViewById(R.id.contactBusinessContainer);
    View otherPhoneContainer = findViewById(R.id.contactOtherContainer);
    View emailPhoneContainer = findViewById(R.id.contactEmailContainer);

    // The typed-contact option is always bound. Patient options get handlers only when their value
    // is present.
    bindContactOption(findViewById(R.id.contactEnteredContainer), enteredContactCheckBox);

    // Without a phone object, even a present email stays unbound and the typed contact is preselected.
    if (demographics != null && demographics.getPhone() != null) {
      if (!TextUtils.isEmpty(demographics.getPhone().getHomePrimary())) {
        homePhoneCheckBox.setEnabled(true);
        bindContactOption(homePhoneContainer, homePhoneCheckBox);
      }
      if (!TextUtils.isEmpty(demographics.getPhone().getBusinessPrimary())) {
        businessPhoneCheckBox.setEnabled(true);
        bindContactOption(businessPhoneContainer, businessPhoneCheckBox);
      }
      if (!TextUtils.isEmpty(demographics.getPhone().getOther())) {
        otherPhoneCheckBox.setEnabled(true);
        bindContactOption(otherPhoneContainer, otherPhoneCheckBox);
      }
      if (!TextUtils.isEmpty(demographics.getEmail())) {
        emailCheckBox.setEnabled(true);
        bindContactOption(emailPhoneContainer, emailCheckBox);
      }

      // decide which contact to automatically check
      if (!TextUtils.isEmpty(demographics.getPhone().getHomePrimary())) {
        homePhoneCheckBox.setChecked(true);
        PatientSummaryActivity.phoneNumber = demographics.getPhone().getHomePrimary();
      } else if (!TextUtils.isEmpty(demographics.getPhone().getBusinessPrimary())) {
        businessPhoneCheckBox.setChecked(true);
        PatientSummaryActivity.phoneNumber = demographics.getPhone().getBusinessPrimary();
      } else if (!TextUtils.isEmpty(demographics.getPhone().getOther())) {
        otherPhoneCheckBox.setChecked(true);
        PatientSummaryActivity.phoneNumber = demographics.getPhone().getOther();
      } else if (!TextUtils.isEmpty(demographics.getEmail())) {
        emailCheckBox.setChecked(true);
        PatientSummaryActivity.phoneNumber = demographics.getEmail();
      } else {
        enteredContactCheckBox.setChecked(true);
      }
    } else {
      enteredContactCheckBox.setChecked(true);
    }

    // request the permissions used by the call
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      String[] permissionsArray = {
          "android.permission.READ_PHONE_STATE",
          "android.permission.CAMERA",
          "android.permission.ACCESS_FINE_LOCATION",
          "android.permission.ACCESS_COARSE_LOCATION",
          "android.permission.MODIFY_AUDIO_SETTINGS",
          "android.permission.RECORD_AUDIO",
          "android.permission.BLUETOOTH",
          "android.permission.BLUETOOTH_CONNECT"
      };
      requestPermissions(permissionsArray);
    } else {
      String[] permissionsArray = {
          "android.permission.READ_PHONE_STATE",
          "android.permission.CAMERA",
          "android.permission.ACCESS_FINE_LOCATION",
          "android.permission.ACCESS_COARSE_LOCATION",
          "android.permission.MODIFY_AUDIO_SETTINGS",
          "android.permission.RECORD_AUDIO",
          "android.permission.BLUETOOTH"
      };
      requestPermissions(permissionsArray);
    }
  }
}

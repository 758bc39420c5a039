/*
 * Shows the end-of-session screen after a telehealth call. Its OK button resets
 * PatientSummaryActivity's static tab to 0 and opens the patient summary, using the patient id,
 * name and vitals held in static fields of CommonUtils.
 */
package com.selnenix.mobileemr.telehealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

public class TelehealthSessionCompleteActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.telehealth_session_complete);

    // press "OK" to return to the patient's summary
    findViewById(R.id.telehealthCompleteOK).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // display patient summary
        PatientSummaryActivity.currentTab = 0;
        // The extras come from static CommonUtils fields, so they carry whatever values were last
        // stored there.
        Intent intent = new Intent(TelehealthSessionCompleteActivity.this, PatientSummaryActivity.class);
        intent.putExtra("PATIENT_ID", CommonUtils.telehealthPatientId);
        intent.putExtra("PATIENT_NAME", CommonUtils.telehealthPatientName);
        intent.putExtra("PATIENT_VITAL", CommonUtils.currentVitals);
        startActivity(intent);
        // Finishing removes this screen, so pressing back from the summary does not return here.
        finish();
      }
    });
  }
}

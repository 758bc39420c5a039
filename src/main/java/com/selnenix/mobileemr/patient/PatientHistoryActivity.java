/*
 * Renders the HTML in the PATIENT_HISTORY extra in a WebView, with up navigation enabled on the
 * toolbar.
 */
package com.selnenix.mobileemr.patient;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;

public class PatientHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.patient_history_layout);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String patientHistory = getIntent().getStringExtra("PATIENT_HISTORY");
        // Logs only the length, not the history text; a missing extra is reported as length 0.
        Log.d("PatientHistoryActivity", "onCreate: history length " + (patientHistory == null ? 0 : patientHistory.length()));

        WebView webView = findViewById(R.id.patientHistoryWebView);
        webView.loadDataWithBaseURL("", patientHistory, "text/html", "UTF-8", "");
    }
}

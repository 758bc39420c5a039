/*
 * Collects free-text instructions for a telehealth session. The patient id, phone number and email
 * from the launch intent are kept in fields and passed on, together with the typed text, to
 * TelehealthSessionReviewActivity when the menu's next item is tapped.
 */
package com.selnenix.mobileemr.telehealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;

public class TelehealthSessionInstructionsActivity extends AppCompatActivity {

  private EditText instructionsInput;
  private String patientId;
  private String phoneNumber;
  private String email;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.telehealth_session_instructions);

    // These are stored because they are only used later in onOptionsItemSelected; a missing extra
    // is null and is forwarded as null.
    patientId = getIntent().getStringExtra("PATIENT_ID");
    phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
    email = getIntent().getStringExtra("EMAIL");

    instructionsInput = findViewById(R.id.sessionInstructionsInput);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_telehealth_next, menu);

    // Returning true makes the inflated menu appear.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_next) {
      Intent intent = new Intent(TelehealthSessionInstructionsActivity.this, TelehealthSessionReviewActivity.class);
      intent.putExtra("PATIENT_ID", patientId);
      // The text is read at tap time, so an empty field is sent as "". This screen is not
      // finished, so it stays below the review screen.
      intent.putExtra("INSTRUCTIONS", instructionsInput.getText().toString());
      intent.putExtra("PHONE_NUMBER", phoneNumber);
      intent.putExtra("EMAIL", email);
      startActivity(intent);

      // Returning true marks the next item as handled; all other items, including home, go to the
      // superclass.
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}

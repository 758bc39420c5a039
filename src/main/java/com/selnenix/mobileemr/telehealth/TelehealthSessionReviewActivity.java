/*
 * Shows the timing details of a finished telehealth session and lets the user complete it. Patient
 * id, instructions, phone number and email arrive as intent extras. On creation one task loads the
 * session details into text views; the complete button starts a second task that sends all four
 * values. A passing reply opens the completion screen.
 */
package com.selnenix.mobileemr.telehealth;

import ws.api.WebServiceCaller;
import ws.api.BaseWebServiceTask;

import app.backchannel.TelemedSendMessageService;
import app.backchannel.SessionDetailsCaller;

import util.StringFormatter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

public class TelehealthSessionReviewActivity extends AppCompatActivity {

    private TextView sentText;
    private TextView joinedText;
    private TextView startedText;
    private TextView endedText;
    private TextView minutesText;
    private TextView documentLocationText;
    private TextView sendMessageToText;

    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.telehealth_session_review);

        // Each extra is null if the launching intent did not supply it, and that null is passed on
        // to the tasks unchanged.
        final String patientId = getIntent().getStringExtra("PATIENT_ID");
        final String instructions = getIntent().getStringExtra("INSTRUCTIONS");
        final String phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        final String email = getIntent().getStringExtra("EMAIL");

        sentText = findViewById(R.id.sent_text);
        joinedText = findViewById(R.id.joined_text);
        startedText = findViewById(R.id.started_text);
        endedText = findViewById(R.id.ended_text);
        minutesText = findViewById(R.id.minutes_text);
        documentLocationText = findViewById(R.id.document_location_text);
        sendMessageToText = findViewById(R.id.send_message_to_text);

        progressView = findViewById(R.id.progress_view);

        // The same progress view is handed to both tasks through withView.
        new SessionDetailsLoader(this, new SessionDetailsCaller()).withView(progressView).execute(patientId);

        final View completeButton = findViewById(R.id.complete_button);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four arguments are passed in this order, which the message service receives
                // as its parameters; each tap starts a new task.
                new CompleteSessionTask(TelehealthSessionReviewActivity.this, new TelemedSendMessageService()).withView(progressView)
                        .execute(patientId, instructions, phoneNumber, email);
            }
        });


    }

    private class SessionDetailsLoader extends BaseWebServiceTask {
        @Override
        protected void onPostExecute(Object responseObject) {
            showSessionDetails((TelemedDataResponse) responseObject);
        }

        public SessionDetailsLoader(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void showSessionDetails(TelemedDataResponse telemedDataResponse) {
            super.onPostExecute(telemedDataResponse);
            // Without a response or passed value the views keep their layout text, since no empty
            // state is shown here.
            if(telemedDataResponse != null && telemedDataResponse.getPassed() != null) {
                sentText.setText(StringFormatter.format(telemedDataResponse.getSent()));
                joinedText.setText(StringFormatter.format(telemedDataResponse.getJoined()));
                startedText.setText(StringFormatter.format(telemedDataResponse.getStarted()));
                endedText.setText(StringFormatter.format(telemedDataResponse.getEnded()));
                // For example, a session_minutes of 30 shows as "30 minutes".
                minutesText.setText(StringFormatter.format("%s minutes", telemedDataResponse.getSession_minutes()));
                documentLocationText.setText(StringFormatter.format(telemedDataResponse.getDocument_location()));
                sendMessageToText.setText(StringFormatter.format(telemedDataResponse.getSend_message_to()));
            }
        }
    }

    private class CompleteSessionTask extends BaseWebServiceTask {
        @Override
        protected void onPostExecute(Object responseObject) {
            openCompleteScreen((TelemedDataResponse) responseObject);
        }

        public CompleteSessionTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void openCompleteScreen(TelemedDataResponse telemedDataResponse) {
            super.onPostExecute(telemedDataResponse);
            // Unlike the details loader, this requires passed to equal "1"; any other reply leaves
            // the user on this screen.
            if(telemedDataResponse != null && "1".equals(telemedDataResponse.getPassed())) {
                Intent intent = new Intent(TelehealthSessionReviewActivity.this, TelehealthSessionCompleteActivity.class);
                startActivity(intent);
                // Finishing removes the review screen, so going back from the completion screen
                // does not return here.
                finish();
            }
        }
    }

}

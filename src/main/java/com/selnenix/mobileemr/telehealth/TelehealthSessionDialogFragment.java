/*
 * Shows the timeline details of one telehealth session in a frameless dialog. setSessionId must be
 * called before the view is created, because onCreateView binds the TextViews and starts
 * LoadSessionDetailsTask with that id. The task's onPostExecute then fills in the sent, joined,
 * started and ended times, the duration, the document location and the message recipient. Closing
 * the dialog restores the host activity's action bar and clears its dialogShowing flag.
 */
package com.selnenix.mobileemr.telehealth;

import app.backchannel.SessionDetailsCaller;

import util.StringFormatter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

public class TelehealthSessionDialogFragment extends DialogFragment {
	private String sessionId;
    private TextView sentText;
    private TextView joinedText;
    private TextView startedText;
    private TextView endedText;
    private TextView sessionMinutesText;
    private TextView documentLocationText;
    private TextView sendMessageToText;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removes the dialog frame and applies the Holo Light theme before the dialog is created.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		View view = inflater.inflate(R.layout.telehealth_session_details, container, false);

        view.findViewById(R.id.titleClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelehealthSessionDialogFragment.this.dismiss();
                ((AppCompatActivity)
                        getActivity()).getSupportActionBar().show();
                ((TelehealthCallActivity) getActivity()).dialogShowing = false;
            }
        });

		sentText = (TextView) view.findViewById(R.id.sessionSent);
		joinedText = (TextView) view.findViewById(R.id.sessionJoined);
		startedText = (TextView) view.findViewById(R.id.sessionStarted);
		endedText = (TextView) view.findViewById(R.id.sessionEnded);
		sessionMinutesText = (TextView) view.findViewById(R.id.sessionDuration);
		documentLocationText = (TextView) view.findViewById(R.id.sessionDocument);
		sendMessageToText = (TextView) view.findViewById(R.id.sessionMessage);

		// The TextViews have to be bound before this task completes, because onPostExecute writes
		// to them.
		new LoadSessionDetailsTask(getActivity(), new SessionDetailsCaller()).execute(sessionId);

		return view;
    }

	private class LoadSessionDetailsTask extends BaseWebServiceTask<TelemedDataResponse> {

		public LoadSessionDetailsTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(TelemedDataResponse response) {
			super.onPostExecute(response);

			// Fields are filled only when getPassed is non-null; otherwise the views keep their
			// layout contents.
			if (response != null && response.getPassed() != null) {
				sentText.setText(StringFormatter.format(response.getSent()));
				joinedText.setText(StringFormatter.format(response.getJoined()));
				startedText.setText(StringFormatter.format(response.getStarted()));
				endedText.setText(StringFormatter.format(response.getEnded()));
				// A session_minutes value of "30" is shown as "30 minutes".
				sessionMinutesText.setText(StringFormatter.format("%s minutes", response.getSession_minutes()));
				documentLocationText.setText(StringFormatter.format(response.getDocument_location()));
				sendMessageToText.setText(StringFormatter.format(response.getSend_message_to()));
			}
		}
	}
}

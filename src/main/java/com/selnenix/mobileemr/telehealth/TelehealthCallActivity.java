/*
 * Runs the clinician side of a one-to-one video visit. onCreate asks for any missing runtime
 * permissions, then GetTelemedDataTask loads the room name and signaling server, starts the
 * BackChannel client, creates the local camera and microphone tracks, and starts a chain of web
 * tasks that ends by polling every second for the patient's consent. When consent is "Y", tapping
 * the start-session view connects to the Twilio room with the token stored by
 * onAccessTokenReceived. When the remote video subscribes, the self-view moves to the small
 * preview and the in-call UI appears. Ending the call through the dialog, a remote departure or a
 * no-reconnect signal runs EndSessionTask, which opens the instructions screen and finishes;
 * onDestroy releases the room, tracks, signaling and timer.
 */
package com.selnenix.mobileemr.telehealth;

import app.backchannel.BackChannel;
import app.backchannel.BackChannelListener;
import app.backchannel.FetchTokenTask;
import app.backchannel.LoginSetupResponse;
import app.backchannel.SendMessageRequest;
import app.backchannel.SessionStateListener;
import app.backchannel.TelemedActionRequest;
import app.backchannel.TelemedCheckLegalService;
import app.backchannel.TelemedDataService;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.MyMedicalLockerApp;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;
import com.selnenix.mobileemr.model.telemed.TelemedSendMessageResponse;
import com.twilio.video.ConnectOptions;
import com.twilio.video.EncodingParameters;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalParticipant;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.RemoteAudioTrack;
import com.twilio.video.RemoteAudioTrackPublication;
import com.twilio.video.RemoteDataTrack;
import com.twilio.video.RemoteDataTrackPublication;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;
import com.twilio.video.VideoTrack;
import com.twilio.video.VideoView;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.twilio.audioswitch.AudioDevice;
import audio.AudioSwitchManager;

import util.StringFormatter;

import kotlin.Unit;

import tvi.webrtc.VideoSink;

public class TelehealthCallActivity extends AppCompatActivity implements BackChannelListener, SessionStateListener {

    private static final String LOG_TAG = TelehealthCallActivity.class.getSimpleName();

    private TextView statusText;
    private TextView timerText;
    private ImageView photoView;

    /**
     * Stays null until GetTelemedDataTask receives a room and a server, so onDestroy checks it for
     * null before stopping it.
     */
    private BackChannel signalingClient;
    /**
     * Set from the telemed data response, then read later by the start-session click handler when
     * it connects to the room.
     */
    private String roomName;
    /**
     * True while a fragment added by showDialogFragment is on screen; onBackPressed then dismisses
     * that fragment instead of entering picture-in-picture or asking to end the call.
     */
    boolean dialogShowing = false;

    private TextView flipCameraLabel;
    private FloatingActionButton flipCameraButton;

    /**
     * The large view. Before remote video arrives it shows the local camera as a mirrored
     * self-view; attachRemoteVideo then hands it over to the remote track.
     */
    private VideoView remoteVideoView;
    /**
     * The small self-preview. It stays hidden until showLocalPreview moves the local track onto
     * it.
     */
    private VideoView localVideoView;

    /**
     * UI mute state. onMuteClicked flips it on every click, even when no local audio track exists
     * yet, and startCallUi uses it to pick the mute button background.
     */
    private boolean muted = false;

    private FloatingActionButton muteButton;
    private TextView muteLabel;
    private FloatingActionButton endCallButton;
    private TextView endCallLabel;

    private View waitingView;
    private View joinedView;
    private View startSessionView;
    private View controlsView;

    private String patientId;
    private String email;
    private String phoneNumber;

    /**
     * Minute and second counters for the waiting timer; they are read and changed only inside the
     * tick that runOnUiThread posts.
     */
    private int elapsedSeconds = 0;
    private int elapsedMinutes = 0;
    private Timer elapsedTimer;

    /**
     * Makes startCallUi do its one-time setup only once. It also allows picture-in-picture on back
     * press once the call is up.
     */
    private boolean callStarted = false;

    /**
     * These menu items stay null until onCreateOptionsMenu runs; startCallUi calls setVisible on
     * all three.
     */
    private MenuItem detailsMenuItem;
    private MenuItem endMenuItem;
    private MenuItem notesMenuItem;

    /**
     * Filled by onAccessTokenReceived. If it is still empty when the start-session view is tapped,
     * connectToRoom shows an error instead of connecting.
     */
    private String accessToken;

    /**
     * Assigned by connectToRoom and set back to null in onDisconnected; onDestroy disconnects it
     * only if it is not already DISCONNECTED.
     */
    private Room room;
    /**
     * Set in onConnected and cleared in onDisconnected; onResume publishes a recreated video track
     * only while this is non-null.
     */
    private LocalParticipant localParticipant;
    private LocalVideoTrack localVideoTrack;
    private LocalAudioTrack localAudioTrack;
    /**
     * Assigned in onResume, which runs before the user can tap start session, so connectToRoom
     * passes a value that has been set.
     */
    private EncodingParameters encodingParameters;
    private CameraCapturer cameraCapturer;
    /**
     * Holds whichever view receives the local video right now, so onResume can attach a recreated
     * track to that same view.
     */
    private VideoSink currentVideoSink;
    /**
     * Identity of the participant whose video is attached; onRemoteParticipantDisconnected ignores
     * every other identity.
     */
    private String remoteIdentity;
    /**
     * Set only in onDestroy, and only when a live room is disconnected there; the room listener
     * then skips its error dialog and UI reset.
     */
    private boolean destroying;

    private DialogFragment currentDialog;

    /**
     * Started in connectToRoom, stopped on connect failure or on a disconnect outside onDestroy,
     * and released in onDestroy.
     */
    private AudioSwitchManager audioSwitchManager;
    /**
     * The volume stream in use before onCreate switched to the voice-call stream; onDestroy puts
     * it back.
     */
    private int originalVolumeStream;

    private MenuItem audioDeviceMenuItem;
    /**
     * Null until the first device-list callback; later list sizes are compared with it to tell
     * whether an audio device was added or removed.
     */
    private Integer lastDeviceCount;
    /**
     * True while a Bluetooth headset has been chosen automatically by onAudioDevicesChanged; that
     * method's branches depend on it.
     */
    private boolean bluetoothConnected;

    /**
     * Switches from the waiting screen to the in-call screen the first time remote video attaches.
     * It stops the waiting timer, hides the joined view and photo, and reveals the notes, details
     * and end menu items. It also reports "patient_session" to the server. It uses the label
     * fields that bindViews fills and the menu items from onCreateOptionsMenu, so both must have
     * run first.
     */
    private void startCallUi() {
        if (!callStarted) {
            stopTimer();
            joinedView.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            endCallLabel.setTextColor(Color.WHITE);
            muteLabel.setTextColor(Color.WHITE);
            flipCameraLabel.setTextColor(Color.WHITE);
            notesMenuItem.setVisible(true);
            detailsMenuItem.setVisible(true);
            endMenuItem.setVisible(true);

            new PatientSessionTask(this, new TelemedActionRequest()).execute(patientId, "patient_session");

            // Gives the mute button the background that matches any mute chosen before remote
            // video arrived.
            muteButton.setBackgroundResource(muted ? R.drawable.white_circle_muted : R.drawable.white_circle);
        }
        callStarted = true;
    }

    private View.OnClickListener flipCameraListener() {
        return (view) -> onFlipCameraClicked(view);
    }

    /**
     * Captures the activity's content view through its drawing cache and sends it to
     * TelehealthScreenshotActivity as a Base64 JPEG. The patient id and the image use the same
     * extra names that onCreate here reads.
     */
    private void takeScreenshot() {

        View v = getWindow().getDecorView().findViewById(android.R.id.content);
        v.setDrawingCacheEnabled(true);
        // The copy is a separate Bitmap, so it is still there after the drawing cache is turned
        // off on the next line.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 20 on the 0 to 100 scale gives a small byte array and so a shorter Base64
            // string in the Intent extra; a failure in any step is only logged.
            b.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
            String encBytes = android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.DEFAULT);
            Intent intent = new Intent(TelehealthCallActivity.this, TelehealthScreenshotActivity.class);
            intent.putExtra("PATIENT_ID", patientId);
            intent.putExtra("PHOTO_ITEM", encBytes);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error taking screenshot", e);
        }
    }

    /**
     * Maps the device's AudioDevice subtype to a menu icon. Earpiece and any unmatched device,
     * including null because instanceof is false for null, both get the phone icon. It needs
     * audioDeviceMenuItem, so the options menu must exist first.
     */
    private void updateAudioIcon(AudioDevice audioDevice) {
        int audioMenuItemIcon;

        if (audioDevice instanceof AudioDevice.BluetoothHeadset) {
            audioMenuItemIcon = R.drawable.bluetooth;
        } else if (audioDevice instanceof AudioDevice.WiredHeadset) {
            audioMenuItemIcon = R.drawable.ic_headset;
        } else if (audioDevice instanceof AudioDevice.Earpiece) {
            audioMenuItemIcon = R.drawable.phone_call;
        }
        else if (audioDevice instanceof AudioDevice.Speakerphone) {
            audioMenuItemIcon = R.drawable.speaker;
        } else {
            audioMenuItemIcon =  R.drawable.phone_call;
        }

        audioDeviceMenuItem.setIcon(audioMenuItemIcon);
    }

    /**
     * Stores CommonUtils.getAppVersion under "prefVersion". The versionName read from PackageInfo
     * is only logged. Any exception is logged and swallowed, so fetchTelemedData carries on either
     * way.
     */
    private void updateVersionPreference() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            Log.d(LOG_TAG, "updateVersion: " + version);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("prefVersion",
                    CommonUtils.getAppVersion(this));
            prefsEditor.apply();
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateVersion: exception updating the version info", e);
        }
    }

    /**
     * Reached only after every requested permission is granted, either straight from
     * requestPermissions or from onRequestPermissionsResult.
     */
    private void fetchTelemedData() {
        updateVersionPreference();
        new GetTelemedDataTask(this, new TelemedDataService()).execute(patientId);
    }

    /**
     * An inner class, so its callbacks can read and set the activity's fields and call its methods
     * after the web call returns.
     */
    private class GetTelemedDataTask extends BaseWebServiceTask {

        GetTelemedDataTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * Both handlers finish the activity and then cancel the dialog; they differ only in which
         * failure path uses them.
         */
        private void finishOnError(DialogInterface dialog, int which) {
            TelehealthCallActivity.this.finish();
            dialog.cancel();
        }

        private void finishOnDismiss(DialogInterface dialog, int which) {
            TelehealthCallActivity.this.finish();
            dialog.cancel();
        }

        /**
         * Handles the telemed data response. A null response or a null pass flag, an empty room or
         * an empty server, or a failed token request each show an error dialog that can finish the
         * activity. On success it starts signaling, creates the local tracks, begins the message
         * and consent chain, and requests the access token, without waiting for any of them to
         * finish.
         */
        protected void handleTelemedDataResponse(TelemedDataResponse response) {
            super.onPostExecute(response);

            Log.d(getTag(), "GetTelemedDataTask onPostExecute: " + response);

            // A null response or a missing pass flag shows the error dialog, which finishes the
            // activity when dismissed.
            if (response == null || response.getPassed() == null) {
                showErrorDialog("Error starting video call.");
                return;
            }

            // Kept in a field because the room connection happens later, from the start-session
            // click.
            roomName = response.getRoom();
            final String telemed_signal_server = response.getTelemed_signal_server();

            Log.d(getTag(), "onPostExecute: " + roomName + ":" + telemed_signal_server);

            if (TextUtils.isEmpty(roomName) || TextUtils.isEmpty(telemed_signal_server)) {
                Log.e(getTag(), "Error starting video call");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TelehealthCallActivity.this);
                alertDialogBuilder.setMessage("Error starting video call");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("OK",
                        (dialog, id) -> finishOnError(dialog, id));

                alertDialogBuilder.create().show();
            } else {
                // The activity is passed as both listeners, so login results, reconnect requests
                // and the access token come back through its callbacks.
                signalingClient = new BackChannel(TelehealthCallActivity.this,
                        roomName, response.getTelemed_signal_server(), TelehealthCallActivity.this);
                signalingClient.start(TelehealthCallActivity.this);

                // Creates the tracks now, so the clinician sees the camera self-view in the large
                // view while waiting for consent.
                createLocalTracks();

                // First link of the chain SendMessageTask, then SaveVisitDateTask, then
                // CheckLegalStatusTask; each task starts the next only when its response passes.
                new SendMessageTask(TelehealthCallActivity.this, new SendMessageRequest())
                        .execute(patientId, phoneNumber, email);

                // The server string is used as a template: "%@" is replaced with the URL-encoded
                // user name. For example, "x/%@" with the name "Dr A" becomes "x/Dr+A", because
                // URLEncoder turns a space into "+". An exception from encoding or from starting
                // the task shows the error dialog.
                final FetchTokenTask fetchTokenTask = new FetchTokenTask(TelehealthCallActivity.this);
                try {
                    fetchTokenTask.execute(telemed_signal_server
                            .replace("%@",
                                    URLEncoder.encode(response.getKey_user_name(), "UTF-8")));
                } catch (Exception e) {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(TelehealthCallActivity.this);
                    alertDialogBuilder.setMessage("Error starting video call");
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("OK",
                            (dialog, id) -> finishOnDismiss(dialog, id));

                    alertDialogBuilder.create().show();
                }
            }
        }

        /**
         * The result must be a TelemedDataResponse or null; any other type throws
         * ClassCastException at this cast.
         */
        @Override
        protected void onPostExecute(Object result) {
            handleTelemedDataResponse((TelemedDataResponse) result);
        }
    }

    /**
     * Returns the class's simple name, which the room listeners and the web tasks use as their log
     * tag.
     */
    static String getTag() {
        return LOG_TAG;
    }

    /**
     * Remembers the participant's identity and attaches its first video publication if it is
     * already subscribed. The listener set at the end covers video that subscribes later, through
     * onVideoTrackSubscribed.
     */
    private void setupRemoteParticipant(RemoteParticipant remoteParticipant) {
        remoteIdentity = remoteParticipant.getIdentity();
        RemoteVideoTrackPublication remoteVideoTrackPublication = null;

        if (remoteParticipant.getRemoteVideoTracks().size() > 0) {
            remoteVideoTrackPublication =
                    remoteParticipant.getRemoteVideoTracks().get(0);

            if (remoteVideoTrackPublication.isTrackSubscribed()) {
                attachRemoteVideo(remoteVideoTrackPublication.getRemoteVideoTrack());
            }
        }

        remoteParticipant.setListener(createRemoteParticipantListener());
    }

    /**
     * showLocalPreview runs first, which moves the local track off remoteVideoView, so the large
     * view then shows only remote frames. Mirroring is turned off because this is not the local
     * camera.
     */
    private void attachRemoteVideo(VideoTrack videoTrack) {
        if (videoTrack != null) {
            showLocalPreview();
            remoteVideoView.setMirror(false);
            videoTrack.addSink(remoteVideoView);

            startCallUi();
        }
    }

    /**
     * Can run more than once, since startCallUi and onDestroy both call it; a second cancel on a
     * java.util.Timer has no effect.
     */
    private void stopTimer() {
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
        }
        if (timerText != null) {
            timerText.setVisibility(View.GONE);
        }
    }

    /**
     * BLUETOOTH_CONNECT exists only from API 31 (S); below that it counts as granted, so the
     * result depends on BLUETOOTH alone.
     */
    private boolean hasBluetoothPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.BLUETOOTH);
        int permissionStateConnect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT) :
                PackageManager.PERMISSION_GRANTED;
        return permissionStateConnect == PackageManager.PERMISSION_GRANTED &&
                permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks camera, microphone, phone state, both location permissions and Bluetooth, with
     * BLUETOOTH_CONNECT treated as on API 31 in hasBluetoothPermission. onResume recreates the
     * video track only when all of these are granted.
     */
    private boolean hasCallPermissions() {
        int cameraPermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int microPhonePermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        int permissionState = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.BLUETOOTH);
        int permissionStateConnect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT) :
                PackageManager.PERMISSION_GRANTED;
        int phoneStateState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        int permissionStateFine = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionStateCoarse = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return cameraPermissionState == PackageManager.PERMISSION_GRANTED &&
                microPhonePermissionState == PackageManager.PERMISSION_GRANTED &&
                phoneStateState == PackageManager.PERMISSION_GRANTED &&
                permissionStateFine == PackageManager.PERMISSION_GRANTED &&
                permissionStateCoarse == PackageManager.PERMISSION_GRANTED &&
                permissionStateConnect == PackageManager.PERMISSION_GRANTED &&
                permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only for permissions not yet granted. If none are missing, it goes straight to
     * fetchTelemedData. Otherwise it uses request code 0, which onRequestPermissionsResult matches
     * before continuing.
     */
    private void requestPermissions(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest.isEmpty()) {
            fetchTelemedData();
        } else {
            Log.d(LOG_TAG, "about to request permissions");
            String[] parray = permissionsToRequest.toArray(new String[0]);
            for (String p : parray) {
                Log.d(LOG_TAG, "permission: " + p);
            }
            ActivityCompat.requestPermissions(this,
                    parray,
                    0);
        }
    }

    /**
     * Undoes showDialogFragment: it shows the action bar again, clears the flag and dismisses the
     * fragment. currentDialog keeps pointing at the dismissed fragment.
     */
    private void hideDialog() {
        // show actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        dialogShowing = false;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    /**
     * Runs from a mode 0 login and from the start-session click. Each call looks the views up
     * again and replaces the click listeners, so each button keeps a single listener.
     */
    private void bindViews() {
        /*
         * Setup the UI
         */
        flipCameraLabel = findViewById(R.id.flipCameraLabel);
        flipCameraButton = findViewById(R.id.flipCameraButton);
        flipCameraButton.setOnClickListener(flipCameraListener());
        endCallLabel = findViewById(R.id.endCallLabel);
        endCallButton = findViewById(R.id.endCallButton);
        endCallButton.setOnClickListener((view) -> onEndCallClicked(view));
        muteLabel = findViewById(R.id.muteLabel);
        muteButton = findViewById(R.id.muteButton);
        muteButton.setOnClickListener((view) -> onMuteClicked(view));
    }

    /**
     * Starts audio routing before connecting, so device callbacks already apply while the call
     * sets up. Each local track is added only if it exists. Video.connect returns the Room at once
     * and reports the outcome through createRoomListener.
     */
    private void connectToRoom(String roomName) {
        audioSwitchManager.start();

        Log.d(LOG_TAG, "Connecting to room: " + roomName);

        if (TextUtils.isEmpty(accessToken)) {
            showErrorDialog("Error starting video call.  Server did not return an access token.");
        } else {
            ConnectOptions.Builder connectOptionsBuilder = new ConnectOptions.Builder(accessToken)
                    .roomName(roomName);

            if (localAudioTrack != null) {
                connectOptionsBuilder
                        .audioTracks(Collections.singletonList(localAudioTrack));
            }
            if (localVideoTrack != null) {
                connectOptionsBuilder.videoTracks(Collections.singletonList(localVideoTrack));
            }
            connectOptionsBuilder.encodingParameters(encodingParameters);

            Log.d(LOG_TAG, "connectToRoom: localAudioTrack: " + localAudioTrack + " localVideoTrack:" + localVideoTrack);
            room = Video.connect(this, connectOptionsBuilder.build(), createRoomListener());
            Log.d(LOG_TAG, "connectToRoom: room: " + room);
        }
    }

    /**
     * Creates an enabled microphone track and a front-camera video track. The camera is first
     * drawn mirrored in the large view as a self-view, and currentVideoSink records that view so
     * later moves and onResume know where the track is.
     */
    private void createLocalTracks() {
        Log.d(LOG_TAG, "createAudioAndVideoTracks");

        localAudioTrack = LocalAudioTrack.create(this, true, "mic");

        cameraCapturer =
                new CameraCapturer(this, CameraCapturer.CameraFacing.FRONT_CAMERA);
        localVideoTrack = LocalVideoTrack.create(
                this, true, cameraCapturer, "camera");
        remoteVideoView.setMirror(true);
        localVideoTrack.addSink(remoteVideoView);

        currentVideoSink = remoteVideoView;
    }

    /**
     * Returns a new object with both maximum bitrates at 0 on every call. onResume compares it by
     * equals with the stored value, which is null on the first resume, so the first comparison
     * never matches.
     */
    private EncodingParameters createEncodingParameters() {
        int maxVideoBitrate = 0;
        int maxAudioBitrate = 0;

        return new EncodingParameters(maxAudioBitrate, maxVideoBitrate);
    }

    /**
     * Shows how long the clinician has been waiting, as minutes and two-digit seconds, from
     * onCreate until startCallUi or onDestroy stops it.
     */
    private void startTimer() {
        elapsedTimer = new Timer();
        // Fixed rate every 1000 ms with no initial delay; it runs until stopTimer cancels it, at the
        // latest in onDestroy.
        elapsedTimer.scheduleAtFixedRate(new TimerTask() {
            private void tick() {
                if (timerText != null) {
                    // Pads one-digit seconds: 5 becomes "05", while 42 stays "42".
                    String secondsAsString = String.valueOf(elapsedSeconds).length() == 1 ?
                            "0" + elapsedSeconds : String.valueOf(elapsedSeconds);

                    timerText.setText(elapsedMinutes + ":" + secondsAsString);

                    // The counter moves on after the text is set, so the first tick shows "0:00"
                    // and the one after "0:01".
                    elapsedSeconds++;
                    // Rolls 60 seconds into the next minute: after "0:59" the next tick shows
                    // "1:00".
                    if (elapsedSeconds == 60) {
                        elapsedSeconds = 0;
                        elapsedMinutes++;
                    }
                }
            }

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, but views can be touched only on the
                // UI thread, so each tick is posted there.
                runOnUiThread(() -> tick());
            }
        }, 0, 1000);
    }

    private void onEndCallClicked(View view) {
        showEndCallDialog();
    }

    /**
     * Turns the microphone track on or off and tells the signaling client. The label and icon are
     * chosen from the old value of muted, which is then flipped; that flip happens even when no
     * audio track exists.
     */
    private void onMuteClicked(View view) {
        /*
         * Enable/disable the local audio track
         */
        if (localAudioTrack != null) {
            boolean enable = localAudioTrack.isEnabled();
            localAudioTrack.enable(!enable);
            // Passes the state from before the toggle: a track that was enabled is now off, so
            // setAudioMuted receives true.
            signalingClient.setAudioMuted(enable);
        }

        if (muted) {
            muteLabel.setText("Mute");
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_white_24px));
        } else {
            muteLabel.setText("Muted");
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_muted));
        }

        muted = !muted;
    }

    /**
     * Chooses an output device on its own. On the first callback it prefers a Bluetooth headset
     * and otherwise the speakerphone. When the list grows and Bluetooth is not in use, it switches
     * to a newly present headset. When the list shrinks while Bluetooth is in use and the active
     * device is no longer a headset, it goes back to the speakerphone. Returning Unit.INSTANCE
     * lets the method serve as the Kotlin listener lambda.
     */
    private Unit onAudioDevicesChanged(List<? extends AudioDevice> audioDevices, AudioDevice audioDevice) {
        Log.d(LOG_TAG, "audioSwitch listener change isBtAvailable: " + bluetoothConnected
                + " audioDevices.size(): " + audioDevices.size() + " audioDevice: " + audioDevice);
        AudioDevice selectedAudioDevice = null;

        // First callback, for example [Earpiece, Speakerphone, BluetoothHeadset]: lastDeviceCount
        // becomes 3, bluetoothConnected becomes true and the headset is chosen. Without a headset,
        // the speakerphone is chosen.
        if (lastDeviceCount == null) {
            Log.d(LOG_TAG, "audioSwitch initial callback");
            lastDeviceCount = audioDevices.size();
            for (AudioDevice device : audioDevices) {
                if (device instanceof AudioDevice.BluetoothHeadset) {
                    bluetoothConnected = true;
                    Log.d(LOG_TAG, "audioSwitch BlueTooth available on start");
                    selectedAudioDevice = device;
                }
            }
            if (!bluetoothConnected) {
                for (AudioDevice device : audioDevices) {
                    if (device instanceof AudioDevice.Speakerphone) {
                        Log.d(LOG_TAG, "audioSwitch no BlueTooth found, using speaker");
                        selectedAudioDevice = device;
                    }
                }
            }
        } else if (lastDeviceCount < audioDevices.size() && !bluetoothConnected) {
            lastDeviceCount = audioDevices.size();
            Log.d(LOG_TAG, "audioSwitch new audio device added");
            for (AudioDevice device : audioDevices) {
                if (device instanceof AudioDevice.BluetoothHeadset) {
                    bluetoothConnected = true;
                    Log.d(LOG_TAG, "audioSwitch BlueTooth device added, using");
                    selectedAudioDevice = device;
                }
            }
        } else if (lastDeviceCount > audioDevices.size() && bluetoothConnected) {
            Log.d(LOG_TAG, "audioSwitch audio device removed");
            lastDeviceCount = audioDevices.size();
            if (!(audioDevice instanceof AudioDevice.BluetoothHeadset)) {
                // BT is no longer the active device, so return to speakerphone
                for (AudioDevice device : audioDevices) {
                    if (device instanceof AudioDevice.Speakerphone) {
                        bluetoothConnected = false;
                        Log.d(LOG_TAG, "audioSwitch BT no longer connected, returning to speaker");
                        selectedAudioDevice = device;
                    }
                }
            }
        }

        // Skips selecting the device that is already active.
        if (selectedAudioDevice != null && !selectedAudioDevice.equals(audioDevice)) {
            audioSwitchManager.selectDevice(selectedAudioDevice);
        }
        // The icon shows the device that was active when the callback ran, not the one just
        // selected.
        updateAudioIcon(audioDevice);
        return Unit.INSTANCE;
    }

    /**
     * The index refers to the list captured when the dialog was built, so it points at the device
     * whose name was shown at that position.
     */
    private void onAudioDeviceSelected(List<? extends AudioDevice> audioDevices, DialogInterface dialog, int index) {
        dialog.dismiss();
        AudioDevice selectedAudioDevice = audioDevices.get(index);
        updateAudioIcon(selectedAudioDevice);
        audioSwitchManager.selectDevice(selectedAudioDevice);
    }

    /**
     * Confirming ends the session on the server, and EndSessionTask then leaves this screen.
     */
    private void onEndCallConfirmed(DialogInterface dialog, int index) {
        dialog.cancel();
        endSession();
    }

    private static void onCancelClicked(DialogInterface dialog, int index) {
        dialog.cancel();
    }

    /**
     * OK on any error dialog closes the activity.
     */
    private void onErrorDismissed(DialogInterface dialog, int index) {
        dialog.cancel();
        finish();
    }

    /**
     * The facing is read before switchCamera, so mirroring is turned on when the old facing was
     * BACK_CAMERA. For example, going from the back to the front camera sets mirror true. The flag
     * is applied to whichever view currently shows the local video.
     */
    private void onFlipCameraClicked(View view) {
        if (cameraCapturer != null) {
            CameraCapturer.CameraFacing facing = cameraCapturer.getFacing();
            cameraCapturer.switchCamera();
            if (localVideoView.getVisibility() == View.VISIBLE) {
                localVideoView.setMirror(facing == CameraCapturer.CameraFacing.BACK_CAMERA);
            } else {
                remoteVideoView.setMirror(facing == CameraCapturer.CameraFacing.BACK_CAMERA);
            }
        }
    }

    /**
     * The reverse of showLocalPreview, run after a disconnect: it hides the small view and returns
     * the local track to the large view. It mirrors the video when the front camera is active, and
     * it reads cameraCapturer without a null check.
     */
    private void restoreRemoteView() {
        if (localVideoView.getVisibility() == View.VISIBLE) {
            localVideoView.setVisibility(View.GONE);
            if (localVideoTrack != null) {
                localVideoTrack.removeSink(localVideoView);
                localVideoTrack.addSink(remoteVideoView);
            }
            currentVideoSink = remoteVideoView;
            remoteVideoView.setMirror(cameraCapturer.getFacing() ==
                    CameraCapturer.CameraFacing.FRONT_CAMERA);
        }
    }

    /**
     * Acts only while the small view is GONE. It moves the local track from the large view to the
     * small one, records that view as the current sink, and mirrors the video for the front
     * camera. onPictureInPictureModeChanged also changes this view's visibility, which affects the
     * check.
     */
    private void showLocalPreview() {
        if (localVideoView.getVisibility() == View.GONE) {
            localVideoView.setVisibility(View.VISIBLE);
            localVideoTrack.removeSink(remoteVideoView);
            localVideoTrack.addSink(localVideoView);
            currentVideoSink = localVideoView;
            localVideoView.setMirror(cameraCapturer.getFacing() ==
                    CameraCapturer.CameraFacing.FRONT_CAMERA);
        }
    }

    /**
     * Only video subscribe and unsubscribe events change the screen; every other event is logged
     * or ignored.
     */
    @NonNull
    private RemoteParticipant.Listener createRemoteParticipantListener() {
        return new RemoteParticipant.Listener() {

            @Override
            public void onAudioTrackPublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {
                Log.i(getTag(), String.format("onAudioTrackPublished: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteAudioTrackPublication: sid=%s, enabled=" +
                                "%b, subscribed=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteAudioTrackPublication.getTrackSid(),
                        remoteAudioTrackPublication.isTrackEnabled(),
                        remoteAudioTrackPublication.isTrackSubscribed(),
                        remoteAudioTrackPublication.getTrackName()));
            }

            @Override
            public void onAudioTrackSubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication, @NonNull RemoteAudioTrack remoteAudioTrack) {
                Log.i(getTag(), String.format("onAudioTrackSubscribed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteAudioTrack: enabled=%b, playbackEnabled=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteAudioTrack.isEnabled(),
                        remoteAudioTrack.isPlaybackEnabled(),
                        remoteAudioTrack.getName()));
            }

            @Override
            public void onAudioTrackSubscriptionFailed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication, @NonNull TwilioException twilioException) {
                Log.i(getTag(), String.format("onAudioTrackSubscriptionFailed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteAudioTrackPublication: sid=%b, name=%s]" +
                                "[TwilioException: code=%d, message=%s]",
                        remoteParticipant.getIdentity(),
                        remoteAudioTrackPublication.getTrackSid(),
                        remoteAudioTrackPublication.getTrackName(),
                        twilioException.getCode(),
                        twilioException.getMessage()));
            }

            @Override
            public void onAudioTrackUnpublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {
                Log.i(getTag(), String.format("onAudioTrackUnpublished: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteAudioTrackPublication: sid=%s, enabled=" +
                                "%b, subscribed=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteAudioTrackPublication.getTrackSid(),
                        remoteAudioTrackPublication.isTrackEnabled(),
                        remoteAudioTrackPublication.isTrackSubscribed(),
                        remoteAudioTrackPublication.getTrackName()));
            }

            @Override
            public void onAudioTrackUnsubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication, @NonNull RemoteAudioTrack remoteAudioTrack) {
                Log.i(getTag(), String.format("onAudioTrackUnsubscribed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteAudioTrack: enabled=%b, playbackEnabled=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteAudioTrack.isEnabled(),
                        remoteAudioTrack.isPlaybackEnabled(),
                        remoteAudioTrack.getName()));
            }

            @Override
            public void onDataTrackPublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication) {
                Log.i(getTag(), String.format("onDataTrackPublished: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteDataTrackPublication: sid=%s, enabled=" +
                                "%b, subscribed=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteDataTrackPublication.getTrackSid(),
                        remoteDataTrackPublication.isTrackEnabled(),
                        remoteDataTrackPublication.isTrackSubscribed(),
                        remoteDataTrackPublication.getTrackName()));
            }

            @Override
            public void onDataTrackSubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication, @NonNull RemoteDataTrack remoteDataTrack) {
                Log.i(getTag(), String.format("onDataTrackSubscribed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteDataTrack: enabled=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteDataTrack.isEnabled(),
                        remoteDataTrack.getName()));
            }

            @Override
            public void onDataTrackSubscriptionFailed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication, @NonNull TwilioException twilioException) {
                Log.i(getTag(), String.format("onDataTrackSubscriptionFailed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteDataTrackPublication: sid=%b, name=%s]" +
                                "[TwilioException: code=%d, message=%s]",
                        remoteParticipant.getIdentity(),
                        remoteDataTrackPublication.getTrackSid(),
                        remoteDataTrackPublication.getTrackName(),
                        twilioException.getCode(),
                        twilioException.getMessage()));
            }

            @Override
            public void onDataTrackUnpublished(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication) {
                Log.i(getTag(), String.format("onDataTrackUnpublished: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteDataTrackPublication: sid=%s, enabled=" +
                                "%b, subscribed=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteDataTrackPublication.getTrackSid(),
                        remoteDataTrackPublication.isTrackEnabled(),
                        remoteDataTrackPublication.isTrackSubscribed(),
                        remoteDataTrackPublication.getTrackName()));
            }

            @Override
            public void onDataTrackUnsubscribed(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteDataTrackPublication remoteDataTrackPublication, @NonNull RemoteDataTrack remoteDataTrack) {
                Log.i(getTag(), String.format("onDataTrackUnsubscribed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteDataTrack: enabled=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteDataTrack.isEnabled(),
                        remoteDataTrack.getName()));
            }

            @Override
            public void onAudioTrackEnabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {

            }

            @Override
            public void onAudioTrackDisabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication) {

            }

            @Override
            public void onVideoTrackPublished(@NonNull RemoteParticipant remoteParticipant,
                                               @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {
                Log.i(getTag(), String.format("onVideoTrackPublished: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteVideoTrackPublication: sid=%s, enabled=" +
                                "%b, subscribed=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteVideoTrackPublication.getTrackSid(),
                        remoteVideoTrackPublication.isTrackEnabled(),
                        remoteVideoTrackPublication.isTrackSubscribed(),
                        remoteVideoTrackPublication.getTrackName()));
            }

            @Override
            public void onVideoTrackSubscribed(@NonNull RemoteParticipant remoteParticipant,
                                               @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication,
                                               @NonNull RemoteVideoTrack remoteVideoTrack) {
                Log.i(getTag(), String.format("onVideoTrackSubscribed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteVideoTrack: enabled=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteVideoTrack.isEnabled(),
                        remoteVideoTrack.getName()));
                // Covers video that becomes subscribed after setupRemoteParticipant has already
                // run.
                attachRemoteVideo(remoteVideoTrack);
            }

            @Override
            public void onVideoTrackSubscriptionFailed(@NonNull RemoteParticipant remoteParticipant,
                                                       @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication,
                                                       @NonNull TwilioException twilioException) {
                Log.i(getTag(), String.format("onVideoTrackSubscriptionFailed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteVideoTrackPublication: sid=%b, name=%s]" +
                                "[TwilioException: code=%d, message=%s]",
                        remoteParticipant.getIdentity(),
                        remoteVideoTrackPublication.getTrackSid(),
                        remoteVideoTrackPublication.getTrackName(),
                        twilioException.getCode(),
                        twilioException.getMessage()));
            }

            @Override
            public void onVideoTrackUnpublished(@NonNull RemoteParticipant remoteParticipant,
                                                 @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {
                Log.i(getTag(), String.format("onVideoTrackUnpublished: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteVideoTrackPublication: sid=%s, enabled=" +
                                "%b, subscribed=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteVideoTrackPublication.getTrackSid(),
                        remoteVideoTrackPublication.isTrackEnabled(),
                        remoteVideoTrackPublication.isTrackSubscribed(),
                        remoteVideoTrackPublication.getTrackName()));
            }

            @Override
            public void onVideoTrackUnsubscribed(@NonNull RemoteParticipant remoteParticipant,
                                                 @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication,
                                                 @NonNull RemoteVideoTrack remoteVideoTrack) {
                Log.i(getTag(), String.format("onVideoTrackUnsubscribed: " +
                                "[RemoteParticipant: identity=%s], " +
                                "[RemoteVideoTrack: enabled=%b, name=%s]",
                        remoteParticipant.getIdentity(),
                        remoteVideoTrack.isEnabled(),
                        remoteVideoTrack.getName()));
                // Takes remote frames off the large view when the subscription ends.
                detachRemoteVideo(remoteVideoTrack);
            }

            @Override
            public void onVideoTrackEnabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {

            }

            @Override
            public void onVideoTrackDisabled(@NonNull RemoteParticipant remoteParticipant, @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication) {

            }
        };
    }

    /**
     * A null track is ignored.
     */
    private void detachRemoteVideo(VideoTrack remoteVideoTrack) {
        if (remoteVideoTrack != null) {
            remoteVideoTrack.removeSink(remoteVideoView);
        }
    }

    /**
     * Acts only for the participant whose identity was recorded, and only on its first video
     * publication when that publication is subscribed.
     */
    private void onRemoteParticipantDisconnected(@NonNull RemoteParticipant remoteParticipant) {
        /*
         * Clear the current remote participant view if they disconnected
         */
        if (!remoteParticipant.getIdentity().equals(remoteIdentity)) {
            return;
        }

        if (remoteParticipant.getRemoteVideoTracks().isEmpty()) {
            return;
        }

        RemoteVideoTrackPublication remoteVideoTrackPublication =
                remoteParticipant.getRemoteVideoTracks().get(0);

        if (remoteVideoTrackPublication.isTrackSubscribed()) {
            detachRemoteVideo(remoteVideoTrackPublication.getRemoteVideoTrack());
        }
    }

    /**
     * Links the room's lifecycle to the screen: it reports connect failures, shows the first
     * participant already present, and treats any participant leaving as the end of the session.
     */
    @NonNull
    private Room.Listener createRoomListener() {

        return new Room.Listener() {
            @Override
            public void onConnectFailure(@NonNull Room room, @NonNull TwilioException twilioException) {
                // Stops the audio switching that connectToRoom started, because no call is
                // running, and tells the user; the dialog finishes the activity when dismissed.
                audioSwitchManager.stop();
                if (!destroying) {
                    showErrorDialog("Error starting video call.");
                }
            }

            // The title becomes the room name. A participant already in the room is shown here;
            // one who joins later arrives through onParticipantConnected.
            @Override
            public void onConnected(@NonNull Room room) {
                localParticipant = room.getLocalParticipant();
                setTitle(room.getName());

                if (room.getRemoteParticipants().size() > 0) {
                    setupRemoteParticipant(room.getRemoteParticipants().get(0));
                }
            }

            @Override
            public void onReconnecting(@NonNull Room room, @NonNull TwilioException twilioException) {
                Log.d(getTag(), "onReconnecting: ");
            }

            @Override
            public void onReconnected(@NonNull Room room) {
                Log.d(getTag(), "onReconnected: ");
            }

            // Clears the room and participant references in every case; outside onDestroy it also
            // stops audio routing and puts the self-view back in the large view.
            @Override
            public void onDisconnected(@NonNull Room room, @Nullable TwilioException twilioException) {
                localParticipant = null;
                TelehealthCallActivity.this.room = null;
                // Only reinitialize the UI if disconnect was not called from onDestroy()
                if (!destroying) {
                    audioSwitchManager.stop();
                    restoreRemoteView();
                }
            }

            @Override
            public void onParticipantConnected(@NonNull Room room, @NonNull RemoteParticipant remoteParticipant) {
                setupRemoteParticipant(remoteParticipant);
            }

            // When any remote participant leaves, the whole visit ends: their video is detached,
            // the room is disconnected and the session is ended on the server.
            @Override
            public void onParticipantDisconnected(@NonNull Room room, @NonNull RemoteParticipant remoteParticipant) {
                onRemoteParticipantDisconnected(remoteParticipant);
                if (room != null) {
                    room.disconnect();
                }
                endSession();
            }

            @Override
            public void onRecordingStarted(@NonNull Room room) {
                Log.d(getTag(), "onRecordingStarted");
            }

            @Override
            public void onRecordingStopped(@NonNull Room room) {
                Log.d(getTag(), "onRecordingStopped");
            }
        };
    }

    /**
     * Shows nothing when no device is selected. If the selected device is not in the list, indexOf
     * gives -1, and the dialog opens with no item checked.
     */
    private void showAudioDeviceDialog() {
        /*
         * Display the dialog which enables the user to choose an audio device
         */
        AudioDevice selectedDevice = audioSwitchManager.getSelectedDevice();
        List<? extends AudioDevice> availableAudioDevices = audioSwitchManager.getAvailableDevices();

        if (selectedDevice != null) {
            int selectedDeviceIndex = availableAudioDevices.indexOf(selectedDevice);

            ArrayList<String> audioDeviceNames = new ArrayList<>();
            for (AudioDevice a : availableAudioDevices) {
                audioDeviceNames.add(a.getName());
            }

            new AlertDialog.Builder(this)
                    .setTitle(R.string.select_audio_device)
                    .setSingleChoiceItems(
                            audioDeviceNames.toArray(new CharSequence[0]),
                            selectedDeviceIndex,
                            (dialog, index) -> onAudioDeviceSelected(availableAudioDevices, dialog, index))
                    .create()
                    .show();
        }
    }

    /**
     * Tapping "End" ends the session; "Cancel" or a tap outside only closes the dialog.
     */
    private void showEndCallDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("End Call?");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you would like to end the call?")
                .setCancelable(true)
                .setPositiveButton("End",
                        (dialog, id) -> onEndCallConfirmed(dialog, id))
                .setNegativeButton("Cancel",
                        (dialog, id) -> onCancelClicked(dialog, id));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Only the OK button finishes the activity. setCancelable(true) lets back or a tap outside
     * close the dialog without finishing.
     */
    private void showErrorDialog(String message) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("OK",
                (dialog, id) -> onErrorDismissed(dialog, id));

        alertDialogBuilder.create().show();
    }

    /*
     * Handles ux callbacks from the {@link BackChannel}
     */

    @Override
    public void onAccessTokenReceived(String token) {
        // Stores the token only; nothing connects until the start-session click calls
        // connectToRoom, which reads this field.
        accessToken = token;
    }

    /**
     * Mode 1 sets the title to the name of the other party; any mode other than 0 or 1 does
     * nothing.
     */
    @Override
    public void onLoginSuccess(
            LoginSetupResponse response, Context context) {

        // Mode 0 binds the mute, end-call and flip-camera controls. The start-session click handler
        // binds them too, so they are bound before it and startCallUi() use them whatever login
        // arrives.
        switch (response.mode) {
            case 0:

                bindViews();

                break;
            case 1:

                setTitle(response.callWith);

                break;
        }
    }

    @Override
    public void onLoginFailed(LoginSetupResponse response) {
        // A mode 0 failure stops the signaling client here; onDestroy stops it in every case.
        if (response.mode == 0) {
            signalingClient.stop();
        }
    }

    /**
     * A request not to reconnect ends the session; a request to reconnect is only logged.
     */
    @Override
    public void onReconnectRequest(boolean shouldReconnect) {
        Log.d(LOG_TAG, String.format("backChannelShouldReconnect(%s)", shouldReconnect ? "true" : "false"));

        if (!shouldReconnect) {
            endSession();
        }
    }

    /**
     * Reports "end_session" to the server. EndSessionTask opens the instructions screen and
     * finishes whatever the response holds.
     */
    public void endSession() {
        new EndSessionTask(this, new TelemedActionRequest()).execute(patientId, "end_session");
    }

    /**
     * Checks in order: an open dialog fragment is dismissed; on Android N and later, once the call
     * has started, the app tries picture-in-picture and falls back to the end-call dialog if that
     * throws; in every other case the end-call dialog is shown.
     */
    @Override
    public void onBackPressed() {

        if (dialogShowing) {
            hideDialog();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && callStarted) {
                try {
                    enterPictureInPictureMode();
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Device doesn't support picture in picture mode", e);
                    showEndCallDialog();
                }
            } else {
                showEndCallDialog();
            }
        }
    }

    /**
     * Reads the patient's name, contact details, id and optional photo from the Intent, binds the
     * views, sets up audio, starts the waiting timer, and then requests permissions, which leads
     * to fetchTelemedData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telehealth_call);
        Log.d(LOG_TAG, "onCreate:");

        String familyName = getIntent().getStringExtra("PATIENT_NAME");
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        email = getIntent().getStringExtra("EMAIL");

        patientId = getIntent().getStringExtra("PATIENT_ID");
        String photoItem = getIntent().getStringExtra("PHOTO_ITEM");

        startSessionView = findViewById(R.id.startSessionView);
        waitingView = findViewById(R.id.waitingView);
        joinedView = findViewById(R.id.joinedView);
        statusText = findViewById(R.id.statusText);

        controlsView = findViewById(R.id.controlsView);
        timerText = findViewById(R.id.timerText);
        photoView = findViewById(R.id.photoView);

        remoteVideoView = findViewById(R.id.remoteVideoView);
        localVideoView = findViewById(R.id.localVideoView);

        audioSwitchManager = new AudioSwitchManager(getApplicationContext());


        // Saves the current stream for onDestroy, then sets the voice-call stream so the volume
        // keys change call volume on this screen.
        originalVolumeStream = getVolumeControlStream();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        if (photoItem != null && !TextUtils.isEmpty(photoItem)) {
            // Expects standard Base64 image bytes. If the bytes cannot be decoded as an image,
            // BitmapFactory returns null and the photo view stays empty.
            byte[] byteArray = android.util.Base64.decode(photoItem, android.util.Base64.DEFAULT);
            Bitmap bitmap2 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoView.setAdjustViewBounds(true);
            photoView.setImageBitmap(bitmap2);
        }

        // The status line names the phone number when there is one and the email otherwise.
        if (TextUtils.isEmpty(phoneNumber)) {
            statusText.setText(StringFormatter.format("sent to %s", email));
        } else {
            statusText.setText(StringFormatter.format("sent to %s", phoneNumber));
        }
        // Counting starts right away, so the timer shows time spent waiting for the patient.
        startTimer();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (familyName != null) {
                actionBar.setTitle(familyName);
            }
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // BLUETOOTH_CONNECT exists only from API 31 (S), so only that branch asks for it; both
        // lists are otherwise the same.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA ,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH
            });
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA ,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_CONNECT
            });
        }
    }

    /**
     * Fills the menu item fields that startCallUi and updateAudioIcon use. The device listener is
     * registered only with Bluetooth permission; without it, devices are not chosen automatically
     * and the icon does not follow device changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main_telehealth, menu);

        notesMenuItem = menu.findItem(R.id.action_telehealth_notes);
        detailsMenuItem = menu.findItem(R.id.action_telehealth_details);
        endMenuItem = menu.findItem(R.id.action_telehealth_end);
        audioDeviceMenuItem = menu.findItem(R.id.action_audio_device);

        if (hasBluetoothPermission()) {
            audioSwitchManager.setAvailableDevicesListener(
                    (audioDevices, audioDevice) ->
                            onAudioDevicesChanged(audioDevices, audioDevice));
        }
        return true;
    }

    /**
     * Cleans up in this order: audio routing is released and the volume stream restored, then a
     * live room is disconnected with destroying set, then the local tracks are released and set to
     * null, and finally signaling and the timer are stopped.
     */
    @Override
    protected void onDestroy() {

        /*
         * Tear down audio management and restore previous volume stream
         */
        audioSwitchManager.release();
        setVolumeControlStream(originalVolumeStream);

        /*
         * Always disconnect from the room before leaving the Activity to
         * ensure any memory allocated to the Room resource is freed.
         */
        if (room != null && room.getState() != Room.State.DISCONNECTED) {
            room.disconnect();
            destroying = true;
        }

        /*
         * Release the local audio and video tracks ensuring any memory allocated to audio
         * or video is freed.
         */
        if (localAudioTrack != null) {
            localAudioTrack.release();
            localAudioTrack = null;
        }
        if (localVideoTrack != null) {
            localVideoTrack.release();
            localVideoTrack = null;
        }

        if (signalingClient != null) {
            signalingClient.stop();
        }

        stopTimer();

        super.onDestroy();
    }

    /**
     * The end item opens the session summary fragment; it does not end the call itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_telehealth_end) {
            showSummaryFragment();
            return true;
        } else if (id == R.id.action_telehealth_notes) {
            showNotesFragment();
            return true;
        } else if (id == R.id.action_telehealth_details) {
            showDetailsFragment();
            return true;
        } else if (id == R.id.action_telehealth_screenshot) {
            takeScreenshot();
            return true;
        } else if (id == R.id.action_audio_device) {
            showAudioDeviceDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMedicalLockerApp.onAppPaused();
    }

    /**
     * In picture-in-picture only the remote video is left: the action bar, controls and small
     * preview are hidden. Leaving the mode shows all three again.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        ActionBar actionBar = getSupportActionBar();

        if (isInPictureInPictureMode) {
            if (actionBar != null) {
                actionBar.hide();
            }
            controlsView.setVisibility(View.GONE);
            localVideoView.setVisibility(View.GONE);
        } else {
            if (actionBar != null) {
                actionBar.show();
            }
            controlsView.setVisibility(View.VISIBLE);
            localVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles only request code 0. An empty result array, which happens when a request is
     * interrupted, counts as a denial just like any denied permission, and shows the error dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    fetchTelemedData();
                    return;
                }
            }
            showErrorDialog("Unable to initiate call without required permissions");
        }
    }

    /**
     * On the first resume the video track is still null and cameraCapturer has not been created,
     * so only the encoding parameters are stored. After a track has been released, it is recreated
     * if permissions and a capturer exist, attached to the current sink, and republished while
     * connected.
     */
    @Override
    protected void onResume() {
        /*
         * Update encoding parameters if they have changed.
         */
        super.onResume();
        MyMedicalLockerApp.onAppResumed();
        EncodingParameters newParameters = createEncodingParameters();

        // Recreate the local video track if it was released while permissions are granted
        if (localVideoTrack == null) {
            if (hasCallPermissions() && cameraCapturer != null) {
                localVideoTrack = LocalVideoTrack.create(this,
                        true, cameraCapturer, "camera");

                if (localVideoTrack == null) {
                    showErrorDialog("Error starting video call.");
                    return;
                } else {
                    // add sink
                    localVideoTrack.addSink(currentVideoSink);
                    // publish
                    if (localParticipant != null) {
                        localParticipant.publishTrack(localVideoTrack);

                        /*
                         * Update encoding parameters if they have changed.
                         */
                        if (!newParameters.equals(encodingParameters)) {
                            // The first resume stores parameters without a comparison, so this
                            // call happens only when a later resume finds that they changed.
                            localParticipant.setEncodingParameters(newParameters);
                        }
                    }
                }
            }
        }
        encodingParameters = newParameters;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            try {
                // Blocks the UI thread for 100 ms each time the window loses focus; an
                // interruption is only logged.
                Thread.sleep(100);
            } catch (Exception e) {
                Log.w(LOG_TAG, "onWindowFocusChanged: exception during sleep", e);
            }
        }
    }

    /**
     * Adds the fragment over the content view and puts it on the back stack. Because the fragment
     * is not cancelable, it closes through hideDialog or the fragment itself, and the action bar
     * stays hidden while it is open.
     */
    public void showDialogFragment(DialogFragment dialogFragment) {
        currentDialog = dialogFragment;
        dialogShowing = true;
        FragmentManager fm = getFragmentManager();
        dialogFragment.setCancelable(false);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialogFragment)
                .addToBackStack(null).commit();
        // hide actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * The notes screen is a ConnectionSummaryFragment keyed by the patient id.
     */
    public void showNotesFragment() {
        ConnectionSummaryFragment connectionSummaryFragment = new ConnectionSummaryFragment();
        connectionSummaryFragment.setPatientId(patientId);
        showDialogFragment(connectionSummaryFragment);
    }

    /**
     * The patient id is passed as the session id, and the phone number as the recipient address.
     */
    public void showDetailsFragment() {
        TelehealthMapDialogFragment telehealthMapDialogFragment = new TelehealthMapDialogFragment();
        telehealthMapDialogFragment.setSessionId(patientId);
        telehealthMapDialogFragment.setRecipientEmail(email);
        telehealthMapDialogFragment.setRecipientAddress(phoneNumber);
        showDialogFragment(telehealthMapDialogFragment);
    }

    /**
     * Opened from the end menu item, with the patient id as session id.
     */
    public void showSummaryFragment() {
        TelehealthSessionDialogFragment telehealthSessionDialogFragment = new TelehealthSessionDialogFragment();
        telehealthSessionDialogFragment.setSessionId(patientId);
        showDialogFragment(telehealthSessionDialogFragment);
    }

    /**
     * Second step of the start-up chain; only a pass flag of exactly "1" moves on to recording the
     * visit start.
     */
    private class SendMessageTask extends BaseWebServiceTask {

        SendMessageTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleSendMessageResponse(TelemedSendMessageResponse response) {
            super.onPostExecute(response);

            if (response != null && "1".equals(response.getPassed())) {
                Log.i(getTag(), "SendMessageTask onPostExecuteValue: " + response.getPassed());

                // Records "start_session" for the patient; its response decides whether consent
                // polling begins.
                new SaveVisitDateTask(TelehealthCallActivity.this, new TelemedActionRequest()).execute(patientId, "start_session");
            } else {
                showErrorDialog("Error sending call message");
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            handleSendMessageResponse((TelemedSendMessageResponse) result);
        }
    }

    /**
     * Third step of the chain; a pass flag of exactly "1" starts polling for consent, and anything
     * else shows the error dialog.
     */
    private class SaveVisitDateTask extends BaseWebServiceTask {

        SaveVisitDateTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleSaveVisitResponse(TelemedSendMessageResponse response) {
            super.onPostExecute(response);

            Log.d(getTag(), "SaveVisitDateTask onPostExecute: " + response);

            if (response != null && "1".equals(response.getPassed())) {
                new CheckLegalStatusTask(TelehealthCallActivity.this, new TelemedCheckLegalService()).execute(patientId);
            } else {
                showErrorDialog("Error starting call");
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            handleSaveVisitResponse((TelemedSendMessageResponse) result);
        }
    }

    /**
     * Polls the patient's consent, posting a new task each second until a "Y" or "N" answer
     * arrives or the activity is destroyed.
     */
    private class CheckLegalStatusTask extends BaseWebServiceTask {

        CheckLegalStatusTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleLegalStatusResponse(TelemedSendMessageResponse response) {
            super.onPostExecute(response);
            Log.d(getTag(), "CheckLegalStatusTask onPostExecuteValue: " + response);

            // Polling ends when legal_ind is "Y" or "N", compared without regard to case, or once the
            // activity is destroyed. A null response or any other value falls to the else branch and
            // retries after one second, with no retry limit.
            if (response != null && ("Y".equalsIgnoreCase(response.getLegal_ind()) || "N".equalsIgnoreCase(response.getLegal_ind()))) {
                // "N" shows an error dialog that closes the activity on OK. "Y" swaps the waiting
                // view for the joined view and offers the start-session tap.
                if ("N".equalsIgnoreCase(response.getLegal_ind())) {
                    showErrorDialog("Patient has declined consent");
                } else {
                    Log.d(getTag(), "onPostExecute: patient has joined");
                    waitingView.setVisibility(View.GONE);
                    joinedView.setVisibility(View.VISIBLE);
                    startSessionView.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);

                    // Connects first, then binds the controls so their fields are set before the
                    // visibility calls below use them. The clinician controls the moment the room
                    // is joined.
                    startSessionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d(getTag(), "Start session clicked");
                            connectToRoom(roomName);
                            bindViews();
                            startSessionView.setVisibility(View.GONE);
                            controlsView.setVisibility(View.VISIBLE);
                            muteButton.setVisibility(View.VISIBLE);
                            flipCameraButton.setVisibility(View.VISIBLE);
                            endCallButton.setVisibility(View.VISIBLE);
                            muteLabel.setVisibility(View.VISIBLE);
                            endCallLabel.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // no answer from the patient yet, poll again shortly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops polling once the activity is destroyed, so no further tasks are
                        // posted for it.
                        if (!isDestroyed()) {
                            new CheckLegalStatusTask(TelehealthCallActivity.this, new TelemedCheckLegalService()).execute(patientId);
                        }
                    }
                }, 1000);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            handleLegalStatusResponse((TelemedSendMessageResponse) result);
        }
    }

    /**
     * Reports that the patient session began. A failed or null response is only logged and does
     * not change the call.
     */
    private static class PatientSessionTask extends BaseWebServiceTask {

        PatientSessionTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handlePatientSessionResponse(TelemedSendMessageResponse response) {
            super.onPostExecute(response);

            Log.d(getTag(), "PatientSessionTask onPostExecute: " + response);

            if (response == null || !"1".equals(response.getPassed())) {
                Log.w(getTag(), "Unable to execute patient_session task");
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            handlePatientSessionResponse((TelemedSendMessageResponse) result);
        }
    }

    /**
     * Runs after "end_session" has been sent. It opens TelehealthSessionInstructionsActivity with
     * the patient's id and contact details and finishes this activity, even when the response is
     * null or failed.
     */
    private class EndSessionTask extends BaseWebServiceTask {

        EndSessionTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleEndSessionResponse(TelemedSendMessageResponse response) {
            super.onPostExecute(response);

            Intent intent = new Intent(TelehealthCallActivity.this, TelehealthSessionInstructionsActivity.class);
            intent.putExtra("PATIENT_ID", patientId);
            intent.putExtra("PHONE_NUMBER", phoneNumber);
            intent.putExtra("EMAIL", email);
            startActivity(intent);
            finish();
        }

        @Override
        protected void onPostExecute(Object result) {
            handleEndSessionResponse((TelemedSendMessageResponse) result);
        }
    }
}

/*
 * Runs a polling signalling loop on one background thread: start() spawns it, and run() first logs
 * in and then polls every two seconds. Each reply becomes listener callbacks that are posted to
 * the main thread. running is the shared stop flag. stop() writes it, the loop writes it, and
 * dispatched callbacks write it when the Activity is finishing. One-off messages such as audio and
 * logout go out on their own short-lived threads, so stop() and setAudioMuted never block the
 * caller.
 */
package app.backchannel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import util.ArgumentChecker;

/**
 * The call's signalling channel to the telemed signal server. The server address is a template
 * whose "%@" names a channel: for the room it is this channel, to which JSON messages are posted
 * ({"action": "login" | "poll" | "audio" | "logout"}) and whose JSON replies carry "passed", "mode",
 * "callWith" and "reconnect". start() logs in to the room, then polls it until stop(); the
 * listeners are called on the main thread.
 */
public class BackChannel {

    private static final String LOG_TAG = "BackChannel";
    /**
     * Pause between loop rounds, in milliseconds. It also follows a failed message, so an
     * unreachable server is retried every two seconds.
     */
    private static final int POLL_MILLIS = 2000;

    private final Context context;
    private final String room;
    private final String signalServer;
    private final BackChannelListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * volatile because the main thread (stop, dispatch) and the loop thread both write it, and the
     * loop reads it each round.
     */
    private volatile boolean running;
    private Thread thread;

    public BackChannel(Context context, String room, String signalServer, BackChannelListener listener) {
        this.context = context;
        this.room = room;
        this.signalServer = signalServer;
        this.listener = listener;
    }

    public void start(final SessionStateListener sessionStateListener) {
        running = true;
        thread = new Thread(() -> run(sessionStateListener), LOG_TAG);
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
        // Sent on a separate thread, so its order relative to a request the loop still has in
        // flight is not fixed.
        sendInBackground(message("logout"));
    }

    /**
     * Tells the other side whether the provider's microphone is muted.
     */
    public void setAudioMuted(boolean muted) {
        try {
            sendInBackground(message("audio").put("muted", muted));
        } catch (JSONException e) {
            Log.e(LOG_TAG, "setAudioMuted", e);
        }
    }

    private void run(SessionStateListener sessionStateListener) {
        boolean loggedIn = false;
        String callWith = "";
        // The loop ends on stop(), when the Activity is finishing, when a login is refused, when
        // the server answers reconnect false, or when the sleep is interrupted.
        while (running && !isClosed()) {
            try {
                if (!loggedIn) {
                    JSONObject reply = send(message("login"));
                    // Missing keys fall back to mode 0 and an empty callWith. The response is
                    // built before the passed check, so either callback receives it.
                    final LoginSetupResponse response = new LoginSetupResponse(reply.optInt("mode", 0), reply.optString("callWith"));
                    if (!reply.optBoolean("passed")) {
                        running = false;
                        dispatch(() -> sessionStateListener.onLoginFailed(response));
                        return;
                    }
                    loggedIn = true;
                    dispatch(() -> sessionStateListener.onLoginSuccess(response, context));
                } else {
                    JSONObject reply = send(message("poll"));
                    // reconnect defaults to true, so a poll reply without the key keeps polling
                    // and only an explicit false ends the session.
                    if (!reply.optBoolean("reconnect", true)) {
                        running = false;
                        dispatch(() -> listener.onReconnectRequest(false));
                        return;
                    }
                    final String peer = reply.optString("callWith");
                    // Only a new, non-empty peer is reported, as a mode 1 login; for example,
                    // replies with callWith A, A, B produce two callbacks.
                    if (!peer.isEmpty() && !peer.equals(callWith)) {
                        callWith = peer;
                        dispatch(() -> sessionStateListener.onLoginSuccess(new LoginSetupResponse(1, peer), context));
                    }
                }
            } catch (IOException | JSONException e) {
                Log.w(LOG_TAG, "back channel message failed", e);
                // Before login a failure is only logged and retried. After login it forces a fresh
                // login next round and tells the listener once.
                if (loggedIn) {
                    // lost the channel: log in again on the next round
                    loggedIn = false;
                    dispatch(() -> listener.onReconnectRequest(true));
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt from stop() ends the thread at once instead of waiting out the
                // pause.
                return;
            }
        }
    }

    /**
     * Runs a callback on the main thread, unless the screen has been closed meanwhile.
     */
    private void dispatch(final Runnable callback) {
        // Checked when the callback runs on the main thread, not when it is posted, because the
        // Activity may finish in between.
        handler.post(() -> {
            if (isClosed()) {
                running = false;
            } else {
                callback.run();
            }
        });
    }

    private boolean isClosed() {
        // A context that is not an Activity never counts as closed, so such a channel runs until
        // stop().
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private JSONObject message(String action) {
        try {
            return new JSONObject().put("action", action);
        } catch (JSONException e) {
            // Rethrown unchecked so that callers can build messages inline without their own try
            // block.
            throw new IllegalArgumentException(e);
        }
    }

    private void sendInBackground(final JSONObject message) {
        new Thread(() -> {
            try {
                send(message);
            } catch (IOException | JSONException e) {
                Log.w(LOG_TAG, "back channel message failed", e);
            }
        }, LOG_TAG).start();
    }

    private JSONObject send(JSONObject message) throws IOException, JSONException {
        // Each message opens a new connection. The room is URL-encoded into the template's %@, so
        // room a b with a template ending /%@ gives /a+b.
        URL url = new URL(signalServer.replace("%@", URLEncoder.encode(room, "UTF-8")));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = message.toString().getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            // Closing the stream completes the request body before the reply is read.
            out.close();
            // A 4xx or 5xx status makes getInputStream throw an IOException, which the loop
            // handles like any lost message.
            return new JSONObject(ArgumentChecker.readAll(connection.getInputStream()));
        } finally {
            // Runs on every path, including when writing or parsing the reply fails.
            connection.disconnect();
        }
    }
}

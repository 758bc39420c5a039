package app.backchannel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import util.ArgumentChecker;

/**
 * Fetches the video access token from the signal server: a GET of the given address, whose reply
 * text is the token. The token, or null on failure, goes to the context's
 * BackChannelListener.onAccessTokenReceived.
 */
public class FetchTokenTask extends AsyncTask<String, Void, String> {

    private final Context context;

    public FetchTokenTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return ArgumentChecker.readAll(connection.getInputStream()).trim();
            }
            Log.e("FetchTokenTask", "token request failed: " + connection.getResponseCode());
        } catch (IOException e) {
            Log.e("FetchTokenTask", "token request failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String token) {
        if (context instanceof BackChannelListener) {
            ((BackChannelListener) context).onAccessTokenReceived(token);
        }
    }
}

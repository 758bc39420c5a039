package app.backchannel;

/**
 * Hears from the call's back channel: the video access token fetched for the user, and whether
 * the channel should be joined again after it was lost.
 */
public interface BackChannelListener {

    void onAccessTokenReceived(String token);

    void onReconnectRequest(boolean shouldReconnect);
}

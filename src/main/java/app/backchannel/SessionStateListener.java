package app.backchannel;

import android.content.Context;

/**
 * Hears the login state of a back channel session. Mode 0 is the provider's own login to the
 * room; mode 1 reports who the call is with.
 */
public interface SessionStateListener {

    void onLoginSuccess(LoginSetupResponse response, Context context);

    void onLoginFailed(LoginSetupResponse response);
}

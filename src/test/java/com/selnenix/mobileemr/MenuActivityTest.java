/*
 * Robolectric tests of settings, the home menu and push notifications, each against a stub server
 * started in setUp. The server address typed in settings must be saved and used by the next login.
 * The menu must show the server's mail and task counts and open the info screen. A push message
 * must become a notification that reopens the login screen.
 */
package com.selnenix.mobileemr;

import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsSaveTheServerUrlThatTheNextLoginUses() throws Exception {
        // Points the app at an address other than the stub server's first, so the login at the end
        // only succeeds if the URL typed in settings was saved.
        EmrTestSupport.setServerUrl("http://127.0.0.1:9/");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EditText url = settings.findViewById(R.id.settingsUrlText);
        // No save button is pressed: typing alone must store the URL, which is read straight back
        // from the preferences.
        url.setText(server.baseUrl());
        assertEquals(server.baseUrl(), settings.getSharedPreferences(settings.getString(R.string.ASSETS_DIR), Context.MODE_PRIVATE)
                .getString("PARAMS", ""));
        // where the Up arrow leads (the host does not carry out the navigation itself)
        assertEquals(LoginActivity.class.getName(), settings.getSupportParentActivityIntent().getComponent().getClassName());
        // Reaching the menu proves the saved stub-server URL replaced the one set at the start.
        LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
    }

    @Test
    public void menuShowsTheServersBadgeCountsAndOpensInfo() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        TextView mail = menu.findViewById(R.id.MainMenu_mailCountText);
        TextView tasks = menu.findViewById(R.id.MainMenu_TasksCountText);
        // The badges become visible only once the server's counts arrive, so both are waited for
        // before their texts are read.
        waitFor(() -> mail.isShown() && tasks.isShown());
        // 2 and 6 are the stub data's mail and task counts for drsmith.
        assertEquals("2", mail.getText().toString());
        assertEquals("6", tasks.getText().toString());

        // The info item of the options menu starts InfoActivity, which is built here from that
        // intent.
        shadowOf(menu).clickMenuItem(R.id.infoMenuItem);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, EmrTestSupport.nextStarted(menu, InfoActivity.class)).setup().get();
        // where the Up arrow leads (the host does not carry out the navigation itself)
        assertEquals(MenuActivity.class.getName(), info.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensLogin() throws Exception {
        Bundle data = new Bundle();
        // The gcm.n.* keys are the notification fields that RemoteMessage reads, here with a title
        // and a body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New mail");
        data.putString("gcm.n.body", "You have a new message");
        // Robolectric creates the service and the message is handed to it directly, with no push
        // server involved.
        PushNotificationMessaginngService service = Robolectric.setupService(PushNotificationMessaginngService.class);
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The first posted notification. Its content intent must open the login screen and carry a
        // non-empty NEW_MESSAGE_ID.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        Intent open = pending.getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("NEW_MESSAGE_ID").length() > 0);

        // There are no push servers here: the token request fails, and the menu still works.
        MenuActivity menu = LoginActivityTest.logIn("njones", "Jones#2024", "NORTHCLINIC");
        // The mail badge appearing shows the menu finished loading even though the token request
        // failed.
        waitFor(() -> ((TextView) menu.findViewById(R.id.MainMenu_mailCountText)).isShown());
        // Because no token was obtained, nothing was sent to the stub server.
        assertTrue(server.savedNotificationTokens().isEmpty());
    }
}

/*
 * Robolectric tests of the login screen against a stub EMR server that each test starts in setUp
 * and stops in tearDown. Typed credentials must open the home menu with the tiles of the user's
 * access list. A wrong or empty password must keep the user on the login screen. A token user goes
 * through the token dialogs, and saved credentials log in by fingerprint. The static helpers
 * typeLogin, logIn and shown are also called by the other test classes to reach a logged-in menu.
 */
package com.selnenix.mobileemr;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stub.EmrStubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Replaced in every setUp and stopped in every tearDown, so each test talks to its own server.
     */
    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and sets up a fresh login screen, fills the three fields and clicks login. The method
     * itself does not wait for the server's answer, so callers wait for a dialog or a started
     * activity afterwards.
     */
    static LoginActivity typeLogin(String user, String password, String company) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.userNameInput)).setText(user);
        ((TextView) login.findViewById(R.id.passwordInput)).setText(password);
        ((TextView) login.findViewById(R.id.companyInput)).setText(company);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Logs in and opens the home menu the login screen starts. */
    public static MenuActivity logIn(String user, String password, String company) throws Exception {
        LoginActivity login = typeLogin(user, password, company);
        // The menu is built from the intent the login screen started, so whatever extras login put
        // on that intent reach the menu.
        return Robolectric.buildActivity(MenuActivity.class, nextStarted(login, MenuActivity.class)).setup().get();
    }

    /**
     * True only when the view exists and is shown, so an id missing from the layout counts as
     * hidden instead of throwing.
     */
    static boolean shown(android.app.Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    @Test
    public void loginShowsTheTilesOfTheUsersAccessList() throws Exception {
        MenuActivity menu = logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        // drsmith's access list must show all five tiles.
        for (int tile : new int[]{R.id.PatientSearchItem, R.id.FinancialsItem, R.id.ScheduleItem, R.id.MailItem, R.id.TasksItem}) {
            assertTrue(shown(menu, tile));
        }

        // The company is typed in lower case here and login is still expected to reach the menu.
        // njones then gets only the mail and tasks tiles.
        menu = logIn("njones", "Jones#2024", "northclinic");
        assertTrue(shown(menu, R.id.MailItem));
        assertTrue(shown(menu, R.id.TasksItem));
        assertTrue(!shown(menu, R.id.PatientSearchItem) && !shown(menu, R.id.FinancialsItem) && !shown(menu, R.id.ScheduleItem));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndEmptyFieldsAreCaught() throws Exception {
        LoginActivity login = typeLogin("drsmith", "wrong-password", "NORTHCLINIC");
        // The error arrives as a dialog after the server answers, so the test waits for it before
        // reading its message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("The login credentials are not valid.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A rejected login must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty password is caught on the form itself: the field gets an error and no session
        // key is set.
        LoginActivity empty = typeLogin("drsmith", "", "NORTHCLINIC");
        assertNotNull(((EditText) empty.findViewById(R.id.passwordInput)).getError());
        assertNull(CommonUtils.sessionKey);
    }

    @Test
    public void tokenUserGetsTheTokenDialogAndCanRequestANewToken() throws Exception {
        LoginActivity login = typeLogin("drlee", "Lee#2024", "SOUTHCLINIC");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // drlee's login answers with a token dialog. Its negative button asks for a new token.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits until a different dialog is the latest one, which means the renewal dialog has
        // replaced the first.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        AlertDialog renewed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New User Token", ((TextView) renewed.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        ((EditText) renewed.findViewById(R.id.userTokenInput)).setText(server.tokenOf("drlee"));
        // The token the stub server holds for drlee is typed in and confirmed, and only then is
        // the menu expected to start.
        renewed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(login, MenuActivity.class);
    }

    @Test
    public void fingerprintLogsInWithTheSavedPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the user, company and password synchronously into the app's preference
        // file, before the login screen reads them during setup.
        app.getSharedPreferences(app.getString(R.string.preferences), Context.MODE_PRIVATE).edit()
                .putString("USER", "drsmith").putString("COMPANY", "NORTHCLINIC").putString("PASSWORD", "Smith#2024").commit();
        // Permission, a secure keyguard, detected hardware and one enrolled fingerprint are all
        // set, so the login screen can offer fingerprint login.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fingerprint dialog opens during setup without any click, and its cancel button
        // identifies it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.fingerprintCancelButton));
        // A successful read logs in with the saved password and must start the menu.
        fingerprints.authenticationSucceeds();
        nextStarted(login, MenuActivity.class);
    }
}

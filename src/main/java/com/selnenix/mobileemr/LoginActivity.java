package com.selnenix.mobileemr;

import ws.api.WebServiceCaller;

import app.request.UserAccessRequest;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnenix.mobileemr.model.patient.UserAccessResponse;

import ws.api.BaseWebServiceTask;
import ws.api.LoginKeyTask;

import ui2.UiHelper;

public class LoginActivity extends AppCompatActivity {

    // Keep a reference for where we are in setup
    private LoginTask loginTask;

    // UI references
    private AutoCompleteTextView userNameInput;
    private EditText passwordInput;
    private EditText companyInput;
    private Switch saveInfoSwitch;
    private View progressView;

    // Credentials of the last login attempt, reused when a user token is requested
    private String userName;
    private String password;
    private String company;

    private String mailMessageId;
    private String documentId;

    // Fingerprint services
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private CancellationSignal fingerprintCancellationSignal;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * onCreate
     * Sets up the login form and starts fingerprint authentication when it is available.
     *
     * @param savedInstanceState  saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_login );

        Log.d("LoginActivity", "onCreate:" + getIntent().getExtras());


        try {
            Bundle notificationBundle = getIntent().getExtras();
            if(notificationBundle != null) {
                String sourceId = notificationBundle.getString("notification_source_id", "undefined");
                Log.d("LoginActivity", "onCreate: notification source: " + sourceId);
                if(sourceId.equals("1")) {
                    mailMessageId = "message_id_not_yet_provided_in_notification";
                } else if(sourceId.equals("2")) {
                    documentId= "document_id_not_yet_provided_notification";
                }
            }
        } catch (Exception e) {
            Log.d("LoginActivity", "No notification source on bundle", e);
        }


        // Assign and set active endpoint.
        CommonUtils.setActiveEndpoint(this);
        // Once logged in, a recreated screen does not forward the notified item again.
        if( savedInstanceState == null || TextUtils.isEmpty( CommonUtils.sessionKey ) ) {
            handleIntent( getIntent() );
        }


        Log.d("LoginActivity", "onCreate: mailMessageId: " + mailMessageId);
        Log.d("LoginActivity", "onCreate: documentId: " + documentId);


        // Map all UI input
        userNameInput   = findViewById( R.id.userNameInput );
        companyInput    = findViewById( R.id.companyInput );
        passwordInput   = findViewById( R.id.passwordInput );
        saveInfoSwitch  = findViewById( R.id.saveInfoSwitch );
        ImageButton fingerprintButton = findViewById( R.id.fingerprintButton );

        // Assign referral onClick event to textView
        TextView referFriendButton = findViewById( R.id.referTextView );
        referFriendButton.setOnClickListener( (View v) -> onReferClick( v ) );

        // See if the login information needs to be filled in
        SharedPreferences preferences   = getSharedPreferences( getString( R.string.preferences ), Context.MODE_PRIVATE );
        String userName                 = preferences.getString( "USER", "" );
        String company                  = preferences.getString( "COMPANY", "" );
        String password                 = preferences.getString( "PASSWORD", "" );
        boolean saveInfo                = preferences.getBoolean( "SAVE_INFO", true );

        // Fill in the saved login information
        userNameInput.setText( userName );
        companyInput.setText( company );
        saveInfoSwitch.setChecked(saveInfo);

        // Assign the onClick login event to the button.
        Button loginButton = findViewById( R.id.loginButton );
        loginButton.setOnClickListener( (View v) -> onLoginClick( v ) );

        progressView = findViewById( R.id.progressLayout );

        // Check if user has a fingerprint scanner
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!TextUtils.isEmpty(password)) {  // If there is no password then there is nothing to do.

                // Get access to the Android system services needed for biometrics/fingerprint
                fingerprintManager = (FingerprintManager) getSystemService( Context.FINGERPRINT_SERVICE );
                keyguardManager = (KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE );


                // Check that a fingerprint scanner is available.
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                    Log.d( "LoginActivity", "onCreate: Finger print scanner not detected." );

                    // Check that the device has permission to run fingerprint
                } else if (ContextCompat.checkSelfPermission( this, Manifest.permission.USE_FINGERPRINT ) != PackageManager.PERMISSION_GRANTED) {
                    Log.d( "LoginActivity", "onCreate: Finger print permission not granted." );

                    // Check that the phone has a secure lock screen. One must be able to lock
                    // the phone to use finger print authentication.
                } else if (!keyguardManager.isKeyguardSecure()) {
                    Log.d( "LoginActivity", "onCreate: Phone is locked." );

                    // Check that there are enrolled fingerprints.
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Log.d( "LoginActivity", "onCreate: No enrolled finger prints." );

                } else {
                    // Set-up the button to start the fingerprint process.
                    fingerprintButton.setVisibility( View.VISIBLE );
                    fingerprintButton.setOnClickListener( (View v) -> onFingerprintClick( v ) );

                    // Start fingerprint authentication right away
                    startFingerprintAuth();

                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent( intent );
        Log.d( "LoginActivity", "onNewIntent: " );
        mailMessageId = null;
        documentId = null;
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intentSettings = new Intent(this, SettingsActivity.class);
            startActivity(intentSettings);

        }
        return super.onOptionsItemSelected(item);


    }

    private void handleIntent(Intent dataIntent) {
        if( dataIntent.getExtras() != null ) {
            if(mailMessageId == null) {
                mailMessageId = dataIntent.getStringExtra( "NEW_MESSAGE_ID" );
            }
            if(documentId == null){
                documentId    = dataIntent.getStringExtra( "NEW_DOCUMENT_ID" );
            }
            Log.d("LoginActivity", "mailMessageId: "+ mailMessageId);
            Log.d("LoginActivity", "documentId: "+ documentId);

            if( !TextUtils.isEmpty( CommonUtils.sessionKey ) && ( !TextUtils.isEmpty( mailMessageId ) || !TextUtils.isEmpty( documentId ) ) ) {
                Intent intent = new Intent( this, MenuActivity.class );

                // If there is a mailMessageId, pass it to the next activity.
                if (!TextUtils.isEmpty( mailMessageId )) {
                    intent.putExtra( "NEW_MESSAGE_ID", mailMessageId );

                }
                // If there is a documentId, pass it to the next activity.
                if (!TextUtils.isEmpty( documentId )) {
                    intent.putExtra( "NEW_DOCUMENT_ID", documentId );
                }

                startActivity( intent );
            }


        }
    }

    private boolean isPasswordValid( String password ) {
        return password.length() > 1;
    }

    /**
     * onReferClick
     * Handles the OnClick event when the button is referred.
     *
     * @param v View
     */
    private void onReferClick( View v ) {
        referFriend();
    }

    /**
     * onLoginClick
     * Handles the OnClick event when the login button is clicked.
     *
     * @param v View
     */
    private void onLoginClick( View v ) {
        attemptLogin();
    }

    /**
     * onFingerprintClick
     * Handles the OnClick event when the fingerprint button is clicked.
     *
     * @param v View
     */
    private void onFingerprintClick( View v ) {
        startFingerprintAuth();
    }

    /**
     * attemptLogin
     * Validates the login input, saves or clears the stored login information and starts the
     * login task. Input errors are shown on the matching fields.
     *
     */
    private void attemptLogin() {
        if(loginTask != null) {
            return;
        }
        // Clear errors
        userNameInput.setError( null );
        passwordInput.setError( null );

        String userName = userNameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String company  = companyInput.getText().toString();

        View focusView = null;
        boolean cancel = false;

        if( TextUtils.isEmpty( company ) ) {
            companyInput.setError( "Please enter a company." );
            cancel = true;
            focusView = companyInput;
        }

        if( TextUtils.isEmpty( password ) ) {
            passwordInput.setError( "Please enter a password" );
            cancel = true;
            focusView = passwordInput;
        } else if( !isPasswordValid( password ) ) {
            passwordInput.setError( getString( R.string.invalid_password ) );
            cancel = true;
            focusView = passwordInput;
        }

        if( TextUtils.isEmpty( userName ) ) {
            userNameInput.setError( "Please enter a user name." );
            cancel = true;
            focusView = userNameInput;
        }

        if( cancel ) {
            focusView.requestFocus();
        } else {
            // Save info to shared preferences.
            if(saveInfoSwitch != null && saveInfoSwitch.isChecked()) {
                // Add to shared preferences
                SharedPreferences.Editor prefEditor = getSharedPreferences( getString( R.string.preferences ), Context.MODE_PRIVATE ).edit();
                prefEditor.putString( "USER", userName );
                prefEditor.putString( "PASSWORD", password );
                prefEditor.putString( "COMPANY", company );
                prefEditor.putBoolean( "SAVE_INFO", true );
                prefEditor.apply();
            } else {
                // Don't save info
                SharedPreferences.Editor prefEditor = getSharedPreferences( getString( R.string.preferences ), Context.MODE_PRIVATE ).edit();
                prefEditor.putString( "USER", "" );
                prefEditor.putString( "PASSWORD", "" );
                prefEditor.putString( "COMPANY", "" );
                prefEditor.putBoolean( "SAVE_INFO", false );
                prefEditor.apply();
            }

            CommonUtils.sessionKey = null;
            CommonUtils.userName = userName;

            loginTask = new LoginTask();
            UiHelper.animateVisibility( progressView, View.VISIBLE, 0.4f, 200 );
            this.userName = userName;
            this.password = password;
            this.company = company;
            loginTask.execute( userName, password, company );
        }
    }

    /**
     * Shows the finger print modal and authenticates the user. It then attempts to log in.
     */
    private void startFingerprintAuth() {
        // Don't execute if the Android SDK is older than 23
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE );
        SharedPreferences preferences = getSharedPreferences( getString( R.string.preferences ), Context.MODE_PRIVATE );
        String password = preferences.getString("PASSWORD", "");

        // Check that a fingerprint scanner is available.
        if(fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            Log.d("LoginActivity", "openFingerprintModal: Finger print scanner not detected.");


        // Check permission to run fingerprint
        } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Log.d("LoginActivity", "openFingerprintModal: Finger print permission not granted.");

        // Check that the phone has a secure lock screen
        } else if(!keyguardManager.isKeyguardSecure()) {
            Log.d( "LoginActivity", "openFingerprintModal: Phone is locked." );

        // Check that there are enrolled finger prints.
        } else if(!fingerprintManager.hasEnrolledFingerprints()) {
            Log.d( "LoginActivity", "openFingerprintModal: No enrolled finger prints." );

        } else {
            AlertDialog.Builder fingerprintDialog = new AlertDialog.Builder( this );
            View fingerprintLayout = getLayoutInflater().inflate( R.layout.fingerprint_layout, null );
            Button fingerprintCancelButton = (Button) fingerprintLayout.findViewById( R.id.fingerprintCancelButton );
            TextView status = (TextView) fingerprintLayout.findViewById(R.id.fingerprintMessage);

            fingerprintDialog.setView( fingerprintLayout );
            AlertDialog alertDialog = fingerprintDialog.create();
            if(fingerprintCancellationSignal != null) {
                fingerprintCancellationSignal.cancel();
            }
            CancellationSignal cancellationSignal = new CancellationSignal();
            fingerprintCancellationSignal = cancellationSignal;
            alertDialog.setOnDismissListener( (DialogInterface dialog) -> cancellationSignal.cancel() );
            fingerprintCancelButton.setOnClickListener( (View v) -> dismissDialog(alertDialog, v) );

            alertDialog.show();

            fingerprintManager.authenticate( null, cancellationSignal,0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    status.setText("Authentication error: "+ errString);
                    status.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAuthenticationFailed() {
                    status.setText("Authentication failed.");
                    status.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    status.setText("Authentication error: "+ helpString);
                    status.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    passwordInput.setText(password);
                    attemptLogin();
                    alertDialog.dismiss();
                }
            }, null);
        }
    }

    /**
     * dismissDialog
     * Dismisses the given dialog.
     *
     * @param alertDialog   AlertDialog
     * @param view          View
     */
    private static void dismissDialog(AlertDialog alertDialog, View view) {
         alertDialog.dismiss();
    }

    /**
     * Shares a referral message through the send providers available to the user.
     */
    private void referFriend() {
        String message =  "I just recently downloaded this new Android app and thought you might" +
                " like to see it for yourself. It's a free add-on to Northwind Health's web-based EMR." +
                " OfficeEMR Mobile is perfect when you need to access a patient's chart anytime, " +
                "anywhere. Everything you need is in the palm of your hand.<br/><br/>" +
                "Plus it helps me keep an eye on the financial pulse of my practice no matter where I am.<br/><br/>" +
                "Visit " + "https://northwind.example/iphone-app" + " to see if it's a good fit for your practice.";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, "OfficeEMR Mobile Android");
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));

        startActivity(Intent.createChooser(intent, "Refer a Friend"));
    }

    /**
     * LoginTask
     * Login web service call.
     *
     */
    private class LoginTask extends LoginKeyTask {
        @Override
        protected void onPostExecute(String o) {
            handleLoginResult( o );
        }

        /**
         * handleLoginResult
         * Deals with the results of the login webservice call. If the result is empty, it
         * informs the user to check their login credentials. If a user token is required, it
         * asks the user for it. If successful, it checks the user's access.
         *
         * @param key  String key
         */
        protected void handleLoginResult( String key) {
            // Reset field state and task
            UiHelper.animateVisibility( progressView, View.GONE, 0.0f, 200 );
            loginTask = null;
            CommonUtils.isOffline = false;

            if( !TextUtils.isEmpty(key) && !"-100".equals( key ) && !"-110".equals( key ) ) {
                Log.d("LoginActivity", "onPostExecute: login: " + isTaskRoot());

                // Key is valid; check the user's access if this is the task root.
                if( isTaskRoot() ) {
                    (new AccessCheckTask(LoginActivity.this, new UserAccessRequest() )).execute();

                } else {
                    finish();
                }
            } else {
                // Launch dialog as user needs to enter their user token
                if( "-110".equals( key ) || "-100".equals(key)) {
                    View modal          = getLayoutInflater().inflate( R.layout.user_token_layout, null );
                    EditText userToken  = modal.findViewById( R.id.userTokenInput );
                    TextView error      = modal.findViewById( R.id.passwordError );

                    AlertDialog.Builder tokenInfoBuilder = new AlertDialog.Builder( LoginActivity.this )
                            .setMessage( "Please enter your user token to finish the login process" )
                            .setPositiveButton( "OK", null )
                            .setNegativeButton( "Request New", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                    UiHelper.animateVisibility( progressView, View.VISIBLE, 0.4f, 200 );
                                    loginTask = new LoginTask();
                                    loginTask.execute( userName, password, company,
                                            "NEW_TOKEN" );
                                }
                            } );

                    tokenInfoBuilder.setView( modal );
                    if(key.equals( "-110" )) {
                        tokenInfoBuilder.setTitle( "New User Token" );
                    } else {
                        tokenInfoBuilder.setTitle( "User Token" );
                    }
                    final AlertDialog tokenDialog = tokenInfoBuilder.create();
                    tokenDialog.setOnShowListener( (DialogInterface dialog) -> {
                        Button positive = tokenDialog.getButton( DialogInterface.BUTTON_POSITIVE );
                        positive.setOnClickListener( (View view) -> {
                            // Make sure token is added
                            if( TextUtils.isEmpty( userToken.getText().toString() ) ) {
                                error.setText( "You must enter your user token." );
                                error.setVisibility( View.VISIBLE );
                            } else {
                                UiHelper.animateVisibility( progressView, View.VISIBLE, 0.4f, 200 );
                                loginTask = new LoginTask();
                                loginTask.execute( userName, password, company,
                                        userToken.getText().toString() );
                                tokenDialog.dismiss();
                            }
                        } );
                     } );

                    tokenDialog.show();
                } else if( !isFinishing()) {
                    new AlertDialog.Builder( LoginActivity.this )
                            .setTitle( "Web Service Error" )
                            .setMessage( "The login credentials are not valid." )
                            .setPositiveButton( "OK", null)
                            .create()
                            .show();
                }


            }

        }
    }

    private class AccessCheckTask extends BaseWebServiceTask {

        AccessCheckTask( Context context, WebServiceCaller webServiceCaller ) {
            super( context, webServiceCaller );
        }

        @Override
        protected void onPostExecute( Object o ) {
            handleAccessResponse( (UserAccessResponse) o );
        }

        protected void handleAccessResponse( UserAccessResponse response ) {
            CommonUtils.hasInboxAccess = false;
            CommonUtils.hasPatientsAccess = false;
            CommonUtils.hasFinancialsAccess = false;
            CommonUtils.hasSchedulerAccess = false;
            CommonUtils.hasTasksAccess = false;
            if( response != null && response.getAccess() != null && !response.getAccess().isEmpty() ) {
                if(response.getAccess().contains("Inbox")) {
                    CommonUtils.hasInboxAccess = true;
                }
                if(response.getAccess().contains("Patients")) {
                    CommonUtils.hasPatientsAccess = true;
                }
                if(response.getAccess().contains("Financials")) {
                    CommonUtils.hasFinancialsAccess = true;
                }
                if(response.getAccess().contains("iScheduler")) {
                    CommonUtils.hasSchedulerAccess = true;
                }
                if(response.getAccess().contains("Tasks")) {
                    CommonUtils.hasTasksAccess = true;
                }
            }
            Intent intent = new Intent( LoginActivity.this, MenuActivity.class );
            
            if( !TextUtils.isEmpty( mailMessageId ) ) {
                intent.putExtra("NEW_MESSAGE_ID", mailMessageId);
            }
            
            if(!TextUtils.isEmpty( documentId )) {
                intent.putExtra( "NEW_DOCUMENT_ID", documentId );
            }
            
            startActivity( intent );
        }
    }
}

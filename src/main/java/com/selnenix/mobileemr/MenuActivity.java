/*
 * Builds the post-login home screen of tiles and starts the work that follows login. onCreate
 * shows one tile per AppGlobals access flag, regroups the shown tiles into rows of two, and wires
 * each tile image to open its screen. It then starts web-service tasks for user settings, the mail
 * and task badge counts, and the dialysis location check. A notification id in the launch intent
 * opens mail or tasks at once, and it also stops DefaultScreenTask from opening the saved start
 * screen. Separately, the Firebase token and installation id are fetched in two chained callbacks
 * and then saved to the server.
 */
package com.selnenix.mobileemr;

import api.ApiService;
import app.schedule.DialysisLocationListRequest;
import app.request.EDocumentService;
import app.mail.MailCountsOperation;
import ws.notify.SaveNotificationToken;
import settings.GetSettingsRequest;
import app.todo.requests.TasksCountRequest;
import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import okhttp3.OkHttpClient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selnenix.mobileemr.financials.FinancialChartsActivity;
import com.selnenix.mobileemr.mail.MailActivity;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.mail.MailCountResponse;
import com.selnenix.mobileemr.model.schedule.LocationsDialysisListResponse;
import com.selnenix.mobileemr.model.settings.GetSettingsResponse;
import com.selnenix.mobileemr.model.settings.User_item;
import com.selnenix.mobileemr.model.tasks.TasksCountResponse;
import com.selnenix.mobileemr.patient.PatientSearchActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.schedule.ScheduleActivity;
import com.selnenix.mobileemr.tasks.TasksActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MenuActivity extends AppCompatActivity {

    /**
     * Tile views whose access flag is set, in the order setItemVisible is called. layoutMenuItems
     * takes items from the front, so after a relayout the list is empty.
     */
    List visibleItems = new ArrayList();
    LinearLayout menuContainer;
    /**
     * Number of tiles in the layout. When all five are visible, the rows from menu_activity are
     * kept as they are and nothing is rebuilt.
     */
    private int expectedItemCount = 5;

    View patientSearchItem;
    View financialsItem;
    View scheduleItem;
    View mailItem;
    View tasksItem;

    ImageView mailIcon;
    TextView mailCountText;
    ImageView tasksIcon;
    TextView tasksCountText;

    /**
     * Ids from the launch intent extras. They are read only on a fresh create. A non-empty one
     * makes DefaultScreenTask skip the start screen.
     */
    String newMessageId;
    String newDocumentId;

    /**
     * Copy of the saved start-screen name taken in onCreate. onResume then stores an empty string,
     * so DefaultScreenTask must switch on this copy and not on the stored value.
     */
    String startScreen;

    /**
     * Asks only for permissions not yet granted, under request code 0, which
     * onRequestPermissionsResult matches. When everything is already granted, no dialog is shown.
     */
    private void requestMissingPermissions(String permissions[]){

        ArrayList<String> missingPermissions = new ArrayList<>();

        for(String permissionString : permissions){
            if(ContextCompat.checkSelfPermission(this, permissionString) != PackageManager.PERMISSION_GRANTED){

                missingPermissions.add(permissionString);

            }
        }

        if(missingPermissions.size() == 0){
            return;
        }

        Log.d("MenuActivity", "about to request permissions");

        for (String permission : missingPermissions) {
            Log.d("MenuActivity", "permission: " + permission);
        }

        String[] permissionsArray = missingPermissions.toArray(new String[0]);

        ActivityCompat.requestPermissions(this, permissionsArray, 0);

    }

    /**
     * Creates the two shared Retrofit services in AppGlobals, each only while it is still null, so
     * later creations of this activity reuse them. Both post callbacks to the main looper, so
     * response handlers can touch views. Both read officeMdBaseUrl only at the moment they are
     * built.
     */
    private static void initApiClients(){

        if(AppGlobals.apiClient == null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            AppGlobals.apiClient = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .baseUrl(AppGlobals.officeMdBaseUrl)
                    .build()
                    .create(ApiService.class);



        }

        if(AppGlobals.requestManager == null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            AppGlobals.requestManager = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .baseUrl(AppGlobals.officeMdBaseUrl)
                    .build()
                    .create(EDocumentService.class);



        }

    }

    /**
     * Order matters here. The notification redirect runs before the tiles are laid out, and
     * DefaultScreenTask relies on startScreen and both notification ids having been set earlier in
     * this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_activity);

        // The token lookup is asynchronous. handleTokenResult runs later and chains the
        // installation-id lookup before both values are saved.
        Task tokenFuture = FirebaseMessaging.getInstance().getToken();
        tokenFuture.addOnCompleteListener(task -> handleTokenResult(task));


        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.drawable.logo_text_large);
        }

        initApiClients();

        // canOpenAttachments is cleared only when mail is the sole enabled tile. In every other flag
        // combination it keeps its current value.
        if(AppGlobals.hasInboxAccess && !AppGlobals.hasPatientsAccess && !AppGlobals.hasFinancialsAccess && !AppGlobals.hasSchedulerAccess && !AppGlobals.hasTasksAccess){
            AppGlobals.canOpenAttachments = false;
        }

        //check for new messages or documents
        if(savedInstanceState == null && getIntent().getExtras() != null) {
            // Skipped when there is saved state, so a recreated activity keeps both ids null and
            // does not open mail or tasks a second time.
            newMessageId = getIntent().getExtras().getString("NEW_MESSAGE_ID");
            newDocumentId = getIntent().getExtras().getString("NEW_DOCUMENT_ID");
        }


        // A message id takes precedence over a document id when both are present.
        if(!TextUtils.isEmpty(newMessageId)){
            Intent detailItem = new Intent(this, MailActivity.class);
            detailItem.putExtra("NEW_MESSAGE_ID", newMessageId);
            startActivity(detailItem);
        }
        else if(!TextUtils.isEmpty(newDocumentId)){
            Intent detailItem = new Intent(this, TasksActivity.class);
            detailItem.putExtra("NEW_DOCUMENT_ID", newDocumentId);
            startActivity(detailItem);
        }

        startScreen = AppGlobals.getStateLevel1(this);

        patientSearchItem = findViewById(R.id.PatientSearchItem);
        financialsItem = findViewById(R.id.FinancialsItem);
        scheduleItem = findViewById(R.id.ScheduleItem);
        mailItem = findViewById(R.id.MailItem);
        tasksItem = findViewById(R.id.TasksItem);

        menuContainer = findViewById(R.id.MenuItemContainer);

        // The call order fixes the tile order: patients, financials, schedule, mail, tasks.
        // Disabled tiles are set GONE and are never queued.
        setItemVisible(AppGlobals.hasPatientsAccess, patientSearchItem);
        setItemVisible(AppGlobals.hasFinancialsAccess, financialsItem);
        setItemVisible(AppGlobals.hasSchedulerAccess, scheduleItem);
        setItemVisible(AppGlobals.hasInboxAccess, mailItem);
        setItemVisible(AppGlobals.hasTasksAccess, tasksItem);

        // Must come after every setItemVisible call, because it consumes visibleItems.
        layoutMenuItems();

        ImageView patientItemImage = findViewById(R.id.MainMenu_PatientImage);
        ImageView scheduleItemImage = findViewById(R.id.MainMenu_ScheduleImage);
        ImageView financialsItemImage = findViewById(R.id.MainMenu_FinancialsImage);
        tasksIcon = findViewById(R.id.MainMenu_TasksImage);
        tasksCountText = findViewById(R.id.MainMenu_TasksCountText);
        mailIcon = findViewById(R.id.MainMenu_mailImage);
        mailCountText = findViewById(R.id.MainMenu_mailCountText);

        // Listeners go on the tile images, not on the tile views, and only for enabled tiles. The
        // settings load depends on patient access. Without that access, showChargeAmounts and the
        // other settings globals keep whatever values they already had.
        if(AppGlobals.hasPatientsAccess) {

            patientItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPatientSearch(view);
                }
            });

            new SettingsLoadTask(this, new GetSettingsRequest()).execute();

        }

        if(AppGlobals.hasFinancialsAccess) {

            financialsItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFinancialCharts(view);
                }
            });
        }

        if(AppGlobals.hasSchedulerAccess) {

            scheduleItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSchedule(view);
                }
            });
        }

        if(AppGlobals.hasInboxAccess) {

            mailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMail(view);
                }
            });
        }

        if(AppGlobals.hasTasksAccess) {

            tasksIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTasks(view);
                }
            });
        }

        //load inbox count
        if(AppGlobals.hasInboxAccess) {
            new MailCountTask(this, new MailCountsOperation()).execute();
        }

        //load tasks count
        if(AppGlobals.hasTasksAccess) {
            new TasksCountTask(this, new TasksCountRequest()).execute();
        }

        //check for dialysis default screen request
        new DefaultScreenTask(this, new DialysisLocationListRequest()).execute();

        // Requested last, after every web-service task above has been started.
        requestMissingPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.mainactivity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the info item is handled here. Every selection is still passed on to the
        // superclass.
        if(id == R.id.infoMenuItem) {
            Intent infoIntent = new Intent(this, InfoActivity.class);
            startActivity(infoIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void openPatientSearch(View view) {
        Intent patientSearchIntent = new Intent(this, PatientSearchActivity.class);
        startActivity(patientSearchIntent);
    }

    private void openFinancialCharts(View view) {
        Intent financialsIntent = new Intent(this, FinancialChartsActivity.class);
        startActivity(financialsIntent);
    }

    private void openSchedule(View view) {
        Intent scheduleIntent = new Intent(this, ScheduleActivity.class);
        startActivity(scheduleIntent);
    }


    private void openMail(View view) {
        Intent scheduleIntent = new Intent(this, MailActivity.class);
        startActivity(scheduleIntent);
    }

    private void openTasks(View view) {
        Intent tasksIntent = new Intent(this, TasksActivity.class);
        startActivity(tasksIntent);
    }

    /**
     * Hides disabled tiles and queues enabled ones for layoutMenuItems. The visibility of an
     * enabled tile is not changed.
     */
    private void setItemVisible(boolean isEnabled, View item){

        if(!isEnabled){
            item.setVisibility(View.GONE);
        }
        else{
            visibleItems.add(item);
        }
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0, the code used by requestMissingPermissions, is examined.
        switch (requestCode)
        {
            case 0:
            {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0)
                {
                    // granted stays true only when every entry in grantResults is
                    // PERMISSION_GRANTED.
                    boolean granted = true;

                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }

                    if (granted) {
                        // permission was granted
                    }

                    else
                    {
                        // permission denied
                    }
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops the cached patient summary and mail list whenever the menu comes back to the
        // front.
        PatientSummaryActivity.currentSummary = null;

        AppGlobals.mailListItems = null;

        // Clears the saved start screen. onCreate has already copied it into startScreen, so the
        // DefaultScreenTask that is still pending uses the earlier value.
        AppGlobals.saveStateLevel1(this, "");
    }

    /**
     * Rebuilds the menu as rows of at most two tiles whenever the visible count differs from
     * expectedItemCount. Tiles are taken from the front of visibleItems until the list is empty.
     * For example, with three tiles rowCount is 3/2 + 3%2 = 2: row one gets the first two tiles
     * and row two gets the third alone. With zero tiles rowCount is 0, so the container is only
     * emptied.
     */
    private void layoutMenuItems(){

        if(visibleItems.size() != expectedItemCount) {

            menuContainer.removeAllViews();

            int rowCount = (visibleItems.size() / 2) + (visibleItems.size() % 2);

            for (int i = 0; i < rowCount; i++) {

                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                containerParams.gravity = Gravity.CENTER_HORIZONTAL;

                LinearLayout rowContainer = new LinearLayout(this);

                rowContainer.setLayoutParams(containerParams);

                // A weight sum of 2 splits the row into halves for tiles that carry a layout
                // weight.
                rowContainer.setWeightSum(2);

                rowContainer.setPadding(5, 5, 5, 0);

                menuContainer.addView(rowContainer);

                // A view can belong to only one parent, so the tile's current parent is cleared
                // before the tile is added to the new row.
                if (((View) visibleItems.get(0)).getParent() != null) {
                    ((ViewGroup) ((View) visibleItems.get(0)).getParent()).removeAllViews();
                }

                rowContainer.addView(((View) visibleItems.get(0)));

                visibleItems.remove(0);

                // Second slot of the row. On the last row of an odd count it is left empty.
                if (!visibleItems.isEmpty()) {
                    if (((View) visibleItems.get(0)).getParent() != null) {
                        ((ViewGroup) ((View) visibleItems.get(0)).getParent()).removeAllViews();
                    }
                    rowContainer.addView(((View) visibleItems.get(0)));
                    visibleItems.remove(0);
                }
            }
        }
    }

    /**
     * Reads user settings and sets showChargeAmounts, askDialysisTelemedicine and defaultPageSize from them.
     */
    private class SettingsLoadTask extends BaseWebServiceTask {

        SettingsLoadTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object response) {
            // Casts the raw result and hands it to onSettingsLoaded, which calls the base
            // onPostExecute before reading anything.
            onSettingsLoaded((GetSettingsResponse) response);

        }

        protected void onSettingsLoaded(GetSettingsResponse response) {

            super.onPostExecute(response);

            // The defaults are set first, so a null response or missing entries leave charge
            // amounts shown, askDialysisTelemedicine false and defaultPageSize unchanged.
            AppGlobals.showChargeAmounts = true;

            AppGlobals.askDialysisTelemedicine = false;

            if (response != null) {

                if (response.getSection() != null && response.getSection().getUser_list() != null) {

                    // Each entry is checked against three code/group pairs, and an entry matching
                    // none of them is ignored. For ROWS, the last non-empty value in the list
                    // wins.
                    for(User_item item : response.getSection().getUser_list()) {

                        // Charge amounts are hidden only by an explicit N. Any other value leaves
                        // them shown.
                        if(item != null && item.getCode().equals("AMTDS") && item.getGroup().equals("SUPRB") && item.getValue().equals("N")) {
                            AppGlobals.showChargeAmounts = false;
                        }
                        else if(item != null && item.getCode().equals("TMED") && item.getGroup().equals("DIAL") && item.getValue().equals("Y")) {
                            // The telemedicine prompt turns on only for the value Y.
                            AppGlobals.askDialysisTelemedicine = true;
                        }
                        else if ((item != null) && (item.getCode().equals("ROWS") && item.getGroup().equals("PTSCH") && !TextUtils.isEmpty(item.getValue()))) {
                            // Kept as the string received, with no numeric check.
                            AppGlobals.defaultPageSize = item.getValue();
                        }
                    }
                }
            }
        }
    }

    private class MailCountTask extends BaseWebServiceTask {

        MailCountTask(Context context, WebServiceCaller caller) {

            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object response) {

            onMailCountLoaded((MailCountResponse) response);
        }

        protected void onMailCountLoaded(MailCountResponse response) {

            super.onPostExecute(response);


            // Nothing changes for a null or "0" inbox count. The count is displayed as the server
            // string and is never parsed.
            if(response != null && response.getInbox() != null && !response.getInbox().equals("0") && mailIcon != null) {

                mailCountText.setVisibility(View.VISIBLE);

                // The string length picks the badge size. "7" gets the narrow icon and
                // single-digit end padding, while "12" or "150" gets the wide icon and wider
                // padding.
                if(response.getInbox().length() >= 2)
                {
                    mailCountText.setPadding(0, (int)getResources().getDimension(R.dimen.double_padding)
                            ,(int)getResources().getDimension(R.dimen.padding), 0);

                    mailIcon.setImageDrawable(getResources().getDrawable(R.drawable.notification_red_32dp_wide));

                }
                else
                {
                    mailCountText.setPadding(0, (int)getResources().getDimension(R.dimen.double_padding)
                            ,(int)getResources().getDimension(R.dimen.single_digit_padding), 0);

                    mailIcon.setImageDrawable(getResources().getDrawable(R.drawable.notification_red_32dp));

                }

                mailCountText.setText(response.getInbox());
            }
        }
    }

    private class TasksCountTask extends BaseWebServiceTask {

        TasksCountTask(Context context, WebServiceCaller caller) {

            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object response) {

            onTasksCountLoaded((TasksCountResponse) response);
        }

        protected void onTasksCountLoaded(TasksCountResponse response) {

            super.onPostExecute(response);

            // Each of the four open counts is parsed on its own. A missing, empty or non-numeric
            // count is logged and adds nothing. For example, document review "3", reminder "x",
            // superbill "2" and results "7" total 12.
            Integer totalCount = 0;

            if(response != null) {

                //add up the open document review, reminder, superbill and result counts
                if(response.getDocument_review() != null && !TextUtils.isEmpty(response.getDocument_review().getOpen())) {
                    try {
                        // Assigns rather than adds, because this is the first term of the sum.
                        totalCount = Integer.valueOf(response.getDocument_review().getOpen());
                    }
                    catch(Exception e)
                    {
                        Log.e("MenuActivity", "Error converting task count to integer", e);
                    }
                }

                if(response.getReminder() != null && !TextUtils.isEmpty(response.getReminder().getOpen())) {

                    try {
                        totalCount = totalCount + Integer.valueOf(response.getReminder().getOpen());
                    }
                    catch(Exception e)
                    {
                        Log.e("MenuActivity", "Error converting task count to integer", e);
                    }
                }

                if(response.getSuperbill() != null && !TextUtils.isEmpty(response.getSuperbill().getOpen())) {
                    try {
                        totalCount = totalCount + Integer.valueOf(response.getSuperbill().getOpen());
                    }
                    catch(Exception e)
                    {
                        Log.e("MenuActivity", "Error converting task count to integer", e);
                    }
                }

                if(response.getResult() != null && !TextUtils.isEmpty(response.getResult().getOpen_results_received())) {
                    try {
                        totalCount = totalCount + Integer.valueOf(response.getResult().getOpen_results_received());
                    }
                    catch(Exception e)
                    {
                        Log.e("MenuActivity", "Error converting task count to integer", e);
                    }
                }

                // A total of 0 leaves the badge untouched. The digit count of the total picks the
                // icon, as for mail: 12 has two digits and gets the wide icon.
                if(tasksIcon != null && !totalCount.equals(0)) {

                    tasksCountText.setVisibility(View.VISIBLE);

                    if(totalCount.toString().length() >= 2)
                    {
                        tasksCountText.setPadding(0, (int)getResources().getDimension(R.dimen.double_padding)
                                ,(int)getResources().getDimension(R.dimen.padding), 0);

                        tasksIcon.setImageDrawable(getResources().getDrawable(R.drawable.tasks_red_24dp_wide));

                    }
                    else
                    {
                        tasksCountText.setPadding(0, (int)getResources().getDimension(R.dimen.double_padding)
                                ,(int)getResources().getDimension(R.dimen.single_digit_padding), 0);

                        tasksIcon.setImageDrawable(getResources().getDrawable(R.drawable.tasks_red_24dp));

                    }

                    tasksCountText.setText(totalCount.toString());
                }
            }
        }
    }

    /**
     * Started whatever the tile flags are. It sets hasDialysis from the dialysis location list and
     * then opens the saved start screen, even if that screen's tile is hidden, unless a notified
     * item was opened.
     */
    private class DefaultScreenTask extends BaseWebServiceTask {

        DefaultScreenTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(Object response) {
            onLocationsLoaded((LocationsDialysisListResponse) response);

        }

        protected void onLocationsLoaded(LocationsDialysisListResponse response){

            super.onPostExecute(response);

            // Reset first, so a null or error response leaves hasDialysis false. It becomes true
            // only when a response carries no error.
            AppGlobals.hasDialysis = false;

            if(response != null && response.getError() == null){

                AppGlobals.hasDialysis = true;
            }

            // Skipped when the stored start screen was empty, or when a notification id already
            // opened mail or tasks in onCreate. A name that matches no case opens nothing.
            if(!startScreen.isEmpty() && TextUtils.isEmpty(newMessageId) && TextUtils.isEmpty(newDocumentId)) {

                switch(startScreen) {
                    case "PATIENTS":

                        Intent patientSearchIntent = new Intent(MenuActivity.this, PatientSearchActivity.class);
                        MenuActivity.this.startActivity(patientSearchIntent);

                        break;
                    case "FINANCIALS":
                        Intent financialsIntent = new Intent(MenuActivity.this, FinancialChartsActivity.class);
                        MenuActivity.this.startActivity(financialsIntent);
                        break;
                    case "SCHEDULE":
                        Intent scheduleIntent = new Intent(MenuActivity.this, ScheduleActivity.class);
                        MenuActivity.this.startActivity(scheduleIntent);
                        break;
                    case "MAIL":
                        Intent mailIntent = new Intent(MenuActivity.this, MailActivity.class);
                        MenuActivity.this.startActivity(mailIntent);
                        break;
                    case "TASKS":
                        Intent tasksIntent = new Intent(MenuActivity.this, TasksActivity.class);
                        MenuActivity.this.startActivity(tasksIntent);
                        break;
                }
            }
        }
    }

    /**
     * Used only for the notification token save. The response goes to the base class and is
     * otherwise unused.
     */
    private class BasicSaveTask extends BaseWebServiceTask {


        BasicSaveTask(Context context, WebServiceCaller caller) {
            super(context, caller);

        }

        @Override
        protected void onPostExecute(Object response) {
            onSaveFinished((BasicSaveResponse) response);

        }

        protected void onSaveFinished(BasicSaveResponse response){

            super.onPostExecute(response);

        }
    }

    /**
     * First step of the token chain. It logs and stops when the task failed, and does nothing when
     * its result is null. Otherwise it continues in handleInstanceId with the token string.
     */
    private void handleTokenResult(Task tokenResult) {

        if (!tokenResult.isSuccessful()) {
            Log.w("MenuActivity", "getToken failed", tokenResult.getException());
            return;
        }

        if (tokenResult.getResult() != null) {

            // The result is cast to String because tokenFuture is a raw Task.
            String deviceToken = (String) tokenResult.getResult();

            FirebaseInstallations.getInstance().getId().addOnCompleteListener(instanceResult -> handleInstanceId(deviceToken, instanceResult));
        }

    }

    /**
     * Second step of the chain. The token is saved only when both lookups passed, sent with the
     * device token first and the installation id second.
     */
    private void handleInstanceId(String deviceToken, Task instanceResult){

        if (!instanceResult.isSuccessful()) {
            Log.w("MenuActivity", "getInstanceId failed", instanceResult.getException());
            return;
        }

        BasicSaveTask tokenSave = new BasicSaveTask(this, new SaveNotificationToken());

        tokenSave.execute(deviceToken, (String) instanceResult.getResult());

        Log.d("MenuActivity", "onCreate instance id: " + instanceResult.getResult());

        Log.d("MenuActivity", "Token value received");
    }

}

/*
 * Hosts one patient's record as a tabbed pager, and its fragments communicate through it. onCreate
 * reads the patient from the intent and, when none is stored, saves a serialized name, id, BSA and
 * BMI record through CommonUtils. It then restores a saved summary, wires the pager and tab strip,
 * and starts a privilege check, plus a summary load when the CURRENT_TAB extra is positive. A
 * loaded summary goes through setPatientSummary, which stores it and pushes it to every registered
 * PatientChangeListener. Selecting a page rewrites the action bar; on three tabs it shows a
 * two-option header whose clicks go to the toggle callback registered under that tab's fragment
 * class name.
 */
package com.selnenix.mobileemr.patient.summary;

import app.patient.fragments.AllergiesFragment;
import app.patient.fragments.ChargesFragment;
import app.patient.fragments.PatientChangeListener;
import app.patient.fragments.PatientDictationFragment;
import app.patient.fragments.PatientEDocumentFragment;
import app.patient.fragments.PatientLabsFragment;
import app.patient.fragments.PhotosFragment;
import app.patient.fragments.ProblemsFragment;
import app.patient.fragments.PatientSummaryHost;
import fragments.VitalsFragment;

import app.medication.PatientMedicationFragment;

import app.request.PatientSummaryRequest;

import app.backchannel.PrivilegeListService;

import payload.PatientInfoPayload;

import ui2.PositionResolver;
import ui2.ToggleListener;
import ui2.ToggleListenerRegistry;
import ui2.UiHelper;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import json.JsonSerializer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailComposeActivity;
import com.selnenix.mobileemr.model.mail.SendAttachItem;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.vitals.VitalsBsaBmi;
import com.selnenix.mobileemr.model.telemed.PrivilegeResponse;
import com.selnenix.mobileemr.patient.PatientRegistrationInfoActivity;
import com.selnenix.mobileemr.telehealth.TelehealthInviteActivity;
import com.selnenix.mobileemr.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one patient: a ten-tab pager whose fragments share one summary. Fragments register as
 * PatientChangeListener to get summary updates, and register toggle callbacks through
 * registerToggleListener(). The summary, tab, vitals and phone number are static, so they outlive
 * this instance.
 */
public class PatientSummaryActivity extends AppCompatActivity implements PatientSummaryHost, ToggleListenerRegistry, ActivityCompat.OnRequestPermissionsResultCallback {

    private final static String TAG = "PatientSummaryActivity";

    String patientId;
    private String patientName;
    private ViewPager viewPager;

    /**
     * Filled by registerFragment. Entries are never removed here, and a listener registered twice
     * is notified twice.
     */
    private final List<PatientChangeListener> listeners = new ArrayList<>();
    /**
     * Shared with fragments through getPatientSummary, and set to null by the back key and by up
     * navigation.
     */
    public static PatientSummary currentSummary;

    /**
     * Keyed by the tag passed to registerToggleListener. The header looks up activeTabKey here, so
     * a tag must equal the simple class name of the tab's fragment to receive clicks.
     */
    private final Map<String, ToggleListener> toggleListeners = new HashMap<>();

    /**
     * Set only when page 1, 4 or 6 is selected and kept until another of those is selected, so it
     * names the last toggle tab shown.
     */
    private String activeTabKey = "";

    /**
     * Holds the R.id.mail_progress view found in onCreate.
     */
    public View contentView;

    /**
     * Dialed, with parentheses and hyphens stripped, when the permission result for request 86
     * arrives; this class only reads it.
     */
    public static String phoneNumber;

    /**
     * Stays false until PrivilegeCheckTask returns a matching privilege, so a telehealth tap
     * before then shows the enrollment dialog. Nothing here sets it back to false.
     */
    private boolean telehealthEnabled = false;
    /**
     * Reset to 0 in onCreate, then overwritten by getItem with the last position a fragment was
     * built for.
     */
    public static int currentTab;

    /**
     * Taken from the PATIENT_VITAL extra and copied to CommonUtils when telehealth starts.
     */
    public static VitalsBsaBmi currentVitals;
    /**
     * Pager adapter with three position switches (icon, title and fragment) that must agree with
     * each other and with getCount.
     */
    public class SummaryPagerAdapter extends FragmentPagerAdapter implements PositionResolver {

        public SummaryPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int resolvePosition(int position){
            switch(position){
                case 1: {
                    return R.drawable.icn_allergies;
                }
                case 2: {
                    return R.drawable.icn_photos;
                }
                case 3: {
                    return R.drawable.icn_charges;
                }
                case 4: {
                    return R.drawable.icn_prescriptions;
                }
                case 5: {
                    return R.drawable.icn_recordings;
                }
                case 6: {
                    return R.drawable.icn_problems;
                }
                case 7: {
                    return R.drawable.icn_vitals;
                }
                case 8: {
                    return R.drawable.icn_results;
                }
                case 9:{
                    return R.drawable.icn_reports;
                }
                default:{
                    return R.drawable.icn_summary;
                }
            }
        }

        @Override
        public int getCount(){
            // Must equal the number of positions handled in getPageTitle and getItem. A larger
            // count would give null titles and extra summary fragments.
            return 10;
        }

        @Override
        public CharSequence getPageTitle(int position){
            // Titles follow the same order as getItem; any other position yields null.
            switch(position){
                case 0: return "Summary";
                case 1: return "Allergies";
                case 2: return "Photos";
                case 3: return "Charges";
                case 4: return "Prescriptions";
                case 5: return "Dictation";
                case 6: return "Problems";
                case 7: return "Vitals";
                case 8: return "Results";
                case 9: return "eDocuments";
                default: return null;
            }
        }


        @Override
        public Fragment getItem(int position){
            // Records the position of the fragment being built, not necessarily the page on
            // screen, since the pager also builds pages next to the visible one.
            currentTab = position;
            switch(position){
                case 1: {
                    // Each fragment gets a 1-based index; for example, the Allergies tab at
                    // position 1 receives 2.
                    return AllergiesFragment.newInstance(position+1);
                }
                case 2: {
                    return  PhotosFragment.newInstance(position+1);
                }
                case 3: {
                    return ChargesFragment.newInstance(position+1);
                }
                case 4: {
                    return PatientMedicationFragment.newInstance(position+1);
                }
                case 5: {
                    return PatientDictationFragment.newInstance(position+1);
                }
                case 6: {
                    return ProblemsFragment.newInstance(position+1);
                }
                case 7: {
                    return VitalsFragment.newInstance(position+1);
                }
                case 8: {
                    return PatientLabsFragment.newInstance(position+1);
                }
                case 9:{
                    return PatientEDocumentFragment.newInstance(position+1);
                }
                default: {
                    // Position 0 and any unexpected position both build the summary fragment.
                    return PatientSummaryFragment.newInstance(position+1);
                }
            }
        }
    }

    /**
     * Replaces the action bar title with a two-option header. It is inflated again each time a
     * toggle tab is selected, so the options start from the layout's initial state. "current"
     * calls onCurrentSelected and "inactive" calls onInactiveSelected on the callback for the tab
     * active at click time. With no callback registered, a click only restyles the options.
     */
    private void setupToggleHeader(){
        // Inflated without a parent, so the root's XML layout params are not applied. Each call
        // creates a new view that replaces the previous custom view.
        View toggleHeader = getLayoutInflater().inflate(R.layout.patient_problem_header, null);
        // Without an action bar the header is still wired but never shown.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(toggleHeader);
        }

        final TextView current = (TextView)toggleHeader.findViewById(R.id.option_current);
        final TextView inactive = (TextView)toggleHeader.findViewById(R.id.option_inactive);
        current.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                UiHelper.styleTabs(current, inactive, PatientSummaryActivity.this);
                Log.d(TAG, "onClick: "+toggleListeners.values());

                // Looked up at click time rather than when the header is built, so a callback
                // registered after the tab was selected still receives the click.
                ToggleListener listener= toggleListeners.get(activeTabKey);
                if(listener != null){
                    listener.onCurrentSelected();
                }
            }
        });
        inactive.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                UiHelper.styleTabs(inactive, current, PatientSummaryActivity.this);
                ToggleListener listener= toggleListeners.get(activeTabKey);
                if(listener != null){
                    listener.onInactiveSelected();
                }
            }
        });
    }

    @Override
    public void registerFragment(PatientChangeListener listener){
        listeners.add(listener);
    }

    @Override
    public PatientSummary getPatientSummary() {
        return currentSummary;
    }
    @Override
    public void setPatientSummary(PatientSummary summary) {
        // A null summary is still stored and passed to every listener, so fragments must handle
        // null; in that case CommonUtils.currentPatient keeps its previous value.
        currentSummary = summary;
        if(summary != null){
            CommonUtils.currentPatient = summary.getCkcc();
        }
        for(PatientChangeListener listener : listeners){
            if(listener != null) {
                listener.onPatientChange(summary);
            }
        }
    }

    @Override
    public void registerToggleListener(String tag, ToggleListener listener) {
        Log.d(TAG, "registerToggleClickListener: "+tag+":"+listener);
        // A second registration under the same tag replaces the first.
        toggleListeners.put(tag, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The static tab index may still hold a value from an earlier instance, so it is cleared
        // before the pager is built.
        currentTab = 0;
        setContentView(R.layout.activity_patient_viewer);
        Log.i(TAG, "onCreate: "+savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        patientName = getIntent().getStringExtra("PATIENT_NAME");
        patientId = getIntent().getStringExtra("PATIENT_ID");
        currentVitals = getIntent().getParcelableExtra("PATIENT_VITAL");
        // The serialized name, id, BSA and BMI record is written only when CommonUtils holds none.
        // An existing record, even one for another patient, is left as it is.
        if(TextUtils.isEmpty(CommonUtils.getStateLevel2(this))){
            // A missing PATIENT_VITAL extra is replaced by an empty VitalsBsaBmi so that getBSA
            // and getBMI can be called below.
            if(currentVitals == null){
                currentVitals = new VitalsBsaBmi();
            }
            PatientInfoPayload info = new PatientInfoPayload(patientName,PatientSummaryActivity.this.patientId,currentVitals.getBSA(), currentVitals.getBMI());
            JsonSerializer mSerializer = new JsonSerializer();
            String value = mSerializer.serialize(info);
            CommonUtils.saveStateLevel2(this, value);
        }

        contentView = findViewById(R.id.mail_progress);
        // The saved summary is used only when the intent carries no PATIENT_ID.
        if(patientId == null && savedInstanceState != null){
            try {
                currentSummary = savedInstanceState.getParcelable("PATIENT_SUMMARY");
            }catch(Exception ex){
                Log.e(TAG, "Unable to parse savedInstanceState", ex);
                // finish() does not stop onCreate, so the pager setup below still runs.
                finish();
            }
        }

        viewPager = (ViewPager)findViewById(R.id.content_pager);
        SummaryPagerAdapter adapter = new SummaryPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        SlidingTabLayout tabs = (SlidingTabLayout)findViewById(R.id.content_tabs);
        tabs.setCustomTabView(R.layout.pager_item, R.id.pager_item_icon);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // A fully transparent ARGB value, which hides the selected-tab indicator; only the
                // dividers get a visible color.
                return  0x00000000;
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.login_button_background);
            }
        });
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                // Pages 1, 4 and 6 get the toggle header and set activeTabKey to their fragment's
                // class name. All other pages hide the custom view and show a plain title, which
                // is the patient name on pages 0, 7 and 9.
                switch(position){

                    case 0:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle(patientName);
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 1:{
                        // The key must match the tag AllergiesFragment passes to
                        // registerToggleListener for its callback to fire.
                        activeTabKey = AllergiesFragment.class.getSimpleName();
                        setupToggleHeader();
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 2:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle("Photos");
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 3:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle("Charges");
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 4:{
                        activeTabKey = PatientMedicationFragment.class.getSimpleName();
                        setupToggleHeader();
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 5:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle("Dictation");
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 6:{
                        activeTabKey = ProblemsFragment.class.getSimpleName();
                        setupToggleHeader();
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 7:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle(patientName);
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 8:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle("Open - Results Received");
                        getSupportActionBar().setSubtitle("");
                        break;
                    }
                    case 9:{
                        getSupportActionBar().setDisplayShowCustomEnabled(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle(patientName);
                        getSupportActionBar().setSubtitle("");
                        break;
                    }

                }
            }
        });

        tabs.setViewPager(viewPager);



        if(currentTab != 0){
            viewPager.setCurrentItem(currentTab + 1);
        }

        // Runs on every creation, and telehealthEnabled stays false until it finishes.
        new PrivilegeCheckTask(this, new PrivilegeListService()).execute("telemedicine.img");

        if(getIntent().getExtras() != null){
            // Defaults to -1 when absent. Only a positive tab moves the pager and triggers the
            // summary fetch, so a value of 0 or no extra loads nothing here.
            int direction = getIntent().getExtras().getInt("CURRENT_TAB", -1);
            if(direction > 0){
                if(viewPager != null){
                    viewPager.setCurrentItem(direction);
                    // The result reaches the fragments through setPatientSummary, called from
                    // SummaryLoadTask.
                    new SummaryLoadTask(this, new PatientSummaryRequest()).execute(patientId);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_applanding, menu);
        // Sets the activity title to the patient name each time the menu is created.
        setTitle(patientName);

        return true;
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Only the first event of a back key press clears the shared summary; auto-repeat events
        // go straight to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            currentSummary = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id ==  R.id.action_patient_registration){
            Intent intent = new Intent(this, PatientRegistrationInfoActivity.class);
            // Without demographics the tap is consumed but nothing opens.
            if(currentSummary != null && currentSummary.getDemographics() != null) {
                intent.putExtra("PATIENT_DEMOGRAPHICS", currentSummary.getDemographics());
                startActivity(intent);
            }
            return true;
        }else if (id == R.id.action_mail_compose) {
            // Mail opens only when demographics and their id exist. The attachment is built from
            // the entity id with type "E".
            if(currentSummary != null && currentSummary.getDemographics() != null && currentSummary.getDemographics().getId() != null) {
                Intent intent = new Intent(this, MailComposeActivity.class);
                SendAttachItem attachment = new SendAttachItem();
                attachment.setValue(currentSummary.getDemographics().getEntity_id());
                attachment.setType("E");
                intent.putExtra("MAIL_ATTACHMENT", attachment);
                startActivity(intent);

            }
            return true;
        }else if(id == R.id.action_telehealth){
            if(telehealthEnabled) {
                if (currentSummary != null && currentSummary.getDemographics() != null && currentSummary.getDemographics().getId() != null) {
                    Intent intent = new Intent(this, TelehealthInviteActivity.class);
                    intent.putExtra("PATIENT_DEMOGRAPHICS", currentSummary.getDemographics());
                    if(currentSummary.getPhotograph() != null && currentSummary.getPhotograph().getImage() != null){
                        intent.putExtra("PHOTO_ITEM", currentSummary.getPhotograph().getImage());
                    }
                    // Patient name, id and vitals are handed over through static CommonUtils
                    // fields; only the demographics and an optional photo go in the intent.
                    CommonUtils.telehealthPatientName = patientName;
                    CommonUtils.telehealthPatientId = patientId;
                    CommonUtils.currentVitals = currentVitals;

                    startActivity(intent);
                }
            }else {
                // Shown whenever the privilege check has not set telehealthEnabled, including
                // while the check is still running.
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setTitle("Telehealth Enrollment Required")
                        .setMessage("Your account has not opted into our Telehealth service. To sign-up, simply call 888-555-0100.")
                        .setPositiveButton("Learn More", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://provider.example/telehealth-info"));
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        })
                        .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = ab.create();
                dialog.show();

            }
            return true;
        }else if(id == android.R.id.home){
            // Up navigation clears the shared summary and the stored state record, then falls
            // through to the default handling instead of returning true.
            currentSummary = null;
            CommonUtils.saveStateLevel2(this,"");
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the patient summary for the id passed to execute, then hands it to
     * setPatientSummary.
     */
    private class SummaryLoadTask extends BaseWebServiceTask<PatientSummary> {


        public SummaryLoadTask(Context context, final WebServiceCaller caller) {
            super(context, caller);
        }

        protected void handleSummary(PatientSummary summary) {
            // The base post-execute logic runs before the summary is stored and sent to the
            // listeners.
            super.onPostExecute(summary);
            Log.d(TAG, "onPostExecute: "+summary);
            setPatientSummary(summary);
        }

        @Override
        protected void onPostExecute(PatientSummary summary){
            handleSummary(summary);
        }
    }

    private class PrivilegeCheckTask extends BaseWebServiceTask<PrivilegeResponse>{
        public PrivilegeCheckTask(Context context, final WebServiceCaller caller) {
            super(context, caller);
        }

        /**
         * Sets the flag only on a match; a null response, a missing privilege or any other value
         * leaves it false.
         */
        protected void handlePrivilege(final PrivilegeResponse response) {
            super.onPostExecute(response);
            // Privilege value "3" enables telehealth
            if(response != null && response.getPrivilege() != null && "3".equals(response.getPrivilege().getValue())){
                telehealthEnabled = true;
            }
        }

        @Override
        protected void onPostExecute(PrivilegeResponse response){
            handlePrivilege(response);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // If request is cancelled, the result arrays are empty.
        if (requestCode == 86 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Checked again against the current permission state before dialing; if the permission
            // is not held, the method returns without a message.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }

            if (phoneNumber != null) {
                Intent atmCall = new Intent(Intent.ACTION_CALL);
                // Parentheses and hyphens are removed but spaces are not; for example, "(555)
                // 123-4567" becomes "555 1234567".
                atmCall.setData(Uri.parse("tel:" + phoneNumber.replaceAll("\\(",  "").replaceAll("\\)","").replaceAll("-","")));
                this.startActivity(atmCall);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onSaveInstanceState: "+currentSummary);
        // Only a non-null summary is saved. This pairs with the restore in onCreate, which reads
        // PATIENT_SUMMARY when no PATIENT_ID is given.
        if(currentSummary != null) {
            savedInstanceState.putParcelable("PATIENT_SUMMARY", currentSummary);
        }
        super.onSaveInstanceState(savedInstanceState);
    }
}

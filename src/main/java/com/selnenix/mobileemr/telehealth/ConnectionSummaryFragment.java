/*
 * Shows a full-screen dialog summarising the remote client's connection state for one patient:
 * carrier, device model, app version, battery, audio and platform. The host sets the patient id,
 * and the view is then inflated, its widgets cached in fields, and a background loader started
 * with that id. When the response arrives, the loader either fills the cached widgets or swaps the
 * list for an empty-state view. The close button dismisses the dialog and restores the host
 * activity's action bar and dialog flag.
 */
package com.selnenix.mobileemr.telehealth;

import ws.api.WebServiceCaller;
import ws.api.BaseWebServiceTask;

import app.backchannel.ConnectionSummaryCaller;

import util.StringFormatter;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

public class ConnectionSummaryFragment extends DialogFragment {

    /**
     * Must be set through setPatientId before onCreateView runs, because that is when the loader
     * is started with this value.
     */
    private String patientId;

    private TextView carrierText;
    private TextView deviceModelText;
    private TextView appVersionText;
    private TextView batteryText;
    private TextView audioText;
    private TextView platformText;

    private ImageView signalIcon;
    private ImageView batteryIcon;
    private ImageView audioIcon;
    private ImageView platformIcon;

    /**
     * The summary list and the empty-state view are switched against each other when no usable
     * client data comes back.
     */
    private View contentView;
    private View emptyStateView;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        final View view = inflater.inflate(R.layout.connection_summary, container, false);

        final View closeView = view.findViewById(R.id.close_button);
        // Both casts in this handler need the host to be a TelehealthCallActivity, so showing this
        // dialog from another activity would throw on close.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionSummaryFragment.this.dismiss();
                ((AppCompatActivity)getActivity()).getSupportActionBar().show();
                ((TelehealthCallActivity) getActivity()).dialogShowing = false;
            }
        });

        carrierText = view.findViewById(R.id.cell_carrier_name_text);
        deviceModelText = view.findViewById(R.id.device_model_text);
        appVersionText = view.findViewById(R.id.app_version_text);
        batteryText = view.findViewById(R.id.battery_level_text);
        audioText = view.findViewById(R.id.audio_muted_text);
        platformText = view.findViewById(R.id.platform_version_text);

        signalIcon = view.findViewById(R.id.cell_carrier_name_icon);
        batteryIcon = view.findViewById(R.id.battery_level_icon);
        audioIcon = view.findViewById(R.id.audio_muted_icon);
        platformIcon = view.findViewById(R.id.platform_version_icon);

        contentView = view.findViewById(R.id.vg_summary_list);

        emptyStateView = view.findViewById(R.id.empty_state);

        // The loader is started on every view creation, so each time the dialog is shown it
        // fetches fresh data for the current patientId.
        new ConnectionSummaryLoader(getActivity(), new ConnectionSummaryCaller()).execute(patientId);

        return view;
    }

    /**
     * Runs the ConnectionSummaryCaller request through the base task and renders the result into
     * the fragment's cached views.
     */
    private class ConnectionSummaryLoader extends BaseWebServiceTask {
        @Override
        protected void onPostExecute(Object responseObject) {
            // A result that is not a TelemedDataResponse throws ClassCastException here; a null
            // result passes through and takes the empty-state branch.
            showConnectionSummary((TelemedDataResponse) responseObject);
        }

        public ConnectionSummaryLoader(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        protected void showConnectionSummary(TelemedDataResponse telemedSessionClientResponse) {
            // The base class's post-execute handling runs first, before any view is filled.
            super.onPostExecute(telemedSessionClientResponse);
            // Only the presence of a passed value is checked, not its content, so any non-null
            // value with client data fills the list.
            if(telemedSessionClientResponse != null && telemedSessionClientResponse.getPassed() != null && telemedSessionClientResponse.getClient_xml() != null) {
                // Joins carrier and network type with a single space.
                carrierText.setText(StringFormatter.format("%s %s", telemedSessionClientResponse.getClient_xml().getCell_carrier_name(),
                        telemedSessionClientResponse.getClient_xml().getNetwork_type()));
                final String deviceModel = telemedSessionClientResponse.getClient_xml().getDevice_model();
                if(deviceModel != null)
                    deviceModelText.setText(deviceModel);

                final String appVersion = telemedSessionClientResponse.getClient_xml().getApp_version();
                if(appVersion != null)
                    appVersionText.setText(appVersion);


                final String batteryLevel = telemedSessionClientResponse.getClient_xml().getBattery_level();
                // The level is read as a fraction from 0 to 1, and each bucket picks an icon. For
                // example, "0.5" gives the 4-bar icon and "50%".
                if(batteryLevel != null) {
                    try {
                        final Float floatLevel = Float.valueOf(batteryLevel);
                        if (floatLevel > .95) {
                            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_battery_full_24));
                        } else if (floatLevel >= .75) {
                            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_battery_5_bar_24));
                        } else if (floatLevel >= .5) {
                            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_battery_4_bar_24));
                        } else if (floatLevel >= .25) {
                            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_battery_3_bar_24));
                        } else {
                            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_battery_1_bar_24));
                        }

                        // The product is truncated toward zero rather than rounded before the
                        // percent sign is appended.
                        batteryText.setText(StringFormatter.format("%s", Integer.toString(Float.valueOf(floatLevel * 100).intValue())).concat("%"));
                    }
                    catch(Exception e) {
                        Log.w("TelehealthConnectionSum", "Error converting battery level to percentage", e);
                    }
                }

                // Only the string "false" in any letter case counts as audio on; null or any other
                // value shows Off.
                if("false".equalsIgnoreCase(telemedSessionClientResponse.getClient_xml().getAudio_muted())) {
                    audioText.setText("On");
                    audioIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_volume_up_24));
                } else {
                    audioText.setText("Off");
                    audioIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_volume_off_24));
                }

                final String platformVersion = telemedSessionClientResponse.getClient_xml().getPlatform_version();
                platformText.setText(StringFormatter.format(platformVersion));
                if(platformVersion != null) {
                    // The match is case-sensitive, and any platform string without "Android" gets
                    // the phone icon; a null version leaves the icon unchanged.
                    if(platformVersion.contains("Android")) {
                        platformIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_android_24));
                    }
                    else {
                        platformIcon.setImageDrawable(getResources().getDrawable(R.drawable.baseline_phone_iphone_24));
                    }
                }
            } else {
                // Reached when the response, its passed value or its client data is null.
                if(emptyStateView != null && contentView != null) {
                    contentView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}

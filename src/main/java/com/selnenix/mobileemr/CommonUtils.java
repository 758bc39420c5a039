package com.selnenix.mobileemr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.selnenix.mobileemr.model.patient.CKCC;
import com.selnenix.mobileemr.model.patient.vitals.VitalsBsaBmi;

import java.util.List;

import api.ApiService;
import app.request.EDocumentService;

/**
 * Application-wide state shared by the screens: the session key, the user's access flags, the
 * settings loaded after login, the REST clients and the server address. AppGlobals is the same
 * holder under another name.
 */
public class CommonUtils {

    public static String sessionKey;
    public static String userName;
    public static boolean isOffline;

    // Access flags: Inbox, Patients, Financials, iScheduler and Tasks.
    public static boolean hasInboxAccess;
    public static boolean hasPatientsAccess;
    public static boolean hasFinancialsAccess;
    public static boolean hasSchedulerAccess;
    public static boolean hasTasksAccess;

    public static boolean canOpenAttachments = true;
    public static boolean showChargeAmounts = true;
    public static boolean askDialysisTelemedicine;
    public static boolean hasDialysis;
    public static String defaultPageSize = "50";
    public static boolean isSyncing;

    public static ApiService apiClient;
    public static EDocumentService requestManager;
    public static String officeMdBaseUrl;
    public static Context appContext;

    public static List mailListItems;
    public static CKCC currentPatient;
    public static String telehealthPatientName;
    public static String telehealthPatientId;
    public static VitalsBsaBmi currentVitals;

    private static String activeEndpoint = "";

    /**
     * Reads the server URL typed in the settings and makes it the base of every call.
     */
    public static void setActiveEndpoint(Context context) {
        String url = context.getSharedPreferences(context.getString(R.string.ASSETS_DIR), Context.MODE_PRIVATE)
                .getString("PARAMS", "").trim();
        if (!url.isEmpty() && !url.endsWith("/")) {
            url = url + "/";
        }
        if (!url.equals(activeEndpoint)) {
            // The REST clients are built on the base URL, so a new one needs new clients.
            apiClient = null;
            requestManager = null;
        }
        activeEndpoint = url;
        officeMdBaseUrl = url;
    }

    public static String getEndpoint(String service, String operation) {
        return activeEndpoint + service + ".asmx?op=" + operation;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preferences), Context.MODE_PRIVATE);
    }

    public static String getStateLevel1(Context context) {
        return state(context).getString("STATE_LEVEL_1", "");
    }

    public static void saveStateLevel1(Context context, String value) {
        state(context).edit().putString("STATE_LEVEL_1", value).apply();
    }

    public static String getStateLevel2(Context context) {
        return state(context).getString("STATE_LEVEL_2", "");
    }

    public static void saveStateLevel2(Context context, String value) {
        state(context).edit().putString("STATE_LEVEL_2", value).apply();
    }

    public static String getStateLevel3(Context context) {
        return state(context).getString("STATE_LEVEL_3", "");
    }

    public static void saveStateLevel3(Context context, String value) {
        state(context).edit().putString("STATE_LEVEL_3", value).apply();
    }
}

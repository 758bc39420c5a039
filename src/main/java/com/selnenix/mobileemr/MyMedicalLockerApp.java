/*
 * Application subclass that publishes itself as AppGlobals.appContext at startup and keeps a
 * static foreground flag, which onAppPaused and onAppResumed toggle.
 */
package com.selnenix.mobileemr;

import android.app.Application;

import android.util.Log;

public class MyMedicalLockerApp extends Application {

    private static boolean isInForeground = true;

    public static void onAppPaused() {
        Log.v("@@@@@@  appPaused", "called");
        isInForeground = false;
    }

    public static void onAppResumed() {
        Log.v("@@@@@@  appResumed", "called");
        isInForeground = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.appContext = this;
    }
}

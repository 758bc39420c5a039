// Stand-in for the analytics connector's checks, which no registry here serves: they accept a non-empty
// origin and non-empty names, and nothing more.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;
import android.text.TextUtils;

public class c_2 {

    public static boolean g(String origin) {
        return !TextUtils.isEmpty(origin);
    }

    public static boolean c(String name, Bundle params) {
        return !TextUtils.isEmpty(name);
    }

    public static boolean e(String origin, String name, Bundle params) {
        return g(origin) && c(name, params);
    }

    public static void b(String origin, String name, Bundle params) {
        // The event goes on as it is.
    }

    public static boolean d(String origin, String name) {
        return g(origin) && !TextUtils.isEmpty(name);
    }
}

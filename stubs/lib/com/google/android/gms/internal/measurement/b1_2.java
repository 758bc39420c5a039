// Stand-in for the measurement SDK's internal client, which no registry here serves: it keeps the events,
// user properties and listeners it is handed, and hands each logged event to the listeners.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import analytics2.AnalyticsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import measurement.AppEventListener;

public class b1_2 {

    final List<Object[]> events = new ArrayList<>();
    final Map<String, Object> userProperties = new HashMap<>();
    final List<AppEventListener> listeners = new ArrayList<>();

    public static b1_2 f(Context context, String a, String b, String c, Bundle settings) {
        return new b1_2();
    }

    public AnalyticsBridge v() {
        return new AnalyticsBridge(this);
    }

    public void y(String origin, String name, Bundle params) {
        events.add(new Object[] {origin, name, params});
        for (AppEventListener listener : listeners) {
            listener.onEvent(origin, name, params);
        }
    }

    public void p(AppEventListener listener) {
        listeners.add(listener);
    }

    public void t(String origin, String name, Object value, boolean set) {
        userProperties.put(name, value);
    }
}

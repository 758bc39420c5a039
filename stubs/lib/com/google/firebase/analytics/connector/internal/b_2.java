// Stand-in for the analytics connector's "fiam" handler, which no registry here serves: it adds a listener
// through the bridge that hands each logged event to the connector's listener (id 1, extras origin, name
// and params).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import analytics.AnalyticsConnector;
import analytics2.AnalyticsBridge;

public class b_2 {

    public b_2(AnalyticsBridge bridge, AnalyticsConnector.EventListener listener) {
        bridge.addEventListener((origin, name, params) -> {
            Bundle extras = new Bundle();
            extras.putString("origin", origin);
            extras.putString("name", name);
            extras.putBundle("params", params);
            listener.onEvent(1, extras);
        });
    }
}

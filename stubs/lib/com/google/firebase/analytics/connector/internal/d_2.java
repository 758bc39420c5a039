// Stand-in for the analytics connector's "clx" handler, which no registry here serves: it hands the
// logged events on as the "fiam" stand-in (b_2) does.
package com.google.firebase.analytics.connector.internal;

import analytics.AnalyticsConnector;
import analytics2.AnalyticsBridge;

public class d_2 extends b_2 {

    public d_2(AnalyticsBridge bridge, AnalyticsConnector.EventListener listener) {
        super(bridge, listener);
    }
}

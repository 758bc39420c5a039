/*
 * Forwards analytics calls to the measurement API object given at construction. Each public method
 * hands its arguments to one delegate method and returns nothing. The only state kept is that
 * reference.
 */
package analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;

import measurement.AppEventListener;

public class AnalyticsBridge {
    private final b1_2 delegate;

    public AnalyticsBridge(b1_2 measurementApi) {
        delegate = measurementApi;
    }

    /**
     * Adds no members; it only narrows AppEventListener to the type that addEventListener accepts.
     */
    public interface AnalyticsEventListener extends AppEventListener {

    }

    public void logEvent(String origin, String name, Bundle bundle) {
        delegate.y(origin, name, bundle);
    }

    public void addEventListener(AnalyticsEventListener eventListener) {
        delegate.p(eventListener);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // Origin comes before name here, as in logEvent, and the last argument is always true.
        delegate.t(origin, name, value, true);
    }



}

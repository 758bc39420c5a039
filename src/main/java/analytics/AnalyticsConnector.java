/*
 * Declares the analytics contract used by callers: log events, set user properties, and register
 * one event listener per origin, which returns a registration handle.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsConnector {
   void logEvent(String origin, String name, Bundle params);

   Registration registerListener(String origin, EventListener listener);

   void setUserProperty(String origin, String name, Object value);

   public interface EventListener {
      void onEvent(int id, Bundle extras);
   }

   public interface Registration {
   }
}

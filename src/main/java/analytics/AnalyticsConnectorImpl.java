/*
 * Creates one process-wide connector over an AnalyticsBridge and forwards events and user
 * properties to it only after the c_2 checks pass. Listener handlers live in a concurrent map
 * keyed by origin, with at most one handler per origin, and only two origin strings yield a
 * handler.
 */
package analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.DataCollectionDefaultChange;

import com.google.android.gms.common.internal.Preconditions;

import analytics2.AnalyticsBridge;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.firebase.analytics.connector.internal.c_2;

import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
   /**
    * volatile makes the double-checked locking in getInstance publish a fully built object to
    * other threads.
    */
   private static volatile AnalyticsConnector instance;
   private final AnalyticsBridge appMeasurement;
   final Map listeners;

   private AnalyticsConnectorImpl(AnalyticsBridge bridge) {
      Preconditions.checkNotNull(bridge);
      this.appMeasurement = bridge;
      this.listeners = new ConcurrentHashMap();
   }

   public static AnalyticsConnector getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(subscriber);
      Preconditions.checkNotNull(context.getApplicationContext());
      // The arguments only shape the first instance; later calls return that instance and use app,
      // context and subscriber only for the null checks.
      if(instance == null) {
         synchronized(AnalyticsConnectorImpl.class) {
            if(instance == null) {
               // Capacity 1 fits the one flag stored for the default app; for any other app the
               // bundle stays empty.
               Bundle bundle = new Bundle(1);
               if(app.isDefaultApp()) {
                  // Delivering an event to this handler always throws.
                  subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                     throw null;
                  });
                  bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
               }

               instance = new AnalyticsConnectorImpl(b1_2.f(context, null, null, null, bundle).v());
            }
         }
      }

      return instance;
   }

   private final boolean hasListener(String origin) {
      return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      Bundle bundle = params;
      // A null params becomes an empty Bundle, so the checks and the bridge never receive null.
      if(params == null) {
         bundle = new Bundle();
      }

      // Any failing check drops the event silently; c_2.b runs on the bundle only after all three
      // checks pass, just before the bridge logs it.
      if(!c_2.g(origin)) {
         return;
      } else if(!c_2.c(name, bundle)) {
         return;
      } else if(!c_2.e(origin, name, bundle)) {
         return;
      } else {
         c_2.b(origin, name, bundle);
         this.appMeasurement.logEvent(origin, name, bundle);
      }
   }

   @Override
   public Registration registerListener(String origin, EventListener listener) {
      Preconditions.checkNotNull(listener);
      if(!c_2.g(origin)) {
         return null;
      }

      // A repeat registration for an origin returns null and keeps the first handler.
      if(this.hasListener(origin)) {
         return null;
      }

      AnalyticsBridge bridge = this.appMeasurement;
      Object handler;
      if("fiam".equals(origin)) {
         handler = new com.google.firebase.analytics.connector.internal.b_2(bridge, listener);
      } else if("clx".equals(origin)) {
         handler = new com.google.firebase.analytics.connector.internal.d_2(bridge, listener);
      } else {
         handler = null;
      }

      // The map stores the handler; the Registration returned to the caller is an empty object.
      if(handler != null) {
         this.listeners.put(origin, handler);
         return new Registration() {
         };
      }

      return null;
   }

   @Override
   public void setUserProperty(String origin, String name, Object value) {
      if(c_2.g(origin)) {
         if(c_2.d(origin, name)) {
            this.appMeasurement.setUserProperty(origin, name, value);
         }

      }
   }
}

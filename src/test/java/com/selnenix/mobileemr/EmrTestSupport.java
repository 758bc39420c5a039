package com.selnenix.mobileemr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stub.EmrStubServer;

/** Starts the EMR stand-in for a test, points the app's server setting at it and waits for replies. */
public final class EmrTestSupport {

    private EmrTestSupport() {
    }

    public static EmrStubServer startServer() throws Exception {
        // The platform starts the app's content providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.selnenix.mobileemr.firebaseinitprovider");
        // FileProvider keeps its roots in a static cache, but each test has its own files directory.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        EmrStubServer server = EmrStubServer.start(0);
        setServerUrl(server.baseUrl());
        CommonUtils.sessionKey = null;
        return server;
    }

    public static void setServerUrl(String url) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.ASSETS_DIR), Context.MODE_PRIVATE).edit()
                .putString("PARAMS", url).commit();
        CommonUtils.setActiveEndpoint(context);
    }

    /** Waits until the app starts a screen of the given type (other started intents are passed over). */
    public static Intent nextStarted(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent as the screen it starts gets it on a device: written to a Parcel and read back. */
    public static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        read.setExtrasClassLoader(EmrTestSupport.class.getClassLoader());
        return read;
    }

    /** Runs the main looper until the condition holds, as the background calls finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }
}

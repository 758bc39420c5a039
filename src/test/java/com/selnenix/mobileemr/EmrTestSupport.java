package com.selnenix.mobileemr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import stub.EmrStubServer;

/** Starts the EMR stand-in for a test, points the app's server setting at it and waits for replies. */
public final class EmrTestSupport {

    private EmrTestSupport() {
    }

    public static EmrStubServer startServer() throws Exception {
        EmrStubServer server = EmrStubServer.start(0);
        setServerUrl(server.baseUrl());
        CommonUtils.userId = null;
        return server;
    }

    public static void setServerUrl(String url) {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences(context.getString(R.string.ASSETS_DIR), Context.MODE_PRIVATE).edit()
                .putString("PARAMS", url).commit();
        CommonUtils.setActiveEndpoint(context);
    }

    /** Runs the main looper until the condition holds, as the background calls finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }
}

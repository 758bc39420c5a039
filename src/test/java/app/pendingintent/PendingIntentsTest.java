/*
 * Checks that PendingIntents.getBroadcastIntent makes a broadcast PendingIntent that keeps the
 * given intent, flags and request code. It also checks that a second one with another request code
 * does not change the first.
 */
package app.pendingintent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PendingIntentsTest {
    @Test
    public void broadcastIntentSendsTheGivenIntent() {
        PendingIntent pending = PendingIntents.getBroadcastIntent(RuntimeEnvironment.getApplication(), 5,
                new Intent("test.ACTION"), PendingIntents.mutableFlag);
        assertTrue(shadowOf(pending).isBroadcast());
        assertEquals("test.ACTION", shadowOf(pending).getSavedIntent().getAction());
        // The recorded flags are exactly FLAG_MUTABLE, so mutableFlag adds no other bit.
        assertEquals(PendingIntent.FLAG_MUTABLE, shadowOf(pending).getFlags());
        assertEquals(5, shadowOf(pending).getRequestCode());
        // Same action but request code 6 instead of 5, so FLAG_UPDATE_CURRENT applies to a
        // separate pending intent.
        PendingIntents.getBroadcastIntent(RuntimeEnvironment.getApplication(), 6, new Intent("test.ACTION").putExtra("alarm", 6),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntents.mutableFlag);
        assertTrue(!shadowOf(pending).getSavedIntent().hasExtra("alarm")); // another code's alarm leaves this one as it was
    }
}

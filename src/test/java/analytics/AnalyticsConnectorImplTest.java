/*
 * Checks that an event logged for an origin reaches the listener registered for that origin, with
 * the event name stored under "name" in the extras, and that one origin takes only one listener.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class AnalyticsConnectorImplTest {
    @Test
    public void loggedEventReachesTheOriginsListener() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(context);
        AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, app.get(Subscriber.class));
        List<Bundle> heard = new ArrayList<>();
        assertNotNull(connector.registerListener("fiam", (id, extras) -> heard.add(extras)));
        // A second listener for the same origin is refused with null while the first one stays
        // registered.
        assertNull(connector.registerListener("fiam", (id, extras) -> { }));
        connector.logEvent("fiam", "campaign_shown", null);
        // The count is checked right after logEvent with no waiting, so delivery is expected
        // before logEvent returns.
        assertEquals(1, heard.size());
        assertEquals("campaign_shown", heard.get(0).getString("name"));
    }
}

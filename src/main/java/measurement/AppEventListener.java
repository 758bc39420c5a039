package measurement;

import android.os.Bundle;

/**
 * Hears each event the measurement client logs.
 */
public interface AppEventListener {
    void onEvent(String origin, String name, Bundle params);
}

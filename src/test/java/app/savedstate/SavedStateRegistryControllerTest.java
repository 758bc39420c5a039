/*
 * Checks that a SavedStateRegistryController writes the bundles of registered providers into a
 * saved Bundle, and that a new owner restored from that Bundle hands the same data back under the
 * provider's key.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SavedStateRegistryControllerTest {
    static class Owner implements SavedStateOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        /**
         * Field initializers run in order, so lifecycle is already set when create receives this.
         */
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);
        public Lifecycle getLifecycle() { return lifecycle; }
        public SavedStateRegistry getSavedStateRegistry() { return controller.getSavedStateRegistry(); }
    }

    @Test
    public void controllerSavesAndRestoresABundle() {
        Owner first = new Owner();
        // The registry is restored first, here with no earlier state, before any provider is
        // registered or state is saved.
        first.controller.performRestore(null);
        Bundle state = new Bundle();
        state.putString("draft", "hello");
        first.getSavedStateRegistry().registerSavedStateProvider("form", () -> state);
        Bundle saved = new Bundle();
        // Asks each registered provider for its bundle and stores it in saved under the provider's
        // key, here "form".
        first.controller.saveState(saved);

        Owner second = new Owner();
        // The second owner is restored from the saved Bundle, as a recreated screen would be.
        second.controller.performRestore(saved);
        // consumeRestoredStateForKey hands back the bundle stored under "form", which carries the
        // draft text.
        assertEquals("hello", second.getSavedStateRegistry().consumeRestoredStateForKey("form").getString("draft"));
    }
}

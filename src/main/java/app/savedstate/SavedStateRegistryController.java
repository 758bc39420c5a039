/*
 * Creates and drives one SavedStateRegistry for one owner. Calls must follow this order:
 * performAttach while the owner is INITIALIZED, then performRestore before the owner reaches
 * STARTED. saveState writes the registry out. performRestore attaches first itself if attach has
 * not yet run.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateRegistryController {
    public static final Factory companion = new Factory();
    private final SavedStateOwner owner;
    private final SavedStateRegistry savedStateRegistry;
    /**
     * Set only after performAttach succeeds; performRestore reads it to decide whether it must
     * attach first.
     */
    private boolean restored;

    private SavedStateRegistryController(SavedStateOwner owner) {
        this.owner = owner;
        savedStateRegistry = new SavedStateRegistry();
    }

    /**
     * Same as companion.create; each call builds a new controller with its own fresh registry.
     */
    public static final SavedStateRegistryController create(SavedStateOwner owner) {
        return companion.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    /**
     * Throws unless owner.getLifecycle().getCurrentState() reports INITIALIZED, so this must run before the owner advances.
     */
    public final void performAttach() {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }

        // The Recreator observer and the registry both attach to the same lifecycle before the
        // flag is set. A throw from the state check therefore leaves the controller unattached.
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistry.performAttach$savedstate_release(lifecycle);

        restored = true;
    }

    public final void performRestore(Bundle savedState) {
        if (!restored) {
            performAttach();
        }
        Lifecycle lifecycle = owner.getLifecycle();
        // Restoring is allowed only in states below STARTED. For example, CREATED passes, while
        // STARTED or RESUMED throws.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            String message = "performRestore cannot be called when owner is " + lifecycle.getCurrentState();
            throw new IllegalStateException(message);
        }

        savedStateRegistry.performRestore$savedstate_release(savedState);
    }

    public final void saveState(Bundle outBundle) {
        savedStateRegistry.performSave(outBundle);
    }

    public static final class Factory {
        private Factory() {}

        public final SavedStateRegistryController create(SavedStateOwner owner) {
            return new SavedStateRegistryController(owner);
        }
    }
}

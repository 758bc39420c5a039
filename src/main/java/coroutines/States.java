/*
 * Creates state holders and supplies two shared marker symbols, NONE and PENDING, which
 * SuspendLock stores in its state field.
 */
package coroutines;

import coroutines.internal.NullValue;

public abstract class States {
    private static final kotlinx.coroutines.internal.Symbol noneMarker;
    private static final kotlinx.coroutines.internal.Symbol pendingMarker;

    public static final StateHolder stateOf(Object initialValue) {
        // A null initial value is replaced by NullValue.INSTANCE, so the holder never stores null
        // directly.
        return new ValueState(initialValue == null ? NullValue.INSTANCE : initialValue);
    }

    public static final kotlinx.coroutines.internal.Symbol getNone() {
        return noneMarker;
    }

    public static final kotlinx.coroutines.internal.Symbol getPending() {
        return pendingMarker;
    }

    static {
        noneMarker = new kotlinx.coroutines.internal.Symbol("NONE");
        pendingMarker = new kotlinx.coroutines.internal.Symbol("PENDING");
    }
}

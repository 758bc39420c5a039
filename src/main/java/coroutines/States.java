package coroutines;

import coroutines.internal.NullValue;

public abstract class States {
    private static final T3.F_2 noneMarker;
    private static final T3.F_2 pendingMarker;

    public static final StateHolder stateOf(Object initialValue) {
        // Null is stored as NullValue.INSTANCE, so the holder never receives a raw null.
        return new ValueState(initialValue == null ? NullValue.INSTANCE : initialValue);
    }

    public static final T3.F_2 getNone() {
        return noneMarker;
    }

    public static final T3.F_2 getPending() {
        return pendingMarker;
    }

    static {
        // Distinct marker objects. Callers compare them by reference, never by name.
        noneMarker = new T3.F_2("NONE");
        pendingMarker = new T3.F_2("PENDING");
    }
}

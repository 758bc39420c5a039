package coroutines.internal;

/**
 * Stands for null where a holder needs a non-null value, and for "nothing yet".
 */
public final class NullValue {
    public static final NullValue INSTANCE = new NullValue();

    private NullValue() {}
}

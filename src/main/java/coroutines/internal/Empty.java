package coroutines.internal;

/**
 * The empty list of waiters to resume.
 */
public final class Empty {
    public static final kotlin.coroutines.Continuation[] EMPTY = new kotlin.coroutines.Continuation[0];

    private Empty() {}
}

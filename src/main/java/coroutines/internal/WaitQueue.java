package coroutines.internal;

/**
 * A slot that one collector of an owner holds while it collects.
 */
public abstract class WaitQueue<T> {
    /**
     * Takes the slot for the owner; false if it is already taken.
     */
    public abstract boolean tryLockState(T owner);

    /**
     * Frees the slot and returns the waiters to resume.
     */
    public abstract kotlin.coroutines.Continuation[] releaseState(T owner);
}

package coroutines;

/**
 * Target for values from a step. Each call takes the caller's continuation.
 */
public interface ValueConsumer {
    Object accept(Object value, kotlin.coroutines.Continuation continuation);
}

package coroutines;

/**
 * Target for values from a step. Each call takes the caller's continuation.
 */
public interface ValueConsumer {
    Object accept(Object value, u3.d_2 continuation);
}

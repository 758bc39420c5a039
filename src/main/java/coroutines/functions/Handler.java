package coroutines.functions;

/**
 * A suspending failure handler: called with the consumer, the failure and the continuation.
 */
public interface Handler extends kotlin.jvm.functions.Function3 {
}

package coroutines.functions;

/**
 * A function of two arguments. As a suspending block its last argument is the continuation.
 */
public interface BiFunction extends kotlin.jvm.functions.Function2 {
}

/*
 * A static method with an empty body; calling it does nothing.
 */
package coroutines;

abstract class NoOpHandler {
    public static final void noOp(ValueConsumer consumer) {
    }
}

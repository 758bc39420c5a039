/*
 * A step and a consumer that also exposes a readable, writable value.
 */
package coroutines;

public interface StateHolder extends PassThroughStep, StepFunction, ValueConsumer {
    Object getValue();

    void setValue(Object value);
}

/*
 * One step, run against a consumer; it can return the suspended marker.
 */
package coroutines;

public interface StepFunction {

    Object execute(ValueConsumer consumer, kotlin.coroutines.Continuation continuation);
}

/*
 * Marker type: StepWrapper.wrap returns steps of this type unwrapped.
 */
package coroutines;

public interface PassThroughStep extends StepFunction {
}

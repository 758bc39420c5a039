package coroutines;

import kotlinx.coroutines.flow.FlowKt;

abstract class StepRunner {
    /**
     * Runs the step until its first value and returns that value; a step that ends without one
     * fails with NoSuchElementException.
     */
    public static final Object runOnce(StepFunction step, kotlin.coroutines.Continuation continuation) {
        return FlowKt.first(StepHelpers.asFlow(step), continuation);
    }
}

/*
 * Wraps a step in a WrappedStep that uses the shared identity and equality functions, unless the
 * step is a PassThroughStep.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

abstract class StepWrapper {
    private static final kotlin.jvm.functions.Function1 identityFn;
    private static final Function2 equalityFn;

    static {
        identityFn = IdentityFn.INSTANCE;
        equalityFn = EqualityFn.INSTANCE;
    }

    public static final StepFunction wrap(StepFunction step) {
        return step instanceof PassThroughStep ? step : wrapWith(step, identityFn, equalityFn);
    }

    // Reuses an existing wrapper when it already uses the same functions
    private static final StepFunction wrapWith(StepFunction step, kotlin.jvm.functions.Function1 identity, Function2 equality) {
        // The functions are compared by reference, so a WrappedStep built with other function
        // instances, even equal ones, is wrapped again rather than returned.
        if (step instanceof WrappedStep && ((WrappedStep) step).natural == identity && ((WrappedStep) step).guard == equality) {
            return step;
        }
        return new WrappedStep(step, identity, equality);
    }
}

package coroutines;

import coroutines.functions.BiFunction;

abstract class StepWrapper {
    private static final kotlin.jvm.functions.Function1 identityFn;
    private static final BiFunction equalityFn;

    static {
        identityFn = StepWrapper$identityFn.INSTANCE;
        equalityFn = StepWrapper$equalityFn.INSTANCE;
    }

    public static final StepFunction wrap(StepFunction $this$wrap) {
        // PassThroughStep instances are returned as they are, so wrapping twice adds no layer.
        return $this$wrap instanceof PassThroughStep ? $this$wrap : wrapWith($this$wrap, identityFn, equalityFn);
    }

    // Reuses an existing wrapper when it already uses the same functions
    private static final StepFunction wrapWith(StepFunction $this$asState, kotlin.jvm.functions.Function1 identity, BiFunction equality) {
        // The functions are compared by reference. With the shared singletons, a repeat wrap
        // returns the same object.
        if ($this$asState instanceof WrappedStep && ((WrappedStep) $this$asState).natural == identity && ((WrappedStep) $this$asState).guard == equality) {
            return $this$asState;
        }
        return new WrappedStep($this$asState, identity, equality);
    }
}

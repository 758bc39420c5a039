package coroutines;

import coroutines.functions.BiFunction;

/**
 * Shared two-argument equality check. The single INSTANCE lets wrapWith compare by reference.
 */
final class StepWrapper$equalityFn extends kotlin.jvm.internal.Lambda implements BiFunction {

    public static final StepWrapper$equalityFn INSTANCE = new StepWrapper$equalityFn();

    StepWrapper$equalityFn() {
        super(2);
    }

    @Override
    public final Boolean invoke(Object type, Object other) {
        return kotlin.jvm.internal.Intrinsics.areEqual(type, other);
    }
}

package coroutines;

import coroutines.functions.BiFunction;

/**
 * Shared two-argument equality check. The single INSTANCE lets wrapWith compare by reference.
 */
final class StepWrapper$equalityFn extends E3.m_2 implements BiFunction {

    public static final StepWrapper$equalityFn INSTANCE = new StepWrapper$equalityFn();

    StepWrapper$equalityFn() {
        super(2);
    }

    @Override
    public final Boolean invoke(Object type, Object other) {
        return E3.l_2.a(type, other);
    }
}

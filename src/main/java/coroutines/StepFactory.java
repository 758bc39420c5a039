package coroutines;

import coroutines.functions.BiFunction;

abstract class StepFactory {
    public static final StepFunction createBlock(BiFunction defaultValue) {
        // A new BlockStep is built on every call; nothing is cached.
        return new BlockStep(defaultValue, null, 0, null, 14, null);
    }

    public static final StepFunction createImmediate(BiFunction junction) {
        return new ImmediateStep(junction);
    }
}

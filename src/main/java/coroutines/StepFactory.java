/*
 * Builds the two step kinds: a BlockStep over a function with its remaining arguments fixed, or an
 * ImmediateStep.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

abstract class StepFactory {
    public static final StepFunction createBlock(Function2 defaultValue) {
        return new BlockStep(defaultValue, null, 0, null, 14, null);
    }

    public static final StepFunction createImmediate(Function2 junction) {
        return new ImmediateStep(junction);
    }
}

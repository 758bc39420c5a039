package coroutines;

import kotlin.jvm.functions.Function2;
import coroutines.internal.SuspendSequence;

abstract class StateBinder {
    /**
     * Each value of the step goes through junction (value, continuation), and its result goes on to
     * the consumer.
     */
    public static final StepFunction withState(StepFunction step, Function2 junction) {
        return (consumer, continuation) -> step.execute((value, k) -> SuspendSequence.run(
                k2 -> junction.invoke(value, k2), (result, k2) -> consumer.accept(result, (kotlin.coroutines.Continuation) k2), k), continuation);
    }
}

package coroutines;

import kotlin.jvm.functions.Function3;
import coroutines.internal.SuspendSequence;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

abstract class StepHelpers {
    /**
     * The step's values pass on; a failure of the step itself (not of the consumer) goes to the
     * handler with the consumer, so the handler may send more values or fail in turn.
     */
    public static final StepFunction withHandler(StepFunction step, Function3 handler) {
        return (consumer, continuation) -> SuspendSequence.run(
                k -> FlowKt.catchImpl(asFlow(step), consumer::accept, (kotlin.coroutines.Continuation) k),
                (failure, k) -> failure == null ? kotlin.Unit.INSTANCE : handler.invoke(consumer, failure, k),
                continuation);
    }

    /**
     * Runs the step into the collector until the step ends.
     */
    public static final Object collectInto(StepFunction step, ValueConsumer collector, kotlin.coroutines.Continuation continuation) {
        return step.execute(collector, continuation);
    }

    static Flow asFlow(StepFunction step) {
        return (collector, k) -> step.execute(collector::emit, k);
    }
}

/*
 * Static entry points that forward each call unchanged to a helper class, so callers reach step
 * creation, wrapping, collection and emission through one class. Each method returns exactly what
 * its delegate returns, including any suspended marker.
 */
package coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class FlowUtilsKt {
    public static final StepFunction createState(Function2 defaultValue) {
        return StepFactory.createBlock(defaultValue);
    }

    public static final StepFunction withStepHandler(StepFunction step, Function3 handler) {
        return StepHelpers.withHandler(step, handler);
    }

    public static final Object observeStep(StepFunction step, ValueConsumer collector, kotlin.coroutines.Continuation continuation) {
        return StepHelpers.collectInto(step, collector, continuation);
    }

    /**
     * Steps that already implement PassThroughStep come back as they are; any other step gets a
     * WrappedStep.
     */
    public static final StepFunction wrapSafe(StepFunction step) {
        return StepWrapper.wrap(step);
    }

    public static final StepFunction stepCollector(StepFunction step, Function2 junction) {
        return StateBinder.withState(step, junction);
    }

    public static final Object emitTo(ValueConsumer consumer, ReceiveChannel value, kotlin.coroutines.Continuation continuation) {
        return ValueEmitter.emitValue(consumer, value, continuation);
    }

    public static final Object collectFrom(ValueConsumer consumer, StepFunction collector, kotlin.coroutines.Continuation continuation) {
        return ChainRunner.runChain(consumer, collector, continuation);
    }

    /**
     * NoOpHandler.noOp has an empty body, so this call has no effect; runChain calls it before it
     * executes the step.
     */
    public static final void closeHandler(ValueConsumer consumer) {
        NoOpHandler.noOp(consumer);
    }

    public static final Object runOnce(StepFunction step, kotlin.coroutines.Continuation continuation) {
        return StepRunner.runOnce(step, continuation);
    }

    /**
     * Unlike createState, this builds an ImmediateStep that invokes the function directly with the
     * collector and continuation.
     */
    public static final StepFunction createSharedState(Function2 junction) {
        return StepFactory.createImmediate(junction);
    }
}

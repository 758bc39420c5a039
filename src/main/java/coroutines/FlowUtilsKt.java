package coroutines;

import coroutines.functions.BiFunction;
import coroutines.functions.Handler;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Static entry points. Each method only forwards to one helper class, so the behaviour lives
 * there.
 */
public abstract class FlowUtilsKt {
    public static final StepFunction createState(BiFunction defaultValue) {
        return StepFactory.createBlock(defaultValue);
    }

    public static final StepFunction withStepHandler(StepFunction $this$withStepHandler, Handler handler) {
        return StepHelpers.withHandler($this$withStepHandler, handler);
    }

    public static final Object observeStep(StepFunction $this$observeStep, ValueConsumer collector, kotlin.coroutines.Continuation $completion) {
        return StepHelpers.collectInto($this$observeStep, collector, $completion);
    }

    /**
     * Steps that are already PassThroughStep come back unchanged, not wrapped again.
     */
    public static final StepFunction wrapSafe(StepFunction $this$wrapSafe) {
        return StepWrapper.wrap($this$wrapSafe);
    }

    public static final StepFunction stepCollector(StepFunction $this$stepCollector, BiFunction junction) {
        return StateBinder.withState($this$stepCollector, junction);
    }

    public static final Object emitTo(ValueConsumer $this$emitTo, ReceiveChannel value, kotlin.coroutines.Continuation $completion) {
        return ValueEmitter.emitValue($this$emitTo, value, $completion);
    }

    /**
     * The consumer's handler is closed first, then the step runs into that consumer.
     */
    public static final Object collectFrom(ValueConsumer $this$collectFrom, StepFunction collector, kotlin.coroutines.Continuation $completion) {
        return ChainRunner.runChain($this$collectFrom, collector, $completion);
    }

    /**
     * Forwards to NoOpHandler.noOp, which does nothing with the consumer.
     */
    public static final void closeHandler(ValueConsumer $this$closeHandler) {
        NoOpHandler.noOp($this$closeHandler);
    }

    public static final Object runOnce(StepFunction $this$runOnce, kotlin.coroutines.Continuation $completion) {
        return StepRunner.runOnce($this$runOnce, $completion);
    }

    /**
     * Unlike createState, this gives an ImmediateStep, which runs the junction directly.
     */
    public static final StepFunction createSharedState(BiFunction junction) {
        return StepFactory.createImmediate(junction);
    }
}

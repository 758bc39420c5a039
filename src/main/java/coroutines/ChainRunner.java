package coroutines;

import coroutines.intrinsics.CoroutineIntrinsics;

abstract class ChainRunner {
    public static final Object runChain(ValueConsumer $this$runChain, StepFunction other, kotlin.coroutines.Continuation $completion) {
        FlowUtilsKt.closeHandler($this$runChain);
        Object result = other.execute($this$runChain, $completion);
        // Only the suspended marker is passed through. Any other result becomes kotlin.Unit.INSTANCE.
        if (result == CoroutineIntrinsics.suspended()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}

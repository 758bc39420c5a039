package coroutines;

import coroutines.intrinsics.CoroutineIntrinsics;

abstract class ChainRunner {
    public static final Object runChain(ValueConsumer consumer, StepFunction other, kotlin.coroutines.Continuation continuation) {
        FlowUtilsKt.closeHandler(consumer);
        Object result = other.execute(consumer, continuation);
        // Only the suspended marker is passed through. Any other result becomes kotlin.Unit.INSTANCE.
        if (result == CoroutineIntrinsics.suspended()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}

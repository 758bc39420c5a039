package coroutines;

import coroutines.intrinsics.CoroutineIntrinsics;

abstract class ChainRunner {
    public static final Object runChain(ValueConsumer $this$runChain, StepFunction other, u3.d_2 $completion) {
        FlowUtilsKt.closeHandler($this$runChain);
        Object result = other.execute($this$runChain, $completion);
        // Only the suspended marker is passed through. Any other result becomes q3.t_2.a.
        if (result == CoroutineIntrinsics.suspended()) {
            return result;
        }
        return q3.t_2.a;
    }
}

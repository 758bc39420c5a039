package coroutines;

import coroutines.functions.BiFunction;
import coroutines.intrinsics.CoroutineIntrinsics;

final class ImmediateStep extends BaseStep {
    private final BiFunction handler;

    public ImmediateStep(BiFunction handler) {
        this.handler = handler;
    }

    @Override
    public Object executeSafely(ValueConsumer collector, kotlin.coroutines.Continuation continuation) {
        Object result = this.handler.invoke(collector, continuation);
        if (result == CoroutineIntrinsics.suspended()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}

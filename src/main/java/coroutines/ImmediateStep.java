/*
 * A step that runs a two-argument function with the collector and continuation. The suspended
 * marker is passed up; any other result becomes kotlin.Unit.INSTANCE.
 */
package coroutines;

import kotlin.jvm.functions.Function2;
import coroutines.intrinsics.CoroutineIntrinsics;

final class ImmediateStep extends BaseStep {
    private final Function2 handler;

    public ImmediateStep(Function2 handler) {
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

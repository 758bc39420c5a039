package coroutines;

import kotlin.jvm.functions.Function2;
import coroutines.internal.AbstractStep;
import coroutines.intrinsics.CoroutineIntrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * A step whose body is the given block, called with the receiver and continuation.
 */
abstract class BlockCoroutine extends AbstractStep {
    private final Function2 block;

    public BlockCoroutine(Function2 block, kotlin.coroutines.CoroutineContext context, int priority, BufferOverflow parent) {
        super(context, priority, parent);
        this.block = block;
    }

    @Override
    protected Object resume(ProducerScope receiver, kotlin.coroutines.Continuation continuation) {
        Object resumeResult = this.block.invoke(receiver, continuation);
        // The suspended marker is passed up so the caller suspends too. Any other block result is
        // dropped and replaced by kotlin.Unit.INSTANCE.
        if (resumeResult == CoroutineIntrinsics.suspended()) {
            return resumeResult;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}

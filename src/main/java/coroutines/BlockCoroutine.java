package coroutines;

import coroutines.functions.BiFunction;
import coroutines.internal.AbstractStep;
import coroutines.intrinsics.CoroutineIntrinsics;
import coroutines.model.Origin;
import coroutines.model.Receiver;

/**
 * A step whose body is the given block, called with the receiver and continuation.
 */
abstract class BlockCoroutine extends AbstractStep {
    private final BiFunction block;

    public BlockCoroutine(BiFunction block, u3.g_2 context, int priority, Origin parent) {
        super(context, priority, parent);
        this.block = block;
    }

    @Override
    protected Object resume(Receiver receiver, u3.d_2 continuation) {
        Object resumeResult = this.block.invoke(receiver, continuation);
        // The suspended marker is passed up so the caller suspends too. Any other block result is
        // dropped and replaced by q3.t_2.a.
        if (resumeResult == CoroutineIntrinsics.suspended()) {
            return resumeResult;
        }
        return q3.t_2.a;
    }

    @Override
    public String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}

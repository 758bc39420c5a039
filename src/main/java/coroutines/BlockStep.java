package coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.internal.ChannelFlow;

/**
 * The step built by createState: its block sends values through the receiver it is given.
 */
final class BlockStep extends BlockCoroutine {
    private final Function2 block;

    BlockStep(Function2 block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(block, context, capacity, onBufferOverflow);
        this.block = block;
    }

    /**
     * Each bit set in mask (2 context, 4 capacity, 8 overflow) takes that argument's default.
     */
    BlockStep(Function2 block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker marker) {
        this(block, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 4) != 0 ? Channel.BUFFERED : capacity,
                (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    @Override
    protected ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new BlockStep(block, context, capacity, onBufferOverflow);
    }
}

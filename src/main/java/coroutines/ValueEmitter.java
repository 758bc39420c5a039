package coroutines;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowKt;

abstract class ValueEmitter {
    /**
     * Hands every element of the channel to the consumer until the channel closes; the channel is
     * cancelled if the consumer fails.
     */
    public static final Object emitValue(ValueConsumer consumer, ReceiveChannel channel, kotlin.coroutines.Continuation continuation) {
        return FlowKt.emitAll(consumer::accept, channel, continuation);
    }
}

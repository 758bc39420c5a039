package coroutines.internal;

import coroutines.StepFunction;
import coroutines.ValueConsumer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.ChannelFlow;

/**
 * A step whose body runs in its own producer coroutine and sends values through a channel (of the
 * given capacity and overflow rule, in the given context) to the consumer.
 */
public abstract class AbstractStep extends ChannelFlow implements StepFunction {

    protected AbstractStep(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
    }

    /**
     * The body: sends this step's values through the receiver.
     */
    protected abstract Object resume(ProducerScope receiver, Continuation continuation);

    @Override
    protected Object collectTo(ProducerScope scope, Continuation continuation) {
        return resume(scope, continuation);
    }

    @Override
    public Object execute(ValueConsumer consumer, Continuation continuation) {
        return collect(consumer::accept, continuation);
    }
}

package coroutines;

import kotlin.jvm.functions.Function2;
import coroutines.internal.NullValue;

/**
 * Passes on a value only when its key (natural) is not equal, under guard, to the key of the last
 * value passed on.
 */
final class WrappedStep implements StepFunction {
    final StepFunction upstream;
    final kotlin.jvm.functions.Function1 natural;
    final Function2 guard;

    WrappedStep(StepFunction upstream, kotlin.jvm.functions.Function1 natural, Function2 guard) {
        this.upstream = upstream;
        this.natural = natural;
        this.guard = guard;
    }

    @Override
    public Object execute(ValueConsumer consumer, kotlin.coroutines.Continuation continuation) {
        Object[] lastKey = {NullValue.INSTANCE};
        return upstream.execute((value, k) -> {
            Object key = natural.invoke(value);
            if (lastKey[0] != NullValue.INSTANCE && (Boolean) guard.invoke(lastKey[0], key)) {
                return kotlin.Unit.INSTANCE;
            }
            lastKey[0] = key;
            return consumer.accept(value, k);
        }, continuation);
    }
}

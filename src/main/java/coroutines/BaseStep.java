package coroutines;

/**
 * A step whose body runs directly on the consumer's coroutine.
 */
abstract class BaseStep implements StepFunction {

    public abstract Object executeSafely(ValueConsumer collector, kotlin.coroutines.Continuation continuation);

    @Override
    public final Object execute(ValueConsumer consumer, kotlin.coroutines.Continuation continuation) {
        return executeSafely(consumer, continuation);
    }
}

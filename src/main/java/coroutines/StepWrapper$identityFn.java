package coroutines;

/**
 * Returns its argument unchanged. There is one shared instance for reference comparison.
 */
final class StepWrapper$identityFn extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final StepWrapper$identityFn INSTANCE = new StepWrapper$identityFn();

    StepWrapper$identityFn() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        return it;
    }
}

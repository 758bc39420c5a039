package coroutines;

/**
 * Returns its argument unchanged. There is one shared instance for reference comparison.
 */
final class StepWrapper$identityFn extends E3.m_2 implements D3.l_2 {

    public static final StepWrapper$identityFn INSTANCE = new StepWrapper$identityFn();

    StepWrapper$identityFn() {
        super(1);
    }

    @Override
    public final Object m(Object it) {
        return it;
    }
}

package coroutines;

/**
 * A one-argument function that returns its argument unchanged; INSTANCE is a shared copy.
 */
final class IdentityFn extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final IdentityFn INSTANCE = new IdentityFn();

    IdentityFn() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        return it;
    }
}

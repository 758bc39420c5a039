/*
 * A shared two-argument function that reports whether its two arguments are equal, treating two
 * nulls as equal, through Intrinsics.areEqual.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

final class EqualityFn extends kotlin.jvm.internal.Lambda implements Function2 {

    public static final EqualityFn INSTANCE = new EqualityFn();

    EqualityFn() {
        super(2);
    }

    @Override
    public final Boolean invoke(Object type, Object other) {
        return kotlin.jvm.internal.Intrinsics.areEqual(type, other);
    }
}

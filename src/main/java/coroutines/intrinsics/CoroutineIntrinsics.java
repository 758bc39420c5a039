package coroutines.intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineIntrinsics {
    /**
     * The marker that a suspending call returns when it has suspended.
     */
    public static final Object suspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    /**
     * The continuation as its context's dispatcher resumes it.
     */
    public static final Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}

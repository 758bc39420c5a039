package coroutines.internal;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two suspending calls one after the other: first, then next with first's result. The caller's
 * continuation gets next's result, whether either call suspends or not.
 */
public final class SuspendSequence extends ContinuationImpl {
    private final Function2 next;
    private boolean nextStarted;

    private SuspendSequence(Function2 next, Continuation completion) {
        super(completion);
        this.next = next;
    }

    public static Object run(Function1 first, Function2 next, Continuation completion) {
        Object result = first.invoke(new SuspendSequence(next, completion));
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return next.invoke(result, completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (nextStarted) {
            return result;
        }
        nextStarted = true;
        return next.invoke(result, this);
    }
}

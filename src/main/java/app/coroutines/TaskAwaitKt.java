/*
 * Suspends a coroutine until a Task finishes and hands back its outcome. await delegates to
 * awaitInternal, which answers at once for an already complete task. Otherwise it wraps the
 * continuation in a cancellable one and attaches a completion listener that runs on
 * DirectExecutor. It then returns either the result or the suspension marker.
 */
package app.coroutines;

import kotlinx.coroutines.CancellableContinuationImpl;

import java.util.concurrent.CancellationException;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public abstract class TaskAwaitKt {
    public static final Object await(Task task, Continuation continuation) {
        return awaitInternal(task, null, continuation);
    }

    private static final Object awaitInternal(final Task sourceTask, CancellationTokenSource cancellationTokenSource, Continuation continuation) {
        // Fast path: a finished task is read without suspending. An exception is checked before
        // cancellation, so a failed task never reports as cancelled.
        if (sourceTask.isComplete()) {
            Exception e = sourceTask.getException();
            if (e != null) {
                // The task's own exception is rethrown unwrapped, not as a cause.
                throw sneakyThrow(e);
            }
            if (sourceTask.isCanceled()) {
                throw new CancellationException("Task " + sourceTask + " was cancelled normally.");
            }
            return sourceTask.getResult();
        }
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        // DirectExecutor runs the listener on whichever thread completes the task. Cancellation
        // maps to cancel, a failure to a failure result, and success resumes with the value.
        sourceTask.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        cancellableContinuation.cancel(null);
                        return;
                    }
                    Object value = task.getResult();
                    cancellableContinuation.resumeWith(value);
                    return;
                }
                cancellableContinuation.resumeWith(ResultKt.createFailure(exception));
            }
        });
        // Holds the value if the listener already resumed, or else COROUTINE_SUSPENDED, which
        // tells the caller that a resume comes later.
        Object result = cancellableContinuation.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

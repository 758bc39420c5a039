/*
 * Checks that the suspending TaskAwaitKt.await, driven from Java, returns a task's result once the
 * task completes, and that it rethrows a failed task's exception itself.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class TaskAwaitKtTest {
    /**
     * runBlocking blocks the test thread. The lambda receives the coroutine's continuation as k
     * and passes it to await.
     */
    private static Object await(com.google.android.gms.tasks.Task task) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> TaskAwaitKt.await(task, k));
    }

    @Test
    public void awaitReturnsTheResultOrThrowsTheFailure() throws Exception {
        TaskCompletionSource<String> later = new TaskCompletionSource<>();
        // The result is set on another thread, so await may find the task either still pending or
        // already done.
        new Thread(() -> later.setResult("done")).start();
        assertEquals("done", await(later.getTask()));
        IllegalStateException failure = new IllegalStateException("failed");
        try {
            await(Tasks.forException(failure));
        } catch (IllegalStateException e) {
            // The thrown exception must be the same instance the task failed with, not a wrapper.
            assertEquals(failure, e);
            return;
        }
        // Reached only if await returned normally for the failed task.
        throw new AssertionError("no failure");
    }
}

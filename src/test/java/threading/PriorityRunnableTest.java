/*
 * The test thread is first set to background priority. Reading the lowest priority inside the task
 * then shows that PriorityRunnable changed it. run is called directly, so this is the test thread,
 * and -1 would remain only if the task never ran.
 */
package threading;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PriorityRunnableTest {
    @Test
    public void taskRunsAtTheGivenPriority() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        int[] priority = {-1};
        new PriorityRunnable(() -> priority[0] = Process.getThreadPriority(Process.myTid()), Process.THREAD_PRIORITY_LOWEST).run();
        assertEquals(Process.THREAD_PRIORITY_LOWEST, priority[0]);
    }
}

/*
 * Checks that values from FlowUtilsKt.createState and from a StateHolder wrapped with wrapSafe
 * reach a collector given to observeStep. collect runs observeStep under runBlocking and appends
 * each value to got. The value "end" makes the collector throw, which is the only way the
 * open-ended state collection stops.
 */
package coroutines;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.ProducerScope;

import org.junit.Test;

public class FlowUtilsKtTest {
    /**
     * A copy-on-write list, because the main thread reads it while the collector thread appends.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();

    private void collect(StepFunction step) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> FlowUtilsKt.observeStep(step, (value, c) -> {
            if ("end".equals(value)) throw new IllegalStateException();
            got.add(value);
            return Unit.INSTANCE;
        }, k));
    }

    @Test
    public void stateHandsEachNewValueToItsCollector() throws Exception {
        collect(FlowUtilsKt.createState((scope, k) -> {
            ((ProducerScope) scope).offer("a");
            ((ProducerScope) scope).offer("b");
            return Unit.INSTANCE;
        }));
        StateHolder state = States.stateOf("c");
        Thread collector = new Thread(() -> {
            // The exception thrown on "end" ends the collection and is swallowed here.
            try { collect(FlowUtilsKt.wrapSafe(state)); } catch (Exception expected) { }
        });
        collector.start();
        for (String next : new String[] {"d", "end"}) {
            while (!got.contains(state.getValue())) Thread.sleep(10);
            state.setValue(next);
        }
        collector.join();
        assertEquals(Arrays.asList("a", "b", "c", "d"), got);
    }
}

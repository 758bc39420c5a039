/*
 * Checks that Futures.addCallback sends a successful future's value to onSuccess and a failed
 * future's exception to onFailure.
 */
package app.futures;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.junit.Test;

public class FuturesTest {
    /**
     * Adapts CompletableFuture to ListenableFuture. Each listener is run on its executor once the
     * future completes, with either a value or a failure.
     */
    static class Settable<V> extends CompletableFuture<V> implements ListenableFuture<V> {
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((value, failure) -> executor.execute(listener));
        }
    }

    @Test
    public void addCallbackCallsBackOnSuccessAndOnFailure() {
        List<Object> outcomes = new ArrayList<>();
        FutureCallback<String> callback = new FutureCallback<String>() {
            public void onSuccess(String result) { outcomes.add(result); }
            public void onFailure(Throwable t) { outcomes.add(t.getMessage()); }
        };
        Settable<String> ok = new Settable<>();
        Settable<String> failing = new Settable<>();
        // Runnable::run runs the callback on the thread that completes the future, so outcomes is
        // filled by the time each complete call returns.
        Futures.addCallback(ok, callback, Runnable::run);
        Futures.addCallback(failing, callback, Runnable::run);
        ok.complete("value");
        failing.completeExceptionally(new IllegalStateException("broken"));
        // The order follows the order of completion: first the value, then the failure's message.
        assertEquals(List.of("value", "broken"), outcomes);
    }
}

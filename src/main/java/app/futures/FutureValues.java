package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Reading a future's value without giving up on an interrupt.
 */
public final class FutureValues {
    private FutureValues() {}

    /**
     * Waits for the value even when interrupted; the interrupt is set again afterwards.
     */
    public static <V> V getValue(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

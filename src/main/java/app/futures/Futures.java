/*
 * Attaches success and failure callbacks to futures and reads results from futures that have
 * finished.
 */
package app.futures;

import app.common.Preconditions;
import app.common.ToStringHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 Helpers for attaching callbacks to futures and for reading the value of a completed future.
 */

public abstract class Futures extends FuturesBase{
    /**
     * Rejects a null callback, then wraps the future and callback in a CallbackTask, which is
     * added as a listener on the future together with the given executor.
     */
    public static <V> void addCallback(
            final ListenableFuture<V> future,
            final FutureCallback<? super V> callback,
            Executor executor) {
        Preconditions.checkNotNull(callback);
        future.addListener(new CallbackTask<V>(future, callback), executor);
    }

    private static final class CallbackTask<V> implements Runnable {
        final Future<V> future;
        final FutureCallback<? super V> callback;

        CallbackTask(Future<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        /**
         * Reads the result through getDone. An ExecutionException is unwrapped so that onFailure
         * gets its cause, while a RuntimeException or Error goes to onFailure unchanged. onSuccess
         * runs only when no exception was thrown.
         */
        @Override
        public void run() {
            V value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
        @Override
        public String toString() {
            return ToStringHelper.create(this).add(callback).toString();
        }
    }

    /**
     * Requires a finished future, checked with Preconditions.checkArgument before FutureValues
     * reads the value.
     */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        Preconditions.checkArgument(future.isDone(), "Future was expected to be done: %s", future);
        return FutureValues.getValue(future);
    }
}

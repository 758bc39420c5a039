/*
 * Executor that runs each command at once on the calling thread; it is shared through the single
 * INSTANCE.
 */
package app.coroutines;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {}

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

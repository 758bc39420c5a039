package threading;

/**
 * Wraps a task so it runs only after the thread priority is reset.
 */
final class PriorityRunnable implements Runnable {
    private final Runnable task;

    public PriorityRunnable(Runnable r, int priority) {
        this.task = r;
    }

    @Override
    public final void run() {
        // The task always runs at the default thread priority
        android.os.Process.setThreadPriority(0);
        this.task.run();
    }
}

package threading;

/**
 * Wraps a task so it runs only after the thread priority is reset.
 */
final class PriorityRunnable implements Runnable {
    private final Runnable task;
    private final int priority;

    public PriorityRunnable(Runnable r, int priority) {
        this.task = r;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // The task runs at the priority given to the constructor
        android.os.Process.setThreadPriority(this.priority);
        this.task.run();
    }
}

package unnamed;

/**
 * Runs the wrapped {@link Runnable} at the default thread priority.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    /**
     * @param delegate The delegate runnable.
     * @param priority Not used; the thread is always set to the default priority.
     */
    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // 0 is THREAD_PRIORITY_DEFAULT. It is applied to whichever thread calls run, before the
        // delegate starts.
        android.os.Process.setThreadPriority(0);
        delegate.run();
    }
}

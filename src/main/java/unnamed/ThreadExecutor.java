package unnamed;

/**
 * Abstract scheduler for posting work to the main thread or the background, and for checking which
 * thread is current.
 */
public abstract class ThreadExecutor {
    public abstract void postToMainThread(Runnable task);
    public abstract boolean isMainThread();
    public abstract void postToBackground(Runnable task);
}

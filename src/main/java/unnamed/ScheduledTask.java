/*
 * Base for a named task, optionally a daemon, whose subclass supplies getDelayMillis; its next
 * execute time starts at -1 until setNextExecuteTime is called, and it can belong to at most one
 * WorkQueue.
 */
package unnamed;

public abstract class ScheduledTask {
    public final String name;
    public final boolean daemon;
    public long nextExecuteTime;
    public WorkQueue queue;

    public ScheduledTask(String name, boolean daemon) {
        Preconditions3.checkNotNull(name, "name");
        this.name = name;
        this.daemon = daemon;
        this.nextExecuteTime = -1L;
    }

    public final boolean isDaemon() {
        return this.daemon;
    }

    public final String getName() {
        return name;
    }

    public final long getNextExecuteTime() {
        return this.nextExecuteTime;
    }

    public final WorkQueue getQueue() {
        return this.queue;
    }

    /**
     * A null queue fails the check, setting the same queue again is a no-op, and any other queue
     * throws IllegalStateException once one is set.
     */
    public final void setQueue(WorkQueue q) {
        Preconditions3.checkNotNull(q, "queue");
        WorkQueue queue = this.queue;
        if (queue == q) {
            return;
        } else if (queue != null) {
            throw new IllegalStateException("task is in multiple queues".toString());
        }

        this.queue = q;
    }

    public abstract long getDelayMillis();

    public final void setNextExecuteTime(long currentTime) {
        this.nextExecuteTime = currentTime;
    }

    @Override
    public String toString() {
        return name;
    }
}

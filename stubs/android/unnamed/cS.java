// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class cS implements ThreadFactory {
    public final String prefix;
    public final int priority;
    public final boolean daemon;

    public cS(String prefix, int priority, boolean daemon) {
        this.prefix = prefix;
        this.priority = priority;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable run) {
        Thread thread = new Thread(run, prefix);
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        return thread;
    }
}

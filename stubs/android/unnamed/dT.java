// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class dT {
    public static ScheduledExecutorService a(ThreadFactory factory) {
        return Executors.newScheduledThreadPool(1, factory);
    }
}

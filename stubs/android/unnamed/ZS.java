// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ZS {
    public abstract b c();

    public abstract Sl e(Runnable run, long delay, TimeUnit unit);

    public abstract static class b {
        public abstract void b();

        public abstract boolean h();

        public abstract Sl d(Runnable run, long delay, TimeUnit unit);
    }
}

// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class YS implements Callable, Sl {
    public final Runnable run;

    public YS(Runnable run, tg parent) {
        this.run = run;
    }

    @Override
    public Object call() {
        run.run();
        return null;
    }

    public void a(Future future) {
    }
}

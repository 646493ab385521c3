// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.Future;

public final class XS implements Runnable, Sl {
    public final Runnable run;

    public XS(Runnable run, boolean interruptOnCancel) {
        this.run = run;
    }

    @Override
    public void run() {
        run.run();
    }

    public void c(Future future) {
    }
}

// Stands in for a part of a library that is not served.
package unnamed;

import java.io.IOException;
import java.util.Queue;

public abstract class SubscriberBase implements Observer {
    public final Observer actual;
    public boolean done;
    public int sourceMode;
    public Queue queue;

    public SubscriberBase(Observer actual) {
        this.actual = actual;
    }

    public abstract int requestFusion(int mode);

    public abstract Object poll() throws IOException;

    public final void fail(Throwable error) {
        done = true;
    }

    /** No fusion with the upstream here: always answers mode 0. */
    public final int transitiveBoundaryFusion(int mode) {
        return 0;
    }
}

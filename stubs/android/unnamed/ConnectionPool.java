// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
    public ConnectionPool(DefaultDispatcher dispatcher, int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
    }
}

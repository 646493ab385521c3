/*
 * Holds one ConnectionPool, either given directly or built on DefaultDispatcher from an
 * idle-connection limit and keep-alive time.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ConnectionPoolHolder {

 public final ConnectionPool connectionPool;

 public ConnectionPoolHolder(ConnectionPool delegate) {
  ParameterChecks.checkNotNullParameter(delegate, "delegate");
  this.connectionPool = delegate;
 }

 public final ConnectionPool getConnectionPool() {
  return this.connectionPool;
 }

 public ConnectionPoolHolder(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
  this(new ConnectionPool(DefaultDispatcher.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit));
 }

 public ConnectionPoolHolder() {
  // Defaults to at most 5 idle connections, each kept alive for 5 minutes.
  this(5, 5, TimeUnit.MINUTES);
 }
}

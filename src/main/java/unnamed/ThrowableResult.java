/*
 * Serializable holder that carries one Throwable, stored as given, even null, as a result value.
 */
package unnamed;

import java.io.Serializable;

public final class ThrowableResult implements Serializable {

 public final Throwable error;

 public ThrowableResult(Throwable error) {
  super();
  this.error = error;
 }
}

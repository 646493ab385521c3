package unnamed;

/**
 * Carries a failure. The constructor stores null without checking.
 */
public final class ThrowableResult extends ThrowableBase {

 public final Throwable error;

 public ThrowableResult(Throwable error) {
  super();
  this.error = error;
 }
}

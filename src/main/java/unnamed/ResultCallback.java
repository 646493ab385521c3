package unnamed;

/**
 * Used to dispatch the result of an operation.
 */
public interface ResultCallback<T> {
  /**
   * Is called when operation completes successfully.
   */
  void onSuccess(T t);
}

package unnamed;

/**
 * Called once a batch of work has finished successfully.
 */
public interface CompletionCallback {
    void onComplete();
}

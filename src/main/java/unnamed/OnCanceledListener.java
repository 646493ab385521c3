package unnamed;

/**
 * A listener that is called when an operation is canceled.
 */
public interface OnCanceledListener {

    /**
     * Notifies that the operation was canceled.
     */
    void onCanceled();
}

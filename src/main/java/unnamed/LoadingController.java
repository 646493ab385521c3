package unnamed;

/**
 * Told by the booking wizard's pages about their state, so that the host can follow the steps.
 */
public interface LoadingController {

    /** The page became the visible one, or stopped being it. */
    void onVisibilityChanged(boolean visible);

    /** The page turned active or inactive. */
    void setActive(boolean active);

    /** The page's data was saved on the server. */
    void notifySaved();

    /** The order was submitted. */
    void onSubmitted();

    /** The page's work is done; the host's progress goes away. */
    void dismiss();
}

package unnamed;

/**
 * Commits the booking edits held in OrderManager. A lab-test draft stays in OrderManager until the
 * order is confirmed, which sends it whole; committing tells the open booking wizard that the step
 * is done.
 */
public final class AppController {

    /**
     * The open booking wizard's listener; null when no wizard is open.
     */
    public static LoadingController listener;

    public static void commitChanges() {
        if (listener != null) {
            listener.notifySaved();
        }
    }
}

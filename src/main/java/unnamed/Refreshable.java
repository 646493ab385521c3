package unnamed;

/**
 * A screen that reloads its content on request and shows its own loading message while it does.
 */
public interface Refreshable {
    void refresh();

    void showLoadingMessage(String message);

    void dismissProgress();
}

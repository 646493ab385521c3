package unnamed;

/**
 * A booking wizard page that checks and saves its input when the wizard leaves it.
 */
public interface PageChangeListener {
    void onPageChanged(int previousIndex);
}

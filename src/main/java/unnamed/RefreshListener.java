package unnamed;

/**
 * Asked to load its data again, e.g. after a pull to refresh in a child page.
 */
public interface RefreshListener {
    void onRefreshRequested();
}

package unnamed;

import android.widget.ListView;

/**
 * An interface which describes the public API of list popups.
 */
public interface ListPopup {
    /**
     * Show the list popup.
     */
    public abstract void show();

    /**
     * Dismiss the list popup.
     */
    public abstract void dismiss();

    /**
     * Checks whether the popup is currently displayed to the user.
     * @return true if the popup is showing
     */
    public abstract boolean isShowing();

    /**
     * @return The ListView which is used by this popup.
     */
    public abstract ListView getListView();
}

package unnamed;

import android.view.View;

/**
 * Callback contract with one method for a view being attached and one for being detached.
 */
public interface ViewAttachListener {
    void onViewAttached(View view);
    void onViewDetached(View view);
}

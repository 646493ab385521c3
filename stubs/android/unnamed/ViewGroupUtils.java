// Stands in for a part of a library that is not served.
package unnamed;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public final class ViewGroupUtils {
    public static ViewGroupOverlay getOverlay(ViewGroup group) {
        return group.getOverlay();
    }

    public static int getChildDrawingOrder(ViewGroup parent, int index) {
        return parent.getChildDrawingOrder(index);
    }
}

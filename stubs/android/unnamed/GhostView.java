// Stands in for a part of a library that is not served.
package unnamed;

import android.view.View;

public class GhostView extends View {
    public final View trackedView;

    public GhostView(View trackedView) {
        super(trackedView.getContext());
        this.trackedView = trackedView;
    }
}

package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding of the layout_shimmer layout, the shimmering placeholder rows shown while orders
 * load.
 */
public final class LayoutShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout rootView;

    public LayoutShimmerBinding(ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static LayoutShimmerBinding bind(View view) {
        return new LayoutShimmerBinding((ShimmerFrameLayout) view);
    }
}

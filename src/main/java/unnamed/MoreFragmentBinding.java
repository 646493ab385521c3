/*
 * Holds non-null references to the views of a data-bound layout: four LinearLayoutCompat sections
 * (top, middle, bottom, footer), a close image button, a RecyclerView and a title TextView. The
 * fields are final and filled once by the constructor, so a binding instance always points at the
 * same views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MoreFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat layoutTop;

    @NonNull
    public final LinearLayoutCompat layoutMiddle;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final LinearLayoutCompat layoutBottom;

    @NonNull
    public final LinearLayoutCompat layoutFooter;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * The first three arguments go unchanged to ViewDataBinding, which uses the root view and
     * local field count; the rest are stored as the matching fields.
     */
    public MoreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat layoutTop, LinearLayoutCompat layoutMiddle, AppCompatImageButton closeButton, LinearLayoutCompat layoutBottom, LinearLayoutCompat layoutFooter, RecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.closeButton = closeButton;
        this.layoutBottom = layoutBottom;
        this.layoutFooter = layoutFooter;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}

/*
 * Builds the view binding of an attachment row. inflate creates item_attachment_row and adds it to
 * the parent only on request. The constructor then finds tvFileName and btnExport through
 * FragmentOrderDetailBinding.require.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prinevel.R;

/**
 * View binding of the item_attachment_row layout: a file name with its type icon, and an export
 * button.
 */
public final class ItemAttachmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvFileName;
    public final View btnExport;

    public ItemAttachmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvFileName = FragmentOrderDetailBinding.require(rootView, R.id.tvFileName);
        this.btnExport = FragmentOrderDetailBinding.require(rootView, R.id.btnExport);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAttachmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached so that the returned view is the row itself, not the
        // parent. It is added to the parent afterwards when asked.
        View root = inflater.inflate(R.layout.item_attachment_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new ItemAttachmentBinding((LinearLayout) root);
    }
}

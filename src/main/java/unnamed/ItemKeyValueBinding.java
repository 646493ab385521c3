/*
 * Builds the view binding of an item_key_value row and finds tvKey and tvValue through
 * FragmentOrderDetailBinding.require. inflate passes no parent, so the caller must add the row to
 * a container itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prinevel.R;

/**
 * View binding of the item_key_value layout: a key and its value side by side.
 */
public final class ItemKeyValueBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvKey;
    public final TextView tvValue;

    public ItemKeyValueBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvKey = FragmentOrderDetailBinding.require(rootView, R.id.tvKey);
        this.tvValue = FragmentOrderDetailBinding.require(rootView, R.id.tvValue);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemKeyValueBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the XML are not applied until the
        // row is added to a container.
        return new ItemKeyValueBinding((LinearLayout) inflater.inflate(R.layout.item_key_value, null, false));
    }
}

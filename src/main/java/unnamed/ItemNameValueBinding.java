package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prinevel.R;

/**
 * View binding of the item_name_value_row layout: a label above its value, with a change button
 * that stays hidden unless a row turns it on.
 */
public final class ItemNameValueBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvLabel;
    public final TextView tvValue;
    public final View btnChange;

    public ItemNameValueBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvLabel = FragmentOrderDetailBinding.require(rootView, R.id.tvLabel);
        this.tvValue = FragmentOrderDetailBinding.require(rootView, R.id.tvValue);
        this.btnChange = FragmentOrderDetailBinding.require(rootView, R.id.btnChange);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemNameValueBinding inflate(LayoutInflater inflater) {
        return new ItemNameValueBinding((LinearLayout) inflater.inflate(R.layout.item_name_value_row, null, false));
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding of the file_item layout: one report file row, its name with the file type icon,
 * and its save button. Row and button share the itemFile id, and itemFile is the button.
 */
public final class FileItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View itemFile;
    public final TextView tvFileName;

    public FileItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.itemFile = ViewBindings.findChildViewById(rootView, R.id.itemFile);
        this.tvFileName = rootView.findViewById(R.id.tvFileName);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FileItemBinding((LinearLayout) root);
    }
}

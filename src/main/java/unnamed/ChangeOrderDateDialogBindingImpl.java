/*
 * Looks up the layout's views into slots of an array filled by mapBindings and passes them to the
 * base constructor. The dirty flag marks a pending rebind; with no variables, executeBindings only
 * clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.prinevel.R;

/**
 * The change_order_date_dialog layout binds no variables: only its views are looked up.
 */
public class ChangeOrderDateDialogBindingImpl extends ChangeOrderDateDialogBinding {
    /**
     * Slot 0 is the root and has no entry here; slots 1 to 5 are the views, so the array of 6 at
     * construction covers the highest slot.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvCurrentDate, 2);
        viewIdMap.put(R.id.tvNewDate, 3);
        viewIdMap.put(R.id.btnClose, 4);
        viewIdMap.put(R.id.btnConfirm, 5);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public ChangeOrderDateDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    public ChangeOrderDateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match its slot in viewIdMap, e.g. 4 is btnClose and 2 the current date;
        // changing one without the other swaps views or makes a cast throw.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // The root must be a LinearLayout for this cast to succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every read and write of dirtyFlags takes this same lock.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, so any id reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

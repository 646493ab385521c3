/*
 * Looks up the layout's views into slots of an array filled by mapBindings and passes them to the
 * base constructor. The dirty flag marks a pending rebind; with no variables, executeBindings only
 * clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.prinevel.R;

/**
 * The cancel_order_dialog layout binds no variables: only its views are looked up.
 */
public class CancelOrderDialogBindingImpl extends CancelOrderDialogBinding {
    /**
     * Slot 0 is the root and has no entry here; slots 1 to 4 are the views, so the array of 5 at
     * construction covers the highest slot.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.etReason, 2);
        viewIdMap.put(R.id.btnClose, 3);
        viewIdMap.put(R.id.btnConfirm, 4);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public CancelOrderDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    public CancelOrderDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match its slot in viewIdMap; changing one without the other puts the
        // wrong view in a field or makes the cast throw.
        super(bindingComponent, root, 0, (Button) bindings[3], (Button) bindings[4], (EditText) bindings[2], (TextView) bindings[1]);
        // The root must be a LinearLayout for this cast to succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every read and write of dirtyFlags takes this same lock, so hasPendingBindings never
            // sees a half-done update.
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

/*
 * Binds the views of one inflated layout without any variables. ViewDataBinding.mapBindings fills
 * a 15-slot array from the view tree, using the static id table for slots 2 to 14. The second
 * constructor casts each slot to its view type and passes them to ActivityBinding. Slots 0 and 1
 * are kept as fields of this class. With no variables or observed fields, the only state here is
 * dirtyFlags, which the binding lifecycle methods set and clear under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;
import com.prinevel.ui.widgets.NoDefaultSpinner;

public class ActivityBindingImpl extends ActivityBinding {

    /**
     * Maps each view id to its slot index in the bindings array. Indexes 0 and 1 are not in this
     * table, so mapBindings does not fill them through it.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.llAttachments, 2);
        viewIdMap.put(R.id.container, 3);
        viewIdMap.put(R.id.tvProductName, 4);
        viewIdMap.put(R.id.edtProductName, 5);
        viewIdMap.put(R.id.tvProductRef, 6);
        viewIdMap.put(R.id.edtProductRef, 7);
        viewIdMap.put(R.id.tvProductPoNumber, 8);
        viewIdMap.put(R.id.edtProductPoNumber, 9);
        viewIdMap.put(R.id.spCategory, 10);
        viewIdMap.put(R.id.spProductType, 11);
        viewIdMap.put(R.id.tvSupplierLabel, 12);
        viewIdMap.put(R.id.tvSupplier, 13);
        viewIdMap.put(R.id.btnChangeSupplier, 14);
    }

    /**
     * Starts at -1 with all bits set, so the binding reports pending changes until executeBindings() clears it.
     */
    public long dirtyFlags = -1L;

    public final LinearLayoutCompat attachmentsLayout;

    public final LinearLayout containerLayout;

    public ActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the length of the array mapBindings returns: one slot for each index from 0 to 14
        // read by the second constructor.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap)
        );
    }

    public ActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of an included layout, so it is wrapped with
        // AttachmentsLayoutBinding.bind; when that slot is empty, null is passed instead.
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[14],
                (ScrollView) bindings[3],
                (EditText) bindings[5],
                (EditText) bindings[9],
                (EditText) bindings[7],
                bindings[2] != null ? AttachmentsLayoutBinding.bind((View) bindings[2]) : null,
                (NoDefaultSpinner) bindings[10],
                (NoDefaultSpinner) bindings[11],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[6],
                (TextView) bindings[13],
                (TextView) bindings[12]
        );
        this.attachmentsLayout = (LinearLayoutCompat) bindings[0];
        // The two root-level views get their tags reset to null here, before setRootTag attaches
        // this binding to the root view.
        this.attachmentsLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 so that hasPendingBindings() reports pending changes, then calls
        // requestRebind().
        invalidateAll();
    }

    /**
     * With no expressions to evaluate, running the bindings only marks the binding as up to date.
     */
    @Override
    protected void executeBindings() {
        // The flags are read and written under the same lock, so hasPendingBindings() never sees a
        // half-done reset.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns true from construction until the first executeBindings, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes 1 rather than -1, but hasPendingBindings only tests for a non-zero value, so either
     * one counts as pending.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so every id is accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

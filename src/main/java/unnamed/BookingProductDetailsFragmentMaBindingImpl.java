/*
 * Holds the views of a layout that has no variables. The constructor maps the inflated tree into
 * seven slots, passes slots 1 to 6 to the superclass and keeps the root scroll view. Because
 * nothing is bound, executeBindings only clears the dirty flags that invalidateAll set, and
 * hasPendingBindings reports true until that has run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;

/**
 * Binds booking_product_details_fragment_ma. Views with ids reach their slots through
 * sViewsWithIds; slot 0 is the root.
 */
public class BookingProductDetailsFragmentMaBindingImpl extends BookingProductDetailsFragmentMaBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.additionalCommentField, 1);
    sViewsWithIds.put(R.id.auditFieldsText, 2);
    sViewsWithIds.put(R.id.categoryLayout, 3);
    sViewsWithIds.put(R.id.categorySpinner, 4);
    sViewsWithIds.put(R.id.factorySizeSpinner, 5);
    sViewsWithIds.put(R.id.guidelineSpinner, 6);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * All bits set: the bindings are pending until executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookingProductDetailsFragmentMaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots are the root plus the six ids in sViewsWithIds, and each id's number is its
    // index in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private BookingProductDetailsFragmentMaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the slot numbers in sViewsWithIds; for example, slot 4 is
    // categorySpinner. A local field count of 0 means no observable is watched, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0,
        (EditText) bindings[1],
        (TextView) bindings[2],
        (LinearLayout) bindings[3],
        (Spinner) bindings[4],
        (Spinner) bindings[5],
        (Spinner) bindings[6]);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so that it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The layout declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

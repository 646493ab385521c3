/*
 * Binds a layout whose root is a LinearLayout holding a scroll view, an included header, a spinner
 * and a title, using five slots with the root at 0. No variables or observables are declared, so
 * the flags set by invalidateAll are the only state, and executeBindings just resets them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;
import com.prinevel.ui.widgets.NoDefaultSpinner;

/**
 * Binds booking_product_specification_fragment_lt_inquiry. The header is an included layout bound
 * through its view binding.
 */
public class BookingProductSpecificationFragmentLtInquiryBindingImpl extends ProductSpecInquiryBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.specSpinner, 3);
    sViewsWithIds.put(R.id.titleView, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set: the bindings are pending until executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookingProductSpecificationFragmentLtInquiryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private BookingProductSpecificationFragmentLtInquiryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the included header's root view. It is wrapped by HeaderBinding.bind when the tree
    // has it and passed as null otherwise, so code using the header must allow null.
    super(bindingComponent, root, 0,
        (ScrollView) bindings[1],
        bindings[2] != null ? HeaderBinding.bind((View) bindings[2]) : null,
        (NoDefaultSpinner) bindings[3],
        (TextView) bindings[4]);
    // The root is cast to LinearLayout, so the layout's outer element must stay a LinearLayout or
    // this cast throws when the binding is built.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks one binding pending and requests a rebind; hasPendingBindings stays true until
    // executeBindings clears the flags.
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

/*
 * Concrete binding for the ethical-audit guideline layout. The public constructor has mapBindings
 * collect the root and ten views with ids into an eleven-slot array, the private constructor casts
 * slots 1 to 10 into the base-class fields in id order, and invalidateAll marks the binding dirty
 * and schedules a rebind. Because the layout has no variables or observed fields, executeBindings
 * touches no views and only clears the flag.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;

/**
 * Binds booking_product_details_fragment_ea. Views with ids reach their slots through
 * sViewsWithIds; slot 0 is the root.
 */
public class BookingProductDetailsFragmentEaBindingImpl extends BookingProductDetailsFragmentEaBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the ids alphabetically; a new view needs its own slot here, a larger
    // count in mapBindings and a cast in the private constructor.
    sViewsWithIds.put(R.id.additionalCommentField, 1);
    sViewsWithIds.put(R.id.auditFieldsLayout, 2);
    sViewsWithIds.put(R.id.auditFieldsText, 3);
    sViewsWithIds.put(R.id.auditFieldsTitle, 4);
    sViewsWithIds.put(R.id.auditFieldsToggle, 5);
    sViewsWithIds.put(R.id.auditScopeField, 6);
    sViewsWithIds.put(R.id.auditScopeLayout, 7);
    sViewsWithIds.put(R.id.auditScopeSpinner, 8);
    sViewsWithIds.put(R.id.factorySizeSpinner, 9);
    sViewsWithIds.put(R.id.guidelineField, 10);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * All bits set: the bindings are pending until executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookingProductDetailsFragmentEaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private BookingProductDetailsFragmentEaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at its slot, or construction fails with
    // ClassCastException.
    super(bindingComponent, root, 0,
        (EditText) bindings[1],
        (LinearLayout) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (SwitchCompat) bindings[5],
        (TextView) bindings[6],
        (LinearLayout) bindings[7],
        (Spinner) bindings[8],
        (Spinner) bindings[9],
        (TextView) bindings[10]);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-ones start value with the one dirty bit; the lock guards the flag that
      // executeBindings clears.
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
    // Returning false tells the base class no observed field changed, so nothing is rebound.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

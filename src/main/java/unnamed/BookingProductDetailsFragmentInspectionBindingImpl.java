/*
 * Binds the inspection product-details layout into ProductDetailsBinding. mapBindings gathers the
 * root and thirteen views with ids into a fourteen-slot array; eleven slots are cast to plain
 * views, while slots 2 and 8 are wrapped by bind calls. invalidateAll then marks the binding
 * dirty, and executeBindings only clears the flag, as the layout has no variables.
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
 * Binds booking_product_details_fragment_inspection. The included quantity and eyewear parts are
 * bound through their own view bindings.
 */
public class BookingProductDetailsFragmentInspectionBindingImpl extends ProductDetailsBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the ids alphabetically and must line up with the argument order of the
    // superclass constructor.
    sViewsWithIds.put(R.id.commentsInput, 1);
    sViewsWithIds.put(R.id.eyewearLayout, 2);
    sViewsWithIds.put(R.id.piecesPerSetInput, 3);
    sViewsWithIds.put(R.id.piecesPerSetLayout, 4);
    sViewsWithIds.put(R.id.poNumberInput, 5);
    sViewsWithIds.put(R.id.productNameInput, 6);
    sViewsWithIds.put(R.id.productTypeName, 7);
    sViewsWithIds.put(R.id.quantityLayout, 8);
    sViewsWithIds.put(R.id.referenceSampleSpinner, 9);
    sViewsWithIds.put(R.id.samplingLevelSpinner, 10);
    sViewsWithIds.put(R.id.trackingNumberInput, 11);
    sViewsWithIds.put(R.id.unitDescriptionInput, 12);
    sViewsWithIds.put(R.id.unitSpinner, 13);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * All bits set: the bindings are pending until executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookingProductDetailsFragmentInspectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots, the root plus thirteen ids; the two wrapped parts are found by id as
    // ordinary views, so null is passed for included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private BookingProductDetailsFragmentInspectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If the view at slot 2 or 8 is absent, the superclass gets null rather than a sub-binding, so
    // users of those two parts must allow for null.
    super(bindingComponent, root, 0,
        (EditText) bindings[1],
        bindings[2] != null ? ProductEyewearBinding.bind((View) bindings[2]) : null,
        (EditText) bindings[3],
        (LinearLayout) bindings[4],
        (EditText) bindings[5],
        (EditText) bindings[6],
        (TextView) bindings[7],
        bindings[8] != null ? ProductQuantityBinding.bind((View) bindings[8]) : null,
        (Spinner) bindings[9],
        (Spinner) bindings[10],
        (EditText) bindings[11],
        (EditText) bindings[12],
        (Spinner) bindings[13]);
    this.mboundView0 = (ScrollView) bindings[0];
    // The root's layout tag is cleared before setRootTag stores this binding on it for later
    // lookup from the view.
    this.mboundView0.setTag(null);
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
    // Any variable id is reported as set and the value discarded.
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

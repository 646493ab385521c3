/*
 * Concrete binding for the lab-test additional-information layout. The public constructor has
 * mapBindings walk the inflated tree into an array, the private one casts each slot into the
 * base-class fields, and invalidateAll then schedules a rebind. The layout has no variables or
 * observed fields, so a rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;
import com.prinevel.ui.widgets.NoDefaultSpinner;

/**
 * Binds booking_additional_information_fragment_lt. Views with ids reach their slots through
 * sViewsWithIds; slot 0 is the root.
 */
public class BookingAdditionalInformationFragmentLtBindingImpl extends BookingAdditionalInformationFragmentLtBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the alphabetical order of the ids and must match the casts in the
    // private constructor.
    sViewsWithIds.put(R.id.destinationCountriesField, 1);
    sViewsWithIds.put(R.id.originCountryField, 2);
    sViewsWithIds.put(R.id.programSpinner, 3);
    sViewsWithIds.put(R.id.remarkInput, 4);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * All bits set: the bindings are pending until executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookingAdditionalInformationFragmentLtBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four mapped ids; the null argument means the layout includes
    // no other layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private BookingAdditionalInformationFragmentLtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[1],
        (TextView) bindings[2],
        (NoDefaultSpinner) bindings[3],
        (EditText) bindings[4]);
    this.mboundView0 = (ScrollView) bindings[0];
    // The root's layout tag is cleared and setRootTag then stores this binding on the root, so
    // DataBindingUtil can find it from the view.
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
    // Any id is reported as set, but the value is dropped.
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

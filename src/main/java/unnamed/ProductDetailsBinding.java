/*
 * Holds the views of the inspection product form, booking_product_details_fragment_inspection, as
 * final fields for the code that fills and reads the form. Inflation goes through
 * ViewDataBinding.inflateInternal, which lets the data binding library create the binding for that
 * layout. eyewearLayout and quantityLayout are themselves bindings of included layouts, so their
 * views are reached through those objects.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;

/**
 * Data binding for booking_product_details_fragment_inspection, the product step of an inspection booking.
 */
public abstract class ProductDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText commentsInput;

  /**
   * This is a nested binding, not a view; the eyewear fields sit inside it.
   */
  @NonNull
  public final ProductEyewearBinding eyewearLayout;

  @NonNull
  public final EditText piecesPerSetInput;

  @NonNull
  public final LinearLayout piecesPerSetLayout;

  @NonNull
  public final EditText poNumberInput;

  @NonNull
  public final EditText productNameInput;

  @NonNull
  public final TextView productTypeName;

  @NonNull
  public final ProductQuantityBinding quantityLayout;

  @NonNull
  public final Spinner referenceSampleSpinner;

  @NonNull
  public final Spinner samplingLevelSpinner;

  @NonNull
  public final EditText trackingNumberInput;

  @NonNull
  public final EditText unitDescriptionInput;

  @NonNull
  public final Spinner unitSpinner;

  /**
   * Callers must pass the views in this order, which is alphabetical by field name. Swapping two
   * views of the same type would still compile but bind the wrong one.
   */
  protected ProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText commentsInput,
      ProductEyewearBinding eyewearLayout,
      EditText piecesPerSetInput,
      LinearLayout piecesPerSetLayout,
      EditText poNumberInput,
      EditText productNameInput,
      TextView productTypeName,
      ProductQuantityBinding quantityLayout,
      Spinner referenceSampleSpinner,
      Spinner samplingLevelSpinner,
      EditText trackingNumberInput,
      EditText unitDescriptionInput,
      Spinner unitSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentsInput = commentsInput;
    this.eyewearLayout = eyewearLayout;
    this.piecesPerSetInput = piecesPerSetInput;
    this.piecesPerSetLayout = piecesPerSetLayout;
    this.poNumberInput = poNumberInput;
    this.productNameInput = productNameInput;
    this.productTypeName = productTypeName;
    this.quantityLayout = quantityLayout;
    this.referenceSampleSpinner = referenceSampleSpinner;
    this.samplingLevelSpinner = samplingLevelSpinner;
    this.trackingNumberInput = trackingNumberInput;
    this.unitDescriptionInput = unitDescriptionInput;
    this.unitSpinner = unitSpinner;
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent set, or null if none
    // was set. root serves only as the parent for layout params unless attachToRoot is true.
    return ViewDataBinding.<ProductDetailsBinding>inflateInternal(inflater, R.layout.booking_product_details_fragment_inspection, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}

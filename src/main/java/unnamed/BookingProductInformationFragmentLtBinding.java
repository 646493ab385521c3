/*
 * Declares the four text inputs of a form as public fields, which a concrete binding fills once in
 * its constructor.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for booking_product_information_fragment_lt: name, references and SKU of a lab-test request.
 */
public abstract class BookingProductInformationFragmentLtBinding extends ViewDataBinding {
  @NonNull
  public final EditText poNumberInput;

  @NonNull
  public final EditText productNameInput;

  @NonNull
  public final EditText refInput;

  @NonNull
  public final EditText skuInput;

  /**
   * Parameters arrive in the order of the generated slots, 1 to 4, so reordering them here needs
   * the same change in the subclass's casts.
   */
  protected BookingProductInformationFragmentLtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText poNumberInput,
      EditText productNameInput,
      EditText refInput,
      EditText skuInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poNumberInput = poNumberInput;
    this.productNameInput = productNameInput;
    this.refInput = refInput;
    this.skuInput = skuInput;
  }
}

/*
 * Abstract data-binding base for the lab-test inquiry's general-information layout, holding its
 * three views with ids as non-null final fields assigned once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for booking_general_information_fragment_lt_inquiry: references and supplier of a lab-test inquiry.
 */
public abstract class BookingGeneralInformationFragmentLtInquiryBinding extends ViewDataBinding {
  @NonNull
  public final EditText poNumberInput;

  @NonNull
  public final EditText refInput;

  @NonNull
  public final TextView supplierField;

  /**
   * The Impl subclass passes these from slots 1 to 3 of its bindings array; swapping the two
   * EditTexts would still compile.
   */
  protected BookingGeneralInformationFragmentLtInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText poNumberInput,
      EditText refInput,
      TextView supplierField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poNumberInput = poNumberInput;
    this.refInput = refInput;
    this.supplierField = supplierField;
  }
}

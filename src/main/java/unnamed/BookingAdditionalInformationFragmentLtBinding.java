/*
 * Abstract data-binding base for the lab-test additional-information layout, holding its four
 * views with ids as non-null final fields that are assigned once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prinevel.ui.widgets.NoDefaultSpinner;

/**
 * Data binding for booking_additional_information_fragment_lt: program, countries and remark of a lab test.
 */
public abstract class BookingAdditionalInformationFragmentLtBinding extends ViewDataBinding {
  @NonNull
  public final TextView destinationCountriesField;

  @NonNull
  public final TextView originCountryField;

  @NonNull
  public final NoDefaultSpinner programSpinner;

  @NonNull
  public final EditText remarkInput;

  /**
   * Arguments arrive in the order the Impl subclass reads them from slots 1 to 4 of its bindings
   * array; the two TextViews share a type, so swapping them would compile but bind the wrong
   * views.
   */
  protected BookingAdditionalInformationFragmentLtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView destinationCountriesField,
      TextView originCountryField,
      NoDefaultSpinner programSpinner,
      EditText remarkInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.destinationCountriesField = destinationCountriesField;
    this.originCountryField = originCountryField;
    this.programSpinner = programSpinner;
    this.remarkInput = remarkInput;
  }
}

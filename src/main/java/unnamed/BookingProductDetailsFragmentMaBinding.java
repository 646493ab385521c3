/*
 * Abstract data-binding base for the manufacturing-audit guideline layout, exposing six views with
 * ids (three spinners, a category LinearLayout, a TextView and an EditText) as non-null final
 * fields assigned once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for booking_product_details_fragment_ma, the guideline step of a manufacturing audit booking.
 */
public abstract class BookingProductDetailsFragmentMaBinding extends ViewDataBinding {
  @NonNull
  public final EditText additionalCommentField;

  @NonNull
  public final TextView auditFieldsText;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final Spinner factorySizeSpinner;

  @NonNull
  public final Spinner guidelineSpinner;

  /**
   * Parameters follow the alphabetical order of the view ids; the three spinners share a type, so
   * passing them in the wrong order would compile yet bind the wrong spinner.
   */
  protected BookingProductDetailsFragmentMaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText additionalCommentField,
      TextView auditFieldsText,
      LinearLayout categoryLayout,
      Spinner categorySpinner,
      Spinner factorySizeSpinner,
      Spinner guidelineSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalCommentField = additionalCommentField;
    this.auditFieldsText = auditFieldsText;
    this.categoryLayout = categoryLayout;
    this.categorySpinner = categorySpinner;
    this.factorySizeSpinner = factorySizeSpinner;
    this.guidelineSpinner = guidelineSpinner;
  }
}

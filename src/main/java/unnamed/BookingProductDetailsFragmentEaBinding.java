/*
 * Abstract data-binding base for the ethical-audit guideline layout. It exposes ten views with ids
 * (two spinners, a SwitchCompat, two LinearLayout containers, four TextViews and an EditText) as
 * non-null final fields that only the constructor assigns; the Impl subclass supplies them from
 * its bindings array.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for booking_product_details_fragment_ea, the guideline step of an ethical audit booking.
 */
public abstract class BookingProductDetailsFragmentEaBinding extends ViewDataBinding {
  @NonNull
  public final EditText additionalCommentField;

  @NonNull
  public final LinearLayout auditFieldsLayout;

  @NonNull
  public final TextView auditFieldsText;

  @NonNull
  public final TextView auditFieldsTitle;

  @NonNull
  public final SwitchCompat auditFieldsToggle;

  @NonNull
  public final TextView auditScopeField;

  @NonNull
  public final LinearLayout auditScopeLayout;

  @NonNull
  public final Spinner auditScopeSpinner;

  @NonNull
  public final Spinner factorySizeSpinner;

  @NonNull
  public final TextView guidelineField;

  /**
   * Parameters follow the alphabetical order of the view ids, matching slots 1 to 10 of the
   * subclass's array; same-typed neighbours such as the two spinners or the TextViews would
   * compile if swapped yet bind the wrong views.
   */
  protected BookingProductDetailsFragmentEaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText additionalCommentField,
      LinearLayout auditFieldsLayout,
      TextView auditFieldsText,
      TextView auditFieldsTitle,
      SwitchCompat auditFieldsToggle,
      TextView auditScopeField,
      LinearLayout auditScopeLayout,
      Spinner auditScopeSpinner,
      Spinner factorySizeSpinner,
      TextView guidelineField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalCommentField = additionalCommentField;
    this.auditFieldsLayout = auditFieldsLayout;
    this.auditFieldsText = auditFieldsText;
    this.auditFieldsTitle = auditFieldsTitle;
    this.auditFieldsToggle = auditFieldsToggle;
    this.auditScopeField = auditScopeField;
    this.auditScopeLayout = auditScopeLayout;
    this.auditScopeSpinner = auditScopeSpinner;
    this.factorySizeSpinner = factorySizeSpinner;
    this.guidelineField = guidelineField;
  }
}

/*
 * Abstract data binding for the lab-test product page. A subclass finds the views and passes them
 * to the protected constructor, which keeps each one in a final field. The first three constructor
 * arguments go to ViewDataBinding unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prinevel.ui.widgets.NoDefaultSpinner;

/**
 * Data binding for booking_product_information_fragment_lt_inquiry, the lab-test product page.
 * Each final field holds the view of the same id.
 */
public abstract class ActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnChangeSupplier;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final EditText edtProductName;

  @NonNull
  public final EditText edtProductPoNumber;

  @NonNull
  public final EditText edtProductRef;

  public final AttachmentsLayoutBinding llAttachments;

  @NonNull
  public final NoDefaultSpinner spCategory;

  @NonNull
  public final NoDefaultSpinner spProductType;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPoNumber;

  @NonNull
  public final TextView tvProductRef;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvSupplierLabel;

  protected ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnChangeSupplier, ScrollView container, EditText edtProductName,
      EditText edtProductPoNumber, EditText edtProductRef, AttachmentsLayoutBinding llAttachments,
      NoDefaultSpinner spCategory, NoDefaultSpinner spProductType, TextView tvProductName,
      TextView tvProductPoNumber, TextView tvProductRef, TextView tvSupplier,
      TextView tvSupplierLabel) {
    // ViewDataBinding takes the component, the root view and the number of observable fields it
    // must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeSupplier = btnChangeSupplier;
    this.container = container;
    this.edtProductName = edtProductName;
    this.edtProductPoNumber = edtProductPoNumber;
    this.edtProductRef = edtProductRef;
    this.llAttachments = llAttachments;
    this.spCategory = spCategory;
    this.spProductType = spProductType;
    this.tvProductName = tvProductName;
    this.tvProductPoNumber = tvProductPoNumber;
    this.tvProductRef = tvProductRef;
    this.tvSupplier = tvSupplier;
    this.tvSupplierLabel = tvSupplierLabel;
  }
}

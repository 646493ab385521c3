/*
 * Holds the views of pay_dialog as final fields, one for each view with an id;
 * PayDialogBindingImpl looks them up and passes them to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for pay_dialog: the total and the payment methods.
 */
public abstract class PayDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAlipayCn;

  @NonNull
  public final Button btnAlipayHk;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPayPal;

  @NonNull
  public final TextView tvTotal;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track; the subclass passes
   * 0 because the layout observes none.
   */
  protected PayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAlipayCn,
      Button btnAlipayHk,
      Button btnCancel,
      Button btnPayPal,
      TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlipayCn = btnAlipayCn;
    this.btnAlipayHk = btnAlipayHk;
    this.btnCancel = btnCancel;
    this.btnPayPal = btnPayPal;
    this.tvTotal = tvTotal;
  }
}

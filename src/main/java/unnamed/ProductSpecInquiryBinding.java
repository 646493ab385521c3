/*
 * Data-binding class for a layout with a scroll view, an included header, a spinner and a title,
 * giving typed access to each. Subclasses supply the binding logic; both static inflate methods
 * reach ViewDataBinding.inflateInternal with this fixed layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevel.R;
import com.prinevel.ui.widgets.NoDefaultSpinner;

public abstract class ProductSpecInquiryBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final NoDefaultSpinner specSpinner;

  @NonNull
  public final TextView titleView;

  /**
   * Only stores the views handed over by the binding framework; the local field count goes to the
   * base class.
   */
  public ProductSpecInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, HeaderBinding header, NoDefaultSpinner specSpinner, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.header = header;
    this.specSpinner = specSpinner;
    this.titleView = titleView;
  }

  /**
   * Inflates with the default binding component, by passing it to the four-argument form.
   */
  @NonNull
  public static ProductSpecInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is passed on unchanged; attachToRoot decides whether the inflated
   * view is added to root.
   */
  @NonNull
  public static ProductSpecInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductSpecInquiryBinding>inflateInternal(inflater, R.layout.booking_product_specification_fragment_lt_inquiry, root, attachToRoot, component);
  }
}

/*
 * Wraps the inflated product_quantity layout, holding its LinearLayout root and its two required
 * text inputs. bind looks up the reference input first and then the quantity input. The first one
 * not found makes it throw a NullPointerException carrying that view's resource name, so a
 * returned binding always has both fields set.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding for product_quantity, the quantity and reference of a product that is not eyewear.
 */
public final class ProductQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText productReferenceInput;

  @NonNull
  public final EditText quantityInput;

  private ProductQuantityBinding(@NonNull LinearLayout rootView, @NonNull EditText productReferenceInput, @NonNull EditText quantityInput) {
    this.rootView = rootView;
    this.productReferenceInput = productReferenceInput;
    this.quantityInput = quantityInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductQuantityBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception.
    int id;
    missingId: {
      id = R.id.productReferenceInput;
      EditText productReferenceInput = ViewBindings.findChildViewById(rootView, id);
      if (productReferenceInput == null) {
        break missingId;
      }

      id = R.id.quantityInput;
      EditText quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout makes the cast
      // throw ClassCastException.
      return new ProductQuantityBinding((LinearLayout) rootView, productReferenceInput, quantityInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

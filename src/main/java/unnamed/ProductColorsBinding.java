/*
 * Finds the two required child views of a product_colors root and holds them together with the
 * root. bind is the only way to build one, and it throws when either view is missing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding for product_colors, the colour rows of an eyewear product.
 */
public final class ProductColorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View addColorButton;

  @NonNull
  public final RecyclerView colorList;

  private ProductColorsBinding(@NonNull LinearLayout rootView, @NonNull View addColorButton, @NonNull RecyclerView colorList) {
    this.rootView = rootView;
    this.addColorButton = addColorButton;
    this.colorList = colorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductColorsBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception.
    int id;
    // Each failed lookup breaks out of the block with id still naming that view, so the code after
    // the block runs only on a miss.
    missingId: {
      id = R.id.addColorButton;
      View addColorButton = ViewBindings.findChildViewById(rootView, id);
      if (addColorButton == null) {
        break missingId;
      }

      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new ProductColorsBinding((LinearLayout) rootView, addColorButton, colorList);
    }
    // getResourceName gives the id in its full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

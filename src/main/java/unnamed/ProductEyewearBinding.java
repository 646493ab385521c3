/*
 * Wraps the inflated eyewear product layout: a LinearLayout root with a brand spinner, a colours
 * section and a model reference input. bind looks the three up in that order and either returns a
 * binding with all of them set or throws, so no public field is ever null. The colours section is
 * bound in turn through ProductColorsBinding, which gives nested access to its views.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding for product_eyewear: model, brand and colours of an eyewear product.
 */
public final class ProductEyewearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner brandSpinner;

  @NonNull
  public final ProductColorsBinding colorsLayout;

  @NonNull
  public final EditText refModelInput;

  private ProductEyewearBinding(@NonNull LinearLayout rootView, @NonNull Spinner brandSpinner, @NonNull ProductColorsBinding colorsLayout, @NonNull EditText refModelInput) {
    this.rootView = rootView;
    this.brandSpinner = brandSpinner;
    this.colorsLayout = colorsLayout;
    this.refModelInput = refModelInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductEyewearBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so the code after
    // the block runs only when a view is missing.
    missingId: {
      id = R.id.brandSpinner;
      Spinner brandSpinner = ViewBindings.findChildViewById(rootView, id);
      if (brandSpinner == null) {
        break missingId;
      }

      id = R.id.colorsLayout;
      View colorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorsLayout == null) {
        break missingId;
      }

      id = R.id.refModelInput;
      EditText refModelInput = ViewBindings.findChildViewById(rootView, id);
      if (refModelInput == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ProductEyewearBinding((LinearLayout) rootView, brandSpinner, ProductColorsBinding.bind(colorsLayout), refModelInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

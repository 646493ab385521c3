/*
 * View binding for the booking_detail layout: inflate inflates it and hands the root to bind,
 * which looks up the required container child and wraps the pair, throwing when the child is
 * absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding for booking_detail, the scrolling summary of the booking wizard.
 */
public final class BookingDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  private BookingDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent gets the root only when asked; attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.booking_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingDetailBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception.
    int id;
    // A failed lookup breaks out of this labelled block to the shared error path instead of
    // returning.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast expects the root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new BookingDetailBinding((ScrollView) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

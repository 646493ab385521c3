/*
 * Holds typed references to the root and three child views of the pictures layout, found once by
 * bind. Lookups run in a fixed order and stop at the first absent view, which becomes an exception
 * naming that view's resource id; otherwise the binding is built with the root cast to
 * LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding for attachments_layout, the pictures part included in the lab-test product page.
 */
public final class AttachmentsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnAddPicture;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final TextView tvAddPictureLabel;

  private AttachmentsLayoutBinding(@NonNull LinearLayout rootView, @NonNull View btnAddPicture,
      @NonNull LinearLayout llImages, @NonNull TextView tvAddPictureLabel) {
    this.rootView = rootView;
    this.btnAddPicture = btnAddPicture;
    this.llImages = llImages;
    this.tvAddPictureLabel = tvAddPictureLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentsLayoutBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception.
    int id;
    // Breaking out of this block skips the constructor call and goes straight to the exception
    // below.
    missingId: {
      id = R.id.btnAddPicture;
      View btnAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPicture == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.tvAddPictureLabel;
      TextView tvAddPictureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPictureLabel == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or the cast throws.
      return new AttachmentsLayoutBinding((LinearLayout) rootView, btnAddPicture, llImages,
          tvAddPictureLabel);
    }
    // getResourceName gives the full resource name, so the message shows the id's name rather than
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

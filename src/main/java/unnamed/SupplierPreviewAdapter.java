/*
 * Binds SupplierPreview rows for a list, reusing convertView when one is given. Rows built from
 * supplier_list_item2 are swipe rows with a delete button and a clickable front view. Any other
 * layout makes the whole row clickable. Clicks go to OnPreviewActionListener, and the row equal to
 * selectedPreview gets a blue-bordered background.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.webservices.factory.SupplierPreview;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class SupplierPreviewAdapter extends ArrayAdapter<SupplierPreview> {
  public final List<SupplierPreview> previews;
  /**
   * Set only by a plain row click (onItemClick); front-view clicks on swipe rows do not change it.
   */
  public SupplierPreview selectedPreview;
  public int layoutResId;
  public Context context;
  public OnPreviewActionListener listener;

  public SupplierPreviewAdapter(
          Context context,
          List<SupplierPreview> previews,
          int layoutResId,
          OnPreviewActionListener listener
  ) {
    super(context, layoutResId, previews);
    this.previews = previews;
    this.layoutResId = layoutResId;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public SupplierPreview getItem(int position) {
    return previews.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }
    final SupplierPreview preview = previews.get(position);

    ((TextView) convertView.findViewById(R.id.tvSupplierName)).setText(
            preview.supplierName.isEmpty() ? context.getResources().getString(R.string.na) : preview.supplierName
    );

    // A missing country becomes an empty string; for example, "France" with address "1 Main St"
    // gives "France, 1 Main St".
    final String countryName = TextUtils.isEmpty(preview.countryName) ? "" : preview.countryName;
    String areaAddress = countryName;
    if (!TextUtils.isEmpty(preview.address))
      areaAddress += ", " + preview.address;
    ((TextView) convertView.findViewById(R.id.tvSupplierAddress))
            .setText(areaAddress);
    ((TextView) convertView.findViewById(R.id.tvContactEmail)).setText(AppUtility.orNaValue(preview.email));

    ((TextView) convertView.findViewById(R.id.tvLastUpdated)).setText(DateFormats.formatDate(preview.getUpdatedDate()));

    // For this layout, the row's root view must be a SwipeLayout for the cast below.
    if (layoutResId == R.layout.supplier_list_item2) {
      SwipeLayout swipeLayout = (SwipeLayout) convertView;
      // Listeners are re-bound on every call, so a recycled row always refers to the preview now
      // at this position.
      convertView.findViewById(R.id.btnDelete).setOnClickListener(view -> onDeleteClick(preview, view));
      convertView.findViewById(R.id.frontView).setOnClickListener(view -> onFrontClick(preview, view));
      swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
      swipeLayout.setClickToClose(true);
    } else {
      convertView.setOnClickListener(view -> onItemClick(preview, view));
    }

    // The selected background is applied again on each bind, so the highlight follows
    // selectedPreview when rows are recycled.
    final boolean isSelected = preview.equals(selectedPreview);
    convertView.findViewById(R.id.llInfo).setBackgroundResource(
            isSelected ? R.drawable.bg_white_border_blue_8dp : R.drawable.bg_white_8dp
    );

    // The tag lets callers read the row's current preview from the view.
    convertView.setTag(preview);

    return convertView;
  }

  public final void onItemClick(SupplierPreview order, View v) {
    selectedPreview = order;
    listener.onItemSelected(order);
  }

  public final void onDeleteClick(SupplierPreview order, View v) {
    listener.onDeleteRequested(order);
  }

  /**
   * Unlike onItemClick, this notifies the listener without recording the selection.
   */
  public final void onFrontClick(SupplierPreview order, View v) {
    listener.onItemSelected(order);
  }

  public interface OnPreviewActionListener {
    void onItemSelected(SupplierPreview preview);
    void onDeleteRequested(SupplierPreview preview);
  }
}

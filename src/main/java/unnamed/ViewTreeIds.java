/*
 * Re-exports the app resource id named view_tree_view_model_store_owner as a constant.
 */
package unnamed;

import com.prinevel.R;

public abstract class ViewTreeIds {
  public static final int view_tree_view_model_store_owner =
          R.id.view_tree_view_model_store_owner;
}

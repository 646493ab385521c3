package unnamed;

import com.prinevel.R;

/**
 * View tag id under which the on-back-pressed dispatcher owner is stored.
 */
public abstract class ViewTreeIds2 {
    /**
     * Same value as the resource id. Use it as the key with View.setTag and getTag.
     */
    public static final int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;
}

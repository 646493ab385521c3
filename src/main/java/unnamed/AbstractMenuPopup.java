/*
 * Serves as a base for popups that show a menu as a list. It carries static helpers to unwrap the
 * list's MenuAdapter, to size the list to its widest row and to tell whether any visible item has
 * an icon. onItemClick turns a row click into performItemAction on the menu behind the adapter.
 * Subclasses supply anchoring, gravity, offsets and the menu through the abstract setters, and
 * anchorBounds is the only state kept here. As a MenuPresenter it never expands or collapses
 * action views, reports id 0 and does nothing in initForMenu.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public abstract class AbstractMenuPopup implements ListPopup, MenuPresenter, AdapterView.OnItemClickListener {
    /**
     * Bounds of the anchor, kept for subclasses; the field is public, so it can be set directly or
     * through setAnchorBounds.
     */
    public Rect anchorBounds;


    /**
     * A list with header or footer views wraps its adapter in HeaderViewListAdapter, so the real
     * MenuAdapter is unwrapped first; any other adapter must itself be a MenuAdapter or the cast
     * throws ClassCastException.
     */
    public static MenuAdapter toMenuAdapter(ListAdapter adapter) {
        return adapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuAdapter) adapter;
    }


    /**
     * Measures each row with unconstrained specs and returns the widest, stopping early once a row
     * reaches maxWidth. A row view is reused as convertView only while its view type matches the
     * previous row's; a type change passes null so the adapter builds a fresh view. A null parent
     * is replaced once by a FrameLayout from context. Example: widths 120 then 300 with maxWidth
     * 280 return 280 at the second row; an empty adapter returns 0.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {
        int itemType;
        int i = 0;
        View itemView = null;
        int widthSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int itemCount = adapter.getCount();
        int maxItemWidth = 0;
        for (int position = 0; position < itemCount; position++) {
            int itemType2 = adapter.getItemViewType(position);
            if (itemType2 != i) {
                itemType = itemType2;
                itemView = null;
            } else {
                itemType = i;
            }
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(position, itemView, parent);
            itemView.measure(widthSize, heightSize);
            int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            if (itemWidth > maxItemWidth) {
                maxItemWidth = itemWidth;
            }
            i = itemType;
        }
        return maxItemWidth;
    }

    /**
     * Returns true at the first item that is both visible and has an icon; hidden items with icons
     * don't count, and an empty menu gives false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int menuItemCount = menu.size();
        for (int i = 0; i < menuItemCount; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }


    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);


    public boolean supportsOffset() {
        return true;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }


    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        // The clicked row's item is performed on the menu held by the adapter, with this popup as
        // presenter; the flag passed is 4 when supportsOffset() is false and 0 otherwise.
        toMenuAdapter(adapter).getAdapterMenu().performItemAction((MenuItem) adapter.getItem(position), this, supportsOffset() ? 0 : 4);
    }

    public Rect getAnchorBounds() {
        return this.anchorBounds;
    }

    public void setAnchorBounds(Rect anchorBounds) {
        this.anchorBounds = anchorBounds;
    }

    public abstract void setAnchorView(View anchor);

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(MenuBuilder menu);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    public abstract void setVerticalOffset(int offset);
}

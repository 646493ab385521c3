/*
 * Caches one MenuItemWrapperICS per SupportMenuItem in a lazily created SimpleArrayMap, so
 * repeated requests for the same item return the same wrapper. Sub menus pass through unwrapped,
 * and wrappedSubMenus is only cleared here. The removal methods scan the cached wrappers by group
 * or item id and drop matches.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class MenuWrapper
{

    public final Context context;
    public SimpleArrayMap wrappedItems;
    public SimpleArrayMap wrappedSubMenus;

    public MenuWrapper(Context context1)
    {
        context = context1;
    }

    /**
     * Returns one cached wrapper per SupportMenuItem, made on first request; any other item is
     * returned unchanged.
     */
    public final MenuItem wrapMenuItem(MenuItem menuitem)
    {
        if(menuitem instanceof SupportMenuItem)
        {
            SupportMenuItem sourcemenuitem = (SupportMenuItem)menuitem;
            // The cache map is created lazily, so it stays null until a SupportMenuItem is first
            // wrapped.
            if(wrappedItems == null)
                wrappedItems = new SimpleArrayMap();
            menuitem = (MenuItem)wrappedItems.get(menuitem);
            if(menuitem == null)
            {
                menuitem = new MenuItemWrapperICS(context, sourcemenuitem);
                wrappedItems.put(sourcemenuitem, menuitem);
                return menuitem;
            }
        }
        return menuitem;
    }

    /**
     * Returns the sub menu as given; this class does not fill wrappedSubMenus.
     */
    public final SubMenu wrapSubMenu(SubMenu submenu)
    {
        return submenu;
    }

    public final void clearWrappers()
    {
        if(wrappedItems != null)
            wrappedItems.clear();
        if(wrappedSubMenus != null)
            wrappedSubMenus.clear();
    }

    /**
     * Removes every cached wrapper whose group id matches, casting each cached value to
     * SupportMenuItem.
     */
    public final void removeByGroupId(int i)
    {
        int j = 0;
        if(wrappedItems == null)
            return;
        while(j < wrappedItems.size()) 
        {
            // With three entries where entry 0 matches, it is removed, j goes to -1 and then 0,
            // and the entry that moved into index 0 is checked.
            if(((SupportMenuItem)wrappedItems.valueAt(j)).getGroupId() == i)
            {
                wrappedItems.removeAt(j);
                // the next entry has moved into this index, so check it again
                j--;
            }
            j++;
        }
    }

    /**
     * Removes only the first cached wrapper with a matching item id, then returns.
     */
    public final void removeByItemId(int i)
    {
        int j = 0;
        if(wrappedItems == null)
            return;
        do
        {
            if(j >= wrappedItems.size())
                return;
            if(((SupportMenuItem)wrappedItems.valueAt(j)).getItemId() == i)
            {
                wrappedItems.removeAt(j);
                return;
            }
            j++;
        } while(true);
    }
}

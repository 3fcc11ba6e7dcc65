/*
 * A BaseAdapter listing a MenuModel's items, minus the menu's expanded item. In expanded mode it
 * shows nonActionItems after calling flagActionItems, otherwise getVisibleItems. selectedIndex
 * marks where the expanded item sits among the non-action items; getCount subtracts one for it and
 * getItem shifts positions at or past it, closing the gap. The index is recomputed on construction
 * and on every notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuModel menu;
    public final boolean expanded;
    public final int itemLayoutRes;
    public final LayoutInflater inflater;
    /**
     * -1 means no item is hidden from the list.
     */
    public int selectedIndex = -1;
    public boolean forceShowIcon;

    public MenuItemAdapter(MenuModel menu, LayoutInflater inflater, boolean expanded, int itemLayoutRes) {
        this.expanded = expanded;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        updateSelectedIndex();
    }

    public final void updateSelectedIndex() {
        MenuItemModel expandedItem = this.menu.expandedItem;
        if (expandedItem != null) {
            // flagActionItems is called before nonActionItems is read, as getCount and getItem
            // also do.
            this.menu.flagActionItems();
            ArrayList items = this.menu.nonActionItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // Matches the expanded item by identity.
                if (((MenuItemModel) items.get(i)) == expandedItem) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when nothing is expanded or the expanded item is not among the non-action items.
        this.selectedIndex = -1;
    }

    @Override
    public final int getCount() {
        ArrayList items;
        if (this.expanded) {
            this.menu.flagActionItems();
            items = this.menu.nonActionItems;
        } else {
            items = this.menu.getVisibleItems();
        }
        if (this.selectedIndex < 0) {
            return items.size();
        }
        // For example, 5 items with the expanded one at index 2 report 4 rows.
        return items.size() - 1;
    }

    @Override
    public final MenuItemModel getItem(int i) {
        ArrayList items;
        if (this.expanded) {
            this.menu.flagActionItems();
            items = this.menu.nonActionItems;
        } else {
            items = this.menu.getVisibleItems();
        }
        // With selected 2, positions 0 and 1 map to items 0 and 1, and positions 2 and 3 to items
        // 3 and 4.
        int selected = this.selectedIndex;
        // Skip over the expanded item, which is not listed
        if (selected >= 0 && i >= selected) {
            i++;
        }
        return (MenuItemModel) items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A supplied view is reused; otherwise itemLayoutRes is inflated without attaching it to
        // the parent.
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).groupId;
        int previous = i - 1;
        boolean dividerEnabled = false;
        // The first row compares with its own group, so it gets no divider.
        int previousGroupId = previous >= 0 ? getItem(previous).groupId : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        // A divider shows only when the menu enables group dividers and this row's groupId differs
        // from the row above.
        if (this.menu.isGroupDividerEnabled() && groupId != previousGroupId) {
            dividerEnabled = true;
        }
        listMenuItemView.setGroupDividerEnabled(dividerEnabled);
        // The view must be both a ListMenuItemView and an ItemDataHolder, or these casts fail.
        ItemDataHolder itemDataHolder = (ItemDataHolder) view;
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemDataHolder.setItemData(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // selectedIndex is refreshed before observers re-query, so counts and positions match the
        // new menu state.
        updateSelectedIndex();
        super.notifyDataSetChanged();
    }
}

/*
 * Callback contract for item clicks and mode changes on a MenuModel.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {
	void onMenuItemClick(MenuModel menu, MenuItem item);

	void onMenuModeChanged(MenuModel menu, MenuEntry mode);
}

package unnamed;

/**
 * Listener that receives a MenuModel through onMenuChanged.
 */
public interface MenuBuilderCallback {
    void onMenuChanged(MenuModel menu);
}

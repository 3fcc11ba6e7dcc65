/*
 * Keeps a TreeNode's config and, in order, the items of the children returned by
 * collectChildren(4, node) that the ItemFilter accepts; the list is sized for all children.
 */
package unnamed;

import java.util.List;

public final class FilteredChildList {
    public final NodeConfig config;
    public final ItemList items;

    public FilteredChildList(TreeNode node, ItemFilter filter) {
        this.config = node.config;
        List children = TreeNode.collectChildren(4, node);
        this.items = new ItemList(children.size());
        int size = children.size();
        for (int i = 0; i < size; i++) {
            TreeNode child = (TreeNode) children.get(i);
            if (filter.accepts(child.item)) {
                this.items.add(child.item);
            }
        }
    }
}

/*
 * Registers one list item per element of items with a list scope. It builds a key lookup over the
 * list and an item-content wrapper that carries the provider, key, content, layout state and
 * flags. It wraps that content in a composable body with a fixed group key and passes the item
 * count and both objects to the scope.
 */
package unnamed;

import java.util.List;

public final class ListItemsLambda implements OneArgFunction {
    public final List items;
    public final FiveArgFunction itemProvider;
    public final Object key;
    public final OneArgFunction itemContent;
    public final LayoutState state;
    public final int itemFlags;

    @Override
    public final Object invoke(Object scope) {
        ListScope lazyListScope;
        lazyListScope = (ListScope) scope;
        // The count is taken once, when this runs, and passed to the scope.
        int size = this.items.size();
        List items = this.items;
        ItemKeyLookup listScopeWrapper = new ItemKeyLookup(items, (byte) 0);
        ItemContent itemContentWrapper = new ItemContent(items, this.itemProvider,
                this.key, this.itemContent, this.state, this.itemFlags);
        int groupKey = 802480018;
        ComposableBody content = new ComposableBody(
                groupKey,
                true,
                itemContentWrapper
        );
        ((ListScopeImpl) lazyListScope).items(size, listScopeWrapper, content);
        return Unit.INSTANCE;
    }

    public ListItemsLambda(List items, FiveArgFunction itemProvider, Object key, OneArgFunction itemContent, LayoutState state, int itemFlags) {
        super();
        this.items = items;
        this.itemProvider = itemProvider;
        this.key = key;
        this.itemContent = itemContent;
        this.state = state;
        this.itemFlags = itemFlags;
    }
}

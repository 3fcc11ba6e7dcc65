/*
 * A one-argument function that takes a layout scope and puts every stored item at offset 0,0, in
 * list order, always returning the unit value. The kind byte chooses the placement call: 0 and 1
 * both use place, 2 uses placeChildAt, and any other value uses placeChildInline. Each element
 * must be a LayoutItem and the argument a LayoutScope, or the casts throw.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsInvoker extends ComposeLambdaBase implements ComposeFunction1 {
    /**
     * Only 0, 1 and 2 have their own cases; every other value reaches the default branch.
     */
    public final byte kind;
    public final ArrayList items;

    public ItemsInvoker(ArrayList arrayList, byte kind) {
        super(1);
        this.kind = kind;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LayoutScope layoutScope = (LayoutScope) obj;
                int size = this.items.size();
                for (int i = 0; i < size; i++) {
                    LayoutScope.place(layoutScope, (LayoutItem) this.items.get(i), 0, 0);
                }
                return UnitValue.INSTANCE;
            case 1:
                LayoutScope layoutScope2 = (LayoutScope) obj;
                // Case 1 counts up to the last index inclusive; an empty list gives -1 and the
                // guard skips the loop, while three items give 2 and visit indices 0, 1, 2, which
                // is the same result as case 0.
                int size2 = this.items.size() - 1;
                if (size2 >= 0) {
                    int i2 = 0;
                    while (true) {
                        LayoutScope.place(layoutScope2, (LayoutItem) this.items.get(i2), 0, 0);
                        if (i2 == size2) {
                            break;
                        }
                        i2++;
                    }
                }
                return UnitValue.INSTANCE;
            case 2:
                LayoutScope layoutScope3 = (LayoutScope) obj;
                int size3 = this.items.size();
                for (int i3 = 0; i3 < size3; i3++) {
                    LayoutScope.placeChildAt(layoutScope3, (LayoutItem) this.items.get(i3), 0, 0);
                }
                return UnitValue.INSTANCE;
            default:
                LayoutScope layoutScope4 = (LayoutScope) obj;
                int size4 = this.items.size();
                for (int i4 = 0; i4 < size4; i4++) {
                    LayoutScope.placeChildInline(layoutScope4, (LayoutItem) this.items.get(i4), 0, 0);
                }
                return UnitValue.INSTANCE;
        }
    }
}

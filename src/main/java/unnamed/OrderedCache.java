/*
 * A BaseMap that carries a LinkedHashMap, which keeps its entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedCache extends BaseMap {
    public final LinkedHashMap cache = new LinkedHashMap();
}

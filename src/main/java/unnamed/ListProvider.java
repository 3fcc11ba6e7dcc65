/*
 * Returns a list for an Integer argument and reports whether the provider is ready.
 */
package unnamed;

import java.util.List;

public interface ListProvider {
    List getItems(Integer arg1);

    boolean isReady();
}

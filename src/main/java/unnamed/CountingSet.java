/*
 * A Set whose size() forwards to the subclass's computeSize(); all other members come from
 * AbstractSet.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountingSet extends AbstractSet implements Set, ReadOnlyMarker {
  public abstract int computeSize();

  @Override
  public final int size() {
    return this.computeSize();
  }
}

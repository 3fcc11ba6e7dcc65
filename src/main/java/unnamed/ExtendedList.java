/*
 * Marker type that joins the List contract with MatchResultIterable and adds no members.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List, MatchResultIterable {}

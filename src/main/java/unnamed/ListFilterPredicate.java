/*
 * Op generator for a pop request with a given id. When id is negative and the manager's z is
 * non-null, a successful immediate pop of that fragment's child back stack makes it return false.
 * Otherwise it delegates to T with the records, the id and flag 1.
 */
package unnamed;

import java.util.ArrayList;

public final class ListFilterPredicate implements OpGenerator {
    public final FragmentManager fragmentManager;
    public final int id;

    public ListFilterPredicate(FragmentManager fragmentManager, int id) {
        this.fragmentManager = fragmentManager;
        this.id = id;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
        FragmentManager fragmentManager = this.fragmentManager;
        Fragment fragment = fragmentManager.z;
        int id = this.id;
        // A pending pop of the child back stack takes precedence over this one.
        if (fragment != null && id < 0 && fragment.getChildFragmentManager().popBackStackImmediate()) {
            return false;
        }
        return fragmentManager.T(records, isRecordPop, id, 1);
    }
}

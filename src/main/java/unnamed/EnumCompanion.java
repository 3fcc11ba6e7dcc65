package unnamed;

/** Reads a disk event's action ("added", "modified", "deleted") as a ChangeAction. */
public final class EnumCompanion {

    private EnumCompanion() {
    }

    public static ChangeAction changeActionOf(String action) {
        if ("added".equals(action)) {
            return ChangeAction.ADDED;
        } else if ("modified".equals(action)) {
            return ChangeAction.MODIFIED;
        } else if ("deleted".equals(action)) {
            return ChangeAction.DELETED;
        }
        return ChangeAction.UNKNOWN;
    }
}

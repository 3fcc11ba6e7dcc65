package unnamed;

/** What happened to a changed path, by a disk event's action. */
public enum ChangeAction {
    ADDED,
    MODIFIED,
    DELETED,
    UNKNOWN
}

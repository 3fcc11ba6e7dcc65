package unnamed;

/** What a disk event changed: a file, a directory, or something else. */
public enum ChangeType {
    FILE,
    DIR,
    UNKNOWN
}

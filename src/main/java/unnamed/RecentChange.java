/*
 * Holds one change to a file as an immutable value: names, a parsed and a raw time, change type
 * and action, and folder identifiers. It provides field-by-field equality, hashing and a readable
 * string form.
 */
package unnamed;

public final class RecentChange {
    public final String filename;
    public final String folderPath;
    public final String modifiedByName;
    /**
     * May be null; hashCode counts a null time as 0.
     */
    public final Long timeMillis;
    public final String rawTime;
    public final ChangeType type;
    public final ChangeAction action;
    public final String folderId;
    public final String rawPath;

    public RecentChange(String filename, String folderPath, String modifiedByName, Long timeMillis, String rawTime, ChangeType type, ChangeAction action, String folderId, String rawPath) {
        this.filename = filename;
        this.folderPath = folderPath;
        this.modifiedByName = modifiedByName;
        this.timeMillis = timeMillis;
        this.rawTime = rawTime;
        this.type = type;
        this.action = action;
        // getClass() makes the constructor throw NullPointerException at once when folderId or
        // rawPath is null; the other references are stored without a check.
        folderId.getClass();
        this.folderId = folderId;
        rawPath.getClass();
        this.rawPath = rawPath;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RecentChange) {
            RecentChange recentChange = (RecentChange) obj;
            // filename, folderPath, modifiedByName and rawTime are dereferenced directly, so a
            // null in any of them throws here. type and action compare by identity, as enum
            // constants.
            return this.filename.equals(recentChange.filename) && this.folderPath.equals(recentChange.folderPath) && this.modifiedByName.equals(recentChange.modifiedByName) && ObjectUtils.areEqual(this.timeMillis, recentChange.timeMillis) && this.rawTime.equals(recentChange.rawTime) && this.type == recentChange.type && this.action == recentChange.action && ObjectUtils.areEqual(this.folderId, recentChange.folderId) && ObjectUtils.areEqual(this.rawPath, recentChange.rawPath);
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded in declaration order with a factor of 31 between them, matching the
        // fields equals compares. rawPath's hash is added last, without a further multiply.
        int e2 = HashUtil.combineHash(HashUtil.combineHash(this.filename.hashCode() * 31, 31, this.folderPath), 31, this.modifiedByName);
        Long l = this.timeMillis;
        return this.rawPath.hashCode() + HashUtil.combineHash((this.action.hashCode() + ((this.type.hashCode() + HashUtil.combineHash((e2 + (l == null ? 0 : l.hashCode())) * 31, 31, this.rawTime)) * 31)) * 31, 31, this.folderId);
    }

    public final String toString() {
        StringBuilder r = new StringBuilder("RecentChange(filename=");
        r.append(this.filename);
        r.append(", folderPath=");
        r.append(this.folderPath);
        r.append(", modifiedByName=");
        r.append(this.modifiedByName);
        r.append(", timeMillis=");
        r.append(this.timeMillis);
        r.append(", rawTime=");
        r.append(this.rawTime);
        r.append(", type=");
        r.append(this.type);
        r.append(", action=");
        r.append(this.action);
        r.append(", folderId=");
        r.append(this.folderId);
        r.append(", rawPath=");
        return DensityUtils.finish(r, this.rawPath, ")");
    }
}

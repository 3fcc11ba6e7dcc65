/*
 * Wraps one public mutable int, count, as a value: equals and hashCode depend only on count, and
 * toString renders it as DeltaCounter(count=N) through CommonUtils.appendAndBuild.
 */
package unnamed;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    @Override
    public final int hashCode() {
        return this.count;
    }

    @Override
    public final String toString() {
        return CommonUtils.appendAndBuild(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}

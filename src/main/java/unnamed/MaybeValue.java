/*
 * Optional-style holder in which a null value means empty: the shared EMPTY instance holds null,
 * while the one-argument constructor rejects null through getClass. Equality and hash code follow
 * the held value, so two empty instances are equal with hash 0; toString prints Optional[x] or
 * Optional.empty.
 */
package unnamed;

public final class MaybeValue {
	public static final MaybeValue EMPTY;
	public final Object value;

	static {
		EMPTY = new MaybeValue();
	}

	public MaybeValue() {
		this.value = null;
	}

	public MaybeValue(final Object value) {
		value.getClass();
		this.value = value;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MaybeValue)) {
			return false;
		}
		final Object value = ((MaybeValue) o).value;
		final Object value2 = this.value;
		return value2 == value || (value2 != null && value2.equals(value));
	}

	@Override
	public final int hashCode() {
		final Object value = this.value;
		int hashCode;
		if (value != null) {
			hashCode = value.hashCode();
		} else {
			hashCode = 0;
		}
		return hashCode;
	}

	@Override
	public final String toString() {
		String format;
		if (this.value != null) {
			format = String.format("Optional[%s]", this.value);
		} else {
			format = "Optional.empty";
		}
		return format;
	}
}

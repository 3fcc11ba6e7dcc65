package unnamed;

public abstract class FlagsConstants {

	/**
	 * Always 0.
	 */
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
		// Reading the field makes sure FlagDefaults is initialized first.
		int ignored = FlagDefaults.initialValue;
	}

}

/*
 * Defines four static ModeKey instances, each passing the same byte 25 to BaseKey, so they differ
 * only as separate objects and not by that byte.
 */
package unnamed;

public final class ModeKey extends BaseKey {
	public static final ModeKey Primary;
	public static final ModeKey Secondary;
	public static final ModeKey Tertiary;
	public static final ModeKey Quaternary;
	static {
		ModeKey instance1 = new ModeKey((byte) 25);
		Primary = instance1;
		ModeKey instance2 = new ModeKey((byte) 25);
		Secondary = instance2;
		ModeKey instance3 = new ModeKey((byte) 25);
		Tertiary = instance3;
		ModeKey instance4 = new ModeKey((byte) 25);
		Quaternary = instance4;
	}
	public ModeKey(byte id) {
		super(id);
	}
}

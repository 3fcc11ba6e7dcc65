/*
 * Holds two distinct instances, b and c, built with the same tag.
 */
package unnamed;

public final class xf2 extends yb0
{
	public static final xf2 b = new xf2((byte)0b0001_1001);
	public static final xf2 c = new xf2((byte)0b0001_1001);

	public xf2(final byte tag)
	{
		super(tag);
	}
}

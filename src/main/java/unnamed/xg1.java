package unnamed;

/**
 * Pairs the getter getItemData, returning a gg1, with a method a taking one.
 */
public interface xg1
{
	gg1 getItemData();

	void a(final gg1 p0);
}

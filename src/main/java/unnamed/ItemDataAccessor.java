/*
 * Exposes gg1 item data through getItemData and accepts one through a.
 */
package unnamed;

public interface ItemDataAccessor
{
	gg1 getItemData();

	void a(final gg1 p0);
}

/*
 * Finds the span covering offset e. For target 5, span 3..8 stores f=3, g=8 and returns false;
 * spans ending at or before 5 return true.
 */
package unnamed;

public final class OffsetSpanLookup implements wg0
{
	public final int e;
	public int f;
	public int g;

	public OffsetSpanLookup(final int e)
	{
		this.f = -1;
		this.g = -1;
		this.e = e;
	}

	@Override
	public final Object a()
	{
		return this;
	}

	@Override
	public final boolean f(final CharSequence charSequence, final int start, final int n, final m43 m43)
	{
		final int target = this.e;
		if(start <= target && target < n)
		{
			this.f = start;
			this.g = n;
			return false;
		}
		return n <= target;
	}
}

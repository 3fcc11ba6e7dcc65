/*
 * Adapts a Runnable to yi0, passing the long to its constructor. run delegates, and toString
 * appends the Runnable's text.
 */
package unnamed;

public final class RunnableTask extends yi0
{
	public final Runnable g;

	public RunnableTask(final Runnable g, final long n) {
		super(n);
		this.g = g;
	}

	@Override
	public final void run()
	{
		this.g.run();
	}

	@Override
	public final String toString()
	{
		final StringBuilder sb = new StringBuilder(super.toString());
		sb.append(this.g);
		return sb.toString();
	}
}

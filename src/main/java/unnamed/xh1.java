/*
 * Abstract ConstraintLayout base implementing um1, built with a null context.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class xh1 extends ConstraintLayout implements um1
{
	public static final int u;

	static
	{
		u = 0;
	}

	protected xh1()
	{
		super(null);
	}
}

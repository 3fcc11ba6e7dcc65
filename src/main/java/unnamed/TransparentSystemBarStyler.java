/*
 * Makes the window's system bars transparent and chooses bar styling from the caller's dark flags.
 * b clears both bar colors, calls sv2.j and wd0.t on the window, then builds a version-specific
 * controller and passes it the negated statusBarIsDark and navigationBarIsDark flags.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public final class TransparentSystemBarStyler extends wf0
{
	@Override
	public void b(final jt2 darkStyle, final jt2 lightStyle, final Window window, final View view, final boolean statusBarIsDark, final boolean navigationBarIsDark)
	{
		sv2.j(window, false);
		// Color 0 is fully transparent, so content drawn behind the bars shows through.
		window.setStatusBarColor(0);
		window.setNavigationBarColor(0);
		final ViewGroup group = view instanceof ViewGroup ? (ViewGroup)view : null;
		if(group != null)
		{
			// Walks the children up to the first one tagged with a four-entry list
			for(int index = 0; index < group.getChildCount(); )
			{
				final View child = group.getChildAt(index++);
				if(child == null)
				{
					throw new IndexOutOfBoundsException();
				}
				final Object tag = child.getTag();
				if(tag instanceof List)
				{
					final List list = (List)tag;
					if(list.size() == 4 && list.get(0) instanceof zv)
					{
						for(final Object entry : (Iterable)tag)
						{
						}
						break;
					}
				}
			}
		}
		wd0.t(window);
		final ts2 windowInsetsController;
		// Picks the controller class by SDK level: 35 and up, 30 to 34, 26 to 29, and anything
		// lower.
		if(Build.VERSION.SDK_INT >= 35) windowInsetsController = new ed3(window);
		else if(Build.VERSION.SDK_INT >= 30) windowInsetsController = new dd3(window);
		else if(Build.VERSION.SDK_INT >= 26) windowInsetsController = new cd3(window);
		else windowInsetsController = new bd3(window);
		windowInsetsController.s(!statusBarIsDark);
		windowInsetsController.r(!navigationBarIsDark);
	}
}

/*
 * Creates views by class name through reflection and provides factory methods for several widget
 * types. f looks up a cached constructor that takes a Context and an AttributeSet; on a miss it
 * loads the class from the prefix plus the name. It then calls the constructor with the shared
 * argument array a. Methods a through e each construct one widget type.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.github.catfriend1.syncthingfork.R;

import java.lang.reflect.Constructor;

public class ViewInflater
{
	/**
	 * Package prefixes for framework view names.
	 */
	public static final String[] g;
	public static final dl2 h;
	public static final int[] c;
	public static final Class[] b;
	public static final int[] d;
	public static final int[] e;
	public static final int[] f;
	/**
	 * Passed to every reflective constructor call; its two slots match the signature held in b.
	 */
	public final Object[] a;

	public ViewInflater()
	{
		this.a = new Object[2];
	}

	static
	{
		g = new String[]{
			"android.widget.",
			"android.view.",
			"android.webkit."
		};
		b = new Class[]{Context.class, AttributeSet.class};
		c = new int[]{android.R.attr.onClick};
		d = new int[]{android.R.attr.accessibilityHeading};
		e = new int[]{android.R.attr.accessibilityPaneTitle};
		f = new int[]{android.R.attr.screenReaderFocusable};
		h = new dl2(0);
	}

	public final View f(final Context context, final String str, final String str2)
	{
		final dl2 cache = ViewInflater.h;
		// The cache is keyed by the bare name only, so once one prefix succeeds, later calls reuse
		// that constructor whatever str2 is.
		Constructor constructor = (Constructor)cache.get(str);
		try
		{
			if(constructor == null)
			{
				final String name = str2 != null ? str2.concat(str) : str;
				constructor = Class.forName(name, false, context.getClassLoader()).asSubclass(View.class).getConstructor(ViewInflater.b);
				cache.put(str, constructor);
			}
			constructor.setAccessible(true);
			return (View)constructor.newInstance(this.a);
		}
		catch(Exception ex)
		{
			// Any failure, such as an unknown class or a throwing constructor, returns null.
			return null;
		}
	}

	public qg a(final Context context, final AttributeSet set)
	{
		return new qg(context, set);
	}

	public tg b(final Context context, final AttributeSet set)
	{
		return new tg(context, set, R.attr.buttonStyle);
	}

	public vg c(final Context context, final AttributeSet set)
	{
		return new vg(context, set);
	}

	public AppCompatRadioButton d(final Context context, final AttributeSet set)
	{
		return new AppCompatRadioButton(context, set);
	}

	public ri e(final Context context, final AttributeSet set)
	{
		return new ri(context, set);
	}
}

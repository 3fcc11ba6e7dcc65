/*
 * Holds either a provided-value record or tint settings for a widget's drawable, depending on the
 * constructor. With the five-argument constructor, f is the e22 source and c returns the stored
 * value. With the TextView constructor, f is the widget: d applies button drawable and tint
 * attributes to a CompoundButton, while a and b re-tint a CompoundButton's button or a wg's check
 * mark. For that, a is the tint list and b the mode, and c and d flag which of them to apply.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class xg
{
	public Object a;
	public Object b;
	public boolean c;
	public boolean d;
	public final Object f;
	public boolean e;

	/**
	 * Here a holds the yk1 state, c the explicitNull flag and d canOverride, and e starts true.
	 */
	public xg(final e22 source, final Object value, final boolean explicitNull, final yk1 state, final boolean canOverride)
	{
		this.f = source;
		this.c = explicitNull;
		this.a = state;
		this.d = canOverride;
		this.b = value;
		this.e = true;
	}

	/**
	 * Does nothing unless a drawable exists and a tint list or mode is flagged. The mutated copy
	 * is set back on the button.
	 */
	public void a()
	{
		final var compoundButton = (CompoundButton)this.f;
		final Drawable buttonDrawable = compoundButton.getButtonDrawable();
		if(buttonDrawable != null && (this.c || this.d))
		{
			final Drawable mutate = buttonDrawable.mutate();
			if(this.c)
			{
				mutate.setTintList((ColorStateList)this.a);
			}
			if(this.d)
			{
				mutate.setTintMode((PorterDuff.Mode)this.b);
			}
			if(mutate.isStateful())
			{
				mutate.setState(compoundButton.getDrawableState());
			}
			compoundButton.setButtonDrawable(mutate);
		}
	}

	/**
	 * An explicit null takes precedence over any stored value. Otherwise a missing value is
	 * reported through qz.b and a13.a before returning null.
	 */
	public Object c()
	{
		if(this.c)
		{
			return null;
		}
		final var value = this.b;
		if(value != null)
		{
			return value;
		}
		qz.b("Unexpected form of a provided value");
		a13.a();
		return null;
	}

	/**
	 * Takes the drawable from index 1 first and falls back to index 0 when index 1 is absent, zero
	 * or not found. Tint list and mode go straight onto the button, not into these fields.
	 */
	public void d(final AttributeSet set, final int n)
	{
		final var compoundButton = (CompoundButton)this.f;
		final Context context = compoundButton.getContext();
		final int[] styleable = k32.n;
		final var tintTypedArray = g53.N(context, set, styleable, n);
		final var typedArray = (TypedArray)tintTypedArray.g;
		p93.m(compoundButton, compoundButton.getContext(), styleable, set, (TypedArray)tintTypedArray.g, n);
		try
		{
			buttonDrawableSet:
			{
				if(typedArray.hasValue(1))
				{
					final int resourceId = typedArray.getResourceId(1, 0);
					if(resourceId != 0)
					{
						try
						{
							compoundButton.setButtonDrawable(v43.F(compoundButton.getContext(), resourceId));
							break buttonDrawableSet;
						}
						catch(Resources.NotFoundException ex)
						{
							// falls back to the plain button attribute below
						}
					}
				}
				if(typedArray.hasValue(0))
				{
					final int resourceId2 = typedArray.getResourceId(0, 0);
					if(resourceId2 != 0)
					{
						compoundButton.setButtonDrawable(v43.F(compoundButton.getContext(), resourceId2));
					}
				}
			}
			if(typedArray.hasValue(2))
			{
				compoundButton.setButtonTintList(tintTypedArray.A(2));
			}
			if(typedArray.hasValue(3))
			{
				compoundButton.setButtonTintMode(ae0.c(typedArray.getInt(3, -1), null));
			}
		}
		finally
		{
			// Releases the attribute array even if setting a drawable throws.
			tintTypedArray.d0();
		}
	}

	/**
	 * Same steps as a, applied to the check mark of a wg view.
	 */
	public void b()
	{
		final var checkedView = (wg)this.f;
		final Drawable checkMarkDrawable = checkedView.getCheckMarkDrawable();
		if(checkMarkDrawable != null && (this.c || this.d))
		{
			final Drawable mutate = checkMarkDrawable.mutate();
			if(this.c)
			{
				mutate.setTintList((ColorStateList)this.a);
			}
			if(this.d)
			{
				mutate.setTintMode((PorterDuff.Mode)this.b);
			}
			if(mutate.isStateful())
			{
				mutate.setState(checkedView.getDrawableState());
			}
			checkedView.setCheckMarkDrawable(mutate);
		}
	}

	/**
	 * Starts with no tint list or mode and both flags false, so a and b do nothing until they are
	 * set.
	 */
	public xg(final TextView view)
	{
		this.a = null;
		this.b = null;
		this.c = false;
		this.d = false;
		this.f = view;
	}
}

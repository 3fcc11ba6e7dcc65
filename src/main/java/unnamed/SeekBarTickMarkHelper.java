/*
 * Loads the thumb, tick mark and tick tint from seek bar attributes, tints the tick mark and draws
 * it at each step of the bar. N reads the attributes and installs the tick drawable, Z applies any
 * tint list or mode found, and a0 paints the ticks onto a canvas. Z must run after the drawable
 * and tint fields are set for the tint to take effect.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.catfriend1.syncthingfork.R;

public final class SeekBarTickMarkHelper extends uy0
{
	public final wh n;
	public ColorStateList p = null;
	public PorterDuff.Mode q = null;
	public boolean r = false;
	public boolean s = false;
	public Drawable o;

	public SeekBarTickMarkHelper(final wh n)
	{
		super(n, (byte)1);
		this.n = n;
	}

	@Override
	public final void N(final AttributeSet set, final int defStyleAttr)
	{
		super.N(set, R.attr.seekBarStyle);
		final var seekBar = this.n;
		final Context context = seekBar.getContext();
		final int[] styleable = k32.h;
		final var tintTypedArray = g53.N(context, set, styleable, R.attr.seekBarStyle);
		final var typedArray = (TypedArray)tintTypedArray.g;
		p93.m(seekBar, seekBar.getContext(), styleable, set, (TypedArray)tintTypedArray.g, R.attr.seekBarStyle);
		final Drawable thumb = tintTypedArray.D(0);
		if(thumb != null)
		{
			seekBar.setThumb(thumb);
		}
		final Drawable tickMark = tintTypedArray.C(1);
		final Drawable previousTickMark = this.o;
		// Detaches the replaced tick drawable so it no longer calls back into the seek bar.
		if(previousTickMark != null)
		{
			previousTickMark.setCallback(null);
		}
		this.o = tickMark;
		if(tickMark != null)
		{
			tickMark.setCallback(seekBar);
			tickMark.setLayoutDirection(seekBar.getLayoutDirection());
			if(tickMark.isStateful())
			{
				tickMark.setState(seekBar.getDrawableState());
			}
			this.Z();
		}
		seekBar.invalidate();
		if(typedArray.hasValue(3))
		{
			// s and r record that a tint mode or list was given. Z applies nothing unless at least
			// one is set.
			this.q = ae0.c(typedArray.getInt(3, -1), this.q);
			this.s = true;
		}
		if(typedArray.hasValue(2))
		{
			this.p = tintTypedArray.A(2);
			this.r = true;
		}
		tintTypedArray.d0();
		// Runs again because the earlier call happens before p and q are read.
		this.Z();
	}

	public final void Z()
	{
		final Drawable tickMark = this.o;
		if(tickMark != null && (this.r || this.s))
		{
			// mutate keeps the tint from reaching other users of the same drawable state.
			this.o = tickMark.mutate();
			if(this.r)
			{
				this.o.setTintList(this.p);
			}
			if(this.s)
			{
				this.o.setTintMode(this.q);
			}
			if(this.o.isStateful())
			{
				this.o.setState(this.n.getDrawableState());
			}
		}
	}

	public final void a0(final Canvas canvas)
	{
		if(this.o == null)
		{
			return;
		}
		final var seekBar = this.n;
		final int max = seekBar.getMax();
		// With a max of 1 or less, no ticks are drawn.
		if(max > 1)
		{
			final int intrinsicWidth = this.o.getIntrinsicWidth();
			final int intrinsicHeight = this.o.getIntrinsicHeight();
			int n;
			if(intrinsicWidth >= 0)
			{
				n = intrinsicWidth / 2;
			}
			else
			{
				// A negative intrinsic size falls back to a half-extent of 1.
				n = 1;
			}
			int n2;
			if(intrinsicHeight >= 0)
			{
				n2 = intrinsicHeight / 2;
			}
			else
			{
				n2 = 1;
			}
			this.o.setBounds(-n, -n2, n, n2);
			final int n3 = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
			// Width 220 with padding 10 on each side and max 4 gives a 200 track and ticks 50
			// apart.
			final float n4 = n3 / (float)max;
			final int save = canvas.save();
			canvas.translate((float)seekBar.getPaddingLeft(), (float)(seekBar.getHeight() / 2));
			int n5 = 0;
			while(true)
			{
				final float n6 = n4;
				// Draws max + 1 ticks from the left padding to the track end, so max 4 gives five.
				if(n5 > max)
				{
					break;
				}
				this.o.draw(canvas);
				canvas.translate(n6, 0.0f);
				++n5;
			}
			canvas.restoreToCount(save);
		}
	}
}

package unnamed;

import com.github.catfriend1.syncthingfork.R;

public final class CertificateDialogContent implements vr0
{
	public final byte kind;
	public final String text;

	public CertificateDialogContent(final String text, final byte kind)
	{
		this.kind = kind;
		this.text = text;
	}

	/**
	 * kind 0 draws a failure status card with the text; any other kind draws a padded column with
	 * an icon row and the text.
	 */
	@Override
	public final Object invoke(final Object o, final Object o2, final Object o3)
	{
		final byte kind = this.kind;
		final Object a = kotlin.Unit.INSTANCE;
		switch(kind)
		{
			case 0:
			{
				final os0 composer = (os0)o2;
				final int intValue = (Integer)o3;
				// shouldRender is false only when bit 0x10 is set and bit 0x01 clear: 16 or 48
				// give false, 17 gives true.
				final boolean shouldRender = (intValue & 0x11) != 16;
				if(composer.R(intValue & 1, shouldRender))
				{
					CertificateScreens.StatusCard(ResultStatus.FAIL, this.text, null, composer, 390);
				}
				else
				{
					composer.U();
				}
				return a;
			}
			default:
			{
				final os0 composer = (os0)o2;
				final int intValue = (Integer)o3;
				final boolean shouldRender = (intValue & 0x11) != 16;
				if(composer.R(intValue & 1, shouldRender))
				{
					// Column holding an icon row with the title, followed by the error text
					final jh1 baseModifier = jh1.a;
					final mh1 paddedModifier = v43.h0(baseModifier, 16.0F);
					final lw columnPolicy = jw.a(kf1.g, zf0.r, composer, 0);
					final long columnKey = composer.T;
					// Folds the 64-bit key into an int by XORing its high and low 32-bit halves.
					final int columnHash = (int)(columnKey ^ columnKey >>> 32);
					final hw1 columnLocals = composer.l();
					final mh1 columnModifier = xe3.q(composer, paddedModifier);
					final d00 nodeFactory = gz.b;
					composer.d0();
					if(composer.S)
					{
						composer.k(nodeFactory);
					}
					else
					{
						composer.m0();
					}
					final tc setPolicy = gz.f;
					// The policy, locals, hash and modifier are applied to the column node in this
					// order; the row below repeats the same sequence.
					sv2.i(composer, setPolicy, columnPolicy);
					final tc setLocals = gz.e;
					sv2.i(composer, setLocals, columnLocals);
					final Integer columnHashValue = columnHash;
					final tc setHash = gz.g;
					sv2.e(composer, columnHashValue, setHash);
					final x6 hashUpdater = gz.h;
					sv2.h(composer, hashUpdater);
					final tc setModifier = gz.d;
					sv2.i(composer, setModifier, columnModifier);
					final un rowAlignment = zf0.p;
					final c92 rowPolicy = b92.a(kf1.e, rowAlignment, composer, 48);
					final long rowKey = composer.T;
					// Same 64-to-32-bit fold as for the column key.
					final int rowHash = (int)(rowKey ^ rowKey >>> 32);
					final hw1 rowLocals = composer.l();
					final mh1 rowModifier = xe3.q(composer, baseModifier);
					composer.d0();
					if(composer.S)
					{
						composer.k(nodeFactory);
					}
					else
					{
						composer.m0();
					}
					sv2.i(composer, setPolicy, rowPolicy);
					sv2.i(composer, setLocals, rowLocals);
					pn2.L(rowHash, composer, setHash, composer, hashUpdater);
					sv2.i(composer, setModifier, rowModifier);
					bw0.a(ua0.G(), null, ql2.h(baseModifier, 22.0F), 0L, composer, 432, 8);
					nb0.o(composer, ql2.l(12.0F));
					// The title comes from a string resource; the body below shows this.text
					// unchanged.
					final String title = ob0.T(composer, R.string.custom_cert_apply_failed_title);
					final if0 typographyLocal = m53.a;
					px2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((k53)composer.j(typographyLocal)).i, composer, 0, 0, 131070);
					composer.q(true);
					nb0.o(composer, ql2.d(baseModifier, 8.0F));
					final jy2 bodyStyle = ((k53)composer.j(typographyLocal)).k;
					px2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131070);
					composer.q(true);
				}
				else
				{
					composer.U();
				}
				return a;
			}
		}
	}
}

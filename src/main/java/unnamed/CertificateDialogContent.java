/*
 * Renders a failure message in one of two composable layouts chosen by kind, with text as the
 * message. Kind 0 passes the text to CertificateScreens.StatusCard with ResultStatus.FAIL. Any
 * other kind builds a padded column holding a row, with a warning icon and the apply-failed title,
 * followed by the message in the body style. Each branch either composes or calls skipToGroupEnd,
 * then returns Unit.
 */
package unnamed;

import com.github.catfriend1.syncthingfork.R;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class CertificateDialogContent implements ComposeFunction3
{
	/**
	 * Only 0 is tested, so every other value takes the column layout.
	 */
	public final byte kind;
	public final String text;

	public CertificateDialogContent(final String text, final byte kind)
	{
		this.kind = kind;
		this.text = text;
	}

	@Override
	public final Object invoke(final Object o, final Object o2, final Object o3)
	{
		switch(this.kind)
		{
			case 0:
			{
				final ComposeContextImpl composer = (ComposeContextImpl)o2;
				final int intValue = (Integer)o3;
				// Masks bits 0 and 4. An intValue of 16 gives 16 and sets shouldRender false,
				// while 17 or 0 gives something else and sets it true.
				final boolean shouldRender = (intValue & 0x11) != 16;
				if(composer.shouldCompose(intValue & 1, shouldRender))
				{
					CertificateScreens.StatusCard(ResultStatus.FAIL, this.text, null, composer, 390);
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return kotlin.Unit.INSTANCE;
			}
			default:
			{
				final ComposeContextImpl composer = (ComposeContextImpl)o2;
				final int intValue = (Integer)o3;
				final boolean shouldRender = (intValue & 0x11) != 16;
				if(composer.shouldCompose(intValue & 1, shouldRender))
				{
					// Column holding an icon row with the title, followed by the error text
					final Modifier baseModifier = Modifier.Companion;
					// Both padding values are 16 and apply to the whole column. The unpadded
					// baseModifier is reused for the row, the icon size and the spacer.
					final Modifier paddedModifier = CertificateUi.padding(baseModifier, 16.0F, 16.0F);
					final ColumnPolicy columnPolicy = Columns.columnPolicy(CommonUtils.COLUMN_TOP, Alignments.START, composer, 0);
					final long columnKey = composer.compoundKeyHash;
					// Folds the 64-bit key into an int by XORing the high half into the low half,
					// so a key of 0x1_00000002 gives 2 ^ 1 = 3.
					final int columnHash = (int)(columnKey ^ columnKey >>> 32);
					final CompositionLocalMap columnLocals = composer.currentLocalMap();
					final Modifier columnModifier = ComposedModifierKt.materializeModifier(composer.real, paddedModifier);
					final NodeFactory nodeFactory = UiNodeCompanion.CONSTRUCTOR;
					// When inserting, a node is built from nodeFactory; otherwise the existing
					// node is reused. The setters below apply to whichever node is current.
					composer.startNode();
					if(composer.inserting)
					{
						composer.createNode(nodeFactory);
					}
					else
					{
						composer.useNode();
					}
					// Policy, local map, key hash and modifier are set in this order. The row
					// repeats the sequence, passing the hash setter and CHECK_NODE together to
					// DensityUtils.setKeyHashAndApply.
					final NodeSetter setPolicy = UiNodeCompanion.SET_MEASURE_POLICY;
					NodeUpdates.set(composer, setPolicy, columnPolicy);
					final NodeSetter setLocals = UiNodeCompanion.SET_LOCAL_MAP;
					NodeUpdates.set(composer, setLocals, columnLocals);
					final Integer columnHashValue = columnHash;
					final NodeSetter setHash = UiNodeCompanion.SET_KEY_HASH;
					NodeUpdates.setKeyHash(composer, columnHashValue, setHash);
					final NodeAction hashUpdater = UiNodeCompanion.CHECK_NODE;
					NodeUpdates.apply(composer, hashUpdater);
					final NodeSetter setModifier = UiNodeCompanion.SET_MODIFIER;
					NodeUpdates.set(composer, setModifier, columnModifier);
					final AlignmentSpec rowAlignment = Alignments.CENTER_VERTICALLY;
					final RowPolicy rowPolicy = Rows.rowPolicy(CommonUtils.ROW_START, rowAlignment, composer, 48);
					final long rowKey = composer.compoundKeyHash;
					final int rowHash = (int)(rowKey ^ rowKey >>> 32);
					final CompositionLocalMap rowLocals = composer.currentLocalMap();
					final Modifier rowModifier = ComposedModifierKt.materializeModifier(composer.real, baseModifier);
					composer.startNode();
					if(composer.inserting)
					{
						composer.createNode(nodeFactory);
					}
					else
					{
						composer.useNode();
					}
					NodeUpdates.set(composer, setPolicy, rowPolicy);
					NodeUpdates.set(composer, setLocals, rowLocals);
					DensityUtils.setKeyHashAndApply(rowHash, composer, setHash, composer, hashUpdater);
					NodeUpdates.set(composer, setModifier, rowModifier);
					IconComponent.icon(CertificateUi.warningIcon(), null, SizeModifiers.size(baseModifier, 22.0F), 0L, composer, 432, 8);
					ResultUtils.spacer(composer, SizeModifiers.width(12.0F));
					final String title = SettingsComponents.stringResource(composer, R.string.custom_cert_apply_failed_title);
					final CompositionLocalKey typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY;
					TextComponent.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypographySet)composer.consume(typographyLocal)).titleStyle, composer, 0, 0, 131070);
					// Closes the row, so the spacer and body text that follow become children of
					// the column.
					composer.end(true);
					ResultUtils.spacer(composer, Sizes.height(baseModifier, 8.0F));
					final TextStyleSpec bodyStyle = ((TypographySet)composer.consume(typographyLocal)).bodyStyle;
					TextComponent.text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131070);
					// Pairs with the first startNode. Without it the column would stay open.
					composer.end(true);
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}

/*
 * Composable lambda that takes a box scope, a composer and change flags, and draws text as
 * BasicText. It uses the current LocalTextStyle with startTime passed into the style. When the
 * composer says it may skip, it jumps to the end of its group and draws nothing.
 */
package unnamed;

public final class TextLabelComposable extends Object implements CoroutineScopeHolder {
    public final String text;
    public final long startTime;

    public TextLabelComposable(String str, long j) {
        this.text = str;
        this.startTime = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxScope boxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        int stack = (Integer) obj3;
        // Bits 0 and 4 of the flags decide skipping. For example, flags 16 give changed false, so
        // the composer may skip, while 17 gives true. Bit 0 is also passed to shouldExecute.
        boolean changed = (stack & 0x11) != 16;
        int skipFlag = stack & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(skipFlag, changed)) {
            // The ambient text style is read through the composer each time this runs, so a change
            // to LocalTextStyle restyles the label.
            TextStyle merge =
                    TextStyle.create(
                            ((ThemeTypography) composerImpl.consume(ThemeLocals.LocalTextStyle)).textStyle,
                            0L,
                            this.startTime,
                            null,
                            null,
                            0L,
                            0L,
                            null,
                            16777213);
            TextLabels.BasicText(
                    this.text,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    merge,
                    composerImpl,
                    0,
                    0,
                    131070);
        } else {
            // Skipping keeps the slot table in step without drawing the label again.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

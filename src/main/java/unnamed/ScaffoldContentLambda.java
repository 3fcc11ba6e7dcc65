/*
 * Composable content block. When the context says it must run, it reads the typography's
 * contentStyle and provides contentColor and that style to a block that wraps content with
 * padding. Otherwise the group is skipped.
 */
package unnamed;

public final class ScaffoldContentLambda implements Function2 {
    public final long contentColor;
    public final PaddingSpec padding;
    public final ContentFunction content;

    public ScaffoldContentLambda(long contentColor, PaddingSpec padding, ContentFunction content) {
        this.contentColor = contentColor;
        this.padding = padding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composeContext = (ComposeContext) obj;
        int changed = ((Number) obj2).intValue();
        // Low two bits equal to 2 mean there is no work, and bit 0 is passed on as the force flag.
        // Example: changed 2 gives false and 0, while changed 3 gives true and 1.
        boolean hasWork = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposeContextImpl context = (ComposeContextImpl) composeContext;
        if (context.shouldRun(forceFlag, hasWork)) {
            TextStyleSpec style = ((TypeScale) context.read(ThemeLocals.typography)).contentStyle;
            ComposableBlock block = LambdaFactory.composable(417635459, new ContentWithPadding(this.padding, this.content, (byte) 1), context);
            SharedStatics.provideContent(this.contentColor, style, block, context, 384);
        } else {
            context.skipGroup();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Composable body that, when the composer lets it run, builds a modifier chain from the captured
 * modifier, color, border width, padding, shape, clip and border. It then emits one layout node
 * with that chain and calls content inside it. Otherwise it skips to the end of the group. The
 * captured values are set once in the constructor and only read afterwards.
 */
package unnamed;

public final class ScaffoldContent implements SuspendFunction2 {
    public final ComposeContent content;
    public final float padding;
    public final ComposeState border;
    public final boolean clip;
    public final Shape shape;
    public final float borderWidth;
    public final long color;
    public final Alignment alignment;
    public final Modifier modifier;

    public ScaffoldContent(Modifier modifier, Alignment alignment, long color, float borderWidth, Shape shape, boolean clip, ComposeState border, float padding, ComposeContent content) {
        this.modifier = modifier;
        this.alignment = alignment;
        this.color = color;
        this.borderWidth = borderWidth;
        this.shape = shape;
        this.clip = clip;
        this.border = border;
        this.padding = padding;
        this.content = content;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int flags = ((Number) arg2).intValue();
        // changed is false only when the two low bits of flags equal 2, for example flags 2 or 6.
        // That value, together with bit 0, lets the composer decide whether to skip.
        boolean changed = (flags & 3) != 2;
        if (composer.shouldExecute(flags & 1, changed)) {
            Modifier modifier = this.modifier.then(ModifierCompanion.Instance);
            long color = this.color;
            float borderWidth = this.borderWidth;
            long resolvedColor = ModifierUtils.resolveColor(color, borderWidth, composer);
            // Padding is converted from dp to pixels with the Density read from the composition
            // locals, so the same padding gives 2x pixels at density 2.
            float padding = ((DensityScope) composer.consume(Locals.Density)).toPxFloat(this.padding);
            modifier = ModifierUtils.applyBorder(modifier, this.alignment, resolvedColor, null, padding);
            Modifier modifier2 = CornerTreatment.applyClip(modifier, this.shape, AnimatedFillFactory.create(0.0f, 7, false), this.clip, null, this.border, 24);
            LayoutCallback onPlaced = new LayoutCallback((byte) 14);
            Modifier modifier3 = modifier2.then(new LayoutWrapper(onPlaced));
            LayoutSpec measurePolicy = ContentUtils.findOrCreateSpec(EdgeTreatment.Default, true);
            int key = CurrentCompositeKeyHash.currentCompositeKeyHash(composer);
            RecomposeScope rs = composer.getRecomposeScope();
            Modifier resolvedModifier = ComposeSupportKt.rememberDefaultTheme(composer, modifier3);
            NodeFactory factory = LayoutNodeCompanion.nodeFactory;
            // The node must be started, then created when inserting or reused otherwise, before
            // the Updater calls below write to it. endGroup(true) closes it after content has run.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, LayoutNodeCompanion.setMeasurePolicy, measurePolicy);
            Updater.set(composer, LayoutNodeCompanion.setLocals, rs);
            KeySetter key2Setter = LayoutNodeCompanion.setKeyHash;
            // The composite key hash is reconciled only on insertion or when the remembered value
            // differs, so unchanged recompositions skip that write.
            if (composer.inserting || !DrawStyleUtils.isEqual(composer.getRememberedValue(), key)) {
                DensityUtils.reconcileGroup(key, composer, key, key2Setter);
            }
            Updater.set(composer, LayoutNodeCompanion.setModifier, resolvedModifier);
            // content is called with flags 0.
            this.content.invoke(composer, (Integer) 0);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.Instance;
    }
}

/*
 * Composable content with two variants chosen by the constructor: type 0 holds a modifier and type
 * 1 a FloatProvider, and both keep a packed size. Type 0 runs only when the composer's changed
 * flags require it. It then either emits a layout node, sized and themed, around the inner
 * content, or renders the content directly with the modifier when the size is the sentinel. Type 1
 * passes its provider and size to FileUtils.render. Both return the unit instance.
 */
package unnamed;

public final class ThemedSurfaceContent implements ComposeFunction2 {
    public final byte type;
    /**
     * Packed width and height, read back with PackedSize.width and PackedSize.height.
     */
    public final long size;
    public final Object content;

    public ThemedSurfaceContent(long size, UiModifier content) {
        this.type = 0;
        this.size = size;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object obj, Object p2) {

        final byte type = this.type;
        final UnitValue unit = UnitValue.INSTANCE;
        final long size = this.size;
        final Object content = this.content;

        switch (type) {
            case 0:
                final UiModifier modifier = (UiModifier) content;
                final UiComposer composer = (UiComposer) obj;
                final int intValue = (int) p2;
                // Runs unless the low two bits equal 2. p2=2 gives force=false and flags=0, and
                // p2=3 gives force=true and flags=1.
                final boolean force = (intValue & 0x3) != 0x2;
                final int flags = intValue & 0x1;
                final UiComposerImpl composerImpl = (UiComposerImpl) composer;
                boolean shouldRun = composerImpl.shouldExecute(flags, force);
                if (shouldRun) {
                    // The sentinel size skips the sizing wrapper and draws the content directly.
                    if (size != 9205357640488583168L) {
                        // The two branches use different group keys, so the composer keeps their
                        // slots apart when the size changes.
                        composerImpl.startReplaceGroup(-1244013944);
                        final UiModifier sizedModifier = SizeModifiers.sizeIn(modifier, PackedSize.width(size), PackedSize.height(size), 0.0f, 0.0f, 12);
                        final LayoutPolicy measurePolicy = ContentUtils.findOrCreateSpec(Alignments.defaultAlignment, false);
                        final long keyHash = composerImpl.compoundKeyHash;
                        // Folds the 64-bit hash into an int by XOR of its halves:
                        // 0x0000000100000002 gives 1^2=3.
                        final int key = (int) (keyHash ^ keyHash >>> 32);
                        final LocalValueMap applier = composerImpl.currentLocals();
                        final UiModifier themedModifier = ComposeSupportKt.rememberDefaultTheme(composerImpl, sizedModifier);
                        UiNode.COMPANION.getClass();
                        final NodeFactory factory = UiNodeOps.factory;
                        composerImpl.startReusableNode();
                        // While inserting, a new node is created from the factory. Otherwise the
                        // existing node is reused.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeUpdater.set(composerImpl, UiNodeOps.setPolicy, measurePolicy);
                        NodeUpdater.set(composerImpl, UiNodeOps.setLocals, applier);
                        NodeUpdater.setKey(composerImpl, key, UiNodeOps.setKeyHash);
                        NodeUpdater.apply(composerImpl, UiNodeOps.onNodeUpdate);
                        NodeUpdater.set(composerImpl, UiNodeOps.setModifier, themedModifier);
                        // The inner content gets a null modifier because the sized, themed
                        // modifier is set on the enclosing node.
                        InnerContent.render(null, composerImpl, 0, 1);
                        // The first endGroup closes the reusable node and the second closes the
                        // replace group.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startReplaceGroup(-1243644858);
                        InnerContent.render(modifier, composerImpl, 0, 0);
                        composerImpl.endGroup(false);
                    }
                } else {
                    // Nothing is run, and the composer skips the existing content of this group.
                    composerImpl.skipToGroupEnd();
                }

                return unit;

            default:
                final FloatProvider floatProvider = (FloatProvider) content;
                final UiComposer composer2 = (UiComposer) obj;
                final int intValue2 = (int) p2;
                FileUtils.render(floatProvider, size, composer2, ChangedFlags.update(1));

                return unit;
        }
    }

    /**
     * Builds the type 1 variant, which the default branch renders through FileUtils.render.
     */
    public ThemedSurfaceContent(FloatProvider content, long size, int n) {
        this.type = 1;
        this.content = content;
        this.size = size;
    }
}

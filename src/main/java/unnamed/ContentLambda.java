/*
 * Composable body that draws a toggle box, sometimes inside a sized row layout node. When
 * shouldExecute reports nothing to do, it skips to the group end and keeps the previous output. If
 * rawColor holds a specified packed value, it builds a layout node with a row measure policy whose
 * alignment follows checked, sizes it from the two packed halves, and places the toggle box inside
 * with an empty modifier. Otherwise it passes the caller's modifier straight to the toggle box. In
 * both branches the toggle callback is remembered and rebuilt only when the state object changes.
 */
package unnamed;

public final class ContentLambda implements TwoArgFunction {
    public final long rawColor;
    public final boolean checked;
    public final Modifier modifier;
    public final ToggleState state;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = (Integer) changedArg;

        // The low two bits of changedFlags feed shouldExecute: bit 0 directly, and whether the
        // pair equals 2.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            long rawColor = this.rawColor;
            boolean checked = this.checked;
            Modifier modifier = this.modifier;
            ToggleState state = this.state;

            EmptyMarker empty = ComposerConstants.EMPTY;

            // A packed value with both halves NaN means "unspecified"
            if (rawColor != 9205357640488583168L) {
                composer.startGroup(3458246);
                Alignment alignment = checked ? Alignments.checked : Alignments.unchecked;

                // Both halves of the packed value are unpacked and passed as the first two size
                // arguments.
                Modifier sizedModifier = SizeModifiers.sizeIn(
                        modifier,
                        PackedValues.first(rawColor),
                        PackedValues.second(rawColor), 0.0F, 0.0F, 12
                );

                MeasurePolicy measurePolicy = RowPolicies.measurePolicy(alignment, AlignmentDefaults.verticalCenter, composer, 0);

                long hash = composer.compoundKeyHash;
                // Folds the 64-bit key hash to an int by XORing its high and low halves; for
                // example, 0x0000000100000002 gives 3.
                int keyHash = (int) (hash ^ hash >>> 32);
                LocalMap localMap = composer.currentLocalMap();
                Modifier materialModifier = Modifiers.materialize(composer, sizedModifier);

                NodeFactory factory = NodeSetters.CONSTRUCTOR;

                // A new node is created while the composer is inserting; otherwise the existing
                // node is reused. The updater calls then push the measure policy, locals, key hash
                // and modifier onto it.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
                Updater.set(composer, NodeSetters.SET_LOCAL_MAP, localMap);
                Updater.setKeyHash(composer, keyHash, NodeSetters.SET_KEY_HASH);
                Updater.apply(composer, NodeSetters.APPLY_KEY_HASH);
                Updater.set(composer, NodeSetters.SET_MODIFIER, materialModifier);

                boolean stateChanged = composer.changed(state);
                Object remembered = composer.rememberedValue();
                // The callback is recreated only when state changed or nothing was remembered yet
                // (the empty marker); otherwise the same object is reused across recompositions.
                if (stateChanged || remembered == empty) {
                    remembered = new ToggleCallback(state, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                ComposeState onToggle = (ComposeState) remembered;
                ToggleControls.toggleBox(EmptyModifier.INSTANCE, onToggle, checked, composer, 6);
                // Two endGroup calls balance this branch's startGroup and startNode; the other
                // branch opens only a group and ends one.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startGroup(4389176);
                boolean stateChanged = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (stateChanged || remembered == empty) {
                    remembered = new ToggleCallback(state, (byte) 1);
                    composer.updateRememberedValue(remembered);
                }
                ComposeState onToggle = (ComposeState) remembered;
                ToggleControls.toggleBox(modifier, onToggle, checked, composer, 0);
                composer.endGroup(false);
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public ContentLambda(long rawColor, boolean checked, Modifier modifier, ToggleState state) {
        super();
        this.rawColor = rawColor;
        this.checked = checked;
        this.modifier = modifier;
        this.state = state;
    }
}

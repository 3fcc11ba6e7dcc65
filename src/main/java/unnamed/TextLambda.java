/*
 * Composable text lambdas selected by caseId; each branch reads the value held in valueHolder and
 * shows it as text. Every branch follows the same steps: take bit 0 of the integer flags and
 * whether the low two bits differ from 2, pass both to shouldCompose, and either emit text or call
 * endRestart when it returns false. The branches differ only in how the state value becomes the
 * displayed string. Unit.INSTANCE is returned on every path.
 */
package unnamed;

import com.github.catfriend1.syncthingfork.R;

import kotlin.Unit;

public final class TextLambda implements ComposeFunction {
    public final byte caseId;
    public final ValueHolder valueHolder;

    public TextLambda(ValueHolder valueHolder, byte b) {
        this.caseId = b;
        this.valueHolder = valueHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.caseId) {
            case 0:
                ComposeScope composer = (ComposeScope) obj;
                int intValue = ((Integer) obj2).intValue();
                // With flags 2, shouldCompose gets (0, false); with flags 3, it gets (1, true);
                // with flags 0, it gets (0, true).
                int i2 = intValue & 1;
                ValueHolder valueHolder = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine = (ComposeLine) composer;
                if (composeLine.shouldCompose(i2, (intValue & 3) != 2)) {
                    // When shouldCompose is false, no text is emitted and endRestart closes the
                    // scope.
                    CharSequence charSequence = (CharSequence) valueHolder.state.getValue();
                    // A blank value, such as empty or whitespace only, is replaced by the literal
                    // path "backups/syncthing/config.zip"; any other value is cast to String and
                    // shown as is.
                    TextRenderer.text((String) (StringChecks.isBlank(charSequence) ? "backups/syncthing/config.zip" : charSequence), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine, 0, 0, 262142);
                    return unit;
                }
                composeLine.endRestart();
                return unit;
            case 1:
                ComposeScope composer2 = (ComposeScope) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = intValue2 & 1;
                ValueHolder valueHolder2 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine1 = (ComposeLine) composer2;
                // Formats the string resource with the state value as its single argument, which
                // must be a String or the cast throws.
                if (composeLine1.shouldCompose(i3, (intValue2 & 3) != 2)) {
                    TextRenderer.text(StringResources.format(R.string.sync_duration_minutes_summary, new Object[]{(String) valueHolder2.state.getValue()}, composeLine1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine1, 0, 0, 262142);
                    return unit;
                }
                composeLine1.endRestart();
                return unit;
            case 2:
                ComposeScope composer3 = (ComposeScope) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int i4 = intValue3 & 1;
                ValueHolder valueHolder3 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLineB = (ComposeLine) composer3;
                // Identical to case 1: the same resource and the same String argument.
                if (composeLineB.shouldCompose(i4, (intValue3 & 3) != 2)) {
                    TextRenderer.text(StringResources.format(R.string.sync_duration_minutes_summary, new Object[]{(String) valueHolder3.state.getValue()}, composeLineB), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLineB, 0, 0, 262142);
                    return unit;
                }
                composeLineB.endRestart();
                return unit;
            case 3:
                ComposeScope composer4 = (ComposeScope) obj;
                int intValue4 = ((Integer) obj2).intValue();
                int i5 = intValue4 & 1;
                ValueHolder valueHolder4 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine2 = (ComposeLine) composer4;
                // String.valueOf accepts any type, so a null state is shown as "null" and a number
                // is shown in its default form.
                if (composeLine2.shouldCompose(i5, (intValue4 & 3) != 2)) {
                    TextRenderer.text(String.valueOf(valueHolder4.state.getValue()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine2, 0, 0, 262142);
                    return unit;
                }
                composeLine2.endRestart();
                return unit;
            case 4:
                ComposeScope composer5 = (ComposeScope) obj;
                int intValue5 = ((Integer) obj2).intValue();
                int i6 = intValue5 & 1;
                ValueHolder valueHolder5 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine3 = (ComposeLine) composer5;
                // The state must hold a String; it is shown without formatting.
                if (composeLine3.shouldCompose(i6, (intValue5 & 3) != 2)) {
                    TextRenderer.text((String) valueHolder5.state.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine3, 0, 0, 262142);
                    return unit;
                }
                composeLine3.endRestart();
                return unit;
            case 5:
                ComposeScope composer6 = (ComposeScope) obj;
                int intValue6 = ((Integer) obj2).intValue();
                int i7 = intValue6 & 1;
                ValueHolder valueHolder6 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine4 = (ComposeLine) composer6;
                // Same as case 4: a direct String cast with no fallback.
                if (composeLine4.shouldCompose(i7, (intValue6 & 3) != 2)) {
                    TextRenderer.text((String) valueHolder6.state.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine4, 0, 0, 262142);
                    return unit;
                }
                composeLine4.endRestart();
                return unit;
            case 6:
                ComposeScope composer7 = (ComposeScope) obj;
                int intValue7 = ((Integer) obj2).intValue();
                int i8 = intValue7 & 1;
                ValueHolder valueHolder7 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine5 = (ComposeLine) composer7;
                // The state may be any Number; intValue drops any fraction, so 2.7 is shown as "2"
                // and 5 as "5".
                if (composeLine5.shouldCompose(i8, (intValue7 & 3) != 2)) {
                    TextRenderer.text(String.valueOf(((Number) valueHolder7.state.getValue()).intValue()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine5, 0, 0, 262142);
                    return unit;
                }
                composeLine5.endRestart();
                return unit;
            case 7:
                ComposeScope composer8 = (ComposeScope) obj;
                int intValue8 = ((Integer) obj2).intValue();
                int i9 = intValue8 & 1;
                ValueHolder valueHolder8 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine6 = (ComposeLine) composer8;
                // Same conversion as case 6.
                if (composeLine6.shouldCompose(i9, (intValue8 & 3) != 2)) {
                    TextRenderer.text(String.valueOf(((Number) valueHolder8.state.getValue()).intValue()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine6, 0, 0, 262142);
                    return unit;
                }
                composeLine6.endRestart();
                return unit;
            case 8:
                ComposeScope composer9 = (ComposeScope) obj;
                int intValue9 = ((Integer) obj2).intValue();
                int i10 = intValue9 & 1;
                ValueHolder valueHolder9 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine7 = (ComposeLine) composer9;
                // Shows the state directly as a String.
                if (composeLine7.shouldCompose(i10, (intValue9 & 3) != 2)) {
                    TextRenderer.text((String) valueHolder9.state.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine7, 0, 0, 262142);
                    return unit;
                }
                composeLine7.endRestart();
                return unit;
            case 9:
                ComposeScope composer10 = (ComposeScope) obj;
                int intValue10 = ((Integer) obj2).intValue();
                int i11 = intValue10 & 1;
                ValueHolder valueHolder10 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine8 = (ComposeLine) composer10;
                // Same as case 8.
                if (composeLine8.shouldCompose(i11, (intValue10 & 3) != 2)) {
                    TextRenderer.text((String) valueHolder10.state.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine8, 0, 0, 262142);
                    return unit;
                }
                composeLine8.endRestart();
                return unit;
            default:
                ComposeScope composer11 = (ComposeScope) obj;
                int intValue11 = ((Integer) obj2).intValue();
                int i12 = intValue11 & 1;
                ValueHolder valueHolder11 = this.valueHolder;
                unit = Unit.INSTANCE;
                ComposeLine composeLine9 = (ComposeLine) composer11;
                // Every caseId above 9 reaches this branch, which shows the state as a String.
                if (composeLine9.shouldCompose(i12, (intValue11 & 3) != 2)) {
                    TextRenderer.text((String) valueHolder11.state.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composeLine9, 0, 0, 262142);
                    return unit;
                }
                composeLine9.endRestart();
                return unit;
        }
    }
}

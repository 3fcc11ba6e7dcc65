/*
 * Composable callback that draws one control chosen by the kind byte: 0 a checkbox, 1 a radio
 * button, 2 a change row, and any other value a switch. Each branch casts subject and callback to
 * that control's types, passes both flags on with computed change flags, and returns the unit
 * value. The first constructor fixes kind 2 with a change as subject; the second takes the kind
 * directly with a modifier as subject.
 */
package unnamed;

public final class SuspendAction implements ComposeFunction2 {
    public final byte kind;
    public final Object subject;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object callback;

    /**
     * Fixes kind at 2, so invoke always takes the change-row branch; the trailing int is not
     * stored.
     */
    public SuspendAction(RecentChange recentChange, boolean firstFlag, boolean secondFlag, ComposeState callback, int i) {
        this.kind = (byte) 2;
        this.subject = recentChange;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {

        UnitValue unit = UnitValue.INSTANCE;

        switch (this.kind) {
            case 0: {
                UiModifier modifier = (UiModifier) this.subject;
                ToggleColors colors = (ToggleColors) this.callback;
                ComposerHandle composer = (ComposerHandle) composerObject;
                ((Integer) changed).getClass();
                int flags = ChangedFlags.update(49);
                ToggleControls.checkbox(this.firstFlag, modifier, this.secondFlag, colors, composer, flags);
                return unit;
            }

            case 1: {
                UiModifier modifier = (UiModifier) this.subject;
                RadioColors colors = (RadioColors) this.callback;
                ComposerHandle composer = (ComposerHandle) composerObject;
                ((Integer) changed).getClass();
                int flags = ChangedFlags.update(49);
                RadioControls.radioButton(this.firstFlag, modifier, this.secondFlag, colors, composer, flags);
                return unit;
            }

            case 2: {
                RecentChange recentChange = (RecentChange) this.subject;
                ComposeState action = (ComposeState) this.callback;
                ComposerHandle composer = (ComposerHandle) composerObject;
                ((Integer) changed).getClass();
                // The change row computes its flags from the fixed value 1 instead of the 49 used
                // by the toggle branches.
                int flags = ChangedFlags.update(1);
                ChangeRows.changeRow(recentChange, this.firstFlag, this.secondFlag, action, composer, flags);
                return unit;
            }

            // Any kind other than 0, 1 or 2 lands here and draws a switch.
            default: {
                UiModifier modifier = (UiModifier) this.subject;
                SwitchColors colors = (SwitchColors) this.callback;
                ComposerHandle composer = (ComposerHandle) composerObject;
                ((Integer) changed).getClass();
                int flags = ChangedFlags.update(49);
                SwitchControls.switchToggle(this.firstFlag, modifier, this.secondFlag, colors, composer, flags);
                return unit;
            }
        }
    }

    /**
     * Stores the composer argument in callback, which invoke casts to the colors object of the
     * chosen control; the int is not stored.
     */
    public SuspendAction(boolean firstFlag, UiModifier modifier, boolean secondFlag, Object composer, int i, byte kind) {
        this.kind = kind;
        this.firstFlag = firstFlag;
        this.subject = modifier;
        this.secondFlag = secondFlag;
        this.callback = composer;
    }
}

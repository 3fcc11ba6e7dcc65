/*
 * Function object with two behaviours, chosen by variant. Variant 0 renders a card whose content
 * is a remembered copy of this object with variant 1. Any other variant renders the card's body: a
 * dropdown preference bound to selectedValue, followed by three switch preferences bound to the
 * toggles. Each control's change handler is a PreferenceSetter over its item and the shared store;
 * it is remembered and rebuilt only when its item changes.
 */
package unnamed;

import java.util.List;

public final class ThemedContent implements ComposeFunction3 {
    /**
     * Selects the branch in invoke: 0 wraps the controls in a card, and any other value renders
     * the controls.
     */
    public final byte variant;
    public final String[] entryValues;
    public final PreferenceItem selectedValue;
    public final PreferenceItem firstToggle;
    public final PreferenceItem secondToggle;
    public final PreferenceItem thirdToggle;
    /**
     * One store, shared by all four setters.
     */
    public final PreferenceStore store;
    public final String[] entryLabels;

    public ThemedContent(final String[] entryValues, final PreferenceItem selectedValue, final PreferenceItem firstToggle, final PreferenceItem secondToggle, final PreferenceItem thirdToggle, final PreferenceStore store, final String[] entryLabels, final byte variant) {
        this.variant = variant;
        this.entryValues = entryValues;
        this.selectedValue = selectedValue;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.store = store;
        this.entryLabels = entryLabels;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // Both branches read the composer from the second argument and the change flags from the
        // third, which must be an Integer.
        final byte variant = this.variant;
        // Both branches return the shared unit value.
        final UnitValue unit = UnitValue.INSTANCE;
        switch (variant) {
            case 0: {
                final UiComposer composer = (UiComposer) o2;
                final int intValue = (Integer) o3;
                // Rendering is forced unless the 0x11 bits equal exactly 16; for example, flags 16
                // give false, while 17 or 0 give true.
                final boolean execute = (intValue & 0x11) != 16;
                final UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, execute)) {
                    // The card content holds the same fields in a new ThemedContent with variant
                    // 1, so the nested call takes the default branch.
                    PreferenceWidgets.card(null,
                            ComposeSupport.rememberLambda(-934260121,
                                    new ThemedContent(this.entryValues, this.selectedValue, this.firstToggle, this.secondToggle, this.thirdToggle, this.store, this.entryLabels, (byte) 1), composerImpl),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            // Current values are read from each item's state, so the controls show the latest
            // stored preference values.
            default: {
                final UiComposer composer = (UiComposer) o2;
                final int intValue = (Integer) o3;
                final boolean execute = (intValue & 0x11) != 16;
                final UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, execute)) {
                    final PreferenceItem selectedValue = this.selectedValue;
                    // The selected value is read as a String and the toggles below as Booleans;
                    // state of any other type fails these casts.
                    final String value = (String) selectedValue.state.getValue();
                    final String[] entryValues = this.entryValues;
                    final List list = ArrayHelpers.asList(entryValues);
                    // changed(selectedValue) is checked before rememberedValue, so a different
                    // item rebuilds the setter; an empty slot builds it the first time.
                    final boolean selectionChanged = composerImpl.changed(selectedValue);
                    Object onSelect = composerImpl.rememberedValue();
                    final PreferenceStore store = this.store;
                    final Object empty = ComposerDefaults.EMPTY;
                    if (selectionChanged || onSelect == empty) {
                        onSelect = new PreferenceSetter(selectedValue, store, (byte) 2);
                        composerImpl.updateRememberedValue(onSelect);
                    }
                    final String[] entryLabels = this.entryLabels;
                    // The dropdown's options are the entry values as a list, and their labels come
                    // from helpers given both entryLabels and entryValues.
                    EmojiHelperInternal.selectPreference(value, (ComposeFunction1) onSelect, list, OptionsScreenSingletons.dropdownLabel, null, false, OptionsScreenSingletons.dropdownSummary,
                            ComposeSupport.rememberLambda(-470695974, new SelectedEntryLabel(entryLabels, entryValues, selectedValue, (byte) 0), composerImpl), null,
                            new EntryLabelProvider(entryLabels, entryValues, (byte) 0), null, composerImpl, 14158848);
                    // The three toggles follow the same pattern: read the Boolean, remember a
                    // setter keyed on the item, then render a switch with its title and summary.
                    final PreferenceItem firstToggle = this.firstToggle;
                    final boolean firstChecked = (Boolean) firstToggle.state.getValue();
                    final boolean firstChanged = composerImpl.changed(firstToggle);
                    Object onFirstChange = composerImpl.rememberedValue();
                    if (firstChanged || onFirstChange == empty) {
                        onFirstChange = new PreferenceSetter(firstToggle, store, (byte) 3);
                        composerImpl.updateRememberedValue(onFirstChange);
                    }
                    SwitchPreferences.render(firstChecked, (ComposeFunction1) onFirstChange, OptionsScreenSingletons.firstToggleTitle, null, false, OptionsScreenSingletons.firstToggleSummary, null, composerImpl, 196992, 88);
                    final PreferenceItem secondToggle = this.secondToggle;
                    final boolean secondChecked = (Boolean) secondToggle.state.getValue();
                    final boolean secondChanged = composerImpl.changed(secondToggle);
                    Object onSecondChange = composerImpl.rememberedValue();
                    if (secondChanged || onSecondChange == empty) {
                        onSecondChange = new PreferenceSetter(secondToggle, store, (byte) 4);
                        composerImpl.updateRememberedValue(onSecondChange);
                    }
                    SwitchPreferences.render(secondChecked, (ComposeFunction1) onSecondChange, OptionsScreenSingletons.secondToggleTitle, null, false, OptionsScreenSingletons.secondToggleSummary, null, composerImpl, 196992, 88);
                    final PreferenceItem thirdToggle = this.thirdToggle;
                    final boolean thirdChecked = (Boolean) thirdToggle.state.getValue();
                    final boolean thirdChanged = composerImpl.changed(thirdToggle);
                    Object onThirdChange = composerImpl.rememberedValue();
                    if (thirdChanged || onThirdChange == empty) {
                        onThirdChange = new PreferenceSetter(thirdToggle, store, (byte) 5);
                        composerImpl.updateRememberedValue(onThirdChange);
                    }
                    SwitchPreferences.render(thirdChecked, (ComposeFunction1) onThirdChange, OptionsScreenSingletons.thirdToggleTitle, null, false, OptionsScreenSingletons.thirdToggleSummary, null, composerImpl, 196992, 88);
                } else {
                    // Skipping leaves every control as it was last rendered.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}

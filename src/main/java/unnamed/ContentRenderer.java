/*
 * Function object that captures the arguments of a multi-select list preference. When invoked with
 * a composer, it renders that list through PreferenceWidgets.multiSelectList and returns the unit
 * value.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

public final class ContentRenderer implements ComposeFunction2 {
    public final LinkedHashSet selection;
    public final ComposeFunction1 onSelectionChanged;
    public final List entries;
    public final UiModifier modifier;
    public final boolean enabled;
    public final ComposeFunction2 title;
    public final ComposeFunction2 summary;
    public final ComposeFunction3 entryLabel;
    public final ComposeFunction4 entryDetail;

    public ContentRenderer(final LinkedHashSet selection, final ComposeFunction1 onSelectionChanged, final List entries, final UiModifier modifier, final boolean enabled, final ComposeFunction2 title, final ComposeFunction2 summary, final ComposeFunction3 entryLabel, final ComposeFunction4 entryDetail, final int flags) {
        this.selection = selection;
        this.onSelectionChanged = onSelectionChanged;
        this.entries = entries;
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.summary = summary;
        this.entryLabel = entryLabel;
        this.entryDetail = entryDetail;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final UiComposer composer = (UiComposer) o;
        // The change flags come from a fixed constant passed through ChangeFlags.update, not from
        // the caller, so every invocation renders with the same flags.
        final int p = ChangeFlags.update(14158849);
        PreferenceWidgets.multiSelectList(this.selection, this.onSelectionChanged, this.entries, this.modifier, this.enabled, this.title, this.summary, this.entryLabel, this.entryDetail, composer, p);
        return UnitValue.INSTANCE;
    }
}

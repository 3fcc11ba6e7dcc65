/*
 * Renders one small composable body chosen by a stored kind, and is invoked with a scope receiver,
 * a composer and an Integer of change bits. Each numbered case casts the three arguments and
 * decides from the bits whether it must run. It then either emits content (a settings header, an
 * OK or Cancel label, a dialog label or a shown helper) or tells the composer to skip its group,
 * and returns UnitResult.INSTANCE. The default case instead wraps the receiver's text in a
 * StyledText inside its own group and returns that value.
 */
package unnamed;

import com.github.catfriend1.syncthingfork.R;

public final class ByteSwitchLambda implements Lambda3 {
  /**
   * Selects the body: 0 to 15 pick the numbered cases below, and any other value, including
   * negative bytes, falls to the default branch.
   */
  public final byte kind;

  public ByteSwitchLambda(byte kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object receiver, Object composable, Object changed) {
    byte kind = this.kind;
    // Shared return value for all numbered cases; only the default branch returns something else.
    Object unit = UnitResult.INSTANCE;
    // Always false, so each '? true : fallback' below is the same as the plain comparison.
    boolean fallback = false;
    switch (kind) {
      case 0:
        {
          HeaderScope scope = (HeaderScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          // getClass() throws NullPointerException when the scope is null, so a null receiver
          // fails before any composing.
          scope.getClass();
          // True unless bit 0x10 is set and bit 0x01 is clear: changed 16 gives 16 & 17 = 16, so
          // false, while 17 and 0 give true.
          boolean defaultRun = (changedBits & 0x11) != 16;
          // The lowest bit goes to shouldRun together with defaultRun, and the composer decides
          // from both whether the body runs.
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            // Case 0 draws a settings header with the advanced-category text loaded through the
            // composer.
            SettingsHeaders.header(ResourceStrings.load(composer, R.string.category_advanced), composer, 0);
          }
          else {
            // When shouldRun is false nothing is emitted, and the composer is told to skip this
            // group instead.
            composer.skipGroup();
          }
          return unit;
        }
      // Cases 1, 3, 7, 9 and 11 are identical: each emits a text with the platform's OK string.
      case 1:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          // Here the ternary with fallback reduces to the same test as case 0.
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            // Only the text and the composer are given; every other argument is zero, null or
            // false, apart from the final int passed as written.
            TextComposables.text(ResourceStrings.load(composer, android.R.string.ok), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            // Skipping still returns unit, so the caller cannot tell whether text was drawn.
            composer.skipGroup();
          }
          return unit;
        }
      // Cases 2, 4, 8, 10 and 12 mirror the OK cases but load the platform's Cancel string.
      case 2:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 1.
      case 3:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.ok), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 2.
      case 4:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Case 5 differs from case 0 only in the header text, the connections category.
      case 5:
        {
          // The receiver must be a HeaderScope, as in case 0; a ButtonRowScope here throws
          // ClassCastException.
          HeaderScope scope = (HeaderScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            SettingsHeaders.header(ResourceStrings.load(composer, R.string.category_connections), composer, 0);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Case 6 takes a TrailingScope and calls Coroutines.show with the composer and 0 instead of
      // emitting text.
      case 6:
        {
          // Cases 6 and 13 use different scope types from the button cases, so a receiver of the
          // wrong type throws ClassCastException here.
          TrailingScope scope = (TrailingScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            Coroutines.show(((DefaultComposer)composer), 0);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 1.
      case 7:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.ok), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 2.
      case 8:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 1.
      case 9:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.ok), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 2.
      case 10:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 1.
      case 11:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.ok), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Same body as case 2.
      case 12:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            TextComposables.text(ResourceStrings.load(composer, android.R.string.cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Case 13 takes a LeadingScope and hands the composer to PreferenceHelper.show.
      case 13:
        {
          LeadingScope scope = (LeadingScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            PreferenceHelper.show(((DefaultComposer)composer), 0);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      case 14:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            // The label is DialogStrings.primaryLabel's current value, cast to TextResource and
            // resolved to a string with the composer.
            TextComposables.text(ResultUtils.resolve(((TextResource)DialogStrings.primaryLabel.getValue()), ((DefaultComposer)composer)), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      case 15:
        {
          ButtonRowScope scope = (ButtonRowScope)receiver;
          ComposerBase composerBase = (ComposerBase)composable;
          int changedBits = (Integer)changed;
          scope.getClass();
          boolean defaultRun = (changedBits & 0x11) != 16 ? true : fallback;
          int changedBit = changedBits & 1;
          DefaultComposer composer = (DefaultComposer)composerBase;
          if(composer.shouldRun(changedBit, defaultRun)) {
            // Same as case 14 but with the secondary label.
            TextComposables.text(ResultUtils.resolve(((TextResource)DialogStrings.secondaryLabel.getValue()), ((DefaultComposer)composer)), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((DefaultComposer)composer), 0, 0, 262142);
          }
          else {
            composer.skipGroup();
          }
          return unit;
        }
      // Any other kind lands here: the receiver is used as plain data rather than as a scope, and
      // composable must be the composer.
      default: {
          Object value;
          ComposerBase composerBase = (ComposerBase)composable;
          ((Integer)changed).getClass();
          DefaultComposer composer = (DefaultComposer)composerBase;
          // The group key is a fixed constant, and endGroup(false) below closes this group before
          // returning.
          composer.startGroup(787463946);
          // String.valueOf turns a null receiver into the text "null"; for example, receiver 42
          // becomes a StyledText of "42".
          value = new StyledText(String.valueOf(receiver));
          composer.endGroup(false);
          // Unlike the numbered cases, this returns the new StyledText, not UnitResult.INSTANCE.
          return value;
      }
    }
  }
}

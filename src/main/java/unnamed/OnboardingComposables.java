/*
 * Builds the onboarding screens from Jetpack Compose runtime calls. OnboardingScaffold reads the
 * orientation, remembers a focus requester, keys a focus effect on its inputs, and passes
 * everything to a scaffold content lambda. IntroPage lays a page out as two weighted columns and
 * IntroPageLarge as a single column; both draw an icon, a title, a scrollable description and
 * optional extra content, then end with PageIndicatorSection. That section puts the PageIndicators
 * dots above a row holding an optional icon button and NextButton, and NextButton and
 * PermissionButton wrap their content in ContentSection, which adds a padded border that lights up
 * while pressed. Each function builds a dirty bitmask, then either emits nodes or skips, and
 * finally registers a restart object.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import com.github.catfriend1.syncthingfork.R;

/**
 * Holds only static composable functions and one shared constant; nothing here keeps per-instance
 * state, so all state lives in the composer's remembered slots.
 */
public abstract class OnboardingComposables {

    /**
     * Gap between a button and its ContentSection border, evaluated to 5 (3.0F + 2.0F). It serves
     * both as the inset padding inside the border and as the extra corner radius of the outer
     * shape, so the inner and outer rounded outlines stay concentric.
     */
    public static final float spacing;

    static {
        spacing = 3.0F + 2.0F;
    }

    /**
     * Wraps content in a centred box whose outer edge carries a border of width 3 in the shape
     * ripple; the border takes the scheme's secondary color when isHightlighted is true and is
     * transparent otherwise. NextButton and PermissionButton pass their pressed state as
     * isHightlighted and a shape whose radius is their own plus spacing.
     */
    public static final void ContentSection(boolean isHightlighted, Shape ripple, Modifier modifier, ComposeContent content, Composer $composer, int $changed, int $default) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(-622787785);
        // Each parameter owns a three-bit slot, slot i at bits 3i+1 to 3i+3, and bit 0 forces a
        // run. A changed value writes 4 into its slot and an unchanged one writes 2, so
        // isHightlighted adds 4 or 2 and ripple adds 32 or 16.
        int dirty = $changed | (composer.changedBoolean(isHightlighted) ? 4 : 2) | (composer.changed(ripple) ? 32 : 16);
        // Bit 2 of $default (value 4) means the caller omitted modifier. Its slot is then filled
        // with 0x180, the pattern this file uses for static values, so no comparison is made
        // against the placeholder argument.
        int modifierDefault = $default & 4;
        int dirty1;
        if (modifierDefault != 0) {
            dirty1 = dirty | 0x180;
        } else {
            dirty1 = dirty | (composer.changed(modifier) ? 256 : 128);
        }
        Modifier modifier2;
        // The body runs when bit 0 is set or any of the four slots lacks its unchanged bit. Both
        // callers pass $changed 3072 (0xC00), which marks the content slot static. With the other
        // three unchanged, dirty is 3072|2|16|128 = 3218, masked by 0x493 that gives 0x492 = 1170,
        // and the body is skipped.
        if (composer.shouldExecute(dirty1 & 1, (dirty1 & 0x493) != 1170)) {
            // The default is resolved only on the executing path. The skip path keeps the argument
            // as passed, and that same value goes into the restart object.
            if (modifierDefault != 0) {
                modifier2 = ModifierCompanion.INSTANCE;
            } else {
                modifier2 = modifier;
            }
            long sectionColor;
            if (isHightlighted) {
                // Each branch opens its own replace group with a distinct key so the composer
                // keeps the two branch shapes apart when the highlight flips. The empty group on
                // the transparent side keeps the group structure balanced.
                composer.startReplaceGroup(-1498597280);
                sectionColor = ((ColorScheme) composer.consume(ColorSchemeLocals.localColorScheme)).secondary;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1498596606);
                composer.endGroup(false);
                sectionColor = ColorValues.transparent;
            }
            // The border is drawn in both states and only its color changes, so toggling the
            // highlight never shifts the layout.
            SolidColorBrush brush = new SolidColorBrush(sectionColor);
            // The border is appended after the caller's modifier and the padding after the border,
            // so the content sits spacing units inside the border on every side.
            Modifier backgroundModifier = Modifiers.paddingAll(modifier2.then(new BorderElement(3.0F, brush, ripple)), spacing);
            // The measure policy centres the content using ThemeDefaults.center.
            MeasurePolicy measurePolicy = ContentUtils.findOrCreateSpec(ThemeDefaults.center, false);
            long keyHash = composer.compoundKeyHash;
            // Folds the 64-bit compound key into 32 bits by XORing the high half into the low
            // half. The node receives this value through setKeyHash.
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap localMap = composer.currentLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer.real, backgroundModifier);
            NodeConstructor factory = UiNodeSetters.constructor;
            // startNode has to come before the setters, because they write to the current node. A
            // new layout node is created only while inserting, which is the first composition at
            // this position; later passes reuse the existing node.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // Measure policy, composition locals, key hash and modifier are pushed onto the node
            // on every executing pass, before the content emits its children.
            Updaters.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
            Updaters.set(composer, UiNodeSetters.setLocalMap, localMap);
            Updaters.setKeyHash(composer, compositeKeyHash, UiNodeSetters.setKeyHash);
            Updaters.apply(composer, UiNodeSetters.applyDeferred);
            Updaters.set(composer, UiNodeSetters.setModifier, materialized);
            // The content lambda receives 6, which marks its first slot with the 0b011 static
            // pattern.
            content.invoke(composer, Integer.valueOf(6));
            // Closes the node opened by startNode. It must follow the content call so the
            // content's nodes become children of this box.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            modifier2 = modifier;
        }
        // When the composer returns a scope, the restart object lets it re-run this function alone
        // with the resolved modifier and the original $changed and $default.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ContentSectionRestart(isHightlighted, ripple, modifier2, content, $changed, $default);
        }
    }

    /**
     * Lays a page out as one row. A left column with weight 2 holds the icon, title and optional
     * extra content, then a spacer of width 16, then a right column with weight 3 holds the
     * scrolling description above PageIndicatorSection. Icon size, text styles and spacing shrink
     * when isCompactScreen reports a narrow window.
     */
    public static final void IntroPage(PageIcon page, String title, String description, ComposeFunction extraContent, int currentPage, int totalPages, boolean isLastPage, boolean isWideScreen, String str_back, boolean isBackEnabled, Callback onNextClick, Callback onBackClick, PaddingValues contentPadding, FocusRequester focusRequester, Composer $composer, int $changed, int $default) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1213022671);
        // The first ten parameters fill all ten slots of dirty, from page in slot 0 (4 or 2) to
        // isBackEnabled in slot 9 (0x20000000 or 0x10000000). $changed is ORed in unconditionally.
        int dirty = $changed | (composer.changed(page) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changed(description) ? 256 : 128) | (composer.changedInstance(extraContent) ? 2048 : 1024)
                | (composer.changedInt(currentPage) ? 16384 : 8192) | (composer.changedInt(totalPages) ? 131072 : 65536)
                | (composer.changedBoolean(isLastPage) ? 1048576 : 524288) | (composer.changedBoolean(isWideScreen) ? 8388608 : 4194304)
                | (composer.changed(str_back) ? 67108864 : 33554432) | (composer.changedBoolean(isBackEnabled) ? 536870912 : 268435456);
        int dirty1;
        // Here $default seeds a second dirty word whose slots hold a constant true, onNextClick,
        // onBackClick, contentPadding and focusRequester. A slot already filled by the caller is
        // left untouched.
        if (($default & 6) == 0) {
            dirty1 = (composer.changedBoolean(true) ? 4 : 2) | $default;
        } else {
            dirty1 = $default;
        }
        if (($default & 0x30) == 0) {
            dirty1 |= composer.changedInstance(onNextClick) ? 32 : 16;
        }
        if (($default & 0x180) == 0) {
            dirty1 |= composer.changedInstance(onBackClick) ? 256 : 128;
        }
        if (($default & 0xc00) == 0) {
            dirty1 |= composer.changed(contentPadding) ? 2048 : 1024;
        }
        if (($default & 0x6000) == 0) {
            dirty1 |= composer.changed(focusRequester) ? 16384 : 8192;
        }
        // 0x12492493 picks bit 0 and the unchanged bit of every slot in dirty, and 0x2493 does the
        // same for the five slots of dirty1. The body is skipped only when every slot in both
        // words reads unchanged (306783378 and 9362) and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x2493) != 9362)) {
            boolean isCompact = isCompactScreen(composer);
            float iconSize;
            // Compact windows get a 64 icon here, against 72 in IntroPageLarge; both use 80
            // otherwise.
            if (isCompact) {
                iconSize = 64.0F;
            } else {
                iconSize = 80.0F;
            }
            TextStyle titleStyle;
            if (isCompact) {
                composer.startReplaceGroup(-695855779);
                // The compact and regular text styles come from separate replace groups so
                // switching between window classes keeps the theme reads apart.
                titleStyle = ThemeDefaults.typography(composer).compactTitle;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-695796228);
                titleStyle = ThemeDefaults.typography(composer).title;
                composer.endGroup(false);
            }
            TextStyle bodyStyle;
            if (isCompact) {
                composer.startReplaceGroup(-695695168);
                bodyStyle = ThemeDefaults.typography(composer).compactBody;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-695638655);
                bodyStyle = ThemeDefaults.typography(composer).body;
                composer.endGroup(false);
            }
            // Used only for the spacer between the description and the page controls: 12 compact,
            // 16 otherwise.
            float elementSpacing = isCompact ? 12.0F : 16.0F;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The caller's contentPadding is applied first, then an extra 16 on every side.
            Modifier paddedModifier = Modifiers.paddingAll(Modifiers.paddingValues(companion, contentPadding), 16.0F);
            // The outer row arranges its children from the start and aligns them with
            // ThemeDefaults.rowAlignment.
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, ThemeDefaults.rowAlignment, composer, 0);
            long keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer.real, paddedModifier);
            NodeConstructor factory = UiNodeSetters.constructor;
            composer.startNode();
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            Updaters.set(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = UiNodeSetters.setLocalMap;
            Updaters.set(composer, setLocalMap, localMap);
            Integer keyHashValue = compositeKeyHash;
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            Updaters.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeApplier applyDeferred = UiNodeSetters.applyDeferred;
            Updaters.apply(composer, applyDeferred);
            NodeSetter setModifier = UiNodeSetters.setModifier;
            Updaters.set(composer, setModifier, rowModifier);
            // Left column: icon, title and optional extra content.
            FillModifier fillWidth = Sizes.fillWidth;
            // Weights 2 and 3 split the row space left after the fixed spacer. With 816 units
            // available after padding, the 16-unit spacer leaves 800, so the left column gets 320
            // and the right column 480.
            Modifier leftModifier = LayoutWeights.weight(2.0F).then(fillWidth);
            HorizontalAlignment centerHorizontally = ThemeDefaults.centerHorizontally;
            ConstantValue centerArrangement = Arrangements.center;
            ColumnMeasurePolicy leftPolicy = ColumnPolicies.columnMeasurePolicy(centerArrangement, centerHorizontally, composer, 54);
            long leftKeyHash = composer.compoundKeyHash;
            int leftCompositeKeyHash = (int) (leftKeyHash ^ leftKeyHash >>> 32);
            CompositionLocalMap leftLocalMap = composer.currentLocalMap();
            Modifier leftMaterialized = ComposedModifierKt.materializeModifier(composer.real, leftModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, leftPolicy);
            Updaters.set(composer, setLocalMap, leftLocalMap);
            // updateKeyHash performs the key-hash set and the deferred apply that the outer row
            // did with two separate calls.
            NodeUpdates.updateKeyHash(leftCompositeKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updaters.set(composer, setModifier, leftMaterialized);
            // Only two icon kinds are drawn: a VectorPageIcon's vector, or the ic_monochrome_ui
            // drawable when page equals PageIcons.appLogo. Both are tinted with the scheme's
            // primary color.
            if (page instanceof VectorPageIcon) {
                composer.startReplaceGroup(600936845);
                IconComposables.vectorIcon(((VectorPageIcon) page).vector, null, Sizes.size(companion, iconSize), ThemeDefaults.colorScheme(composer).primary, composer, 48, 0);
                composer.endGroup(false);
            } else {
                // Any other PageIcon opens and closes an empty group and then ends in
                // ErrorHandler.unreachable.
                if (!page.equals(PageIcons.appLogo)) {
                    composer.startReplaceGroup(1681951625);
                    composer.endGroup(false);
                    ErrorHandler.unreachable();
                    return;
                }
                composer.startReplaceGroup(601274869);
                IconComposables.painterIcon(ResultUtils.painterResource(R.drawable.ic_monochrome_ui, composer, 0), null, Sizes.size(companion, iconSize), ThemeDefaults.colorScheme(composer).primary, composer, 56, 0);
                composer.endGroup(false);
            }
            ResultUtils.spacer(composer, Sizes.height(companion, 24.0F));
            // Moves title's change slot (slot 1, bits 4 to 6) into slot 0 of the text call's flags
            // with dirty >> 3 & 0xe. TextAlignment(3) is used for both title and description.
            Texts.text(title, null, ThemeDefaults.colorScheme(composer).onSurface, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, dirty >> 3 & 0xe, 0,
                    130042);
            // The extra content and the 32-unit spacer above it are emitted only when extraContent
            // is non-null. The empty replace group on the other side keeps the group layout the
            // same.
            if (extraContent != null) {
                composer.startReplaceGroup(601884546);
                ResultUtils.spacer(composer, Sizes.height(companion, 32.0F));
                // extraContent receives its own change slot shifted down to slot 0 (dirty >> 9 &
                // 0xe).
                extraContent.invoke(composer, dirty >> 9 & 0xe);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(601968153);
                composer.endGroup(false);
            }
            // Closes the left column's node, so the following spacer becomes a sibling in the
            // outer row.
            composer.endGroup(true);
            ResultUtils.spacer(composer, Sizes.width(16.0F));
            // Right column: scrollable description and page controls.
            Modifier rightModifier = LayoutWeights.weight(3.0F).then(fillWidth);
            ColumnMeasurePolicy rightPolicy = ColumnPolicies.columnMeasurePolicy(centerArrangement, centerHorizontally, composer, 54);
            long rightKeyHash = composer.compoundKeyHash;
            int rightCompositeKeyHash = (int) (rightKeyHash ^ rightKeyHash >>> 32);
            CompositionLocalMap rightLocalMap = composer.currentLocalMap();
            Modifier rightMaterialized = ComposedModifierKt.materializeModifier(composer.real, rightModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, rightPolicy);
            Updaters.set(composer, setLocalMap, rightLocalMap);
            NodeUpdates.updateKeyHash(rightCompositeKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updaters.set(composer, setModifier, rightMaterialized);
            // The description area takes weight 1 with fill, so it absorbs whatever height the
            // controls below do not need and scrolls when the text is longer. The scroll state is
            // remembered at this position, so the offset survives recomposition.
            Modifier scrollModifier = Scrolling.verticalScroll(Sizes.fillMaxWidth(companion, 1.0F).then(new LayoutWeightElement(1.0F, true)), Scrolling.rememberScrollState(composer));
            ColumnMeasurePolicy scrollPolicy = ColumnPolicies.columnMeasurePolicy(centerArrangement, centerHorizontally, composer, 54);
            long scrollKeyHash = composer.compoundKeyHash;
            int scrollCompositeKeyHash = (int) (scrollKeyHash ^ scrollKeyHash >>> 32);
            CompositionLocalMap scrollLocalMap = composer.currentLocalMap();
            Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(composer.real, scrollModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, scrollPolicy);
            Updaters.set(composer, setLocalMap, scrollLocalMap);
            NodeUpdates.updateKeyHash(scrollCompositeKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updaters.set(composer, setModifier, scrollMaterialized);
            Texts.text(description, null, ThemeDefaults.colorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, bodyStyle, composer, dirty >> 6 & 0xe, 0,
                    130042);
            // Closes the scroll column, so the spacer and the page controls stay outside the
            // scrolled region.
            composer.endGroup(true);
            ResultUtils.spacer(composer, Sizes.height(companion, elementSpacing));
            // Remaps change slots into PageIndicatorSection's layout. dirty >> 12 moves slots 4 to
            // 9 (currentPage to isBackEnabled) down to slots 0 to 5. dirty1 << 18 places the
            // constant, onNextClick and onBackClick in slots 6 to 8. dirty1 << 15 carries
            // focusRequester from slot 4 to slot 9, while contentPadding is not passed.
            int shifted = dirty1 << 18;
            PageIndicatorSection(currentPage, totalPages, isLastPage, isWideScreen, str_back, isBackEnabled, onNextClick, onBackClick, focusRequester, composer,
                    dirty >> 12 & 0x7fffe | 0x380000 & shifted | 0x1c00000 & shifted | shifted & 0xe000000 | dirty1 << 15 & 0x70000000);
            // These two closes end the right column and then the outer row, in the reverse order
            // of their startNode calls.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The last constructor argument is 0 here and 1 in IntroPageLarge. That byte is the only
        // argument that differs between the two restart objects.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new IntroPageRestart(page, title, description, extraContent, currentPage, totalPages, isLastPage, isWideScreen, str_back, isBackEnabled, onNextClick, onBackClick, contentPadding, focusRequester, $changed, $default, (byte) 0);
        }
    }

    /**
     * Draws a pill-shaped button inside ContentSection. The shape's radius is half the button
     * height, and the surrounding border appears only while the button is both pressed and
     * enabled. Container and content colors animate between the primary pair when enabled and the
     * surfaceVariant and onSurfaceVariant pair when disabled. The actual button is built by
     * NextButtonContent from the captured values.
     */
    public static final void NextButton(String text, Callback onClick, boolean isEnabled, FocusRequester focusRequester, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1816739986);
        int dirty;
        // Each slot is compared only when the caller left it empty; a caller that already knows a
        // slot's state passes it in $changed and saves the comparison.
        if (($changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(isEnabled) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.changed(focusRequester) ? 2048 : 1024;
        }
        // With text, onClick, isEnabled and focusRequester all unchanged, dirty is 2|16|128|1024 =
        // 1170, which equals the masked target, and the body is skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // The defaults group contains no default expressions. When bit 0 of $changed is set
            // and the defaults are still valid, it is skipped straight to its end.
            composer.startDefaults();
            if (($changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            boolean isCompact = isCompactScreen(composer);
            // Compact windows get a 48-high button with a minimum width of 200 and 18 sp text;
            // otherwise the button is 56 high, has a minimum width of 240 and uses 20 sp text.
            float buttonHeight = isCompact ? 48.0F : 56.0F;
            float buttonWidth = isCompact ? 200.0F : 240.0F;
            long fontSize = Updaters.sp(isCompact ? 18 : 20);
            // A radius of half the height gives fully round ends: 48 becomes 24, and the outer
            // shape becomes 24 + 5 = 29.
            float cornerRadius = buttonHeight / 2.0F;
            Shape shape = Shapes.rounded(cornerRadius);
            Shape outerShape = Shapes.rounded(cornerRadius + spacing);
            // The interaction source is created once, on the first composition, when the slot
            // still holds EMPTY. Later passes get the same instance back, so the pressed state
            // keeps tracking the same button.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerCompanion.EMPTY) {
                remembered = new InteractionSourceImpl();
                composer.updateRememberedValue(remembered);
            }
            InteractionSource interactionSource = (InteractionSource) remembered;
            // Reading this state during composition makes the function recompose when the press
            // starts or ends, which is what switches the border highlight.
            State isPressed = ComposeHelpers.collectIsPressedAsState(interactionSource, composer, 6);
            long containerTarget;
            if (isEnabled) {
                // Target colors are chosen from isEnabled, each read inside its own replace group.
                // The animations then ease toward the new target instead of jumping.
                composer.startReplaceGroup(1618761879);
                containerTarget = ThemeDefaults.colorScheme(composer).primary;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1618824592);
                containerTarget = ThemeDefaults.colorScheme(composer).surfaceVariant;
                composer.endGroup(false);
            }
            // The label string names this animation. Both color animations use the same tween
            // arguments, so container and content fade together.
            State containerColor = ColorAnimations.animateColor(containerTarget, ComposeDefaults.tween(350, 6, null), "next_button_container_color", composer, 432, 8);
            long contentTarget;
            if (isEnabled) {
                composer.startReplaceGroup(1619074421);
                contentTarget = ThemeDefaults.colorScheme(composer).onPrimary;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1619139118);
                contentTarget = ThemeDefaults.colorScheme(composer).onSurfaceVariant;
                composer.endGroup(false);
            }
            State contentColor = ColorAnimations.animateColor(contentTarget, ComposeDefaults.tween(350, 6, null), "next_button_content_color", composer, 432, 8);
            // The highlight requires isEnabled, so a disabled button never shows the pressed
            // border. The width is bounded by buttonWidth and 560 before filling the available
            // width. 3072 marks the content lambda's slot static, and $default 0 means the
            // modifier is supplied.
            ContentSection(((Boolean) isPressed.getValue()).booleanValue() && isEnabled, outerShape, Sizes.fillMaxWidth(Sizes.widthIn(buttonWidth, 560.0F), 1.0F),
                    ComposableLambdas.rememberComposableLambda(-2142004180, new NextButtonContent(buttonHeight, focusRequester, onClick, isEnabled, shape, interactionSource, containerColor, contentColor, text, fontSize), composer), composer, 3072, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new NextButtonRestart(text, onClick, isEnabled, focusRequester, $changed);
        }
    }

    /**
     * Stacks the page dots above a control row. On wide screens the row starts with an icon button
     * sized like the main button, and a weighted box then gives NextButton the rest of the row
     * width. Padding and the gap between row children shrink on compact windows.
     */
    public static final void PageIndicatorSection(int currentPage, int totalPages, boolean isLastPage, boolean isWideScreen, String str_back, boolean isBackEnabled, Callback onNextClick, Callback onBackClick, FocusRequester focusRequester, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1432284180);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (composer.changedInt(currentPage) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.changedInt(totalPages) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(isLastPage) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.changedBoolean(isWideScreen) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            dirty |= composer.changed(str_back) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            dirty |= composer.changedBoolean(isBackEnabled) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            // Slot 6 compares a constant true, so after the first composition it always reads
            // unchanged.
            dirty |= composer.changedBoolean(true) ? 1048576 : 524288;
        }
        if ((0xc00000 & $changed) == 0) {
            dirty |= composer.changedInstance(onNextClick) ? 8388608 : 4194304;
        }
        if ((0x6000000 & $changed) == 0) {
            dirty |= composer.changedInstance(onBackClick) ? 67108864 : 33554432;
        }
        if ((0x30000000 & $changed) == 0) {
            dirty |= composer.changed(focusRequester) ? 536870912 : 268435456;
        }
        // The skip path needs all ten slots unchanged and bit 0 clear, the same masks IntroPage
        // uses on its first word.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            boolean isCompact = isCompactScreen(composer);
            // Compact and regular values: button 48 or 56, horizontal row padding 8 or 16, gap
            // between row children 8 or 12.
            float buttonSize = isCompact ? 48.0F : 56.0F;
            float contentPadding = isCompact ? 8.0F : 16.0F;
            float arrowSpacing = isCompact ? 8.0F : 12.0F;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier columnModifier = Sizes.fillMaxWidth(companion, 1.0F);
            HorizontalAlignment centerHorizontally = ThemeDefaults.centerHorizontally;
            // The outer column fills the width, stacks from the top, and centres its children
            // horizontally.
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer, 48);
            long keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer.real, columnModifier);
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            NodeConstructor factory = UiNodeSetters.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            Updaters.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = UiNodeSetters.setLocalMap;
            Updaters.set(composer, setLocalMap, localMap);
            Integer keyHashValue = compositeKeyHash;
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            Updaters.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeApplier applyDeferred = UiNodeSetters.applyDeferred;
            Updaters.apply(composer, applyDeferred);
            NodeSetter setModifier = UiNodeSetters.setModifier;
            Updaters.set(composer, setModifier, columnMaterialized);
            // dirty & 0x7e forwards the slots of currentPage and totalPages unchanged, since both
            // keep slots 0 and 1 in PageIndicators.
            PageIndicators(currentPage, totalPages, composer, dirty & 0x7e);
            ResultUtils.spacer(composer, Sizes.height(companion, 12.0F));
            // Only horizontal padding is applied; the vertical value is 0, and the trailing 2 is
            // passed through to Modifiers.paddingHorizontal.
            Modifier rowModifier = Modifiers.paddingHorizontal(Sizes.fillMaxWidth(companion, 1.0F), contentPadding, 0.0F, 2);
            VerticalAlignment centerVertically = ThemeDefaults.centerVertically;
            // SpacedArrangement puts arrowSpacing between neighbouring children, so on compact
            // windows the icon button and the button box sit 8 apart.
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(arrowSpacing, true, new AlignmentFunction((byte) 2)), centerVertically, composer, 48);
            long rowKeyHash = composer.compoundKeyHash;
            int rowCompositeKeyHash = (int) (rowKeyHash ^ rowKeyHash >>> 32);
            CompositionLocalMap rowLocalMap = composer.currentLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer.real, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, rowPolicy);
            Updaters.set(composer, setLocalMap, rowLocalMap);
            NodeUpdates.updateKeyHash(rowCompositeKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updaters.set(composer, setModifier, rowMaterialized);
            // The icon button exists only when isWideScreen is true; on narrow screens an empty
            // replace group keeps the group structure aligned and the button box takes the whole
            // row.
            if (isWideScreen) {
                composer.startReplaceGroup(2126575330);
                // The flags move onNextClick's slot 7 down to slot 0 (dirty >> 21 & 0xe), keep
                // isLastPage in slot 2 (dirty & 0x380), and mark slot 6, the content lambda
                // ComposeDefaults.iconButtonContent, static with 0x180000.
                IconButtonKt.IconButton(onNextClick, Sizes.size(companion, buttonSize), isLastPage, null, null, null, ComposeDefaults.iconButtonContent, composer.real, 0x180000 | dirty >> 21 & 0xe | dirty & 0x380, 56);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(2126964008);
                composer.endGroup(false);
            }
            // Weight 1 with fill makes the box take every unit of row width not used by the icon
            // button and the gap.
            LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
            // The box places NextButton according to ThemeDefaults.buttonAlignment.
            MeasurePolicy boxPolicy = ContentUtils.findOrCreateSpec(ThemeDefaults.buttonAlignment, false);
            long boxKeyHash = composer.compoundKeyHash;
            int boxCompositeKeyHash = (int) (boxKeyHash ^ boxKeyHash >>> 32);
            CompositionLocalMap boxLocalMap = composer.currentLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer.real, weight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, boxPolicy);
            Updaters.set(composer, setLocalMap, boxLocalMap);
            NodeUpdates.updateKeyHash(boxCompositeKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updaters.set(composer, setModifier, boxMaterialized);
            composer.startReplaceGroup(1172151972);
            // NextButton receives str_back, onBackClick, isBackEnabled and focusRequester. Their
            // slots 4, 8, 5 and 9 are shifted into its slots 0 to 3 by the four shift-and-mask
            // terms.
            NextButton(str_back, onBackClick, isBackEnabled, focusRequester, composer, dirty >> 12 & 0xe | dirty >> 21 & 0x70 | dirty >> 9 & 0x380 | dirty >> 18 & 0x1c00);
            composer.endGroup(false);
            // The three node closes end the box, the row and the column in that order, matching
            // their startNode calls from the innermost out.
            composer.endGroup(true);
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PageIndicatorSectionRestart(currentPage, totalPages, isLastPage, isWideScreen, str_back, isBackEnabled, onNextClick, onBackClick, focusRequester, $changed);
        }
    }

    /**
     * Resolves its defaulted parameters, remembers a focus requester for the content, keys a focus
     * effect on orientation, page position and focus inputs, and then emits a scaffold whose
     * content lambda captures the configuration and every page argument. Bits in $default2 mark
     * omitted parameters: extraContent and focusRequester default to null, while isWideScreen,
     * isBackEnabled and requestFocus default to true.
     */
    public static final void OnboardingScaffold(PageIcon page, String title, String description, int iconRes, int iconTint, Callback onNextClick, Callback onBackClick, ComposeFunction extraContent, FocusRequester focusRequester, boolean isLastPage, boolean isWideScreen, boolean isBackEnabled, String str_back, boolean requestFocus, boolean flag, Composer $composer, int $changed, int $default, int $default2) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1376592667);
        int dirty;
        // Bit 3 of $changed chooses how page is compared: changed when it is clear,
        // changedInstance when it is set.
        if (($changed & 6) == 0) {
            dirty = ((($changed & 8) == 0 ? composer.changed(page) : composer.changedInstance(page)) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.changed(title) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer.changed(description) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.changedInt(iconRes) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            dirty |= composer.changedInt(iconTint) ? 16384 : 8192;
        }
        if (($changed & 0x30000) == 0) {
            dirty |= composer.changedInstance(onNextClick) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(onBackClick) ? 1048576 : 524288;
        }
        // Bit 0x80 of $default2 marks extraContent as omitted. Its slot is then set to 0xc00000,
        // the static pattern, instead of being compared.
        int extraContentDefault = $default2 & 0x80;
        if (extraContentDefault != 0) {
            dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(extraContent) ? 8388608 : 4194304;
        }
        int focusRequesterDefault = $default2 & 0x100;
        FocusRequester focusRequester1;
        // An omitted focusRequester gets the static pattern 0x6000000. The local copy is replaced
        // by null only on the executing path further down.
        if (focusRequesterDefault != 0) {
            dirty |= 0x6000000;
            focusRequester1 = focusRequester;
        } else {
            focusRequester1 = focusRequester;
            if (($changed & 0x6000000) == 0) {
                dirty |= composer.changed(focusRequester) ? 67108864 : 33554432;
            }
        }
        if (($changed & 0x30000000) == 0) {
            dirty |= composer.changedBoolean(isLastPage) ? 536870912 : 268435456;
        }
        // Here $default is the second dirty word. Its slots hold isWideScreen, isBackEnabled,
        // str_back, requestFocus and flag.
        int wideScreenDefault = $default2 & 0x400;
        int dirty1;
        if (wideScreenDefault != 0) {
            dirty1 = $default | 6;
        } else if (($default & 6) == 0) {
            dirty1 = $default | (composer.changedBoolean(isWideScreen) ? 4 : 2);
        } else {
            dirty1 = $default;
        }
        int backEnabledDefault = $default2 & 0x800;
        if (backEnabledDefault != 0) {
            dirty1 |= 0x30;
        } else if (($default & 0x30) == 0) {
            dirty1 |= composer.changedBoolean(isBackEnabled) ? 32 : 16;
        }
        // str_back is always compared, even when the caller already filled its slot.
        int dirty2 = dirty1 | (composer.changed(str_back) ? 256 : 128);
        int requestFocusDefault = $default2 & 0x2000;
        // The last slot, flag, is always marked static with 0x6000. An omitted requestFocus gets
        // 0xc00.
        int dirty3 = (requestFocusDefault != 0 ? dirty2 | 0xc00 : dirty2 | (composer.changedBoolean(requestFocus) ? 2048 : 1024)) | 0x6000;
        ComposeFunction extraContent1;
        // Defaults are substituted only on the executing path, which is why the restart object
        // receives the resolved extraContent1 and focusRequester1.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty3 & 0x2493) != 9362)) {
            if (extraContentDefault != 0) {
                extraContent1 = null;
            } else {
                extraContent1 = extraContent;
            }
            if (focusRequesterDefault != 0) {
                focusRequester1 = null;
            }
            if (wideScreenDefault != 0) {
                isWideScreen = true;
            }
            if (backEnabledDefault != 0) {
                isBackEnabled = true;
            }
            if (requestFocusDefault != 0) {
                requestFocus = true;
            }
            // Reading the configuration local ties this function to configuration changes, so
            // turning the device updates isLandscape.
            Configuration configuration = (Configuration) composer.consume(AndroidLocals.localConfiguration);
            boolean isLandscape = ConfigurationUtils.isLandscape(configuration);
            // Created once and kept across recompositions, so the content lambda and the focus
            // effect share the same requester for the lifetime of this position.
            Object remembered = composer.rememberedValue();
            Object empty = ComposerCompanion.EMPTY;
            if (remembered == empty) {
                remembered = new FocusRequester();
                composer.updateRememberedValue(remembered);
            }
            FocusRequester contentFocusRequester = (FocusRequester) remembered;
            // The effect restarts when any of these keys changes; the literal true takes a key
            // position just like the real values.
            Object[] effectKeys = {isLandscape, isLastPage, focusRequester1, contentFocusRequester, true, requestFocus};
            // The bitwise | makes every term run on every pass. This matters because
            // changedBoolean records isLandscape in the slot table, and a short-circuit would skip
            // that record. The masks test whether the isLastPage, focusRequester and requestFocus
            // slots read changed (0x20000000, 0x4000000, 2048).
            boolean effectInvalid = (dirty & 0x70000000) == 536870912 | composer.changedBoolean(isLandscape) | (dirty & 0xe000000) == 67108864
                    | (dirty3 & 0x1c00) == 2048;
            Object effect = composer.rememberedValue();
            // The effect object captures isLandscape, isLastPage, both requesters and
            // requestFocus. It is rebuilt whenever one of those inputs changed, so it never runs
            // with stale captures.
            if (effectInvalid || effect == empty) {
                effect = new OnboardingFocusEffect(isLandscape, isLastPage, focusRequester1, contentFocusRequester, requestFocus, null);
                composer.updateRememberedValue(effect);
            }
            Effects.launchedEffect(effectKeys, (ComposeFunction) effect, composer);
            // 805306368 is 0x30000000, the static pattern in slot 9, the content lambda's
            // position. 511 sets the low nine bits, one for each leading placeholder argument.
            ComposeHelpers.scaffold(null, null, null, null, null, 0, 0L, 0L, null,
                    ComposableLambdas.rememberComposableLambda(1472103466, new OnboardingScaffoldContent(configuration, page, title, description, extraContent1, iconRes, iconTint, isWideScreen, isBackEnabled, str_back, requestFocus, onNextClick, onBackClick, contentFocusRequester), composer),
                    composer, 805306368, 511);
            // flag is set to true only after a full run, and that value goes into the restart
            // object.
            flag = true;
        } else {
            composer.skipToGroupEnd();
            extraContent1 = extraContent;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new OnboardingScaffoldRestart(page, title, description, iconRes, iconTint, onNextClick, onBackClick, extraContent1, focusRequester1, isLastPage, isWideScreen, isBackEnabled, str_back, requestFocus, flag, $changed, $default, $default2);
        }
    }

    /**
     * Draws one circular dot per page in a row with a gap of 8. The dot whose index equals
     * currentPage is 10 in size and primary-colored; every other dot is 8 and surfaceVariant. For
     * currentPage 1 of 3 the sizes are 8, 10, 8. An out-of-range currentPage highlights no dot,
     * and totalPages of zero or less leaves the row empty.
     */
    public static final void PageIndicators(int currentPage, int totalPages, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1432708940);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (composer.changedInt(currentPage) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.changedInt(totalPages) ? 32 : 16;
        }
        // 0x13 picks bit 0 and the unchanged bits of the two slots; 18 means both are unchanged,
        // so the dots are skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The row uses an empty modifier, so it is only as wide as its dots and is centred by
            // the parent column.
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(8.0F, true, new AlignmentFunction((byte) 2)), ThemeDefaults.centerVertically, composer, 54);
            long keyHash = composer.compoundKeyHash;
            int compositeKeyHash = (int) (keyHash >>> 32 ^ keyHash);
            CompositionLocalMap localMap = composer.currentLocalMap();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier materialized = ComposedModifierKt.materializeModifier(composer.real, companion);
            NodeConstructor factory = UiNodeSetters.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, UiNodeSetters.setMeasurePolicy, rowPolicy);
            Updaters.set(composer, UiNodeSetters.setLocalMap, localMap);
            Updaters.setKeyHash(composer, compositeKeyHash, UiNodeSetters.setKeyHash);
            Updaters.apply(composer, UiNodeSetters.applyDeferred);
            Updaters.set(composer, UiNodeSetters.setModifier, materialized);
            // The whole loop sits in one replace group so a change in totalPages replaces the dots
            // as a block.
            composer.startReplaceGroup(545935636);
            for (int index = 0; index < totalPages; index++) {
                boolean isCurrent = index == currentPage;
                Modifier dotModifier = Sizes.size(companion, isCurrent ? 10.0F : 8.0F);
                long dotColor;
                // Each dot reads the color scheme from the composition local inside its own
                // replace group, so switching which dot is current keeps the two color reads
                // apart.
                if (isCurrent) {
                    composer.startReplaceGroup(507347113);
                    dotColor = ((ColorScheme) composer.consume(ColorSchemeLocals.localColorScheme)).primary;
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(507441570);
                    dotColor = ((ColorScheme) composer.consume(ColorSchemeLocals.localColorScheme)).surfaceVariant;
                    composer.endGroup(false);
                }
                // The dot is an empty content node whose size and circular background come
                // entirely from the modifier.
                ContentUtils.MainContent(Modifiers.background(dotModifier, dotColor, Shapes.circle), composer, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PageIndicatorsRestart(currentPage, totalPages, $changed);
        }
    }

    /**
     * Draws a button whose look follows isChangedAll. When it is false the button uses primary and
     * onPrimary with a fully rounded corner (24 compact, 28 otherwise); when it is true it uses
     * secondaryContainer and onSecondaryContainer with a smaller corner (12 or 14). Colors and
     * corner radius animate between the two looks, and PermissionButtonContent builds the contents
     * from the captured values.
     */
    public static final void PermissionButton(boolean isChangedAll, Callback onClick, FocusRequester focusRequester, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1176648037);
        int dirty = (composer.changedBoolean(isChangedAll) ? 4 : 2) | $changed | (composer.changedInstance(onClick) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            composer.startDefaults();
            if (($changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            boolean isCompact = isCompactScreen(composer);
            // Compact windows get height 48, icon 18, icon padding 22, label start padding 10 and
            // 18 sp text. Otherwise the values are 56, 24, 24, 12 and 20 sp.
            float height = isCompact ? 48.0F : 56.0F;
            float iconSize = 24.0F;
            float iconPadding = isCompact ? 22.0F : 24.0F;
            float labelStartPadding = isCompact ? 10.0F : 12.0F;
            long fontSize = Updaters.sp(isCompact ? 18 : 20);
            if (isCompact) {
                iconSize = 18.0F;
            }
            // As in NextButton, the interaction source is created on the first composition only
            // and reused afterwards.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerCompanion.EMPTY) {
                remembered = new InteractionSourceImpl();
                composer.updateRememberedValue(remembered);
            }
            InteractionSource interactionSource = (InteractionSource) remembered;
            State isPressed = ComposeHelpers.collectIsPressedAsState(interactionSource, composer, 6);
            long containerTarget;
            if (isChangedAll) {
                composer.startReplaceGroup(-2000709127);
                containerTarget = ThemeDefaults.colorScheme(composer).secondaryContainer;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-2000636060);
                containerTarget = ThemeDefaults.colorScheme(composer).primary;
                composer.endGroup(false);
            }
            State containerColor = ColorAnimations.animateColor(containerTarget, ComposeDefaults.tween(350, 6, null), "permission_button_container_color", composer, 432, 8);
            long contentTarget;
            if (isChangedAll) {
                composer.startReplaceGroup(-2000386665);
                contentTarget = ThemeDefaults.colorScheme(composer).onSecondaryContainer;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-2000311614);
                contentTarget = ThemeDefaults.colorScheme(composer).onPrimary;
                composer.endGroup(false);
            }
            State contentColor = ColorAnimations.animateColor(contentTarget, ComposeDefaults.tween(350, 6, null), "permission_button_content_color", composer, 432, 8);
            // The corner radius animates as a Dp state. Moving from false to true on a compact
            // window eases the radius from 24 down to 12.
            State cornerRadius = DpAnimations.animateDp(isChangedAll ? isCompact ? 12.0F : 14.0F : isCompact ? 24.0F : 28.0F, ComposeDefaults.tween(350, 6, null), composer, 432, 8);
            Shape shape = Shapes.rounded(((Dp) cornerRadius.getValue()).value);
            // Both shapes read the animated radius on every frame of the animation. A current
            // radius of 12 gives an outer radius of 17, keeping the border concentric while it
            // animates.
            Shape outerShape = Shapes.rounded(((Dp) cornerRadius.getValue()).value + spacing);
            // The pressed highlight is suppressed once isChangedAll is true. The null modifier
            // together with $default 4 makes ContentSection use its default modifier.
            ContentSection((Boolean) isPressed.getValue() && !isChangedAll, outerShape, null,
                    ComposableLambdas.rememberComposableLambda(-336526709, new PermissionButtonContent(isChangedAll, iconSize, height, focusRequester, onClick, shape, interactionSource, containerColor, contentColor, iconPadding, labelStartPadding, fontSize), composer), composer, 3072, 4);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PermissionButtonRestart(isChangedAll, onClick, focusRequester, $changed);
        }
    }

    /**
     * Single-column form of IntroPage. A scrolling centred column holds the icon, title, a spacer
     * of 16, the description and the optional extra content, and PageIndicatorSection sits below
     * it outside the scroll area. It computes its dirty words and remaps their slots exactly as
     * IntroPage does.
     */
    public static final void IntroPageLarge(PageIcon page, String title, String description, ComposeFunction extraContent, int currentPage, int totalPages, boolean isLastPage, boolean isWideScreen, String str_back, boolean isBackEnabled, Callback onNextClick, Callback onBackClick, PaddingValues contentPadding, FocusRequester focusRequester, Composer $composer, int $changed, int $default) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(-1172652981);
        int dirty = $changed | (composer.changed(page) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changed(description) ? 256 : 128) | (composer.changedInstance(extraContent) ? 2048 : 1024)
                | (composer.changedInt(currentPage) ? 16384 : 8192) | (composer.changedInt(totalPages) ? 131072 : 65536)
                | (composer.changedBoolean(isLastPage) ? 1048576 : 524288) | (composer.changedBoolean(isWideScreen) ? 8388608 : 4194304)
                | (composer.changed(str_back) ? 67108864 : 33554432) | (composer.changedBoolean(isBackEnabled) ? 536870912 : 268435456);
        int dirty1;
        if (($default & 6) == 0) {
            dirty1 = (composer.changedBoolean(true) ? 4 : 2) | $default;
        } else {
            dirty1 = $default;
        }
        if (($default & 0x30) == 0) {
            dirty1 |= composer.changedInstance(onNextClick) ? 32 : 16;
        }
        if (($default & 0x180) == 0) {
            dirty1 |= composer.changedInstance(onBackClick) ? 256 : 128;
        }
        if (($default & 0xc00) == 0) {
            dirty1 |= composer.changed(contentPadding) ? 2048 : 1024;
        }
        if (($default & 0x6000) == 0) {
            dirty1 |= composer.changed(focusRequester) ? 16384 : 8192;
        }
        // The skip condition uses the same masks as IntroPage, covering ten slots of dirty and
        // five of dirty1.
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x2493) != 9362)) {
            boolean isCompact = isCompactScreen(composer);
            float iconSize;
            // Compact windows get a 72 icon here and an 80 one otherwise.
            if (isCompact) {
                iconSize = 72.0F;
            } else {
                iconSize = 80.0F;
            }
            TextStyle titleStyle;
            if (isCompact) {
                composer.startReplaceGroup(759608705);
                titleStyle = ThemeDefaults.typography(composer).compactTitle;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(759668256);
                titleStyle = ThemeDefaults.typography(composer).title;
                composer.endGroup(false);
            }
            TextStyle bodyStyle;
            if (isCompact) {
                composer.startReplaceGroup(759769316);
                bodyStyle = ThemeDefaults.typography(composer).compactBody;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(759825829);
                bodyStyle = ThemeDefaults.typography(composer).body;
                composer.endGroup(false);
            }
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier paddedModifier = Modifiers.paddingAll(Modifiers.paddingValues(companion, contentPadding), 16.0F);
            // The outer column stacks from the top and aligns its children with
            // ThemeDefaults.startAlignment; the padding is contentPadding plus 16 on every side.
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, ThemeDefaults.startAlignment, composer, 0);
            long keyHash = composer.compoundKeyHash;
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap localMap = composer.currentLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer.real, paddedModifier);
            NodeConstructor factory = UiNodeSetters.constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            Updaters.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = UiNodeSetters.setLocalMap;
            Updaters.set(composer, setLocalMap, localMap);
            Integer keyHashValue = compositeKeyHash;
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            Updaters.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeApplier applyDeferred = UiNodeSetters.applyDeferred;
            Updaters.apply(composer, applyDeferred);
            NodeSetter setModifier = UiNodeSetters.setModifier;
            Updaters.set(composer, setModifier, columnMaterialized);
            // Scrollable page content above the page controls.
            Modifier scrollModifier = Scrolling.verticalScroll(Sizes.fillMaxWidth(companion, 1.0F).then(new LayoutWeightElement(1.0F, true)), Scrolling.rememberScrollState(composer));
            HorizontalAlignment centerHorizontally = ThemeDefaults.centerHorizontally;
            ColumnMeasurePolicy scrollPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.center, centerHorizontally, composer, 54);
            long scrollKeyHash = composer.compoundKeyHash;
            int scrollCompositeKeyHash = (int) (scrollKeyHash ^ scrollKeyHash >>> 32);
            CompositionLocalMap scrollLocalMap = composer.currentLocalMap();
            Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(composer.real, scrollModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, scrollPolicy);
            Updaters.set(composer, setLocalMap, scrollLocalMap);
            NodeUpdates.updateKeyHash(scrollCompositeKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updaters.set(composer, setModifier, scrollMaterialized);
            // Same icon rule as IntroPage: a vector for VectorPageIcon, the drawable for
            // PageIcons.appLogo, and ErrorHandler.unreachable for anything else.
            if (page instanceof VectorPageIcon) {
                composer.startReplaceGroup(2124595223);
                IconComposables.vectorIcon(((VectorPageIcon) page).vector, null, Sizes.size(companion, iconSize), ThemeDefaults.colorScheme(composer).primary, composer, 48, 0);
                composer.endGroup(false);
            } else {
                if (!page.equals(PageIcons.appLogo)) {
                    composer.startReplaceGroup(1454007231);
                    composer.endGroup(false);
                    ErrorHandler.unreachable();
                    return;
                }
                composer.startReplaceGroup(2124933247);
                IconComposables.painterIcon(ResultUtils.painterResource(R.drawable.ic_monochrome_ui, composer, 0), null, Sizes.size(companion, iconSize), ThemeDefaults.colorScheme(composer).primary, composer, 56, 0);
                composer.endGroup(false);
            }
            ResultUtils.spacer(composer, Sizes.height(companion, 24.0F));
            Texts.text(title, null, ThemeDefaults.colorScheme(composer).onSurface, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, dirty >> 3 & 0xe, 0,
                    130042);
            // Unlike IntroPage, where the description sits in another column, here the title and
            // description are separated by a fixed spacer of 16.
            ResultUtils.spacer(composer, Sizes.height(companion, 16.0F));
            Texts.text(description, null, ThemeDefaults.colorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, bodyStyle, composer, dirty >> 6 & 0xe, 0,
                    130042);
            if (extraContent != null) {
                composer.startReplaceGroup(2125809772);
                ResultUtils.spacer(composer, Sizes.height(companion, 32.0F));
                extraContent.invoke(composer, dirty >> 9 & 0xe);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(2125893379);
                composer.endGroup(false);
            }
            // Closes the scroll column; the spacer and the controls that follow belong to the
            // outer column.
            composer.endGroup(true);
            ResultUtils.spacer(composer, Sizes.height(companion, 16.0F));
            int shifted = dirty1 << 18;
            // The flags are the same slot remapping as in IntroPage, so PageIndicatorSection sees
            // identical change information from either layout.
            PageIndicatorSection(currentPage, totalPages, isLastPage, isWideScreen, str_back, isBackEnabled, onNextClick, onBackClick, focusRequester, composer,
                    dirty >> 12 & 0x7fffe | 0x380000 & shifted | 0x1c00000 & shifted | shifted & 0xe000000 | dirty1 << 15 & 0x70000000);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers the restart with a trailing 1, the one argument that differs from
            // IntroPage's restart object.
            scope.updateBlock = new IntroPageRestart(page, title, description, extraContent, currentPage, totalPages, isLastPage, isWideScreen, str_back, isBackEnabled, onNextClick, onBackClick, contentPadding, focusRequester, $changed, $default, (byte) 1);
        }
    }

    /**
     * Decides compactness from the window container size held in the window info composition
     * local. The pixel width and height are converted to dp with the current density, and the
     * window counts as compact when either is at most 360. A phone of 1080 by 2400 pixels at
     * density 3 gives 360 by 800 dp, so it is compact.
     */
    public static final boolean isCompactScreen(Composer $composer) {
        ProvidableLocal windowInfoLocal = CompositionLocals.localWindowInfo;
        ComposerImpl composer = (ComposerImpl) $composer;
        WindowInfoImpl windowInfo = (WindowInfoImpl) composer.consume(windowInfoLocal);
        MutableState sizeState = windowInfo.containerSizeState;
        // The size state is created lazily on first access.
        if (sizeState == null) {
            // The producer, when present, supplies the first size. Without a producer, or when it
            // yields null, the size starts at IntSize.ZERO, which converts to 0 dp and reads as
            // compact.
            Callback producer = windowInfo.containerSizeProducer;
            IntSize initialSize;
            if (producer == null || (initialSize = (IntSize) producer.invoke()) == null) {
                initialSize = IntSize.ZERO;
            }
            sizeState = SnapshotStates.mutableStateOf(initialSize);
            windowInfo.containerSizeState = sizeState;
            // The producer is cleared once the state exists, so it runs at most once per
            // WindowInfoImpl.
            windowInfo.containerSizeProducer = null;
        }
        // Reading the state during composition subscribes the caller, so a container resize
        // recomposes every function that called this one. The packed value holds the width in its
        // high 32 bits and the height in its low 32 bits.
        long packedSize = ((IntSize) sizeState.getValue()).packedValue;
        // Density comes from the composition local, so the pixel-to-dp conversion follows density
        // changes as well.
        Density density = (Density) composer.consume(CompositionLocals.localDensity);
        // Compact when either window dimension is at most 360dp.
        return Dp.compare(density.toDp((int) (packedSize >> 32)), 360.0F) <= 0 || Dp.compare(density.toDp((int) (packedSize & 0xffffffffL)), 360.0F) <= 0;
    }
}

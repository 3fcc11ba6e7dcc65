/*
 * Composable lambda objects for the onboarding screens: two button bodies, the scaffold's page,
 * its focus effect and restart blocks. The button bodies build a Material3 Button whose colours
 * are read from State values each time they run, and whose click calls the held Callback.
 * OnboardingScaffoldContent picks IntroPage or IntroPageLarge by orientation and gives both the
 * same arguments. Every restart class stores the arguments of one composable call and repeats that
 * call, ORing 1 into the first flags word; none of them reads the Int it is given.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.catfriend1.syncthingfork.R

/** The picture at the top of an onboarding page: a vector icon or the app's logo. */
interface PageIcon

/**
 * A page picture given as an ImageVector; the vector is exposed as a plain Java field.
 */
class VectorPageIcon(@JvmField val vector: ImageVector) : PageIcon

/**
 * Holds the one PageIcon that stands for the app's logo instead of a vector.
 */
object PageIcons {
    /**
     * An anonymous object with no members, so it can be recognised only by identity, not by type
     * or contents.
     */
    @JvmField val appLogo: PageIcon = object : PageIcon {}
}

/**
 * With a null requester the modifier comes back unchanged; otherwise focusRequester is appended so
 * the button can be focused through it.
 */
private fun Modifier.focusRequesterIfAny(requester: FocusRequester?) = if (requester == null) this else focusRequester(requester)

/** NextButton's button: the label in the animated colours, the ring around it drawn by ContentSection. */
class NextButtonContent(
    private val height: Float, private val focusRequester: FocusRequester?, private val onClick: Callback,
    private val isEnabled: Boolean, private val shape: Shape, private val interactionSource: InteractionSource,
    private val containerColor: State<Color>, private val contentColor: State<Color>, private val text: String,
    private val fontSize: Long,
) : (Composer, Int) -> Unit {
    // The changed argument is not used here; height is taken as dp and the Long fontSize is turned
    // into text units by spUnit.
    override fun invoke(composer: Composer, changed: Int) = composer.runComposable {
        // The same container and content colours fill the enabled and disabled slots of
        // buttonColors, so disabling changes clickability but not colour. The interaction source
        // must be a MutableInteractionSource, as the cast fails otherwise.
        Button(
            onClick = { onClick.invoke() },
            modifier = Modifier.fillMaxWidth().height(height.dp).focusRequesterIfAny(focusRequester),
            enabled = isEnabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(containerColor.value, contentColor.value, containerColor.value, contentColor.value),
            interactionSource = interactionSource as MutableInteractionSource,
        ) { Text(text, fontSize = spUnit(fontSize)) }
    }
}

/** PermissionButton's button: a lock, or a check once granted, and its label. */
class PermissionButtonContent(
    private val isGranted: Boolean, private val iconSize: Float, private val height: Float,
    private val focusRequester: FocusRequester?, private val onClick: Callback, private val shape: Shape,
    private val interactionSource: InteractionSource, private val containerColor: State<Color>,
    private val contentColor: State<Color>, private val iconPadding: Float, private val labelStartPadding: Float,
    private val fontSize: Long,
) : (Composer, Int) -> Unit {
    /**
     * Unlike NextButtonContent this button takes no isEnabled flag and no full width: it stays at
     * Button's default enabled state and sizes to its content plus iconPadding on each side.
     */
    override fun invoke(composer: Composer, changed: Int) = composer.runComposable {
        // PaddingValues with only horizontal set leaves the top and bottom content padding at
        // zero.
        Button(
            onClick = { onClick.invoke() },
            modifier = Modifier.height(height.dp).focusRequesterIfAny(focusRequester),
            shape = shape,
            colors = ButtonDefaults.buttonColors(containerColor.value, contentColor.value, containerColor.value, contentColor.value),
            contentPadding = PaddingValues(horizontal = iconPadding.dp),
            interactionSource = interactionSource as MutableInteractionSource,
        ) {
            // Icon and label switch on the same isGranted flag, so they change together; the icon
            // has no content description of its own.
            Icon(if (isGranted) Icons.Filled.Check else Icons.Filled.Lock, null, Modifier.size(iconSize.dp))
            Spacer(Modifier.width(labelStartPadding.dp))
            // The label is looked up from string resources during composition, so it follows the
            // current configuration's language.
            Text(stringResource(if (isGranted) R.string.permission_granted else R.string.grant_permission), fontSize = spUnit(fontSize))
        }
    }
}

/**
 * The scaffold's page: the two-column IntroPage in landscape, the one-column IntroPageLarge
 * otherwise. PageIndicatorSection enables its back-arrow icon button (which runs onNextClick) by
 * its isLastPage argument, so that argument is whether there is a page to go back to.
 */
class OnboardingScaffoldContent(
    private val configuration: Configuration, private val page: PageIcon, private val title: String,
    private val description: String, private val extraContent: ComposeFunction?, private val currentPage: Int,
    private val totalPages: Int, private val isWideScreen: Boolean, private val isBackEnabled: Boolean,
    private val strBack: String, requestFocus: Boolean, private val onNextClick: Callback,
    private val onBackClick: Callback, private val focusRequester: FocusRequester,
) : (PaddingValues, Composer, Int) -> Unit {
    /**
     * The scaffold's padding goes into the page's contentPadding slot; both change-flag words are
     * 0, so the page compares each argument itself.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // currentPage 0 gives false, so the back arrow is off on the first page; currentPage 2
        // gives true.
        val canGoBack = currentPage > 0
        // The page functions take a ComposerImpl, so the plain Composer is converted through
        // ComposerImpl.of first.
        val c = ComposerImpl.of(composer)
        if (ConfigurationUtils.isLandscape(configuration)) {
            OnboardingComposables.IntroPage(page, title, description, extraContent, currentPage, totalPages, canGoBack, isWideScreen, strBack, isBackEnabled, onNextClick, onBackClick, padding, focusRequester, c, 0, 0)
        } else {
            OnboardingComposables.IntroPageLarge(page, title, description, extraContent, currentPage, totalPages, canGoBack, isWideScreen, strBack, isBackEnabled, onNextClick, onBackClick, padding, focusRequester, c, 0, 0)
        }
    }
}

/** The scaffold's focus effect: moves the focus to the page's button (or, on the last page, the caller's). */
class OnboardingFocusEffect(
    isLandscape: Boolean, private val isLastPage: Boolean, private val focusRequester: FocusRequester?,
    private val contentFocusRequester: FocusRequester, private val requestFocus: Boolean, completion: Any?,
) : ComposeFunction {
    /**
     * scope and continuation are not used; the body runs straight through and returns Unit.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any {
        // With requestFocus false focus is left alone; a null caller requester on the last page
        // falls back to the content's requester.
        if (requestFocus) {
            (if (isLastPage && focusRequester != null) focusRequester else contentFocusRequester).requestFocus()
        }
        return Unit
    }
}

/* The restart blocks: each composes its group again with the arguments it was called with. */

class ContentRestarter(private val modifier: Modifier, private val changed: Int, kind: Byte) : (Composer, Int) -> Unit {
    /**
     * Setting the low bit of changed marks the rerun as forced, so MainContent recomposes even
     * when its modifier looks unchanged.
     */
    override fun invoke(composer: Composer, ignored: Int) =
        ContentUtils.MainContent(modifier, ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

class ContentSectionRestart(
    private val isHighlighted: Boolean, private val shape: Shape, private val modifier: Modifier?,
    private val content: ComposeContent, private val changed: Int, private val default: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only changed gets the force bit; default is passed as stored, so parameters that used their
     * defaults still use them.
     */
    override fun invoke(composer: Composer, ignored: Int) = OnboardingComposables.ContentSection(
        isHighlighted, shape, modifier, content, ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1), default)
}

/** Kind 0 restarts IntroPage, kind 1 IntroPageLarge. */
class IntroPageRestart(
    private val page: PageIcon, private val title: String, private val description: String,
    private val extraContent: ComposeFunction?, private val currentPage: Int, private val totalPages: Int,
    private val isLastPage: Boolean, private val isWideScreen: Boolean, private val strBack: String,
    private val isBackEnabled: Boolean, private val onNextClick: Callback, private val onBackClick: Callback,
    private val contentPadding: PaddingValues, private val focusRequester: FocusRequester, private val changed: Int,
    private val changed1: Int, private val kind: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        val c = ComposerImpl.of(composer)
        // Any value other than 0, not just 1, leads to IntroPageLarge.
        if (kind.toInt() == 0) {
            // The force bit goes only into the first flags word; changed1 passes through
            // updateChangedFlags without it.
            OnboardingComposables.IntroPage(page, title, description, extraContent, currentPage, totalPages, isLastPage, isWideScreen, strBack, isBackEnabled, onNextClick, onBackClick, contentPadding, focusRequester, c, RecomposeScope.updateChangedFlags(changed or 1), RecomposeScope.updateChangedFlags(changed1))
        } else {
            OnboardingComposables.IntroPageLarge(page, title, description, extraContent, currentPage, totalPages, isLastPage, isWideScreen, strBack, isBackEnabled, onNextClick, onBackClick, contentPadding, focusRequester, c, RecomposeScope.updateChangedFlags(changed or 1), RecomposeScope.updateChangedFlags(changed1))
        }
    }
}

class NextButtonRestart(
    private val text: String, private val onClick: Callback, private val isEnabled: Boolean,
    private val focusRequester: FocusRequester?, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * A null focusRequester is passed on as null, so the rerun button again has no requester
     * attached.
     */
    override fun invoke(composer: Composer, ignored: Int) = OnboardingComposables.NextButton(
        text, onClick, isEnabled, focusRequester, ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

class PageIndicatorSectionRestart(
    private val currentPage: Int, private val totalPages: Int, private val isLastPage: Boolean,
    private val isWideScreen: Boolean, private val strBack: String, private val isBackEnabled: Boolean,
    private val onNextClick: Callback, private val onBackClick: Callback, private val focusRequester: FocusRequester?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * isLastPage is replayed as stored, so for a scaffold page it still means whether there is a
     * page to go back to.
     */
    override fun invoke(composer: Composer, ignored: Int) = OnboardingComposables.PageIndicatorSection(
        currentPage, totalPages, isLastPage, isWideScreen, strBack, isBackEnabled, onNextClick, onBackClick, focusRequester,
        ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

class PageIndicatorsRestart(private val currentPage: Int, private val totalPages: Int, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        OnboardingComposables.PageIndicators(currentPage, totalPages, ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

class PermissionButtonRestart(
    private val isGranted: Boolean, private val onClick: Callback, private val focusRequester: FocusRequester?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * isGranted is replayed as stored; a newly granted permission reaches the button only through
     * a new call from its parent.
     */
    override fun invoke(composer: Composer, ignored: Int) = OnboardingComposables.PermissionButton(
        isGranted, onClick, focusRequester, ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

class OnboardingScaffoldRestart(
    private val page: PageIcon, private val title: String, private val description: String, private val currentPage: Int,
    private val totalPages: Int, private val onNextClick: Callback, private val onBackClick: Callback,
    private val extraContent: ComposeFunction?, private val focusRequester: FocusRequester?, private val isLastPage: Boolean,
    private val isWideScreen: Boolean, private val isBackEnabled: Boolean, private val strBack: String,
    private val requestFocus: Boolean, private val flag: Boolean, private val changed: Int, private val changed1: Int,
    private val default: Int,
) : (Composer, Int) -> Unit {
    /**
     * As in ContentSectionRestart, only the first flags word gets the force bit and default is
     * passed as stored.
     */
    override fun invoke(composer: Composer, ignored: Int) = OnboardingComposables.OnboardingScaffold(
        page, title, description, currentPage, totalPages, onNextClick, onBackClick, extraContent, focusRequester, isLastPage,
        isWideScreen, isBackEnabled, strBack, requestFocus, flag, ComposerImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1),
        RecomposeScope.updateChangedFlags(changed1), default)
}

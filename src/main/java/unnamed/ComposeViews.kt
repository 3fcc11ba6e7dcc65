@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.res.Configuration
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Views of the real Compose types under the names that the decompiled composables use. Calls that
 * take value classes (Dp, Color, TextUnit) are made here in Kotlin; composable calls run on the
 * real composer through runComposable.
 */

/** Runs composable code on this composer, as inline composable code would. */
internal fun <T> Composer.runComposable(content: @Composable () -> T): T =
    (content as (Composer, Int) -> T).invoke(this, 0)

internal fun color(packed: Long) = Color(packed.toULong())

internal val Color.packed get() = value.toLong()

/** A TextUnit packs its unit in the upper and its value's float bits in the lower 32 bits (Updaters.sp packs sp). */
internal fun spUnit(packed: Long) = Float.fromBits(packed.toInt()).sp

/** A CompositionLocal read as the view the decompiled code casts it to. */
open class ProvidableLocal(private val reader: @Composable () -> Any?) {
    fun read(composer: Composer): Any? = composer.runComposable(reader)
}

object ColorSchemeLocals {
    @JvmField val localColorScheme = ProvidableLocal { ColorScheme(MaterialTheme.colorScheme) }
}

object CompositionLocals {
    @JvmField val localDensity = ProvidableLocal { Density(LocalDensity.current) }
    @JvmField val localWindowInfo = ProvidableLocal {
        val info = LocalWindowInfo.current
        WindowInfoImpl(object : Callback {
            override fun invoke(): Any = info.containerSize.let { IntSize(it.width.toLong() shl 32 or (it.height.toLong() and 0xffffffffL)) }
        })
    }
}

object AndroidLocals {
    @JvmField val localConfiguration = ProvidableLocal { LocalConfiguration.current }
    @JvmField val LOCAL_CONTEXT = ProvidableLocal { androidx.compose.ui.platform.LocalContext.current }
}

/** material3's colour scheme, each colour packed as a long. */
class ColorScheme(scheme: androidx.compose.material3.ColorScheme) {
    @JvmField val primary = scheme.primary.packed
    @JvmField val onPrimary = scheme.onPrimary.packed
    @JvmField val secondary = scheme.secondary.packed
    @JvmField val secondaryContainer = scheme.secondaryContainer.packed
    @JvmField val onSecondaryContainer = scheme.onSecondaryContainer.packed
    @JvmField val onSurface = scheme.onSurface.packed
    @JvmField val surfaceVariant = scheme.surfaceVariant.packed
    @JvmField val onSurfaceVariant = scheme.onSurfaceVariant.packed
}

/** The text styles of material3's typography that the onboarding pages use. */
class Typography(typography: androidx.compose.material3.Typography) {
    @JvmField val title = typography.headlineMedium
    @JvmField val compactTitle = typography.headlineSmall
    @JvmField val body = typography.bodyLarge
    @JvmField val compactBody = typography.bodyMedium
}

class Density(private val density: androidx.compose.ui.unit.Density) {
    /** Pixels in dp. */
    fun toDp(px: Int): Float = with(density) { px.toDp().value }
}

/** The window's container size, produced on first read and then held in a state. */
class WindowInfoImpl(@JvmField var containerSizeProducer: Callback?) {
    @JvmField var containerSizeState: MutableState<*>? = null
}

/** A size packed as width (upper 32 bits) and height (lower 32 bits). */
class IntSize(@JvmField val packedValue: Long) {
    companion object {
        @JvmField val ZERO = IntSize(0)
    }
}

class Dp(@JvmField val value: Float) {
    companion object {
        @JvmStatic fun compare(a: Float, b: Float) = a.compareTo(b)
    }
}

object SnapshotStates {
    @JvmStatic fun mutableStateOf(value: Any?): MutableState<Any?> = androidx.compose.runtime.mutableStateOf(value)
}

object ComposerCompanion {
    /** What rememberedValue returns for a slot not yet written. */
    @JvmField val EMPTY: Any = Composer.Empty
}

class NodeConstructor(private val factory: () -> Any?) : () -> Any? {
    override fun invoke() = factory()
}

class NodeSetter(@JvmField val block: Function2<*, *, Unit>)

/** The deferred step of a layout node (see Updaters.apply). */
class NodeApplier


/** The empty modifier. */
object ModifierCompanion : Modifier by Modifier

class FillModifier(modifier: Modifier) : Modifier by modifier

class BorderElement(width: Float, brush: SolidColorBrush, shape: Shape) : Modifier by Modifier.border(width.dp, brush.brush, shape)

class SolidColorBrush(color: Long) {
    @JvmField val brush = SolidColor(color(color))
}

object Modifiers {
    @JvmStatic fun paddingAll(modifier: Modifier, all: Float) = modifier.padding(all.dp)
    @JvmStatic fun paddingValues(modifier: Modifier, padding: PaddingValues) = modifier.padding(padding)
    /** Bit 2 of defaults leaves the vertical padding at 0. */
    @JvmStatic fun paddingHorizontal(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int) =
        modifier.padding(horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape) = modifier.background(color(color), shape)
}

object Sizes {
    @JvmField val fillWidth = FillModifier(Modifier.fillMaxWidth())
    @JvmStatic fun size(modifier: Modifier, size: Float) = modifier.size(size.dp)
    @JvmStatic fun height(modifier: Modifier, height: Float) = modifier.height(height.dp)
    @JvmStatic fun width(width: Float) = Modifier.width(width.dp)
    @JvmStatic fun widthIn(min: Float, max: Float) = Modifier.widthIn(min.dp, max.dp)
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
}

object Shapes {
    @JvmField val circle: Shape = CircleShape
    @JvmStatic fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

object Scrolling {
    @JvmStatic fun rememberScrollState(composer: ComposerImpl) = composer.real.runComposable { rememberScrollState() }
    @JvmStatic fun verticalScroll(modifier: Modifier, state: ScrollState) = modifier.verticalScroll(state)
}

class HorizontalAlignment(alignment: Alignment.Horizontal) : Alignment.Horizontal by alignment

class VerticalAlignment(alignment: Alignment.Vertical) : Alignment.Vertical by alignment

class ConstantValue(arrangement: Arrangement.HorizontalOrVertical) : Arrangement.HorizontalOrVertical by arrangement

/** The alignment of a spaced arrangement's children; kind 2, the one the code builds, centres them. */
class AlignmentFunction(kind: Byte) {
    val horizontal: Alignment.Horizontal = Alignment.CenterHorizontally
}

class SpacedArrangement(space: Float, rtlMirror: Boolean, alignment: AlignmentFunction) :
    Arrangement.Horizontal by Arrangement.spacedBy(space.dp, alignment.horizontal)

object Arrangements {
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val center = ConstantValue(Arrangement.Center)
}

object ThemeDefaults {
    @JvmField val center: Alignment = Alignment.Center
    @JvmField val buttonAlignment: Alignment = Alignment.Center
    @JvmField val centerHorizontally = HorizontalAlignment(Alignment.CenterHorizontally)
    @JvmField val startAlignment = HorizontalAlignment(Alignment.Start)
    @JvmField val centerVertically = VerticalAlignment(Alignment.CenterVertically)
    @JvmField val rowAlignment = VerticalAlignment(Alignment.Top)
    @JvmStatic fun colorScheme(composer: ComposerImpl) = composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme
    @JvmStatic fun typography(composer: ComposerImpl) = composer.real.runComposable { Typography(MaterialTheme.typography) }
}

object ColorValues {
    @JvmField val transparent = Color.Transparent.packed
}

/** A composable lambda of the runtime, called with the composer view or the runtime's composer. */
class ComposeContent(@JvmField val real: ComposableLambda) : (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any? {
    constructor(key: Int, tracked: Boolean, block: Any) : this(composableLambdaInstance(key, tracked, block))

    override fun invoke(composer: Any?, changed: Any?) = real.invoke(runtime(composer), changed as Int)

    override fun invoke(param: Any?, composer: Any?, changed: Any?) = real.invoke(param, runtime(composer), changed as Int)

    private fun runtime(composer: Any?) = if (composer is ComposerImpl) composer.real else composer as Composer
}

object ComposeDefaults {
    /** The back arrow shown in the page controls' icon button. */
    @JvmField val iconButtonContent: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
    /** A tween of the given length; the default mask (6) leaves delay and easing at their defaults. */
    @JvmStatic fun <T> tween(durationMillis: Int, defaults: Int, easing: Any?): TweenSpec<T> = tween(durationMillis)
}

object ColorAnimations {
    @JvmStatic fun animateColor(target: Long, spec: AnimationSpec<Color>, label: String, composer: ComposerImpl, changed: Int, defaults: Int): State<Color> =
        composer.real.runComposable { animateColorAsState(color(target), spec, label) }
}

object DpAnimations {
    @JvmStatic fun animateDp(target: Float, spec: AnimationSpec<androidx.compose.ui.unit.Dp>, composer: ComposerImpl, changed: Int, defaults: Int): State<Dp> {
        val state = composer.real.runComposable { animateDpAsState(target.dp, spec) }
        return object : State<Dp> {
            override val value get() = Dp(state.value.value)
        }
    }
}

object ComposeHelpers {
    @JvmStatic fun collectIsPressedAsState(source: InteractionSource, composer: ComposerImpl, changed: Int) =
        composer.real.runComposable { source.collectIsPressedAsState() }

    /** material3's Scaffold; the default mask (511) leaves everything but the content at its default. */
    @JvmStatic fun scaffold(modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?, floatingActionButtonPosition: Int, containerColor: Long, contentColor: Long, contentWindowInsets: Any?, content: ComposeContent, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { Scaffold { padding -> content.invoke(padding, currentComposer, 0) } }
}

class InteractionSourceImpl : MutableInteractionSource by MutableInteractionSource()

class TextAlignment(@JvmField val value: Int)

object Texts {
    /** material3's Text; the default mask leaves all but text, colour, alignment and style at Text's defaults. */
    @JvmStatic fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long, textAlign: TextAlignment?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle, composer: ComposerImpl, changed: Int, changed1: Int, defaults: Int) =
        composer.real.runComposable {
            Text(text, modifier ?: Modifier, color(color), textAlign = textAlign?.let { a -> TextAlign.values().first { it.hashCode() == a.value } }, style = style)
        }
}

object IconComposables {
    @JvmStatic fun vectorIcon(vector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { Icon(vector, contentDescription, modifier, color(tint)) }

    @JvmStatic fun painterIcon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { Icon(painter, contentDescription, modifier, color(tint)) }
}

/**
 * Two roles under one decompiled name: the composables OnboardingComposables calls through it
 * (painterResource, spacer), and a suspend block's resume results (unwrap, throwOnFailure).
 */
object ResultUtils {
    @JvmStatic fun painterResource(id: Int, composer: ComposerImpl, changed: Int) = composer.real.runComposable { painterResource(id) }
    @JvmStatic fun spacer(composer: ComposerImpl, modifier: Modifier) = composer.real.runComposable { Spacer(modifier) }

    /** The value of a resume, or its failure as a FailureResult. */
    fun unwrap(result: Result<Any?>): Any? = result.fold({ it }, { FailureResult(it) })

    fun throwOnFailure(result: Any?) {
        if (result is FailureResult) throw result.exception
    }
}

object ErrorHandler {
    /** A when over a sealed type met a value of none of its branches. */
    @JvmStatic fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}

object ConfigurationUtils {
    @JvmStatic fun isLandscape(configuration: Configuration) = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

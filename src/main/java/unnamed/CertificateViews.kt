/*
 * Adapts the real Compose, material3, activity-result and preference APIs to the call shapes that
 * the certificate screens and the settings lambdas use. Colours travel as longs, composable blocks
 * as ComposeFunction or ComposeContent called with a ComposerImpl, and states as ComposeState. The
 * wrappers enter the real composer through runComposable and call the library function with the
 * arguments it needs; the library's own defaults apply to everything that is not forwarded.
 * Composition locals, icons, path and vector builders, layout policies and node setters appear as
 * fields or static functions, so callers can reach them as plain objects.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.quanerix.syncthingandroid.R
import com.quanerix.syncthingandroid.settings.SettingsScaffold
import me.zhanghai.compose.preference.Preference
import me.zhanghai.compose.preference.PreferenceCategory
import java.io.InputStream

/*
 * Views of the real Compose, material3 and activity types under the names that the certificate
 * screens (CertificateScreens) and the settings text lambdas (TextLambda) use.
 */

/** A composable block that takes the ComposeContextImpl view as its composer. */
class ViewBlock(private val block: ComposeFunction) : (Composer, Int) -> Any? {
    /**
     * The raw Composer is wrapped in the ComposeContextImpl view before the block runs, so the
     * block always receives the same type.
     */
    override fun invoke(composer: Composer, changed: Int): Any? = block.invoke(ComposeContextImpl.of(composer), changed)
}

class CompositionLocalKey(reader: @androidx.compose.runtime.Composable () -> Any?) : ProvidableLocal(reader)

/** The colours of material3's scheme that the certificate screens read, packed as longs. */
class ColorPalette(scheme: androidx.compose.material3.ColorScheme) {
    /**
     * Each colour is read once, when the palette is made; a different scheme needs a new palette.
     */
    @JvmField val containerColor = scheme.secondaryContainer.packed
    @JvmField val contentColor = scheme.onSecondaryContainer.packed
    @JvmField val accentColor = scheme.primary.packed
    @JvmField val secondaryTextColor = scheme.onSurfaceVariant.packed
}

object ColorLocals {
    @JvmField val LOCAL_COLORS = CompositionLocalKey { ColorPalette(MaterialTheme.colorScheme) }
}

class TextStyleSpec(@JvmField val style: TextStyle)

class TypographySet(typography: androidx.compose.material3.Typography) {
    @JvmField val titleStyle = TextStyleSpec(typography.titleMedium)
    @JvmField val bodyStyle = TextStyleSpec(typography.bodyMedium)
}

object TypographyLocals {
    @JvmField val LOCAL_TYPOGRAPHY = CompositionLocalKey { TypographySet(MaterialTheme.typography) }
}

class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmField val TRANSPARENT = Color.Transparent.packed
        @JvmField val BLACK = Color.Black.packed
        /**
         * Keeps the colour's RGB and replaces its alpha. For example, alpha 0.5 on opaque black
         * gives half-transparent black.
         */
        @JvmStatic fun withAlpha(alpha: Float, color: Long) = color(color).copy(alpha = alpha).packed
    }
}

object ColorMath {
    /**
     * Only the low 32 bits count as ARGB, because toInt drops the rest. For example, 0xFF000000
     * gives opaque black.
     */
    @JvmStatic fun fromArgb(argb: Long) = Color(argb.toInt()).packed
}

/** material3's CardColors, each colour packed as a long. */
class CardColorSet(
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val disabledContainerColor: Long,
    @JvmField val disabledContentColor: Long,
) {
    /**
     * A new CardColors is built on each read, in the order container, content, disabled container,
     * disabled content.
     */
    val real get() = CardColors(color(containerColor), color(contentColor), color(disabledContainerColor), color(disabledContentColor))

    companion object {
        /** material3's CardDefaults.cardColors(). */
        @JvmStatic fun defaults(composer: ComposerImpl) = composer.real.runComposable {
            // CardDefaults.cardColors is composable, so it is read inside composition and each
            // colour is then packed.
            CardDefaults.cardColors().let { CardColorSet(it.containerColor.packed, it.contentColor.packed, it.disabledContainerColor.packed, it.disabledContentColor.packed) }
        }
    }
}

object SizeModifiers {
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float) = Sizes.fillMaxWidth(modifier, fraction)
    @JvmStatic fun size(modifier: Modifier, size: Float) = Sizes.size(modifier, size)
    @JvmStatic fun width(width: Float) = Sizes.width(width)
}

class VectorIcon(@JvmField val vector: ImageVector)

object InfoIcons {
    @JvmStatic fun info() = VectorIcon(Icons.Filled.Info)
}

/** material3's ImageVector.Builder. */
class VectorIconBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int, autoMirror: Boolean, defaults: Int) {
    /**
     * Only the name, size in dp and viewport reach the real builder; tint, blend mode and
     * mirroring keep ImageVector.Builder's defaults.
     */
    private val real = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight)

    fun build() = VectorIcon(real.build())

    companion object {
        // Adds the nodes as one path filled with the brush; stroke settings stay at addPath's
        // defaults.
        @JvmStatic fun addPath(builder: VectorIconBuilder, nodes: List<androidx.compose.ui.graphics.vector.PathNode>, fill: SolidBrush) {
            builder.real.addPath(nodes, fill = fill.brush)
        }
    }
}

class SolidBrush(color: Long) {
    @JvmField val brush = androidx.compose.ui.graphics.SolidColor(color(color))
}

class PathBuilder(kind: Byte) {
    private val real = androidx.compose.ui.graphics.vector.PathBuilder()
    @JvmField val nodes = real.nodes

    fun moveTo(x: Float, y: Float) { real.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) { real.lineTo(x, y) }
    /**
     * Relative calls measure from the current point. For example, after moveTo(2, 2),
     * horizontalLineRelative(3) ends at (5, 2).
     */
    fun horizontalLineRelative(dx: Float) { real.horizontalLineToRelative(dx) }
    fun verticalLineRelative(dy: Float) { real.verticalLineToRelative(dy) }
    fun close() { real.close() }
}

/** The lazily built warning icon of the status card. */
object WarningIconCache {
    @JvmField var icon: VectorIcon? = null
}

/**
 * Every Alignment.Vertical member goes to the wrapped alignment, so CENTER_VERTICALLY aligns
 * exactly as Alignment.CenterVertically does.
 */
class AlignmentSpec(alignment: Alignment.Vertical) : Alignment.Vertical by alignment

object Alignments {
    @JvmField val CENTER_VERTICALLY = AlignmentSpec(Alignment.CenterVertically)
    @JvmField val START: Alignment.Horizontal = Alignment.Start
}

/**
 * Both policies pass measuring to the wrapped policy unchanged.
 */
class RowPolicy(policy: MeasurePolicy) : MeasurePolicy by policy
class ColumnPolicy(policy: MeasurePolicy) : MeasurePolicy by policy

object Rows {
    @JvmStatic fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: ComposerImpl, changed: Int) =
        RowPolicy(RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed))
}

object Columns {
    @JvmStatic fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: ComposerImpl, changed: Int) =
        ColumnPolicy(ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed))
}

object CommonUtils {
    @JvmField val ROW_START: Arrangement.Horizontal = Arrangement.Start
    @JvmField val COLUMN_TOP: Arrangement.Vertical = Arrangement.Top
    /**
     * Reads the stream to its end into one array; the stream stays open for the caller to close.
     */
    @JvmStatic fun readBytes(stream: InputStream) = stream.readBytes()
}

class NodeFactory(private val factory: () -> Any?) : () -> Any? {
    override fun invoke() = factory()
}

/** The deferred step after the key hash (1.9.4's layout nodes have none). */
class NodeAction

object UiNodeCompanion {
    /**
     * Only the constructor is wrapped in a NodeFactory; the setters are passed through as they
     * are.
     */
    @JvmField val CONSTRUCTOR = NodeFactory(UiNodeSetters.constructor)
    @JvmField val SET_MEASURE_POLICY = UiNodeSetters.setMeasurePolicy
    @JvmField val SET_LOCAL_MAP = UiNodeSetters.setLocalMap
    @JvmField val SET_KEY_HASH = UiNodeSetters.setKeyHash
    @JvmField val SET_MODIFIER = UiNodeSetters.setModifier
    @JvmField val CHECK_NODE = NodeAction()
}

object StringChecks {
    /**
     * True for null, empty and whitespace-only text.
     */
    @JvmStatic fun isBlank(text: CharSequence?) = text.isNullOrBlank()
}

object TextComponent {
    /** material3's Text in the style given; the default mask leaves the rest at Text's defaults. */
    @JvmStatic fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec, composer: ComposerImpl, changed: Int, changed1: Int, defaults: Int) =
        composer.real.runComposable { Text(text, modifier ?: Modifier, if (defaults and 4 != 0) Color.Unspecified else color(color), style = style.style) }
}

object TextRenderer {
    /** material3's Text in the current style. */
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: ComposeLine, changed: Int, changed1: Int, defaults: Int) =
        (composer as ComposerImpl).real.runComposable { Text(text.toString()) }
}

object StringResources {
    @JvmStatic fun format(id: Int, args: Array<Any?>, composer: ComposeLine) =
        (composer as ComposerImpl).real.runComposable { stringResource(id, *args.requireNoNulls()) }
}

object IconComponent {
    @JvmStatic fun icon(icon: VectorIcon, contentDescription: String?, modifier: Modifier, tint: Long, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { Icon(icon.vector, contentDescription, modifier, if (defaults and 8 != 0) LocalContentColor.current else color(tint)) }
}

object CertificateUi {
    @JvmStatic fun padding(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun checkIcon() = VectorIcon(Icons.Filled.CheckCircle)
    @JvmStatic fun warningIcon() = VectorIcon(Icons.Filled.Warning)

    /**
     * Each field is made once, when CertificateUi is first used, and the same content object is
     * reused in every composition.
     */
    @JvmField val headerContent = content { Text(stringResource(R.string.category_custom_certificate)) }
    @JvmField val helpLinkTitle = content { Text(stringResource(R.string.custom_cert_help_title)) }
    @JvmField val helpLinkSummary = content { Text(stringResource(R.string.custom_cert_help_summary)) }
    @JvmField val helpLinkIcon = content { Icon(Icons.Filled.Info, null) }
    @JvmField val dialogIcon = content { Icon(Icons.Filled.Info, null) }
    @JvmField val dialogTitle = content { Text(stringResource(R.string.custom_cert_reset_title)) }
    @JvmField val dialogText = content { Text(stringResource(R.string.custom_cert_reset_message)) }

    private fun content(block: @androidx.compose.runtime.Composable () -> Unit) =
        ComposeContent(androidx.compose.runtime.internal.composableLambdaInstance(block.hashCode(), true, block))
}

object UiComponents {
    /** material3's Card; its content takes the composer and the flags. */
    @JvmStatic fun card(modifier: Modifier, shape: Any?, colors: CardColorSet, elevation: Any?, content: ComposeContent, composer: ComposerImpl, changed: Int) =
        composer.real.runComposable { Card(modifier, colors = colors.real) { content.invoke(currentComposer, 0) } }

    @JvmStatic fun rememberLauncher(contract: DocumentPickContract, onResult: ComposeFunction1, composer: ComposerImpl): Launcher =
        composer.real.runComposable {
            // The picked Uri, or null when the picker is cancelled, goes straight to onResult.
            val launcher = rememberLauncherForActivityResult(contract) { uri -> onResult.invoke(uri) }
            // Keyed on the launcher, remember keeps one Launcher wrapper while the real launcher
            // stays the same, and makes a new one when it changes.
            remember(launcher) { Launcher(launcher) }
        }
}

/** The document picker (ACTION_OPEN_DOCUMENT). */
class DocumentPickContract(kind: Byte) : ActivityResultContracts.OpenDocument()

class Launcher(private val real: ManagedActivityResultLauncher<Array<String>, Uri?>) {
    fun launch(mimeTypes: Array<String>) = real.launch(mimeTypes)
}

object CornerTreatment {
    /** material3's AlertDialog. */
    @JvmStatic fun alertDialog(onDismiss: ComposeFunction2, confirmButton: ComposeContent, modifier: Modifier?, dismissButton: ComposeContent, icon: ComposeContent, title: ComposeContent, text: ComposeContent, shape: Any?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: ComposerImpl, changed: Int, changed1: Int) =
        composer.real.runComposable {
            AlertDialog(
                { onDismiss.invoke() },
                { confirmButton.invoke(currentComposer, 0) },
                dismissButton = { dismissButton.invoke(currentComposer, 0) },
                icon = { icon.invoke(currentComposer, 0) },
                title = { title.invoke(currentComposer, 0) },
                text = { text.invoke(currentComposer, 0) },
            )
        }
}

object SettingsComponents {
    @JvmStatic fun stringResource(composer: ComposerImpl, id: Int) = composer.real.runComposable { stringResource(id) }

    /** A preference category headed by the content. */
    @JvmStatic fun sectionHeader(changed: Int, title: ComposeContent, composer: ComposerImpl, modifier: Any?) =
        composer.real.runComposable { PreferenceCategory({ title.invoke(currentComposer, 0) }) }

    /** The settings page scaffold; its content lists the page's items. */
    @JvmStatic fun titledScreen(title: String, description: String?, content: ComposeFunction1, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { SettingsScaffold(title, description) { content.invoke(this) } }
}

object PreferenceComponents {
    /** A preference; bit 2 of defaults leaves it enabled. */
    @JvmStatic fun preferenceItem(title: ComposeContent, modifier: Modifier?, enabled: Boolean, summary: ComposeContent?, icon: ComposeContent?, widget: Any?, onClick: ComposeFunction2?, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable {
            Preference(
                title = { title.invoke(currentComposer, 0) },
                enabled = defaults and 4 != 0 || enabled,
                icon = icon?.let { { it.invoke(currentComposer, 0) } },
                summary = summary?.let { { it.invoke(currentComposer, 0) } },
                onClick = onClick?.let { { it.invoke() } },
            )
        }
}

fun interface ComposeFunction1 : (Any?) -> Any?
fun interface ComposeFunction2 : () -> Any?

/** A value in a snapshot state; two views of one state are equal. */
class ComposeState(@JvmField val real: MutableState<Any?>) : MutableState<Any?> by real {
    /**
     * Equality uses the identity of the wrapped state. The saved-state helpers wrap a remembered
     * state again on every call, so successive wrappers of one state compare equal. hashCode
     * follows the same state.
     */
    override fun equals(other: Any?) = other is ComposeState && other.real === real
    override fun hashCode() = real.hashCode()
}

object StateHelpers {
    @JvmStatic fun mutableStateOf(value: Any?) = ComposeState(androidx.compose.runtime.mutableStateOf(value))
}

object CoroutineUtils {
    /** A Saver of (save, restore). */
    @JvmStatic fun saverOf(save: Function2<*, *, *>, restore: Function1<*, *>): Saver<Any, Any> =
        Saver({ value -> (save as (Any?, Any?) -> Any?).invoke(this, value) }, { (restore as (Any?) -> Any?).invoke(it) })

    /** rememberSaveable of the state that init makes. */
    @JvmStatic fun rememberSaved(inputs: Array<Any?>, init: ComposeFunction2, composer: ComposerImpl, changed: Int): ComposeState =
        ComposeState(composer.real.runComposable { rememberSaveable(*inputs) { init.invoke() as MutableState<Any?> } })

    /** rememberSaveable of the state that init makes, saved through the saver. */
    @JvmStatic fun rememberSavedWith(inputs: Array<Any?>, saver: Saver<Any, Any>, init: ComposeFunction2, composer: ComposerImpl, changed: Int): ComposeState =
        ComposeState(composer.real.runComposable { rememberSaveable(*inputs, saver = saver) { init.invoke()!! } } as MutableState<Any?>)
}

object DrawStyleUtils {
    @JvmStatic fun launchedEffect(composer: ComposerImpl, block: SuspendFunction2, key: Any?) =
        composer.real.runComposable { androidx.compose.runtime.LaunchedEffect(key) { run(block) } }

    @JvmStatic fun launchedEffectWithKeys(key1: Any?, key2: Any?, block: SuspendFunction2, composer: ComposerImpl) =
        composer.real.runComposable { androidx.compose.runtime.LaunchedEffect(key1, key2) { run(block) } }

    /** Runs the block, a (scope, continuation) function, in this coroutine. */
    private suspend fun kotlinx.coroutines.CoroutineScope.run(block: SuspendFunction2) {
        val scope = this
        // The scope and the current continuation become the block's two arguments. If the block
        // returns COROUTINE_SUSPENDED, this coroutine waits until the continuation is resumed; any
        // other return ends the call at once.
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { (block as Function2<Any?, Any?, Any?>).invoke(scope, it) }
    }
}

/** The settings host's locals: the activity's coroutine scope and the bound service. */
object SettingsLocals {
    /**
     * Each reader gives the value of the real local where it is read.
     */
    @JvmField val activityScope = ProvidableLocal { com.quanerix.syncthingandroid.util.LocalActivityScope.current }
    @JvmField val service = ProvidableLocal { com.quanerix.syncthingandroid.settings.LocalSyncthingService.current }
}

object ComposerSentinel {
    /** What rememberedValue returns for a slot not yet written. */
    @JvmField val EMPTY: Any = Composer.Empty
}

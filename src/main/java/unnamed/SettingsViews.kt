package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.quanerix.syncthingandroid.R
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.SwitchPreference

/*
 * Views of the real Compose and preference types under the names that ThemedContent and
 * PreferenceSetter (the run-condition options card) use; the composer is UiComposerImpl.
 */

fun interface ComposeFunction3 : (Any?, Any?, Any?) -> Any?

interface Callback1 : ComposeFunction1

object UnitValue
object UnitResult

interface UiComposer

class UiComposerImpl private constructor(real: Composer) : ComposerImpl(real), UiComposer {
    companion object {
        @JvmStatic fun of(composer: Composer) = UiComposerImpl(composer)
    }
}

/** A preference's value as a snapshot state (the preference flow writes it to the preferences). */
class PreferenceItem(@JvmField val state: MutableState<Any?>) {
    fun setValue(value: Any?) {
        state.value = value
    }
}

/** The options' store: `changed` is set when a setter writes a value. */
class PreferenceStore(@JvmField val changed: MutableState<Boolean>)

object StateUtils {
    @JvmStatic fun setFlag(store: PreferenceStore, value: Boolean) {
        store.changed.value = value
    }
}

object ComposerDefaults {
    @JvmField val EMPTY: Any = Composer.Empty
}

object ArrayHelpers {
    @JvmStatic fun asList(array: Array<String>): List<String> = array.asList()
}

object CollectionOps {
    @JvmStatic fun toList(items: Iterable<*>): List<Any?> = items.toList()
}

object ComposeSupport {
    /** A remembered composable lambda whose block gets the UiComposerImpl view of the composer. */
    @JvmStatic fun rememberLambda(key: Int, block: Any, composer: ComposerImpl): ComposeContent =
        ComposableLambdas.rememberComposableLambda(key, if (block is ComposeFunction3) ScopeBlock(block) else ContentBlock(block), composer)
}

/** Content (composer, flags) given the UiComposerImpl view; the runtime tells a block's kind by its arity. */
@Suppress("UNCHECKED_CAST")
class ContentBlock(private val block: Any) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?) =
        (block as (Any?, Any?) -> Any?).invoke(UiComposerImpl.of(composer as Composer), changed)
}

/** Scope content (scope, composer, flags) given the UiComposerImpl view. */
class ScopeBlock(private val block: ComposeFunction3) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) =
        block.invoke(scope, UiComposerImpl.of(composer as Composer), changed)
}

object PreferenceWidgets {
    /** material3's Card holding the content. */
    @JvmStatic fun card(modifier: Any?, content: ComposeContent, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { Card { content.invoke(this, currentComposer, 0) } }
}

object EmojiHelperInternal {
    /** The library's ListPreference; the lost defaults mask leaves it enabled. */
    @JvmStatic fun selectPreference(value: String, onSelect: ComposeFunction1, values: List<String>, title: ComposeContent, modifier: Any?, enabled: Boolean, icon: ComposeContent?, summary: ComposeContent?, type: Any?, valueToText: EntryLabelProvider, item: Any?, composer: ComposerImpl, changed: Int) =
        composer.real.runComposable {
            ListPreference(value, { onSelect.invoke(it) }, values, { title.invoke(currentComposer, 0) },
                icon = icon?.let { { it.invoke(currentComposer, 0) } }, summary = summary?.let { { it.invoke(currentComposer, 0) } },
                valueToText = { valueToText.invoke(it) })
        }
}

object SwitchPreferences {
    /** The library's SwitchPreference; bit 4 of defaults leaves it enabled. */
    @JvmStatic fun render(value: Boolean, onChange: ComposeFunction1, title: ComposeContent, modifier: Any?, enabled: Boolean, icon: ComposeContent?, summary: ComposeContent?, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable {
            SwitchPreference(value, { onChange.invoke(it) }, { title.invoke(currentComposer, 0) },
                enabled = defaults and 16 != 0 || enabled, icon = icon?.let { { it.invoke(currentComposer, 0) } },
                summary = summary?.let { { it.invoke(currentComposer, 0) } })
        }
}

/** The texts of the run-condition options card. */
object OptionsScreenSingletons {
    @JvmField val dropdownLabel = content { Text(stringResource(R.string.power_source_title)) }
    @JvmField val dropdownSummary = content { Icon(Icons.Filled.Settings, null) }
    @JvmField val firstToggleTitle = content { Text(stringResource(R.string.run_only_on_wifi_title)) }
    @JvmField val firstToggleSummary = content { Icon(Icons.Filled.Settings, null) }
    @JvmField val secondToggleTitle = content { Text(stringResource(R.string.respect_power_saving_title)) }
    @JvmField val secondToggleSummary = content { Icon(Icons.Filled.Settings, null) }
    @JvmField val thirdToggleTitle = content { Text(stringResource(R.string.run_on_time_schedule_title)) }
    @JvmField val thirdToggleSummary = content { Icon(Icons.Filled.Settings, null) }

    private fun content(block: @androidx.compose.runtime.Composable () -> Unit) =
        ComposeContent(composableLambdaInstance(block.hashCode(), true, block))
}

/** The label of a value: the entry label at the value's index. */
class EntryLabelProvider(private val labels: Array<String>, private val values: Array<String>, kind: Byte) : (Any?) -> AnnotatedString {
    override fun invoke(value: Any?) = AnnotatedString(labels.getOrElse(values.indexOf(value)) { value.toString() })
}

/** Composable content (composer, flags): the selected value's label. */
class SelectedEntryLabel(private val labels: Array<String>, private val values: Array<String>, private val item: PreferenceItem, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as ComposerImpl
        return c.real.runComposable { Text(EntryLabelProvider(labels, values, 0).invoke(item.state.value)) }
    }
}

interface ListScope

class ListScopeImpl(private val real: LazyListScope) : ListScope {
    fun items(count: Int, key: ListLambda, content: ContentLambda) =
        real.items(count, { key.invoke(it) }) { index -> content.real.invoke(this, index, currentComposer, 0) }
}

/** The key of a list item: the item itself. */
class ListLambda(private val list: List<Any?>, kind: Byte) : (Int) -> Any {
    override fun invoke(index: Int): Any = list[index]!!
}

/** One entry of a Set preference's list. */
class ItemContent(private val list: List<Any?>, private val owner: PreferenceStore) :
    (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        composer.runComposable { Text(list[index].toString()) }
    }
}

class ContentLambda(key: Int, tracked: Boolean, block: Any) {
    @JvmField val real = composableLambdaInstance(key, tracked, block)
}

object IntParser {
    @JvmStatic fun parseIntOrNull(text: String): Int? = text.toIntOrNull()
}

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/*
 * Views of the real Compose types under the short names that CertificateDialogContent uses; the
 * composer is os0.
 */

/** Composable content of a scope: (scope, composer, flags). */
fun interface vr0 : (Any?, Any?, Any?) -> Any?

/** The empty modifier. */
class jh1 private constructor() : Modifier by Modifier {
    companion object {
        @JvmField val a = jh1()
    }
}

class mh1(modifier: Modifier) : Modifier by modifier

object v43 {
    @JvmStatic fun h0(modifier: Modifier, all: Float) = mh1(modifier.padding(all.dp))
}

object ql2 {
    @JvmStatic fun h(modifier: Modifier, size: Float) = mh1(modifier.size(size.dp))
    @JvmStatic fun l(width: Float) = mh1(Modifier.width(width.dp))
    @JvmStatic fun d(modifier: Modifier, height: Float) = mh1(modifier.height(height.dp))
}

object xe3 {
    @JvmStatic fun q(composer: ComposerImpl, modifier: Modifier) = mh1(composer.real.materialize(modifier))
}

object kf1 {
    @JvmField val g: Arrangement.Vertical = Arrangement.Top
    @JvmField val e: Arrangement.Horizontal = Arrangement.Start
}

class un(alignment: Alignment.Vertical) : Alignment.Vertical by alignment

object zf0 {
    @JvmField val r: Alignment.Horizontal = Alignment.Start
    @JvmField val p = un(Alignment.CenterVertically)
}

class lw(policy: MeasurePolicy) : MeasurePolicy by policy
class c92(policy: MeasurePolicy) : MeasurePolicy by policy

object jw {
    @JvmStatic fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: ComposerImpl, changed: Int) =
        lw(ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed))
}

object b92 {
    @JvmStatic fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: ComposerImpl, changed: Int) =
        c92(RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed))
}

class hw1(@JvmField val real: CompositionLocalMap)

class d00(private val factory: () -> Any?) : () -> Any? {
    override fun invoke() = factory()
}

class tc(@JvmField val setter: NodeSetter)

/** The deferred step after the key hash (1.9.4's layout nodes have none). */
class x6

object gz {
    @JvmField val b = d00(UiNodeSetters.constructor)
    @JvmField val f = tc(UiNodeSetters.setMeasurePolicy)
    @JvmField val e = tc(UiNodeSetters.setLocalMap)
    @JvmField val g = tc(UiNodeSetters.setKeyHash)
    @JvmField val d = tc(UiNodeSetters.setModifier)
    @JvmField val h = x6()
}

object sv2 {
    @JvmStatic fun i(composer: ComposerImpl, setter: tc, value: Any?) = Updaters.set(composer, setter.setter, if (value is hw1) value.real else value)
    @JvmStatic fun e(composer: ComposerImpl, keyHash: Int, setter: tc) = Updaters.setKeyHash(composer, keyHash, setter.setter)
    @JvmStatic fun h(composer: ComposerImpl, action: x6) {}
}

object pn2 {
    @JvmStatic fun L(keyHash: Int, composer: ComposerImpl, setter: tc, applyComposer: ComposerImpl, action: x6) =
        Updaters.setKeyHash(composer, keyHash, setter.setter)
}

object ua0 {
    @JvmStatic fun G(): ImageVector = Icons.Filled.Warning
}

object bw0 {
    @JvmStatic fun a(icon: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: ComposerImpl, changed: Int, defaults: Int) =
        composer.real.runComposable { Icon(icon, contentDescription, modifier) }
}

object nb0 {
    @JvmStatic fun o(composer: ComposerImpl, modifier: Modifier) = composer.real.runComposable { Spacer(modifier) }
}

object ob0 {
    @JvmStatic fun T(composer: ComposerImpl, id: Int) = composer.real.runComposable { stringResource(id) }
}

class if0(reader: @androidx.compose.runtime.Composable () -> Any?) : ProvidableLocal(reader)

class jy2(@JvmField val style: TextStyle)

/** material3's typography: i the title, k the body style. */
class k53(typography: androidx.compose.material3.Typography) {
    @JvmField val i = jy2(typography.titleMedium)
    @JvmField val k = jy2(typography.bodyMedium)
}

object m53 {
    @JvmField val a = if0 { k53(MaterialTheme.typography) }
}

object px2 {
    /** material3's Text in the style given; the default mask leaves the rest at Text's defaults. */
    @JvmStatic fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: jy2, composer: ComposerImpl, changed: Int, changed1: Int, defaults: Int) =
        composer.real.runComposable { Text(text, modifier ?: Modifier, style = style.style) }
}

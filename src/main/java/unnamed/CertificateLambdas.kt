/*
 * Holds the certificate settings screen's pieces as function objects: state initialisers, a saver
 * and restorer for the import status, restart blocks that compose part of the screen again, click
 * and pick handlers, and the lazy list content. The screen keeps MutableState cells for the picked
 * names and bytes, the validation, the import status, the progress flag, the reset dialog and the
 * current subject. Handlers write those cells, and CertificateContentLambda reads them when it
 * composes. Both Apply and the reset dialog's confirm button go through applyKeys. It sets the
 * progress flag, runs the work on a new thread, and its callback sets the status and reads the
 * served certificate's subject again.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.catfriend1.syncthingfork.R
import com.quanerix.syncthingandroid.service.SyncthingService
import kotlinx.coroutines.CoroutineScope
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/* The certificate screen's state initialisers, handlers and content (CertificateScreens). */

/** The initial states of the certificate screen: kind 9 (the reset dialog shown) false, the others null. */
class SpecBuilder(private val kind: Byte) : ComposeFunction2 {
    /**
     * Each call makes a fresh state, so each remembered slot gets its own cell.
     */
    override fun invoke(): Any = mutableStateOf(if (kind.toInt() == 9) false else null)
}

/** A status shown under the actions: how the last apply or reset ended. */
class StatusLine(@JvmField val status: ResultStatus, @JvmField val text: String)

/** Kind 8 saves the import status (a StatusLine) as a list; kinds 9 and 10 compose HelpLink and the screen again. */
class RestartLambda(private val changed: Int, private val kind: Byte) : ComposeFunction {
    /**
     * Kind 8 does not read changed, so this form passes 0.
     */
    constructor(kind: Byte) : this(0, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind.toInt()) {
            // Saves as [ordinal, text]: a FAIL line with text "x" becomes [FAIL.ordinal, "x"]. A
            // null status saves as null, so no saved value exists to restore.
            8 -> return ((p2 as MutableState<*>).value as StatusLine?)?.let { arrayListOf(it.status.ordinal, it.text) }
            // The restart calls the same composable again with the flags it first got, with bit 0
            // set.
            9 -> CertificateScreens.HelpLink(ComposeContextImpl.of(p1 as Composer), RecomposeScope.updateChangedFlags(changed or 1))
            else -> CertificateScreens.CertificateSettingsScreen(ComposeContextImpl.of(p1 as Composer), RecomposeScope.updateChangedFlags(changed or 1))
        }
        return Unit
    }
}

/** Kind 19 restores the import status that RestartLambda kind 8 saved. */
class RestoreLambda(kind: Byte) : (Any?) -> Any? {
    /**
     * Reverses RestartLambda kind 8. list[0] is an index into ResultStatus.values(), so reordering
     * the ResultStatus constants would restore a saved ordinal as a different status.
     */
    override fun invoke(saved: Any?): Any {
        val list = saved as List<*>
        return mutableStateOf(StatusLine(ResultStatus.values()[list[0] as Int], list[1] as String))
    }
}

/**
 * Composes SectionHeader again with the title it was first given.
 */
class TextRestartLambda(private val title: String, private val changed: Int, kind: Byte) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        CertificateScreens.SectionHeader(title, ComposeContextImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

/**
 * Composes StatusCard again with the same status, title and optional subtitle.
 */
class StatusCardRestartLambda(
    private val status: ResultStatus, private val title: String, private val subtitle: String?, private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        CertificateScreens.StatusCard(status, title, subtitle, ComposeContextImpl.of(composer), RecomposeScope.updateChangedFlags(changed or 1))
}

/** What the certificate section of a settings list shows. */
class CertificateState(@JvmField val summary: String)

/** The certificate section's text (one argument) or Screen composed again (two). */
class CertificateScreenLambda(private val state: CertificateState, private val changed: Int, private val restart: Boolean) : ComposeFunction {
    /**
     * The text form, used inside a list item.
     */
    constructor(state: CertificateState) : this(state, 0, false)
    /**
     * The restart form, which composes the whole Screen again with the given flags.
     */
    constructor(state: CertificateState, changed: Int) : this(state, changed, true)

    override fun invoke(composer: Any?, flags: Any?): Any {
        if (restart) {
            CertificateScreens.Screen(state, ComposeContextImpl.of(composer as Composer), RecomposeScope.updateChangedFlags(changed or 1))
        } else {
            (composer as ComposerImpl).real.runComposable { Text(state.summary) }
        }
        return Unit
    }
}

/** Opens the help page. */
class ContextLambda(private val context: Context, private val url: String, kind: Byte) : ComposeFunction2 {
    override fun invoke(): Any {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }
}

/** Hides the reset dialog. */
class StateLambda(private val showDialog: MutableState<Any?>, kind: Byte) : ComposeFunction2 {
    override fun invoke(): Any {
        // Only closes the dialog. A reset is started only by ResetConfirmLambda.
        showDialog.value = false
        return Unit
    }
}

/** A picked certificate (kind 0) or key (kind 1): its name and bytes are kept; a file that can't be read changes nothing. */
class PickResultLambda(
    private val context: Context, private val name: MutableState<Any?>, private val bytes: MutableState<Any?>,
    private val importStatus: MutableState<Any?>, kind: Byte,
) : ComposeFunction1 {
    override fun invoke(uri: Any?): Any {
        // A null result ends here, leaving the name, bytes and status as they were.
        val picked = CertificateScreens.readCertificateFile(context, uri as Uri?) ?: return Unit
        name.value = picked.first
        bytes.value = picked.second
        // Clears the message of an earlier apply or reset, which concerned other files.
        importStatus.value = null
        return Unit
    }
}

/** Reads the subject of the certificate the Web GUI serves now (https-cert.pem), if there is one. */
class LoadEffectLambda(private val context: Context, private val currentCertificate: MutableState<Any?>, completion: Any?, kind: Byte) :
    suspend (CoroutineScope) -> Unit, SuspendFunction2 {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null subject, from a missing or unparsable file, makes the list header show its
        // default text.
        currentCertificate.value = subjectOf(context)
    }
}

/**
 * Any failure to open or parse the file, including a missing file, yields null instead of an
 * exception; getName gives the subject in RFC 2253 form.
 */
internal fun subjectOf(context: Context): String? = try {
    ConfigFiles.getHttpsCertFile(context).inputStream().use {
        (CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate).subjectX500Principal.name
    }
} catch (e: Exception) {
    null
}

/** Applies the pair (kind 0) or, with none, resets to the daemon's own certificate (kind 1), then reports how it ended. */
internal fun applyKeys(
    service: SyncthingService, validation: CertificateValidation?, context: Context, inProgress: MutableState<Any?>,
    importStatus: MutableState<Any?>, currentCertificate: MutableState<Any?>?,
) {
    // While inProgress is true, the pickers and Reset are disabled; the old status is cleared so
    // it does not show while the new work runs.
    inProgress.value = true
    importStatus.value = null
    val callback = KeyBundle { result, error ->
        inProgress.value = false
        // The order of the cases matters. A failure is checked first, then a null validation means
        // a reset, and anything else means an apply. For example, SUCCESS with a null validation
        // shows the reset-done text. A failure without a Throwable message falls back to the
        // rejected text.
        importStatus.value = when {
            result != CertificateResult.SUCCESS -> StatusLine(ResultStatus.FAIL, (error as Throwable?)?.message ?: context.getString(R.string.custom_cert_rejected))
            validation == null -> StatusLine(ResultStatus.PASS, context.getString(R.string.custom_cert_reset_done))
            else -> StatusLine(ResultStatus.PASS, context.getString(R.string.custom_cert_applied))
        }
        // The subject is read again whether or not the change succeeded, so the header names the
        // certificate that is served now.
        currentCertificate?.value = subjectOf(context)
        null
    }
    // Kind 1 goes with null bytes for a reset; kind 0 carries the picked certificate and key
    // bytes.
    val kind: Byte = if (validation == null) 1 else 0
    // Runs on a new plain thread, so the composing thread does not wait for the work.
    Thread(UpdateDownloadTask(service, validation?.certificateBytes, validation?.keyBytes, callback, kind)).start()
}

/** The reset dialog's confirm button: resets the certificate; the header then names the one served. */
class ResetConfirmLambda(
    private val showDialog: MutableState<Any?>, private val service: SyncthingService?, private val importStatus: MutableState<Any?>,
    private val context: Context, private val scope: CoroutineScopeHolder?, private val inProgress: MutableState<Any?>,
    private val currentCertificate: MutableState<Any?>,
) : ComposeFunction {
    override fun invoke(composer: Any?, flags: Any?): Any {
        (composer as ComposerImpl).real.runComposable {
            // The dialog closes first. Without a bound service, only the dialog closes and no
            // reset starts.
            TextButton({
                showDialog.value = false
                if (service != null) applyKeys(service, null, context, inProgress, importStatus, currentCertificate)
            }) { Text(stringResource(R.string.custom_cert_reset)) }
        }
        return Unit
    }
}

/** The reset dialog's dismiss button. */
class ButtonLambda(private val showDialog: MutableState<Any?>, kind: Byte) : ComposeFunction {
    override fun invoke(composer: Any?, flags: Any?): Any {
        (composer as ComposerImpl).real.runComposable {
            TextButton({ showDialog.value = false }) { Text(stringResource(android.R.string.cancel)) }
        }
        return Unit
    }
}

/** The certificate screen's list: the current certificate, the two pickers, the check, Apply and Reset, the help link. */
class CertificateContentLambda(
    private val currentCertificate: MutableState<Any?>, private val certLauncher: Launcher, private val inProgress: MutableState<Any?>,
    private val certName: MutableState<Any?>, private val keyLauncher: Launcher, private val keyName: MutableState<Any?>,
    private val validationState: MutableState<Any?>, private val importStatus: MutableState<Any?>,
    private val service: SyncthingService?, private val context: Context, private val scope: CoroutineScopeHolder?,
    private val canApply: Boolean, private val showDialog: MutableState<Any?>,
) : ComposeFunction1 {
    override fun invoke(list: Any?): Any {
        list as LazyListScope
        list.item {
            // Stays null until LoadEffectLambda or applyKeys stores a subject; null selects the
            // default header text.
            val current = currentCertificate.value as String?
            CertificateScreens.SectionHeader(
                current?.let { stringResource(R.string.custom_cert_current, it) } ?: stringResource(R.string.custom_cert_current_default),
                ComposeContextImpl.of(currentComposer), 0)
        }
        list.item { Picker(R.string.custom_cert_certificate, certName, certLauncher) }
        list.item { Picker(R.string.custom_cert_key, keyName, keyLauncher) }
        list.item {
            // With a null validation, this item shows nothing.
            val validation = validationState.value as CertificateValidation?
            if (validation != null) {
                // For example, a pair that fails the check shows a FAIL card with the invalid text
                // as its title and the certificate's subject as its subtitle.
                val status = if (validation.valid) ResultStatus.PASS else ResultStatus.FAIL
                val text = stringResource(if (validation.valid) R.string.custom_cert_valid else R.string.custom_cert_invalid)
                CertificateScreens.StatusCard(status, text, validation.certificate.subjectX500Principal.name, ComposeContextImpl.of(currentComposer), 0)
            }
        }
        list.item {
            // A FAIL status goes to CertificateDialogContent kind 1, and any other non-null status
            // to a StatusCard without a subtitle. A null status shows nothing.
            val status = importStatus.value as StatusLine?
            if (status?.status == ResultStatus.FAIL) {
                // A failure shows under the failure title.
                CertificateDialogContent(status.text, 1).invoke(this, ComposeContextImpl.of(currentComposer), 0)
            } else if (status != null) {
                CertificateScreens.StatusCard(status.status, status.text, null, ComposeContextImpl.of(currentComposer), 0)
            }
        }
        list.item {
            Row(Modifier.padding(16.dp, 8.dp)) {
                Button({
                    // This relies on canApply being true only when service and validationState are
                    // both non-null; otherwise the cast or the !! throws.
                    applyKeys(service!!, validationState.value as CertificateValidation, context, inProgress, importStatus, currentCertificate)
                }, enabled = canApply) { Text(stringResource(R.string.custom_cert_apply)) }
                // Reset needs a bound service and no work in progress. It only opens the confirm
                // dialog, and the reset itself waits for confirmation.
                OutlinedButton({ showDialog.value = true }, Modifier.padding(start = 8.dp), enabled = service != null && inProgress.value != true) {
                    Text(stringResource(R.string.custom_cert_reset))
                }
            }
        }
        list.item { CertificateScreens.HelpLink(ComposeContextImpl.of(currentComposer), 0) }
        return Unit
    }

    @androidx.compose.runtime.Composable
    private fun Picker(title: Int, name: MutableState<Any?>, launcher: Launcher) {
        me.zhanghai.compose.preference.Preference(
            title = { Text(stringResource(title)) },
            enabled = inProgress.value != true,
            summary = { Text(name.value as String? ?: stringResource(R.string.custom_cert_none)) },
            onClick = { launcher.launch(arrayOf("*/*")) },
        )
    }
}

package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ScrollCaptureSession
import android.widget.Toast
import com.github.catfriend1.syncthingfork.R
import com.quanerix.syncthingandroid.activities.LogActivity
import com.quanerix.syncthingandroid.recentchanges.RecentChangesActivity
import com.quanerix.syncthingandroid.service.SyncthingService
import com.quanerix.syncthingandroid.service.SyncthingService2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.Arrays
import java.util.function.Consumer

/**
 * Several suspend blocks share this class; [kind] selects the block and [flag] tells whether
 * the block is being resumed after a suspension (for kind 10 it carries the import result).
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask : BaseService, TwoArgFunction {
    val kind: Byte
    var flag: Boolean = false
    var first: Any? = null
    var second: Any? = null
    val third: Any?
    val fourth: Any?

    constructor(
        flag: Boolean,
        context: Context,
        configState: ConfigState,
        service: SyncthingService,
        scope: CoroutineScopeHolder,
        completion: TaskContinuation,
    ) : super(2, completion) {
        kind = 10
        this.flag = flag
        first = context
        second = configState
        third = service
        fourth = scope
    }

    constructor(second: Any?, third: Any?, fourth: Any?, completion: TaskContinuation, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: TaskContinuation, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(third: Any?, fourth: Any?, completion: TaskContinuation, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kinds 0, 3, 4, 5 and 7 take the invoke argument as first. The other kinds ignore value and
     * copy their fields as they are.
     */
    override fun create(value: Any?, completion: TaskContinuation): TaskContinuation {
        return when (kind.toInt()) {
            0 -> {
                val task = SuspendTask(second as OneArgFunction, third as ActionTarget, fourth as ActionState, completion, 0.toByte())
                task.first = value
                task
            }
            1 -> SuspendTask(first, second as ValueAnimation, third as MutableStateHolder<*>, fourth as MutableStateHolder<*>, completion, 1.toByte())
            2 -> SuspendTask(first as ScrollCaptureHandler, second as ScrollCaptureSession, third as Rect, fourth as Consumer<*>, completion, 2.toByte())
            3 -> {
                val task = SuspendTask(third as ValueRef, fourth as ChannelOwner, completion, 3.toByte())
                task.first = value
                task
            }
            4 -> {
                val task = SuspendTask(third as ValueRef, fourth as ValueCollector, completion, 4.toByte())
                task.first = value
                task
            }
            5 -> {
                val task = SuspendTask(second as SourceFlow, third as StateFlowImpl, fourth as Float?, completion, 5.toByte())
                task.first = value
                task
            }
            6 -> SuspendTask(third as SyncthingService2, fourth as RecentChangesActivity, completion, 6.toByte())
            7 -> {
                val task = SuspendTask(second as ListHost, third as ListEntry, fourth as TwoArgFunction, completion, 7.toByte())
                task.first = value
                task
            }
            8 -> SuspendTask(second as MutableStateHolder<*>, third as MutableStateHolder<*>, fourth as MutableStateHolder<*>, completion, 8.toByte())
            9 -> SuspendTask(first as SyncthingService, second as MutableStateHolder<*>, third as Context, fourth as CoroutineScopeHolder, completion, 9.toByte())
            // Kind 10 carries its flag into the new task, because the flag is the import result
            // and not a resume marker.
            10 -> SuspendTask(flag, first as Context, second as ConfigState, third as SyncthingService, fourth as CoroutineScopeHolder, completion)
            else -> SuspendTask(first as ValueRef, second as SessionController, third as ObserverHost, fourth as HostObserver, completion, 11.toByte())
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (kind.toInt()) {
            0 -> {
                (create(p1 as ActionScope, p2 as TaskContinuation) as SuspendTask).invokeSuspend(unit)
                // Kind 0 reports suspension to its caller whatever invokeSuspend returned.
                SuspendMarker.COROUTINE_SUSPENDED
            }
            3 -> (create(p1 as OneArgFunction, p2 as TaskContinuation) as SuspendTask).invokeSuspend(unit)
            4 -> (create(p1 as ReceiveResult, p2 as TaskContinuation) as SuspendTask).invokeSuspend(unit)
            5 -> (create(p1 as SharingMode, p2 as TaskContinuation) as SuspendTask).invokeSuspend(unit)
            10 -> {
                (create(p1 as TaskScope, p2 as TaskContinuation) as SuspendTask).invokeSuspend(unit)
                // Kind 10 runs to completion in one call, so Unit is returned directly.
                unit
            }
            else -> (create(p1 as TaskScope, p2 as TaskContinuation) as SuspendTask).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        when (kind.toInt()) {
            0 -> {
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = first as ActionScope
                    val child = ChildTask(scope, second as OneArgFunction, third as ActionTarget, fourth as ActionState, null, 0.toByte())
                    // Set before suspending so that on resume the first branch runs and does not
                    // launch the child a second time.
                    flag = true
                    if (CoroutineUtils.runScope(child, this) === suspended) {
                        return suspended
                    }
                }
                Unreachable.fail()
                return null
            }
            1 -> {
                val target = first
                val animation = second as ValueAnimation
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // If the target is already the animation's target state, the animation and the
                    // callback are both skipped.
                    if (target == animation.targetState.value) {
                        return unit
                    }
                    val spec = (third as MutableStateHolder<*>).value as AnimationConfig
                    flag = true
                    if (ValueAnimation.animateTo(animation, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The callback receives the animation's value once animateTo has finished, or
                // right away if that call did not suspend.
                val callback = (fourth as MutableStateHolder<*>).value as OneArgFunction?
                callback?.invoke(animation.currentValue())
                return unit
            }
            2 -> {
                val outcome: Any?
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = first as ScrollCaptureHandler
                    val session = second as ScrollCaptureSession
                    val rect = third as Rect
                    // The Rect is converted to IntBounds for captureRect, and the outcome is
                    // converted back to a Rect before the consumer receives it.
                    val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    flag = true
                    outcome = handler.captureRect(session, bounds, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                (fourth as Consumer<Any?>).accept(ResultUtils.toRect(outcome as IntBounds))
                return unit
            }
            3 -> {
                val ref = third as ValueRef
                val callback: OneArgFunction
                if (flag) {
                    val pending = second as ValueRef
                    callback = first as OneArgFunction
                    ResultUtils.throwOnFailure(result)
                    pending.value = result as ChannelEvent?
                } else {
                    ResultUtils.throwOnFailure(result)
                    callback = first as OneArgFunction
                }
                // Deliver items until the channel reports closed or cancelled
                while (true) {
                    val event = ref.value
                    if (event is ClosedEvent || event is CancelledEvent) {
                        return unit
                    }
                    val item = event as? ItemEvent
                    if (item != null) {
                        callback.invoke(item)
                    }
                    val channel = (fourth as ChannelOwner).channel
                    val next: ChannelEvent?
                    if (channel != null) {
                        // Callback and ref are stored in fields before each receive because locals
                        // are lost when this block suspends; the resumed branch reads them back
                        // from first and second.
                        first = callback
                        second = ref
                        flag = true
                        val received = channel.receive(this)
                        if (received === suspended) {
                            return suspended
                        }
                        next = received as ChannelEvent?
                    } else {
                        // With no channel, the slot is cleared to null. A null event is neither an
                        // item nor a terminal event.
                        next = null
                    }
                    ref.value = next
                }
            }
            4 -> {
                if (flag) {
                    val ref = second as ValueRef
                    ResultUtils.throwOnFailure(result)
                    ref.value = Symbols.DONE
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = (first as ReceiveResult).holder
                    val ref = third as ValueRef
                    // A result that is not failed is stored in ref and the block ends. Only a
                    // failed, closed or cancelled result flushes the pending value.
                    val failed = holder is FailedResult
                    if (!failed) {
                        ref.value = holder
                    }
                    val collector = fourth as ValueCollector
                    if (failed) {
                        val closed = holder as? ClosedResult
                        val cause = closed?.cause
                        // A closed result that has a cause ends collection by rethrowing that
                        // cause.
                        if (cause != null) {
                            throw cause
                        }
                        val pending = ref.value
                        if (pending != null) {
                            // The NULL_VALUE marker stands for a real null item, so it is turned
                            // back into null before emitting.
                            val emitted = if (pending === Symbols.NULL_VALUE) null else pending
                            first = holder
                            second = ref
                            flag = true
                            if (collector.emit(emitted, this) === suspended) {
                                return suspended
                            }
                        }
                        // DONE marks the pending slot as used up. It is set both after an emit
                        // that did not suspend and after a resumed one.
                        ref.value = Symbols.DONE
                    }
                }
                return unit
            }
            5 -> {
                val state = third as StateFlowImpl
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val ordinal = (first as SharingMode).ordinal
                    // Ordinal 0 collects the source into the state and suspends, 1 does nothing, 2
                    // resets the state to its initial value, and any other ordinal is rejected.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Failures.noWhenBranch()
                                return null
                            }
                            val initial = fourth as Float?
                            if (initial === FlowSymbols.NO_VALUE) {
                                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                            }
                            state.updateState(null, initial)
                        }
                    } else {
                        val source = second as SourceFlow
                        flag = true
                        if (source.collect(state, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            6 -> {
                val activity = fourth as RecentChangesActivity
                val api = third as SyncthingService2
                if (!flag) {
                    // On first entry the failure check runs outside the try, and no loading flags
                    // are reset for a failure at this point.
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    val folders: List<*>?
                    val deviceId: String?
                    val events: Any?
                    if (flag) {
                        deviceId = second as String?
                        folders = first as List<*>?
                        ResultUtils.throwOnFailure(result)
                        events = result
                    } else {
                        folders = api.getFolderList(true)
                        deviceId = api.getLocalDevice().deviceID
                        Log.v("RecentChangesActivity", "Querying disk events")
                        // Folders and device ID are saved in fields before the timed query
                        // suspends, so the resumed branch can still build the list from them.
                        first = folders
                        second = deviceId
                        flag = true
                        val timeout = RecentChangesHelper.QUERY_TIMEOUT
                        val query = DiskEventsTask(api, null, 7.toByte())
                        // Yields null when the timeout expires. The list is then left unchanged,
                        // but the loading flags are still cleared below.
                        events = Timeouts.runWithTimeoutOrNull(DurationUtils.fromMillis(timeout), query, this)
                        if (events === suspended) {
                            return suspended
                        }
                    }
                    val list = events as List<*>?
                    if (list != null) {
                        val items = RecentChangesHelper.buildItems(list, folders!!, deviceId!!, activity.getString(R.string.this_device))
                        activity.changesState.value = items
                    }
                } catch (e: Throwable) {
                    activity.isQuerying = false
                    activity.loadingState.value = false
                    throw e
                }
                activity.isQuerying = false
                activity.loadingState.value = false
                return unit
            }
            7 -> {
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = first as TaskScope
                    val dispatcher = MainDispatchers.main.immediate
                    val task = UiTask(second as ListHost, third as ListEntry, scope, fourth as TwoArgFunction, null, 1.toByte())
                    flag = true
                    if (ContextSwitch.runIn(dispatcher, task, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            8 -> {
                val target: MutableStateHolder<Any?>
                val decoded: PairResult?
                if (flag) {
                    target = first as MutableStateHolder<Any?>
                    ResultUtils.throwOnFailure(result)
                    decoded = result as PairResult?
                } else {
                    ResultUtils.throwOnFailure(result)
                    val firstBytes = (second as MutableStateHolder<*>).value as ByteArray?
                    val secondBytes = (third as MutableStateHolder<*>).value as ByteArray?
                    target = fourth as MutableStateHolder<Any?>
                    // If either byte array is still null, the target is set to null and no decode
                    // is started.
                    if (firstBytes == null || secondBytes == null) {
                        decoded = null
                    } else {
                        val task = DecodeTask(firstBytes, secondBytes, null, 5.toByte())
                        first = target
                        flag = true
                        // Decoding runs on the IO dispatcher. Target is stored in first beforehand
                        // so the resumed branch can assign the result.
                        val outcome = ContextSwitch.runIn(IoDispatcher.INSTANCE, task, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        decoded = outcome as PairResult?
                    }
                }
                target.value = decoded
                return unit
            }
            9 -> {
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val service = first as SyncthingService
                    // The export runs right here, on whatever thread resumed this block. Only the
                    // result report is switched to the main dispatcher.
                    val success = runExportConfig(service, second as MutableStateHolder<Boolean>)
                    val task = ExportResultTask(success, third as Context, fourth as CoroutineScopeHolder, null)
                    flag = true
                    if (ContextSwitch.runIn(MainDispatchers.main, task, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            10 -> {
                // Kind 10 never suspends, so flag is never flipped here. It only selects the
                // import outcome: true means finished, false means failed.
                ResultUtils.throwOnFailure(result)
                val context = first as Context
                if (flag) {
                    runImportFinished(context, second as ConfigState, third as SyncthingService, fourth as CoroutineScopeHolder)
                } else {
                    runImportFailed(context)
                }
                return unit
            }
            else -> {
                // The observer is removed from the host on every exit: normal completion, a failed
                // resume, and a failure while launching the session task.
                val observer = fourth as HostObserver
                val host = third as ObserverHost
                val controller = second as SessionController
                if (flag) {
                    try {
                        ResultUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        host.observers().remove(observer)
                        throw e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val state = (first as ValueRef).value as ObservedState?
                    if (state != null) {
                        state.value = CoroutineUtils.wrap(controller.stateSource)
                    }
                    try {
                        flag = true
                        val task = SessionTask(controller, null)
                        val element = ContextUtils.elementOf(context)
                        val outcome = ContextSwitch.runIn(controller.scopeContext, ChildTask(controller, task, element, null, 4.toByte()), this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        host.observers().remove(observer)
                        throw e
                    }
                }
                host.observers().remove(observer)
                return unit
            }
        }
    }

    private fun runImportFinished(context: Context, configState: ConfigState, service: SyncthingService, scope: CoroutineScopeHolder) {
        Toast.makeText(context, R.string.config_imported_successful, Toast.LENGTH_LONG).show()
        val configValue = (configState as StateFlowImpl).value
        val theme = (configValue as PreferenceSnapshot).get("app_theme")
        // The stored theme may be an Int or a String. A missing or unparseable value falls back to
        // -1.
        val theme3 = when (theme) {
            is Int -> theme
            is String -> StringUtils.toIntOrNull(theme)
            else -> null
        }
        ThemeUtils.applyTheme(theme3 ?: -1)
        // The theme is applied and the config is reloaded before the hosting activity is finished.
        service.reloadConfig()
        scope.activity.finish()
    }

    private fun runImportFailed(context: Context) {
        Toast.makeText(context, R.string.config_import_failed_no_path, Toast.LENGTH_LONG).show()
        // After a failed import the log screen is opened so the cause can be seen.
        context.startActivity(Intent(context, LogActivity::class.java))
    }

    /** Writes the config backup zip and returns whether every step succeeded. */
    private fun runExportConfig(param: SyncthingService, param2: MutableStateHolder<Boolean>): Boolean {
        // The flag is cleared as soon as the export starts.
        param2.value = false
        var success = true
        Log.d("SyncthingService", "exportConfig BEGIN")
        val encryptionPassword: String?
        if (param.currentState != 4) {
            param.changeState(4)
        }
        val relpath = param.sharedPreferences.getString("backup_rel_path_to_zip", "backups/syncthing/config.zip")
        // An empty stored path falls back to the default zip location under external storage.
        val relpath2 = if (relpath!!.isNotEmpty()) relpath else "backups/syncthing/config.zip"
        val folder = File(Environment.getExternalStorageDirectory(), relpath2)
        // folder is the zip file path itself, so only its parent directories are created.
        folder.parentFile.mkdirs()
        var sharedPrefsFile: File? = null
        var sharedPrefsOS: ObjectOutputStream? = null
        var sharedPrefsFOS: FileOutputStream? = null
        try {
            sharedPrefsFile = File(param.filesDir, "sharedpreferences.dat")
            // FileOutputStream already creates the file, so the exists check below only matters if
            // that creation did not happen.
            sharedPrefsFOS = FileOutputStream(sharedPrefsFile)
            if (!sharedPrefsFile.exists()) {
                sharedPrefsFile.createNewFile()
            }
            sharedPrefsOS = ObjectOutputStream(sharedPrefsFOS)
            // All SharedPreferences entries are serialized into a temporary file so they are
            // included in the zip as sharedpreferences.dat.
            sharedPrefsOS.writeObject(param.sharedPreferences.all)
            sharedPrefsOS.flush()
            sharedPrefsFOS.flush()
        } catch (sharedPrefsError: IOException) {
            Log.e("SyncthingService", "exportConfig: Failed to export SharedPreferences #1", sharedPrefsError)
            success = false
        } finally {
            // An error while closing is only logged and does not change success.
            try {
                sharedPrefsOS?.close()
                sharedPrefsFOS?.close()
            } catch (sharedPrefsErrorFinally: IOException) {
                Log.e("SyncthingService", "exportConfig: Failed to export SharedPreferences #2", sharedPrefsErrorFinally)
            }
        }
        // Entries that do not exist are skipped in the loop below. index-v2 is added as a folder
        // when it is a directory.
        val filesToExport = Arrays.asList(File(param.filesDir, "config.xml"), File(param.filesDir, "key.pem"), File(param.filesDir, "cert.pem"), ConfigFiles.getHttpsCertFile(param), File(param.filesDir, "https-key.pem"), File(param.filesDir, "sharedpreferences.dat"), File(param.filesDir, "index-v2"))
        val encryptionPassword2 = param.sharedPreferences.getString("backup_password", "")
        encryptionPassword = encryptionPassword2
        try {
            // An existing archive is deleted so the zip is built from scratch rather than appended
            // to.
            if (folder.exists()) {
                folder.delete()
            }
            val zipEntrySettings = ZipSettings().apply {
                encryptFiles = false
                encryptionMethod = 1
                includeRootFolder = true
                aesKeyStrength = 3
                aesVersion = 2
                readHiddenFiles = true
                lastModified = 0L
                entrySize = -1L
                writeExtendedLocalFileHeader = true
                overrideExistingFiles = true
                symbolicLinkAction = 2
                compressionMethod = 2
                compressionLevel = 6
            }
            // An empty backup password produces an unencrypted zip. Any other password switches on
            // encryption with the method and key strength set here.
            val zipFile = if (encryptionPassword!!.isEmpty()) {
                zipEntrySettings.encryptFiles = false
                EncryptedZipFile(folder, null as CharArray?)
            } else {
                zipEntrySettings.encryptFiles = true
                zipEntrySettings.encryptionMethod = 4
                zipEntrySettings.aesKeyStrength = 3
                EncryptedZipFile(folder, encryptionPassword.toCharArray())
            }
            for (f in filesToExport) {
                if (f.exists()) {
                    if (f.isFile()) {
                        zipFile.addFile(f, zipEntrySettings)
                    } else if (f.isDirectory()) {
                        zipFile.addFolder(f, zipEntrySettings)
                    }
                }
            }
            // The temporary preferences file is removed only when zipping succeeds. If an
            // exception is thrown, it stays in filesDir.
            if (sharedPrefsFile != null && sharedPrefsFile.exists()) {
                sharedPrefsFile.delete()
            }
        } catch (zipException: Exception) {
            Log.w("SyncthingService", "exportConfig: Failed to export config, " + zipException.message)
            success = false
        }
        Log.d("SyncthingService", "exportConfig END")
        // The follow-up runnable is posted to the main looper whether or not the export succeeded.
        if (param.postAfterExport) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(ServiceRunnable(param, 1.toByte()))
        }
        return success
    }

}

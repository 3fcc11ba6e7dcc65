/*
 * Runs one of several coroutine bodies, chosen by kind. Kind 6 loads disk events into a
 * recent-changes screen. Kind 8 decodes two byte arrays on the IO dispatcher into a state holder.
 * Kind 9 writes a config backup zip and then runs a result task on the main dispatcher. Kind 10
 * reports the outcome of a config import. create copies the captured fields into a fresh instance,
 * invoke starts that instance, and invokeSuspend is a state machine that stores locals in first
 * and second and sets flag before any call that may suspend.
 */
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
import com.quanerix.syncthingandroid.service.RestApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.Arrays
import java.util.function.Consumer
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import net.lingala.zip4j.ZipFile as EncryptedZipFile
import net.lingala.zip4j.model.ZipParameters as ZipSettings
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.AesVersion
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * Several suspend blocks share this class; [kind] selects the block and [flag] tells whether
 * the block is being resumed after a suspension (for kind 10 it carries the import result).
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask : CoroutineLambda, TwoArgFunction, SuspendFunction2 {
    /**
     * Fixed at construction; create and invokeSuspend both switch on it, and any value other than
     * 6, 8 or 9 takes the import-result branch.
     */
    val kind: Byte
    /**
     * For kinds 6, 8 and 9, false means first entry and true means resumed after a suspending
     * call, so the second pass reads saved state and the result instead of starting over. For kind
     * 10 it is the import outcome and is never changed.
     */
    var flag: Boolean = false
    /**
     * Kind 6 saves the device list here before suspending and kind 8 saves its target holder;
     * kinds 9 and 10 receive their service or context here from the constructor.
     */
    var first: Any? = null
    /**
     * Kind 6 saves the local device ID here before suspending; kinds 8, 9 and 10 get it from their
     * constructor.
     */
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
        // The import-result constructor always sets kind 10, whatever block created it.
        kind = 10
        this.flag = flag
        first = context
        second = configState
        third = service
        fourth = scope
    }

    /**
     * Used by create for kind 8; first stays null until the block stores its target holder there.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, completion: TaskContinuation, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Used by create for kind 9, which reads all four fields and never writes them.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: TaskContinuation, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Used by create for kind 6; first and second stay null until the block fills them before its
     * timed query.
     */
    constructor(third: Any?, fourth: Any?, completion: TaskContinuation, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
    }

    /**
     * value is ignored; each call builds a new instance so its flag and saved state start fresh. A
     * field of the wrong type fails here with a ClassCastException, and unknown kinds go through
     * the import constructor.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind.toInt()) {
            6 -> SuspendTask(third as RestApi, fourth as RecentChangesActivity, completion, 6.toByte())
            8 -> SuspendTask(second as MutableStateHolder<*>, third as MutableStateHolder<*>, fourth as MutableStateHolder<*>, completion, 8.toByte())
            9 -> SuspendTask(first as SyncthingService, second as MutableStateHolder<*>, third as Context, fourth as CoroutineScopeHolder, completion, 9.toByte())
            else -> SuspendTask(flag, first as Context, second as ConfigState, third as SyncthingService, fourth as CoroutineScopeHolder, completion)
        }
    }

    /**
     * Kind 10 discards the block's return and yields Unit; other kinds return what invokeSuspend
     * returns, which may be the suspend marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        return when (kind.toInt()) {
            10 -> {
                (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendTask).invokeSuspend(unit)
                unit
            }
            else -> (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendTask).invokeSuspend(unit)
        }
    }

    /** Hands the resume value to the state machine below, a failure as a FailureResult. */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(ResultUtils.unwrap(result))

    /**
     * Returns the suspend marker when a nested call suspends; the caller later re-enters with flag
     * true and the nested call's result, or returns Unit when the block completes.
     */
    @JvmName("resume") fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val unit = Unit
        when (kind.toInt()) {
            6 -> {
                val activity = fourth as RecentChangesActivity
                val api = third as RestApi
                // On first entry a failed incoming result throws at once. On resume the check
                // happens inside the try, so the loading flags are still cleared.
                if (!flag) {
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
                        folders = api.getDevices(true)
                        deviceId = api.getLocalDevice().deviceID
                        Log.v("RecentChangesActivity", "Querying disk events")
                        // Saved before the query because that call may suspend; on resume this
                        // method restarts at the top and reads them back.
                        first = folders
                        second = deviceId
                        flag = true
                        val timeout = DiskEventMapper.timeout
                        val query = DiskEventsTask(api, null, 7.toByte())
                        // The timeout comes from DiskEventMapper.timeout in milliseconds; a null
                        // list leaves changesState as it was.
                        events = Timeouts.runWithTimeoutOrNull(DurationUtils.fromMillis(timeout), query, this)
                        if (events === suspended) {
                            return suspended
                        }
                    }
                    val list = events as List<*>?
                    if (list != null) {
                        // The !! on folders and deviceId throws if the API returned null; the
                        // catch below then clears the loading flags and rethrows.
                        val items = DiskEventMapper.toRecentChanges(list, folders!!, deviceId!!, activity.getString(R.string.this_device))
                        activity.changesState.value = items
                    }
                } catch (e: Throwable) {
                    // Clears both loading flags on any failure before rethrowing, so the screen
                    // does not stay in its loading state.
                    activity.isQuerying = false
                    activity.loadingState.value = false
                    throw e
                }
                // Reached only when the block completes; the suspended return above leaves the
                // flags set while the query runs.
                activity.isQuerying = false
                activity.loadingState.value = false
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
                    // If either holder is empty, the target is set to null without starting any
                    // background work.
                    if (firstBytes == null || secondBytes == null) {
                        decoded = null
                    } else {
                        val task = DecodeTask(firstBytes, secondBytes, null, 5.toByte())
                        // Stored in first because the resumed pass reads the target from there,
                        // not from fourth.
                        first = target
                        flag = true
                        val outcome = CoroutineBuilders.withContext(IoDispatcher.INSTANCE, task, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        decoded = outcome as PairResult?
                    }
                }
                // Both paths end here, so a null decode result also overwrites the previous value.
                target.value = decoded
                return unit
            }
            9 -> {
                if (flag) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val service = first as SyncthingService
                    // The export runs on the current dispatcher. Only ExportResultTask, which
                    // receives the success value, runs on the main dispatcher.
                    val success = runExportConfig(service, second as MutableStateHolder<Boolean>)
                    val task = ExportResultTask(success, third as Context, fourth as CoroutineScopeHolder, null)
                    flag = true
                    // On resume only the result check remains, so nothing else is saved before
                    // this call.
                    if (CoroutineBuilders.withContext(MainDispatchers.main, task, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                ResultUtils.throwOnFailure(result)
                val context = first as Context
                // A true flag takes the success path and a false flag the failure path. Both run
                // only after the result check above.
                if (flag) {
                    runImportFinished(context, second as ConfigState, third as SyncthingService, fourth as CoroutineScopeHolder)
                } else {
                    runImportFailed(context)
                }
                return unit
            }
        }
    }

    private fun runImportFinished(context: Context, configState: ConfigState, service: SyncthingService, scope: CoroutineScopeHolder) {
        Toast.makeText(context, R.string.config_imported_successful, Toast.LENGTH_LONG).show()
        // The app_theme preference may be stored as an Int or a String. For example "2" gives 2,
        // while a non-numeric string or any other value gives null, and null applies -1.
        val configValue = (configState as StateFlowImpl).value
        val theme = (configValue as PreferenceSnapshot).get<Any?>("app_theme")
        val theme3 = when (theme) {
            is Int -> theme
            is String -> StringUtils.toIntOrNull(theme)
            else -> null
        }
        ThemeUtils.applyTheme(theme3 ?: -1)
        // Reloads the config and then finishes the scope's activity, so the service reload is
        // started before the screen closes.
        service.reloadConfig()
        scope.activity.finish()
    }

    private fun runImportFailed(context: Context) {
        // Shows the failure toast and then opens LogActivity from the given context.
        Toast.makeText(context, R.string.config_import_failed_no_path, Toast.LENGTH_LONG).show()
        context.startActivity(Intent(context, LogActivity::class.java))
    }

    /** The export of SyncthingService.exportConfig(), with no dialog flag of its own to clear. */
    fun exportConfig(service: SyncthingService): Boolean = runExportConfig(service, mutableStateOf(false))

    /** Writes the config backup zip and returns whether every step succeeded. */
    private fun runExportConfig(param: SyncthingService, param2: MutableStateHolder<Boolean>): Boolean {
        // Clears the caller's flag at the start; this method never sets it true.
        param2.value = false
        var success = true
        Log.d("SyncthingService", "exportConfig BEGIN")
        val encryptionPassword: String?
        if (param.currentState != 4) {
            param.updateState(4)
        }
        val relpath = param.preferences.getString("backup_rel_path_to_zip", "backups/syncthing/config.zip")
        // An empty setting falls back to the default. For example "" becomes
        // backups/syncthing/config.zip under external storage.
        val relpath2 = if (relpath!!.isNotEmpty()) relpath else "backups/syncthing/config.zip"
        val folder = File(Environment.getExternalStorageDirectory(), relpath2)
        // The result of mkdirs is ignored; a missing parent only shows up as a zip failure below.
        folder.parentFile.mkdirs()
        var sharedPrefsFile: File? = null
        var sharedPrefsOS: ObjectOutputStream? = null
        var sharedPrefsFOS: FileOutputStream? = null
        try {
            // Serializes the whole preferences map with Java object serialization into a file in
            // filesDir, so it can be zipped with the other files. A failure marks the export
            // failed, but the remaining files are still zipped.
            sharedPrefsFile = File(param.filesDir, "sharedpreferences.dat")
            sharedPrefsFOS = FileOutputStream(sharedPrefsFile)
            if (!sharedPrefsFile.exists()) {
                sharedPrefsFile.createNewFile()
            }
            sharedPrefsOS = ObjectOutputStream(sharedPrefsFOS)
            sharedPrefsOS.writeObject(param.preferences.all)
            sharedPrefsOS.flush()
            sharedPrefsFOS.flush()
        } catch (sharedPrefsError: IOException) {
            Log.e("SyncthingService", "exportConfig: Failed to export SharedPreferences #1", sharedPrefsError)
            success = false
        } finally {
            // Close errors are only logged and do not change success.
            try {
                sharedPrefsOS?.close()
                sharedPrefsFOS?.close()
            } catch (sharedPrefsErrorFinally: IOException) {
                Log.e("SyncthingService", "exportConfig: Failed to export SharedPreferences #2", sharedPrefsErrorFinally)
            }
        }
        // Entries that do not exist are skipped in the loop below. An entry may be a file or a
        // directory, since the loop adds either kind.
        val filesToExport = Arrays.asList(File(param.filesDir, "config.xml"), File(param.filesDir, "key.pem"), File(param.filesDir, "cert.pem"), ConfigFiles.getHttpsCertFile(param), File(param.filesDir, "https-key.pem"), File(param.filesDir, "sharedpreferences.dat"), File(param.filesDir, "index-v2"))
        // An empty password, which is the default, produces an unencrypted zip; any other value
        // produces an AES-256 zip.
        val encryptionPassword2 = param.preferences.getString("backup_password", "")
        encryptionPassword = encryptionPassword2
        try {
            // An existing archive is removed first, because the zip is opened at this path and
            // files are added to it, which would keep earlier entries.
            if (folder.exists()) {
                folder.delete()
            }
            val zipEntrySettings = ZipSettings().apply {
                isEncryptFiles = false
                encryptionMethod = EncryptionMethod.NONE
                isIncludeRootFolder = true
                aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                aesVersion = AesVersion.TWO
                isReadHiddenFiles = true
                lastModifiedFileTime = 0L
                entrySize = -1L
                isWriteExtendedLocalFileHeader = true
                isOverrideExistingFilesInZip = true
                symbolicLinkAction = ZipSettings.SymbolicLinkAction.INCLUDE_LINKED_FILE_ONLY
                compressionMethod = CompressionMethod.DEFLATE
                compressionLevel = CompressionLevel.NORMAL
            }
            val zipFile = if (encryptionPassword!!.isEmpty()) {
                zipEntrySettings.isEncryptFiles = false
                EncryptedZipFile(folder, null as CharArray?)
            } else {
                zipEntrySettings.isEncryptFiles = true
                zipEntrySettings.encryptionMethod = EncryptionMethod.AES
                zipEntrySettings.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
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
            // The temporary preferences file is removed only after every add has succeeded. If
            // zipping throws, the file stays in filesDir.
            if (sharedPrefsFile != null && sharedPrefsFile.exists()) {
                sharedPrefsFile.delete()
            }
        } catch (zipException: Exception) {
            // Any exception while zipping marks the export failed, and a partly written archive is
            // left in place.
            Log.w("SyncthingService", "exportConfig: Failed to export config, " + zipException.message)
            success = false
        }
        Log.d("SyncthingService", "exportConfig END")
        // Posts ServiceTask(param, 1) to the main looper whenever the service is active, whether
        // or not the export succeeded.
        if (param.active) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(ServiceTask(param, 1))
        }
        // False if the preferences write or any zip step threw. Errors while closing the
        // preferences streams do not count.
        return success
    }

}

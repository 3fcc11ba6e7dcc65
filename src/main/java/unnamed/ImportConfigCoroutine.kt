/*
 * Restores an exported configuration zip into the service's private storage and reports the
 * outcome back on the main thread, using one suspend-lambda class whose kind byte selects between
 * two state machines. Kind 6 runs the import from a coroutine and then switches to the main
 * dispatcher with the result, while kind 5 runs a ServiceQuery on the worker dispatcher and stores
 * its value in a producer scope. The import itself verifies the zip, clears the index database,
 * extracts the files, checks them, replays saved preferences and cleans folder databases. Fields
 * set at construction carry the arguments, and started marks whether the single suspension point
 * has been passed.
 */
package unnamed

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.quanerix.syncthingandroid.service.SyncthingService
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.io.Serializable
import java.util.Arrays
import kotlin.coroutines.Continuation
import net.lingala.zip4j.ZipFile as EncryptedZipFile
import net.lingala.zip4j.exception.ZipException

// One suspendable block; kind selects which of the blocks this instance runs.
class ImportConfigCoroutine : CoroutineLambda, BinaryFunction {
    /**
     * Set just before the one withContext call, so a resumed call takes the short branch that only
     * rethrows a failure and finishes.
     */
    @JvmField
    var started: Boolean = false
    /**
     * Only 5 selects the ServiceQuery block; every other value runs the import, and create builds
     * any non-5 copy as kind 6.
     */
    @JvmField
    val kind: Byte
    /**
     * For kind 6 these hold the Context, the ConfigState and the CoroutineScopeHolder; for kind 5
     * they hold the Context, the query string and the SyncthingService.
     */
    @JvmField
    val secondary: Any?
    @JvmField
    val tertiary: Any?
    @JvmField
    val extra: Any?
    @JvmField
    var receiver: Any? = null
    /**
     * Holds the MutableStateHolder for kind 6; for kind 5 it keeps the producer scope across the
     * suspension after receiver is cleared.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Used by create to build the kind 6 import block from the SyncthingService receiver and its
     * four arguments.
     */
    constructor(
        receiver: Any?,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        extra: Any?,
        completion: ContinuationHandle?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
    }

    /**
     * On the first run the import happens synchronously in this call; only the hand-off to the
     * main thread can suspend.
     */
    private fun runImportConfig(result: Any?): Any? {
        if (started) {
            ResultUtils.throwOnFailure(result)
            return Unit
        }
        ResultUtils.throwOnFailure(result)

        //Imports a config.zip from the external storage.
        //The result is passed on to the main thread afterwards.
        val state = primary as MutableStateHolder<Boolean>
        state.value = false //assume not imported
        val service = receiver as SyncthingService
        // The import finishes before passResult is called, so the main-thread block always
        // receives a final true or false.
        return passResult(service, importConfig(service))
    }

    /** The import of SyncthingService.importConfig(): true when the zip was imported. */
    fun importConfig(service: SyncthingService): Boolean {
        // Any early exit from the verify block leaves res false; only a zip that passes every
        // check reaches finishImport, whose result becomes the return value.
        Log.d("SyncthingService", "importConfig PRECHECK")

        // Get relative path to backup zip, which can be specified in the settings screen
        var relativePath = service.preferences.getString(
            "backup_rel_path_to_zip", "backups/syncthing/config.zip")!!
        // A stored empty value falls back to the default, so "" resolves to
        // backups/syncthing/config.zip beneath the external storage root.
        if (relativePath.isEmpty()) relativePath = "backups/syncthing/config.zip"
        val file = File(Environment.getExternalStorageDirectory(), relativePath)

        var res = false
        if (file.exists()) {
            run verify@{
                //Get and verify config.xml, cert.pem, key.pem files
                val verifiedZip = try {
                    //get password from preferences
                    val backupPassword = service.preferences.getString("backup_password", "")!!
                    // With no password the zip is opened without one; with a password, a zip that
                    // turns out to be unencrypted is rejected instead of imported.
                    val zipFile = if (backupPassword.isEmpty()) {
                        EncryptedZipFile(file, null)
                    } else {
                        val tmp = EncryptedZipFile(file, backupPassword.toCharArray())
                        if (!tmp.isEncrypted()) {
                            Log.e("SyncthingService",
                                "importConfig: ZIP file is not encrypted, but password was specified in settings screen. Try to specify an empty password temporarily.")
                            return@verify
                        }
                        tmp
                    }
                    // All three files must be present as entries; the first missing one ends
                    // verification with a logged name.
                    for (filename in Arrays.asList<String>("config.xml", "key.pem", "cert.pem")) {
                        // verify existence of file header
                        if (!StringUtils.isNotEmpty(filename)) {
                            throw ZipException("input file name is emtpy or null, cannot get FileHeader")
                        }
                        val fh = zipFile.getFileHeader(filename)

                        var error = false
                        if (fh == null) {
                            Log.e("SyncthingService", "importConfig: Required file not found inside zip [$filename]")
                            error = true
                        }
                        if (error) {
                            return@verify
                        }
                    }

                    //Extract to the cache directory as a test, then remove cert.pem from there.
                    val destPath = service.cacheDir.absolutePath
                    // Extracting everything once into the cache proves the password and archive
                    // are usable, because a failure throws ZipException and is caught below before
                    // anything in filesDir is touched.
                    zipFile.extractAll(destPath)
                    val tmpFile = File(destPath, "cert.pem")
                    tmpFile.delete()
                    zipFile
                } catch (e: ZipException) {
                    Log.e("SyncthingService", "importConfig: Failed to open zip, " + e.message)
                    return@verify
                }
                // The same ZipFile object is reused for the real extraction.
                res = finishImport(service, verifiedZip)
            }
        } else {
            Log.e(
                "SyncthingService",
                "importConfig: ZIP file is missing. Please check if it is present at '" + file.absolutePath + "' as specified in the settings screen."
            )
        }
        return res
    }

    /** Passes the import result on to the main thread (kind 6, after the import). */
    private fun passResult(service: SyncthingService, res: Boolean): Any? {

        // The three non-null assertions mean a kind 6 block built without a Context, ConfigState
        // or scope holder throws here after the import has already run.
        val context = secondary as Context?
        val configState = tertiary as ConfigState?
        val scope = extra as CoroutineScopeHolder?
        val block = SuspendTask(res, context!!, configState!!, service, scope!!, null)
        // Must be set before withContext, because on resumption invokeSuspend re-enters
        // runImportConfig, and this flag sends it to the finishing branch.
        started = true
        val outcome = CoroutineBuilders.withContext(MainDispatchers.main, block, this)
        // The suspension marker is passed up unchanged so the caller knows the coroutine is
        // waiting on the main dispatcher.
        if (outcome === SuspendMarker.COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }

    private fun finishImport(service: SyncthingService, zipFile: EncryptedZipFile): Boolean {
        // res starts true and each failed step only clears it, so one extraction failure plus two
        // missing files still runs every later step and returns false once.
        var res = true
        Log.d("SyncthingService", "importConfig BEGIN")
        if (service.currentState != 4) {
            service.updateState(4)
        }

        //Before any extracting occurs the index database is deleted.
        val indexDir = File(service.filesDir, "index-v2")
        // A failed delete is logged but does not change res, so the import goes on with the old
        // index in place.
        if (indexDir.exists()) {
            Log.d("SyncthingService", "importConfig: Clearing index database")
            try {
                FileUtils.deleteDirectory(indexDir)
            } catch (e: IOException) {
                Log.e("SyncthingService", "Failed to delete directory '" + indexDir.absolutePath + "'" + e)
            }
        }

        //extract config.zip to app internal storage (context.getFilesDir())
        try {
            // A failure here does not stop the method; the file checks below then report each file
            // that did not appear.
            zipFile.extractAll(service.filesDir.absolutePath)
        } catch (e: ZipException) {
            Log.e("SyncthingService", "importConfig: Failed to extract zip, " + e.message)
            res = false
        }

        // Run some sanity checks
        for (file in Arrays.asList<File>(
            File(service.filesDir, "config.xml"),
            File(service.filesDir, "key.pem"),
            File(service.filesDir, "cert.pem"),
            ConfigFiles.getHttpsCertFile(service),
            File(service.filesDir, "https-key.pem"),
            File(service.filesDir, "sharedpreferences.dat")
        )) {
            // Six files are checked; for example, if key.pem and https-key.pem are absent, two
            // errors are logged and the result is false.
            if (!file.exists()) {
                Log.e("SyncthingService", "importConfig: Missing file after extraction [" + file.name + "]")
                res = false
            }
        }

        //import application specific preferences
        val pref = File(service.filesDir, "sharedpreferences.dat")
        if (pref.exists()) {
            Log.d("SyncthingService", "importConfig: Importing shared preferences")
            // Preferences are replayed only while everything so far succeeded, yet the dat file is
            // deleted in both cases so it never stays in filesDir.
            if (res) res = importSharedPreferences(service, pref)
            pref.delete()
        }

        //Clean up the databases of invalid folders
        try {
            // Any exception from cleanup is logged and swallowed, leaving res as it was.
            service.cleanupFolderDatabases()
        } catch (e: Exception) {
            Log.e("SyncthingService", "importConfig: Failed to cleanup invalid folder databases", e)
        }

        // The ServiceTask is posted to the main looper only while the service is active, so an
        // inactive service is not touched from here.
        if (service.active) {
            val h = Handler(Looper.getMainLooper())
            h.post(ServiceTask(service, 2))
        }
        return res
    }

    /**
     * Replaces the app preferences with a serialized Map from the zip, keeping the current backup
     * path and password, and returns whether the commit succeeded.
     */
    private fun importSharedPreferences(service: SyncthingService, pref: File): Boolean {
        var res: Boolean = true
        var objectInputStream: ObjectInputStream? = null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(pref)
            // resolveClass is called for each class descriptor in the stream, including
            // superclasses, so java.lang.Number must be allowed for Integer, Float and Long
            // values; a Double would throw InvalidClassException here.
            objectInputStream = object : ObjectInputStream(inputStream) {
                override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                    if (desc.name !in PREF_STREAM_CLASSES) {
                        throw InvalidClassException(desc.name, "Unexpected class in preferences stream")
                    }
                    return super.resolveClass(desc)
                }
            }

            val entriesObj = objectInputStream.readObject()
            // A stream whose root object is not a Map fails without touching the preferences,
            // since the editor is not created yet.
            if (entriesObj !is Map<*, *>) {
                Log.e("SyncthingService", "importConfig: Invalid object stream")
                return false
            }
            val entries = entriesObj.entries

            // Read before clear so the backup settings that located and unlocked this zip survive
            // the import; a missing value is written back as "", which importConfig then treats as
            // the default path.
            val RelPathToZipKey = service.preferences.getString("backup_rel_path_to_zip", "")
            val PasswordKey = service.preferences.getString("backup_password", "")
            val editor = service.preferences.edit()
            // SharedPreferences applies a clear before the puts at commit time, so the entries
            // below are not wiped by it.
            editor.clear()
            for (entry in entries) {
                val key = entry.key as String
                val value = entry.value

                // Keys from either list are skipped with a log message and never written.
                if (key in IGNORED_CACHE_KEYS) {
                    service.logMessage("importConfig: Ignoring cache pref \"$key\".")
                    continue
                } else if (key in DEPRECATED_KEYS) {
                    service.logMessage("importConfig: Ignoring deprecated pref \"$key\".")
                    continue
                }
                Log.i("SyncthingService", "importConfig: Adding pref \"$key\" to commit ...")

                // Only allowed types reach here; for example an Integer 3 goes through putInt,
                // while a nested HashMap value falls to the warning branch and is skipped.
                when (value) {
                    is Boolean -> editor.putBoolean(key, value)
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Long -> editor.putLong(key, value)
                    is Set<*> -> editor.putStringSet(key, SyncthingService.toStringSet(value as Set<String?>))
                    else -> Log.w("SyncthingService", "importConfig: SharedPref type " + value!!.javaClass.name + " is unknown")
                }
            }
            //Keep the existing backup path and password
            editor.putString("backup_rel_path_to_zip", RelPathToZipKey)
            editor.putString("backup_password", PasswordKey)
            // commit writes synchronously and returns false if the write fails, which becomes the
            // method result.
            res = editor.commit()
        } catch (e: IOException) {
            // InvalidClassException from the class filter is an IOException, so a rejected class
            // ends up in this branch and returns false.
            Log.e("SyncthingService", "importConfig: Failed to import SharedPreferences #1", e)
            res = false
        } catch (e: ClassNotFoundException) {
            Log.e("SyncthingService", "importConfig: Failed to import SharedPreferences #1", e)
            res = false
        } finally {
            try {
                // Closing the object stream first also closes the underlying file stream; the
                // second close is then harmless.
                objectInputStream?.close()
                inputStream?.close()
            } catch (e: IOException) {
                Log.e("SyncthingService", "importConfig: Failed to import SharedPreferences #2", e)
            }
        }
        return res
    }

    /**
     * Builds a fresh block for each call: kind 5 copies the query arguments and takes the producer
     * scope as its receiver, while any other kind copies the import arguments as kind 6.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind.toInt()) {
            5 -> {
                val o = ImportConfigCoroutine(
                    secondary as Context?, tertiary as String?, extra as SyncthingService?, completion, 5)
                o.receiver = value
                return o
            }
            else -> return ImportConfigCoroutine(
                receiver as SyncthingService?, primary as MutableStateHolder<Boolean>?, secondary as Context?,
                tertiary as ConfigState?, extra as CoroutineScopeHolder?, completion, 6)
        }
    }

    /**
     * Kinds 3 and 5 treat the first argument as a ValueProducerScope and others as a ScopeRef;
     * either way a new instance is created and started with Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (kind.toInt()) {
            3, 5 -> return (create(p1 as ValueProducerScope?, p2 as ContinuationHandle) as ImportConfigCoroutine)
                .invokeSuspend(unit)
            else -> return (create(p1 as ScopeRef?, p2 as ContinuationHandle) as ImportConfigCoroutine)
                .invokeSuspend(unit)
        }
    }

    /** Hands the resume value to the state machine below, a failure as a FailureResult. */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(ResultUtils.unwrap(result))

    /**
     * State machine for both kinds; kind 5 follows below, and everything else is delegated to
     * runImportConfig.
     */
    @JvmName("resume") fun invokeSuspend(result: Any?): Any? {
        val marker = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            5 -> {
                var producer = receiver as ValueProducerScope?
                var value = result
                // On resumption the producer comes from primary and the resume value is the query
                // result, unless it carries a failure, which is rethrown.
                if (started) {
                    producer = primary as ValueProducerScope?
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val query = ServiceQuery(secondary as Context?, tertiary as String?, extra as SyncthingService?, null)
                    // The producer is moved from receiver to primary before suspending so the
                    // resumed call can still reach it.
                    receiver = null
                    primary = producer
                    started = true
                    // Runs the ServiceQuery on the shared worker dispatcher; a direct result skips
                    // suspension and is stored right away.
                    value = CoroutineBuilders.withContext(WorkerDispatcher.shared, query, this)
                    if (value === marker) {
                        return marker
                    }
                }
                (producer as ValueProducerScopeImpl).value = value
                // The query result, from either path, has just been stored in the producer before
                // the block completes.
                return Unit
            }
            else -> return runImportConfig(result)
        }
    }


    /**
     * Used by create for kind 5, leaving receiver to be set afterwards and primary null until the
     * first run.
     */
    constructor(
        secondary: Any?,
        tertiary: Serializable?,
        extra: Any?,
        completion: ContinuationHandle?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
    }

    /**
     * Builds a block with primary and three arguments but no receiver.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        extra: Any?,
        completion: ContinuationHandle?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
    }


    /**
     * Key lists are matched by exact string equality, so a renamed key is imported unless added
     * here.
     */
    companion object {
        /**
         * Classes that may appear in an exported preferences stream.
         */
        private val PREF_STREAM_CLASSES = HashSet(Arrays.asList(
            "java.util.HashMap",
            "java.util.LinkedHashMap",
            "java.util.HashSet",
            "java.util.LinkedHashSet",
            "java.lang.String",
            "java.lang.Boolean",
            "java.lang.Integer",
            "java.lang.Float",
            "java.lang.Long",
            "java.lang.Number"
        ))

        /**
         * Cached preferences that are not imported.
         */
        private val IGNORED_CACHE_KEYS = HashSet(Arrays.asList(
            "last_sync_id",
            "localDeviceID",
            "debug_facilities_available",
            "lastBinaryVersion",
            "app_start_counter",
            "btnStateForceStartStop",
            "last_run_time"
        ))

        /**
         * Deprecated preferences that are not imported.
         */
        private val DEPRECATED_KEYS = HashSet(Arrays.asList(
            "pref_current_language",
            "restartOnWakeup",
            "use_legacy_hashing",
            "notification_type",
            "log_to_file",
            "wakelock_while_binary_running",
            "first_start",
            "important_news_shown_version",
            "bind_network",
            "advanced_folder_picker",
            "use_root",
            "backup_folder_name",
            "notify_crashes",
            "suggest_new_folder_root"
        ))
    }
}

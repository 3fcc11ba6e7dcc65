/*
 * Packs one of three background jobs into a single Runnable: the constructor used sets kind and
 * spreads its arguments over the shared Object fields. Kind 0 follows a folder status update.
 * Unless the RestApi is shut down, it may scan the folder for sync-conflict files, and on a
 * completed sync it may run the folder's scripts and then broadcasts a completion intent. Kind 1
 * moves state, restores two file pairs, restarts the service and reports results[0] to its
 * callback. Kind 2 checks that a certificate file still has an expected fingerprint: on mismatch
 * it records a rejection and runs the task given as rollback, otherwise it deletes two files and
 * reports SUCCESS.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quanerix.syncthingandroid.SyncthingApp;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.FolderStatus;
import com.quanerix.syncthingandroid.model.LocalCompletion;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class SyncthingTask implements Runnable {
    // Selects the task; the remaining fields are shared slots whose meaning depends on it.
    public final byte kind;
    /**
     * Holds the RestApi, SyncthingService or certificate File depending on kind; run casts each
     * slot back to what its constructor stored, so a wrong pairing surfaces as ClassCastException.
     */
    public final Object owner;
    public final Serializable payload;
    public final Object extra;
    public final Object key;
    public final Object detail;
    public final Object target;
    public final Object handler;

    public SyncthingTask(RestApi restApi, Boolean checkConflicts, String folderId, Folder folder, Boolean syncCompleted, FolderStatus folderStatus, String deviceId) {
        this.kind = 0;
        this.owner = restApi;
        this.payload = checkConflicts;
        this.key = folderId;
        this.target = folder;
        this.extra = syncCompleted;
        this.handler = folderStatus;
        this.detail = deviceId;
    }

    @Override
    public final void run() {
        // Fields are copied to locals once; each case then casts them back to the types its
        // constructor stored.
        byte kind = this.kind;
        Object handler = this.handler;
        Object target = this.target;
        Object detail = this.detail;
        Object extra = this.extra;
        Serializable payload = this.payload;
        Object owner = this.owner;
        Object key = this.key;
        switch (kind) {
            case 0: {
                RestApi restApi = (RestApi) owner;
                Boolean checkConflicts = (Boolean) payload;
                String folderId = (String) key;
                Folder folder = (Folder) target;
                Boolean syncCompleted = (Boolean) extra;
                FolderStatus folderStatus = (FolderStatus) handler;
                String deviceId = (String) detail;
                // Once the RestApi is shut down the task does nothing, the broadcast included.
                if (!restApi.shutdown) {
                    // Unboxing means a null checkConflicts or syncCompleted throws
                    // NullPointerException.
                    if (checkConflicts) {
                        LocalCompletion localCompletion = restApi.localCompletion;
                        // Lists files under the quoted folder path whose names carry the
                        // sync-conflict suffix, skipping .stversions, and sed strips the leading
                        // ./ so paths are folder-relative.
                        String conflictFiles = ShellUtil.runShellCommand("cd " + shellQuote(folder.path + "/")
                                + ";find -type f -name \"*\\.sync-conflict-[0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]-[0-9][0-9][0-9][0-9][0-9][0-9]-[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9]*\" -not -path \"\\.\\/\\.stversions\\/*\" -print | sed \"s~\\\\.\\/~~\"");
                        // The empty check matters because splitting an empty string yields one
                        // empty element, which would otherwise be recorded as a conflict file.
                        localCompletion.setDiscoveredConflictFiles(folderId, conflictFiles.isEmpty() ? new String[0] : conflictFiles.split("\\n"));
                    }
                    if (syncCompleted) {
                        // Read before any script runs; this is the state the intent reports.
                        String state = folderStatus.state;
                        Log.d("RestApi", "onFolderSyncCompleted: Completed folder=[" + folder.id + "]");
                        Context context = restApi.context;
                        // Scripts run only when this folder's preference is set, but the broadcast
                        // below is sent either way.
                        if (PreferenceHelper.getPreferences(context).getBoolean(ConfigFiles.getFolderKey(folder.id), false)) {
                            Object[] scriptArgs = {"sync_complete"};
                            String scriptDir = folder.path + "/.stfolder";
                            File file = new File(scriptDir);
                            if (file.exists() && file.isDirectory()) {
                                // listFiles returns null on an I/O error, so both null and an
                                // empty array are logged as no scripts.
                                File[] listFiles = file.listFiles(new ScriptFileFilter());
                                if (listFiles == null || listFiles.length == 0) {
                                    Log.v("Util", "runScriptSet: No script files found within folder: ".concat(scriptDir));
                                } else {
                                    // Each script runs from the parent of .stfolder with
                                    // shell-quoted paths, and its output is only logged.
                                    for (File script : listFiles) {
                                        StringBuilder command = new StringBuilder("cd ");
                                        command.append(shellQuote(scriptDir + "/.."));
                                        command.append(";sh ");
                                        command.append(shellQuote(script.getAbsolutePath()));
                                        command.append(" ");
                                        // The bound of 1 matches the single element of scriptArgs;
                                        // each argument is wrapped in double quotes with inner
                                        // double quotes backslash-escaped.
                                        for (int i = 0; i < 1; i++) {
                                            String value = String.valueOf(scriptArgs[i]);
                                            command.append("\"");
                                            command.append(value.replace("\"", "\\\""));
                                            command.append("\"");
                                        }
                                        Log.v("Util", "runScriptSet: Exec result [" + ShellUtil.runShellCommand(command.toString()) + "]");
                                    }
                                }
                            } else {
                                Log.w("Util", "runScriptSet: Folder does not exist or is not of type folder: ".concat(scriptDir));
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction(".ACTION_NOTIFY_FOLDER_SYNC_COMPLETE");
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("folderId", folder.id);
                        intent.putExtra("folderLabel", folder.label);
                        intent.putExtra("folderPath", folder.path);
                        intent.putExtra("folderState", state);
                        // setPackage limits delivery to one package, and the permission passed to
                        // sendBroadcast further limits it to receivers holding that permission.
                        intent.setPackage((new String[]{"org.decsync.cc"})[0]);
                        ((SyncthingApp) context.getApplicationContext()).sendBroadcast(intent, ".permission.RECEIVE_SYNC_STATUS");
                    }
                }
                return;
            }
            case 1: {
                SyncthingService syncthingService = (SyncthingService) owner;
                File file = (File) payload;
                File file2 = (File) extra;
                File file3 = (File) key;
                File file4 = (File) detail;
                Function2 callback = (Function2) target;
                CertificateResult[] results = (CertificateResult[]) handler;
                int currentState = syncthingService.currentState;
                // The state is moved to 1 unless it is already 1 or 4.
                if (!(currentState == 4 || currentState == 1)) {
                    syncthingService.updateState(1);
                }
                SyncthingService.restoreFile(file, file2);
                SyncthingService.restoreFile(file3, file4);
                // Runs only after both restoreFile calls have returned.
                syncthingService.restart(3);
                // Reports whatever results[0] holds at run time; when it shares one array with a
                // kind-2 task, that is the FAILED_CERT_REJECTED the check stored.
                callback.invoke(results[0], null);
                return;
            }
            default: {
                String fingerprint = (String) key;
                File certFile = (File) owner;
                CertificateResult[] results = (CertificateResult[]) payload;
                SyncthingTask rollback = (SyncthingTask) extra;
                File file = (File) detail;
                File file2 = (File) target;
                Function2 callback = (Function2) handler;
                // A null fingerprint skips the check and goes straight to cleanup and SUCCESS.
                if (fingerprint != null) {
                    boolean equals;
                    try {
                        // The read helper does not declare IOException, so Java needs this to allow the catch.
                        if (false) {
                            throw (IOException) null;
                        }
                        // A read failure sets equals to false, so it is handled like a mismatch
                        // and triggers the rollback.
                        equals = fingerprint.equals(CertUtils.fingerprint(Coroutines.readBytes(certFile)));
                    } catch (IOException e) {
                        Log.w("SyncthingService", "certFileHasFingerprint: Failed to read " + certFile.getName(), e);
                        equals = false;
                    }
                    if (!equals) {
                        Log.w("SyncthingService", "verifyRestartAndRollback: Syncthing replaced the supplied certificate with a generated one; rolling back.");
                        results[0] = CertificateResult.FAILED_CERT_REJECTED;
                        // The return skips the deletes and the SUCCESS callback, leaving any
                        // reporting to the rollback task.
                        rollback.run();
                        return;
                    }
                }
                // Cleanup happens only when the check passed or was skipped, and before the
                // callback.
                SyncthingService.deleteFile(file);
                SyncthingService.deleteFile(file2);
                callback.invoke(CertificateResult.SUCCESS, null);
                return;
            }
        }
    }

    /**
     * Wraps the value in single quotes and rewrites each ' as '\'' so the shell reads it
     * literally; for example it's becomes 'it'\''s'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public SyncthingTask(SyncthingService syncthingService, File file, File file2, File file3, File file4, Function2 callback, CertificateResult[] results) {
        this.kind = 1;
        this.owner = syncthingService;
        this.payload = file;
        this.extra = file2;
        this.key = file3;
        this.detail = file4;
        this.target = callback;
        this.handler = results;
    }

    /**
     * Uses the slots differently from the other constructors: owner holds the certificate file and
     * handler the callback.
     */
    public SyncthingTask(SyncthingService syncthingService, String fingerprint, File certFile, CertificateResult[] results, SyncthingTask rollback, File file2, File file3, Function2 callback) {
        this.kind = 2;
        this.key = fingerprint;
        this.owner = certFile;
        this.payload = results;
        this.extra = rollback;
        this.detail = file2;
        this.target = file3;
        this.handler = callback;
    }
}

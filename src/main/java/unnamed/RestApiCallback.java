/*
 * Handles a REST response string in one of two ways chosen by mode. Mode 0 writes the body to a
 * file and reports success or failure to a listener. Every other mode parses the body as folder
 * completion for a remote device, logs it, and records the completion and needed bytes in the
 * service's remote completion store. The two stored arguments are cast according to the mode: a
 * File and a SuccessCallback for mode 0, otherwise a Folder and a SharedWithDevice.
 */
package unnamed;

import android.util.Log;

import com.quanerix.syncthingandroid.model.CompletionInfo;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.RemoteCompletionInfo;
import com.quanerix.syncthingandroid.model.SharedWithDevice;
import com.quanerix.syncthingandroid.service.RestApi;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class RestApiCallback implements RestCallback {
    public final byte mode;
    public final RestApi service;
    public final Object firstArg;
    public final Object secondArg;

    public RestApiCallback(RestApi service, Object firstArg, Object secondArg, byte mode) {
        this.mode = mode;
        this.service = service;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void handleResult(String str) {
        switch (this.mode) {
            case 0:
                File file = (File) this.firstArg;
                SuccessCallback resultListener = (SuccessCallback) this.secondArg;
                RestApi syncthingService = this.service;
                syncthingService.getClass();
                // Success starts true and is cleared when writing or closing fails, so the
                // listener hears about both kinds of IOException.
                Boolean success = Boolean.TRUE;
                syncthingService.log("downloadSupportBundle: Writing '" + file.getPath() + "' ...");
                FileOutputStream fileOutputStream = null;
                try {
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(file);
                        // ISO-8859-1 turns each char from 0 to 255 into exactly one byte of the
                        // same value, so a body held as one char per byte is written back byte for
                        // byte.
                        fileOutputStream.write(str.getBytes(StandardCharsets.ISO_8859_1));
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        Log.w("RestApi", "downloadSupportBundle: Failed to write '" + file.getPath() + "' #1", e);
                        success = Boolean.FALSE;
                    }
                } catch (Throwable th) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e3) {
                            Log.e("RestApi", "downloadSupportBundle: Failed to write '" + file.getPath() + "' #2", e3);
                        }
                    }
                    throw th;
                }
                // On the normal path the stream is closed here, and a failed close also reports
                // failure.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        Log.e("RestApi", "downloadSupportBundle: Failed to write '" + file.getPath() + "' #2", e2);
                        success = Boolean.FALSE;
                    }
                }
                resultListener.onResult(success);
                return;
            default:
                Folder folder = (Folder) this.firstArg;
                SharedWithDevice remote = (SharedWithDevice) this.secondArg;
                RestApi syncthingService2 = this.service;
                // Gson maps the JSON body onto CompletionInfo, and a malformed body throws here
                // before anything is logged or stored.
                CompletionInfo completionInfo = (CompletionInfo) syncthingService2.gson.fromJson(str, TypeToken.get(CompletionInfo.class));
                syncthingService2.log("ORCC: /rest/db/completion: folder=" + folder.id + ", device=" + remote.getDisplayName() + ", completion=" + completionInfo.completion + ", needBytes=" + String.format(Locale.getDefault(), "%.0f", Double.valueOf(completionInfo.needBytes)) + ", remoteState=" + completionInfo.remoteState);
                // Only completion and needBytes are copied; remoteState appears in the log but is
                // not stored.
                RemoteCompletionInfo info = new RemoteCompletionInfo();
                info.completion = completionInfo.completion;
                info.needBytes = completionInfo.needBytes;
                // The stored entry is keyed by the remote device id and the folder id.
                syncthingService2.remoteCompletion.setCompletionInfo(remote.deviceID, folder.id, info);
                return;
        }
    }
}

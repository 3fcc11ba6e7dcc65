package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Paths of the shared storage, and files created through the storage access framework. */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** The app's private files dir on the primary external storage (of the given type, or the root). */
    public static File getPrivateExternalDir(Context context, String type) {
        return context.getExternalFilesDir(type);
    }

    /**
     * The file system path of a tree URI of the external storage provider ("primary:a/b" is
     * a/b on the primary storage, "XXXX-XXXX:a" a/b on that volume), or null.
     */
    public static String getPathFromTreeUri(Context context, Uri treeUri) {
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        int colon = documentId.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String volume = documentId.substring(0, colon);
        String relative = documentId.substring(colon + 1);
        File root = "primary".equals(volume) ? Environment.getExternalStorageDirectory() : new File("/storage/" + volume);
        return relative.isEmpty() ? root.getPath() : new File(root, relative).getPath();
    }

    /** Creates the file with the text in dir, unless it is there already. */
    public static void createFile(Context context, DocumentFile dir, String name, String content) {
        if (dir.findFile(name) != null) {
            return;
        }
        DocumentFile file = dir.createFile("text/plain", name);
        if (file == null) {
            Log.w(TAG, "createFile: Could not create " + name);
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(file.getUri())) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w(TAG, "createFile: Could not write " + name, e);
        }
    }
}

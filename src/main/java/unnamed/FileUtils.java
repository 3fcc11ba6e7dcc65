package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.github.catfriend1.syncthingfork.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Paths of the shared storage, files created through the storage access framework, deleting a
 * tree, a file's mime type, and opening a folder in a file manager.
 */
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

    public static void deleteDirectory(File dir) throws IOException {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        if (!dir.delete()) {
            throw new IOException("Could not delete " + dir);
        }
    }

    /** The mime type of a file extension, or any type when it is unknown. */
    public static String getMimeType(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    public static void openFolder(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "resource/folder");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("FileUtils", "openFolder: no app for " + path);
            Toast.makeText(context, R.string.open_file_no_compatible_app, Toast.LENGTH_SHORT).show();
        }
    }
}

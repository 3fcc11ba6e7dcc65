package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.github.catfriend1.syncthingfork.R;

import java.io.File;
import java.io.IOException;

/** Files: deleting a tree, a file's mime type, and opening a folder in a file manager. */
public final class FileUtils {

    private FileUtils() {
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

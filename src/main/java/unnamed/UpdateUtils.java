package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.quanerix.syncthingandroid.activities.CheckUpdateActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The update check's helpers. The update server is outside the app: the setting
 * "update_server_url" (for instance http://127.0.0.1:PORT) takes the place of the address the
 * code names; without it no update check is made.
 */
public final class UpdateUtils {

    public static final String PREF_SERVER = "update_server_url";
    private static final String SERVER_IN_CODE = "https://updates.example";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The update server's address from the setting, read by init. */
    public static String server = "";

    private UpdateUtils() {
    }

    /** Reads the update server setting; true when one is set. */
    public static boolean init(Context context) {
        server = PreferenceHelper.getPreferences(context).getString(PREF_SERVER, "");
        return !server.isEmpty();
    }

    public static String resolveUrl(String url) {
        return server.isEmpty() ? url : url.replace(SERVER_IN_CODE, server);
    }

    /** The APK's address: apkUrl, resolved against the update server when it is relative. */
    public static String downloadUrl(String path) throws java.net.MalformedURLException {
        return resolveUrl(new URL(new URL(SERVER_IN_CODE + "/"), path).toString());
    }

    public static long installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isUpdateAvailable(UpdateInfo info, Context context) {
        return info.versionCode > installedVersionCode(context);
    }

    public static boolean shouldShowUpdate(UpdateInfo info, Context context) {
        return isUpdateAvailable(info, context);
    }

    public static boolean canInstallPackages(Context context) {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /** Opens the system screen that lets this app install packages. */
    public static void requestInstallPermission(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())), CheckUpdateActivity.REQUEST_INSTALL);
    }

    /** Hands the APK to the package installer through the app's FileProvider. */
    public static void installApk(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** The file's sha256 in lower-case hex. */
    public static String checksumOf(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

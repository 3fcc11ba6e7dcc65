package unnamed;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/** The REST queue's response cache folder, in the app's cache dir. */
public final class CacheDirSupplier implements DiskBasedCache.FileSupplier {

    public final Context context;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}

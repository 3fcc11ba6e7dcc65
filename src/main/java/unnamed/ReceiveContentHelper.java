/*
 * Bridges a compat content wrapper to View.performReceiveContent. It unwraps the platform
 * ContentInfo and wraps whatever the view leaves unconsumed.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentHelper {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static f20 receiveContent(View view, f20 contentInfoCompat) {
        ContentInfo contentInfo = contentInfoCompat.a.l();
        Objects.requireNonNull(contentInfo);
        ContentInfo received = view.performReceiveContent(contentInfo);
        if (received == null) {
            return null;
        }
        // A null result means the view consumed everything; when the same object comes back, the
        // original wrapper is reused instead of building a new one.
        return received == contentInfo ? contentInfoCompat : new f20(new TaggedWrapper(received));
    }
}

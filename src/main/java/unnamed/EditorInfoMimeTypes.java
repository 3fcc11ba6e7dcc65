/*
 * Sets on an EditorInfo the content MIME types an editor accepts.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoMimeTypes {

    public static void setContentMimeTypes(EditorInfo attribute, String[] types) {
        attribute.contentMimeTypes = types;
    }
}

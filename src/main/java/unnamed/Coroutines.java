package unnamed;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

/** File helpers (kotlin.io's): writeString appends text to a file, readBytes reads one whole. */
public final class Coroutines {

    private Coroutines() {
    }

    public static void writeString(String text, File file, Charset charset) {
        FilesKt.appendText(file, text, charset);
    }

    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }
}

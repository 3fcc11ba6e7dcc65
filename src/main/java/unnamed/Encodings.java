package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of the daemon's output. */
public final class Encodings {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Encodings() {
    }
}

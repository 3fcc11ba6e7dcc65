/*
 * Reads a CharSequence array for a serializer. Only a BundleDecoder is supported: the array is
 * read from its bundle under its key. Any other decoder fails with a message that names
 * DESCRIPTOR's serial name.
 */
package unnamed;

import android.os.Bundle;

public abstract class CharSequenceArrayReader implements ValueSerializer {
    public static final PrimitiveDescriptor DESCRIPTOR = SharedStatics.primitiveDescriptor("kotlin.Array<kotlin.CharSequence>", new TypeDescriptor[0]);

    public static CharSequence[] read(ValueDecoder decoder) {
        if (decoder instanceof BundleDecoder) {
            BundleDecoder bundleDecoder = (BundleDecoder) decoder;
            Bundle bundle = bundleDecoder.bundle;
            String key = bundleDecoder.key;
            CharSequence[] charSequenceArray = bundle.getCharSequenceArray(key);
            // A missing or null entry is reported through missingKey. If that returns, throw null
            // ends the method with a NullPointerException, so this branch never returns null.
            if (charSequenceArray == null) {
                SharedStatics.missingKey(key);
                throw null;
            }
            return charSequenceArray;
        }
        CoroutineErrors.fail(ErrorMessages.unsupportedDecoder(DESCRIPTOR.serialName, decoder));
        return null;
    }
}

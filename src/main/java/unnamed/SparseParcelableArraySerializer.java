/*
 * kotlinx serialization serializer that reads and writes a SparseArray of Parcelables directly in
 * a Bundle. It works only with the Bundle-backed decoder and encoder, and uses their current key.
 * Any other decoder or encoder is passed to ErrorHandler with the descriptor name.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableArraySerializer implements KSerializer {
    public static final SparseParcelableArraySerializer INSTANCE = new SparseParcelableArraySerializer();
    public static final TypeSignature DESCRIPTOR;

    @Override
    public final SparseArray deserialize(Decoder decoder) {
        if (decoder instanceof BundleInput bundle) {
            Bundle source = bundle.bundle;
            String key = bundle.key;
            KClass parcel = Reflection.getOrCreateKotlinClass(Parcelable.class);
            Class parcelClass = parcel.jClass;
            // API 34 and later read the array through BundleCompat with the Parcelable class as
            // the element type. Older versions use the untyped Bundle getter.
            SparseArray array =
                    Build.VERSION.SDK_INT >= 34
                            ? BundleCompat.getSparseParcelableArray(source, key, parcelClass)
                            : source.getSparseParcelableArray(key);
            // An absent or null entry counts as a missing key and goes to missingKey. If that call
            // returns, throw null raises NullPointerException, so deserialize never returns null
            // here.
            if (array == null) {
                SerializationUtils.missingKey(key);
                throw null;
            } else return array;
        } else {
            // If handle returns, deserialize returns null for a decoder that is not Bundle-backed.
            ErrorHandler.handle(Support.unexpectedDecoder(DESCRIPTOR.name, decoder));
            return null;
        }
    }

    public final void write(Encoder encoder, SparseArray sparseArray) {
        // With any other encoder nothing is written, and the error goes to ErrorHandler instead.
        if (encoder instanceof BundleOutput bundle) {
            String key = bundle.key;
            bundle.bundle.putSparseParcelableArray(key, sparseArray);
            return;
        }
        ErrorHandler.handle(Support.unexpectedEncoder(DESCRIPTOR.name, encoder));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // This only casts and delegates, so a value that is not a SparseArray throws
        // ClassCastException.
        write(encoder, (SparseArray) obj);
    }

    static {
        SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[0];
        // The descriptor has no elements, and its name is the one given in decoder and encoder
        // errors.
        DESCRIPTOR =
                SerializationUtils.buildDescriptor(
                        "android.util.SparseArray<android.os.Parcelable>", serialDescriptorArr);
    }
}

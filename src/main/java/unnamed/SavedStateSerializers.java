/*
 * Builds one static serializer registry when the class loads. A first registry binds a direct
 * serializer for Bundle and a factory-provided one for ConfigState. A second binds serializers for
 * Size and SizeF and a factory for SparseArray. Both built registries are included, bundle one
 * first, into a combined registry whose built result becomes sSerializers.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

public abstract class SavedStateSerializers {
    public static final SerializerRegistry sSerializers;

    static {
        SerializerRegistry dataStoreBuilder = new SerializerRegistry((byte) 6);

        BundleSerializer bundleSerializer = BundleSerializer.INSTANCE;
        // addSerializer binds a type key to one wrapped serializer, while addProvider binds a key
        // to a factory that supplies it.
        SerializerRegistry.addSerializer(dataStoreBuilder, TypeKeys.of(Bundle.class), new SerializerWrapper(bundleSerializer));
        SerializerFactory bundleFactory = new SerializerFactory((byte) 6);
        dataStoreBuilder.addProvider(TypeKeys.of(ConfigState.class), bundleFactory);
        SerializerRegistry bundleStore = dataStoreBuilder.build();
        SerializerRegistry uiBuilder = new SerializerRegistry((byte) 6);

        SizeSerializer sizeSerializer = SizeSerializer.INSTANCE;
        SerializerRegistry.addSerializer(uiBuilder, TypeKeys.of(Size.class), new SerializerWrapper(sizeSerializer));
        SizeFSerializer sizeFSerializer = SizeFSerializer.INSTANCE;
        SerializerRegistry.addSerializer(uiBuilder, TypeKeys.of(SizeF.class), new SerializerWrapper(sizeFSerializer));
        SerializerFactory sparseArrayFactory = new SerializerFactory((byte) 7);
        uiBuilder.addProvider(TypeKeys.of(SparseArray.class), sparseArrayFactory);
        SerializerRegistry uiStore = uiBuilder.build();
        SerializerRegistry defaults = RegistryDefaults.DEFAULT;
        SerializerRegistry combined = new SerializerRegistry((byte) 6);
        combined.include(bundleStore);
        combined.include(uiStore);
        sSerializers = combined.build();
    }
}

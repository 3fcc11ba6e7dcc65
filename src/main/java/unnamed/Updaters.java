package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

/** The runtime's node updater, as the decompiled layouts call it. */
public final class Updaters {
    /** Applies the setter to the current node when inserting or when the value changed. */
    public static void set(ComposerImpl composer, NodeSetter setter, Object value) {
        Composer real = composer.real;
        if (real.getInserting() || !Objects.equals(real.rememberedValue(), value)) {
            real.updateRememberedValue(value);
            real.apply(value, (Function2) setter.block);
        }
    }

    public static void setKeyHash(ComposerImpl composer, int keyHash, NodeSetter setter) {
        set(composer, setter, keyHash);
    }

    /** 1.9.4's layout nodes have no deferred step after the key hash, so there is nothing to apply. */
    public static void apply(ComposerImpl composer, NodeApplier applier) {
    }

    /** A font size in sp, packed as a TextUnit. */
    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }
}

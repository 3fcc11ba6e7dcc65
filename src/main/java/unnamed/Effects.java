/*
 * Forwards keys and block to the runtime's LaunchedEffect on the composer's real instance, with
 * changed flags 0.
 */
package unnamed;

import androidx.compose.runtime.EffectsKt;

/** The runtime's LaunchedEffect. */
public final class Effects {
    public static void launchedEffect(Object[] keys, ComposeFunction block, ComposerImpl composer) {
        EffectsKt.LaunchedEffect(keys, block, composer.real, 0);
    }
}

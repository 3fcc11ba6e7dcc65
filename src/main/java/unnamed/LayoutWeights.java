package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.Modifier;

/** foundation's weight modifier of a Row or Column child. */
public final class LayoutWeights {
    public static Modifier weight(float weight) {
        return Modifier.Companion.then(new LayoutWeightElement(weight, true));
    }
}

/*
 * Gets foundation's Row measure policy for an arrangement and vertical alignment, passing the
 * composer's real field and casting the result to RowMeasurePolicy.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.ui.Alignment;

/** foundation's Row measure policy. */
public final class RowPolicies {
    public static RowMeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, ComposerImpl composer, int changed) {
        return (RowMeasurePolicy) RowKt.rowMeasurePolicy(arrangement, alignment, composer.real, changed);
    }
}

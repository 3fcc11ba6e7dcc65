/*
 * Returns foundation's Column measure policy for the given arrangement and alignment, cast to
 * ColumnMeasurePolicy.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.ui.Alignment;

/** foundation's Column measure policy. */
public final class ColumnPolicies {
    public static ColumnMeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, ComposerImpl composer, int changed) {
        // composer.real is passed because ColumnKt works on the runtime composer, not on this
        // view.
        return (ColumnMeasurePolicy) ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.real, changed);
    }
}

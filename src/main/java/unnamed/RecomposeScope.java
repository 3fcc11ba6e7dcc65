package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A restart group's scope: the runtime runs updateBlock to compose the group again. */
public class RecomposeScope implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> updateBlock;

    @Override
    public Unit invoke(androidx.compose.runtime.Composer composer, Integer changed) {
        return updateBlock.invoke(composer, changed);
    }

    /** The runtime's change flags for a group run again with the flags it was first called with. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

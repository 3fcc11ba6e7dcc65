/*
 * Pointer icon node that matches only pointer types 3 and 4. It reports the Compose
 * StylusHoverIcon class name as its debug name.
 */
package unnamed;

public final class StylusHoverIconNode extends PointerIconNode {
    public StylusHoverIconNode(AndroidPointerIcon androidPointerIcon, ParentNode parentNode) {
        super(androidPointerIcon, parentNode);
    }

    @Override
    public final boolean matchesType(int n) {
        boolean b;
        if (n != 3 && n != 4) {
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public final Object getDebugName() {
        return "androidx.compose.ui.input.pointer.StylusHoverIcon";
    }
}

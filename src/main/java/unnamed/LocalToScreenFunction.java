/*
 * A one-argument function that passes a matrix to the layout coordinates held by a text input
 * owner, under the localToScreen reference name.
 */
package unnamed;

public final class LocalToScreenFunction extends FunctionReferenceBase implements ComposeFunction1 {
    public final TextInputOwner owner;

    public LocalToScreenFunction(TextInputOwner inputNode) {
        super(1, x01.class, "localToScreen", "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V", 0);
        this.owner = inputNode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument's float array is handed to z on the coordinates. When the owner holds no
        // coordinates, or R returns false, the array is left untouched and the unit value is still
        // returned.
        float[] matrix = ((lf1) obj).a;
        g41 coordinates = (g41) this.owner.v.getValue();
        if (coordinates != null) {
            if (!coordinates.R()) {
                coordinates = null;
            }
            if (coordinates != null) {
                coordinates.z(matrix);
            }
        }
        return n63.a;
    }
}

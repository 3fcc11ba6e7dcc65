/*
 * Text helper subclass that holds an input-filtered flag and an input state.
 */
package unnamed;

public final class ThemedTextField extends TextHelperBase {
    public boolean inputFiltered;
    public InputState inputState;
}

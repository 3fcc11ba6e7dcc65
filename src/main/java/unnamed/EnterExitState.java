/*
 * Three states for enter and exit transitions: before entering, visible, after exiting.
 */
package unnamed;

public enum EnterExitState {
    PreEnter,
    Visible,
    PostExit
}

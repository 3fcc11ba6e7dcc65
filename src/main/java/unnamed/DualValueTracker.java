/*
 * Keeps start and end values together with their left and right resolution for the current layout
 * direction.
 */
package unnamed;

/**
 * Resolves start/end values into left/right values depending on the layout direction.
 */
public final class DualValueTracker {

    public int left;
    public int right;
    public int start;
    public int end;
    public int startPadding;
    public int endPadding;
    /**
     * Must be set before setRelative, which maps the sides only when it is called.
     */
    public boolean isRtl;
    public boolean hasRelative;

    /**
     * Integer.MIN_VALUE means unset and leaves that side as it was. In RTL, start=5 and
     * end=MIN_VALUE set right to 5 and keep left.
     */
    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.hasRelative = true;
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
            }
        }
        else {
            if (start != Integer.MIN_VALUE) {
                this.left = start;
            }
            if (end != Integer.MIN_VALUE) {
                this.right = end;
            }
        }
    }

}

/*
 * Draws each drawer of a fixed array onto the same target, in array order; an empty array draws
 * nothing.
 */
package unnamed;

public final class CompositeDrawer implements Drawer {
    public final Drawer[] drawers;

    public CompositeDrawer(Drawer[] drawers) {
        this.drawers = drawers;
    }

    @Override
    public final void draw(DrawTarget target) {
        for (Drawer drawer : this.drawers) {
            drawer.draw(target);
        }
    }
}

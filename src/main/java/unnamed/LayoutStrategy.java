/*
 * Strategy that fills outPositions from item sizes, total size and direction.
 */
package unnamed;

public interface LayoutStrategy {
    void layout(final DensityScope density, final int totalSize, final int[] sizes, final DirectionMode direction, final int[] outPositions);

    float getRatio();
}

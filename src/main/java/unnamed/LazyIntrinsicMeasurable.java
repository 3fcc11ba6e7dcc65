/*
 * Intrinsic-size provider that forwards each of its four min and max width and height queries to a
 * provider held inside a LazyValue. Every query calls getValue on that holder and casts the result
 * back to IntrinsicSizeProvider, so all four methods share one delegate.
 */
package unnamed;

public final class LazyIntrinsicMeasurable implements IntrinsicSizeProvider {
    public final LazyValue lazyDelegate;

    public LazyIntrinsicMeasurable(IntrinsicSizeProvider intrinsicSizeProvider) {
        // The provider passed in is handed to Lazies.lazyOf, and the result is read again on each
        // query rather than cached in a field.
        this.lazyDelegate = Lazies.lazyOf(intrinsicSizeProvider);
    }

    @Override
    public final int maxIntrinsicHeight(DensityScope densityScope, MeasureDirection measureDirection) {
        return ((IntrinsicSizeProvider) this.lazyDelegate.getValue()).maxIntrinsicHeight(densityScope, measureDirection);
    }

    @Override
    public final int maxIntrinsicWidth(DensityScope densityScope) {
        return ((IntrinsicSizeProvider) this.lazyDelegate.getValue()).maxIntrinsicWidth(densityScope);
    }

    @Override
    public final int minIntrinsicHeight(DensityScope densityScope, MeasureDirection measureDirection) {
        return ((IntrinsicSizeProvider) this.lazyDelegate.getValue()).minIntrinsicHeight(densityScope, measureDirection);
    }

    @Override
    public final int minIntrinsicWidth(DensityScope densityScope) {
        return ((IntrinsicSizeProvider) this.lazyDelegate.getValue()).minIntrinsicWidth(densityScope);
    }
}

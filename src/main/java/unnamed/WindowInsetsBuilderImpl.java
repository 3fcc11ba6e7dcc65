/*
 * Builds compat window insets on top of a platform WindowInsets.Builder. The constructor taking
 * insets seeds the builder from them when they convert to a platform object; otherwise the builder
 * starts empty. Each setter converts a compat inset value to platform Insets and forwards it.
 * build applies the inset types, builds the platform insets and wraps them with no view. It then
 * copies this builder's overridden insets, root view data and system UI visibility into the
 * wrapper's impl, with root window insets set to null.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends WindowInsetsBuilderBase {
    public final WindowInsets.Builder builder;

    @Override
    public WindowInsetsCompat build() {
        // Runs before builder.build() so its changes reach the platform builder.
        this.applyInsetTypes();
        WindowInsets insets = this.builder.build();
        WindowInsetsCompat wrapper = WindowInsetsCompat.toWindowInsetsCompat(insets, null);
        InsetValues[] overridden = this.overriddenInsets;
        WindowInsetsImplBase impl = wrapper.impl;
        impl.setOverriddenInsets(overridden);
        impl.setRootWindowInsets(null);
        impl.setRootViewData(this.rootViewInsets);
        impl.setSystemUiVisibility(this.systemUiVisibility);
        return wrapper;
    }

    @Override
    public void setDisplayCutout(InsetValues displayCutout) {
        Insets insets = displayCutout.toPlatformInsets();
        CutoutInsetsApi.setDisplayCutout(this.builder, insets);
    }

    @Override
    public void setStableInsets(InsetValues stableInsets) {
        Insets insets = stableInsets.toPlatformInsets();
        InsetsBuilderApi.setStableInsets(this.builder, insets);
    }

    @Override
    public void setSystemGestureInsets(InsetValues systemGestureInsets) {
        Insets insets = systemGestureInsets.toPlatformInsets();
        InsetsBuilderApi.setSystemGestureInsets(this.builder, insets);
    }

    @Override
    public void setSystemWindowInsets(InsetValues systemWindowInsets) {
        Insets insets = systemWindowInsets.toPlatformInsets();
        InsetsBuilderApi.setSystemWindowInsets(this.builder, insets);
    }

    @Override
    public void setTappableElementInsets(InsetValues insets) {
        Insets platformInsets = insets.toPlatformInsets();
        InsetsBuilderApi.setTappableElementInsets(this.builder, platformInsets);
    }

    public WindowInsetsBuilderImpl(WindowInsetsCompat insets) {
        super(insets);

        WindowInsets wrapperInsets = insets.toWindowInsets();
        WindowInsets.Builder platformBuilder;
        // toWindowInsets may return null; in that case an empty builder is used instead.
        if (wrapperInsets != null) {
            platformBuilder = InsetsBuilderApi.fromInsets(wrapperInsets);
        } else {
            platformBuilder = InsetsBuilderApi.create();
        }
        builder = platformBuilder;
    }

    public WindowInsetsBuilderImpl() {
        super();
        builder = InsetsBuilderApi.create();
    }
}

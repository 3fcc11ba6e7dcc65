/*
 * Creates and releases composition objects for an AbstractComposeView, picking an implementation
 * by platform level. From API 29 it uses ModernComposition. Below that it tries
 * ReflectionComposition, and if building it throws, it clears the static sUseComposeView flag so
 * that later calls in the process go straight to LegacyComposition. LegacyComposition draws
 * through one wrapper child view created on demand. Creation and disposal synchronize on the same
 * per-instance lock. The constructor registers component callbacks with the application context if
 * the view is already attached, and installs an attach-state listener.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.github.catfriend1.syncthingfork.R;

public final class AndroidCompositionStrategy implements CompositionStrategy {
    /**
     * Static, so one failure of the reflection path in any instance switches every later creation
     * below API 29 to the legacy path for the rest of the process.
     */
    public static boolean sUseComposeView = true;
    public WrapperViewImpl wrapperView;
    public final Object lock;
    public final AbstractComposeView view;
    public final ViewComponentCallbacks callbacks;
    /**
     * Keeps the callbacks from being registered twice with the application context.
     */
    public boolean callbacksRegistered;

    public AndroidCompositionStrategy(AbstractComposeView abstractComposeView) {
        super();
        this.view = abstractComposeView;
        this.lock = new Object();
        this.callbacks = new ViewComponentCallbacks();

        // Callbacks are registered here only when the view is already attached at construction
        // time.
        if (abstractComposeView.isAttachedToWindow()) {
            Context context = abstractComposeView.getContext();
            if (!callbacksRegistered) {
                context.getApplicationContext().registerComponentCallbacks(callbacks);
                callbacksRegistered = true;
            }
        }

        abstractComposeView.addOnAttachStateChangeListener(new AttachStateListener(this, (byte) 0));
    }

    @Override
    public final void dispose(Composition composition) {
        Object object = this.lock;
        synchronized (object) {
            // The released flag makes dispose idempotent: a second call for the same composition
            // skips release().
            if (!composition.released) {
                composition.released = true;
                composition.release();
            }
        }
    }

    @Override
    public final Composition createComposition() {
        Object object = this.lock;
        synchronized (object) {
            CompositionFactory compositionFactory;
            View view = this.view;
            if (Build.VERSION.SDK_INT >= 29) {
                view.getUniqueDrawingId();
            }
            // Factory choice: API 29 or higher gives ModernComposition; lower with the flag still
            // true tries the reflection path; lower with the flag false uses the legacy wrapper.
            if (Build.VERSION.SDK_INT >= 29) {
                compositionFactory = new ModernComposition();
            } else if (sUseComposeView) {
                try {
                    ComposerFactory composerFactory = new ComposerFactory();
                    ViewFactory viewFactory = new ViewFactory();
                    AbstractComposeView abstractComposeView = this.view;
                    ReflectionComposition viewTreeOwnersAvailable = new ReflectionComposition(
                            abstractComposeView, composerFactory, viewFactory);
                    compositionFactory = viewTreeOwnersAvailable;
                } catch (Throwable e) {
                    sUseComposeView = false;
                    WrapperView wrapperView = this.getOrCreateWrapperView(this.view);
                    return new Composition(new LegacyComposition(wrapperView));
                }
            } else {
                AbstractComposeView abstractComposeView = this.view;
                WrapperView wrapperView = this.getOrCreateWrapperView(abstractComposeView);
                compositionFactory = new LegacyComposition(wrapperView);
            }
            return new Composition(compositionFactory);
        }
    }

    /**
     * Returns the cached wrapper or builds it once. Clipping of children and padding is turned off
     * so drawn content is not cut to the wrapper's bounds, the inspector tag is set, and the
     * wrapper is appended as the last child (index -1). It takes no lock itself; in this class it
     * is called only from createComposition, which holds the lock.
     */
    public final WrapperView getOrCreateWrapperView(AbstractComposeView view) {
        WrapperViewImpl wrapperView = this.wrapperView;
        if (wrapperView == null) {
            Context context = view.getContext();
            wrapperView = new WrapperViewImpl(context);
            wrapperView.setClipChildren(false);
            wrapperView.setClipToPadding(false);
            int wrapperTag = R.id.hide_graphics_layer_in_inspector_tag;
            wrapperView.setTag((int) wrapperTag, Boolean.TRUE);
            view.addView(wrapperView, -1);
            this.wrapperView = (WrapperViewImpl) wrapperView;
        }
        return this.wrapperView;
    }
}

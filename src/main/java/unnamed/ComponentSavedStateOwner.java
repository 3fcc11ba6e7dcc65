/*
 * Lazily supplies a fragment's lifecycle, saved-state registry and view-model store. The first
 * call to getLifecycle, getSavedStateRegistry or getViewModelStore runs ensureInitialized. That
 * call creates the LifecycleRegistry and the saved-state controller together, attaches the
 * controller and then runs the onInitialized action. getDefaultViewModelCreationExtras needs no
 * initialization and builds a new map on each call, holding the application, the fragment, this
 * owner and the fragment's arguments.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

public final class ComponentSavedStateOwner
        implements CreationExtrasProvider, SavedStateRegistryOwner, ViewModelStoreOwner {
    public LifecycleRegistry lifecycleRegistry;
    public TypedHolder savedStateController;
    public final Fragment owner;
    public final DisposableRegistry store;
    public final PendingAction onInitialized;

    public ComponentSavedStateOwner(
            Fragment fragment, DisposableRegistry viewModelStore, PendingAction action) {
        this.lifecycleRegistry = null;
        this.savedStateController = null;
        this.owner = fragment;
        this.store = viewModelStore;
        this.onInitialized = action;
    }

    /**
     * This does not call ensureInitialized, so calling it before any getter leaves
     * lifecycleRegistry null and throws NullPointerException.
     */
    public final void dispatchEvent(final LifecycleEvent event) {
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    public final TypedHolder getSavedStateRegistry() {
        ensureInitialized();
        return (TypedHolder) this.savedStateController.secondary;
    }

    public final void ensureInitialized() {
        // lifecycleRegistry works as the initialized flag and is assigned first, so a re-entrant
        // call from attach or from onInitialized sees it non-null and returns.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this, true);
            SavedStateController savedStateController =
                    new SavedStateController(this, new SavedStateProviderCallback(this, (byte) 27));
            this.savedStateController = new TypedHolder(savedStateController, (byte) 13);
            // attach runs only after the savedStateController field is assigned, so a callback
            // that reaches getSavedStateRegistry during attach finds the holder already in place.
            savedStateController.attach();
            // The action runs last, once the lifecycle and the saved state are both set up.
            onInitialized.run();
        }
    }

    @Override
    public final CopyingMap getDefaultViewModelCreationExtras() {
        Application application = null;
        final CopyingMap MutableCreationExtras;
        Fragment owner;
        owner = this.owner;
        Context context = owner.requireContext();
        Context context2 = context.getApplicationContext();
        // walk the wrapper chain until an Application is found
        for (Context bootstrapContext = context2;
                bootstrapContext instanceof ContextWrapper;
                bootstrapContext = ((ContextWrapper) bootstrapContext).getBaseContext()) {
            if (bootstrapContext instanceof Application) {
                application = (Application) bootstrapContext;
                break;
            }
        }
        // A new map is built on each call, so callers never share an extras instance.
        MutableCreationExtras = new CopyingMap(0);
        final Map extras = MutableCreationExtras.map;
        // If the wrapper chain holds no Application, the loop ends with application still null and
        // APPLICATION_KEY is left out.
        if (application != null) {
            extras.put(ApplicationKeys.APPLICATION_KEY, application);
        }
        extras.put(ViewModelKeys.FRAGMENT_KEY, owner);
        extras.put(ViewModelKeys.SAVED_STATE_OWNER_KEY, this);
        // The arguments may be null, and in that case DEFAULT_ARGS_KEY is absent from the extras.
        Bundle args = owner.arguments;
        if (args != null) {
            extras.put(ViewModelKeys.DEFAULT_ARGS_KEY, args);
        }
        return MutableCreationExtras;
    }

    @Override
    public final DisposableRegistry getViewModelStore() {
        ensureInitialized();
        return this.store;
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }
}

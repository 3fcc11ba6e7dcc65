/*
 * Callback that takes a lifecycle owner and a lifecycle event.
 */
package unnamed;

public interface LifecycleEventCallback extends LifecycleCallback {
    void onResult(LifecycleOwner owner, LifecycleEvent event);
}

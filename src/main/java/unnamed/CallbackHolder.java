/*
 * Lets subclasses react to keyframe events and report changes to one optional listener, which
 * receives the holder itself.
 */
package unnamed;

public abstract class CallbackHolder {
    public ObservableCallback callback;

    public abstract void onEvent(KeyframeEvent it);

    public ComposeFunction1 getCallback() {
        return this.callback;
    }

    public final void notifyChanged() {
        // The listener comes from getCallback, so a subclass override decides who is notified;
        // with no listener set, nothing happens.
        ComposeFunction1 listener = getCallback();
        if (listener != null) {
            listener.invoke(this);
        }
    }

    public void setCallback(ObservableCallback callback) {
        this.callback = callback;
    }
}

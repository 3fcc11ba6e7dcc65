/*
 * Ties an effect to lifecycle events. The start event stores transform's result in the shared
 * holder. The dispose event disposes the stored handle, if there is one, and clears the holder, so
 * the effect runs only between those two events.
 */
package unnamed;

public final class StateEffectHandler implements ResultCallback3 {
    public final EffectSource source;
    public final MutableRef holder;
    public final ComposeFunction1 transform;

    public StateEffectHandler(EffectSource source, MutableRef holder, ComposeFunction1 transform) {
        this.source = source;
        this.holder = holder;
        this.transform = transform;
    }

    @Override
    public final void onResult(LifecycleHolder lifecycleHolder, LifecycleEvent event) {
        final int ordinal = event.ordinal();
        final MutableRef holder = this.holder;
        // Ordinal 1 starts the effect, ordinal 4 disposes it.
        switch (ordinal) {
            case 1:
                holder.value = this.transform.invoke(source);
                return;
            case 4:
                // The stored value must be an EffectHandle or null, or the cast throws.
                final EffectHandle handle = (EffectHandle) holder.value;
                if (handle != null) {
                    handle.dispose();
                }
                // Clearing the holder makes a repeated dispose event find null and skip dispose.
                holder.value = null;
            default:
        }
    }

}

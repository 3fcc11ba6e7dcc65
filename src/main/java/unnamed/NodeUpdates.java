package unnamed;

/** The key hash setter followed by the deferred step, as the inner layouts call them. */
public final class NodeUpdates {
    public static void updateKeyHash(int keyHash, ComposerImpl composer, NodeSetter setter, ComposerImpl applyComposer, NodeApplier applier) {
        Updaters.setKeyHash(composer, keyHash, setter);
        Updaters.apply(applyComposer, applier);
    }

    public static void set(ComposerImpl composer, NodeSetter setter, Object value) {
        Updaters.set(composer, setter, value);
    }

    public static void setKeyHash(ComposerImpl composer, Integer keyHash, NodeSetter setter) {
        Updaters.setKeyHash(composer, keyHash, setter);
    }

    public static void apply(ComposerImpl composer, NodeAction action) {
    }
}

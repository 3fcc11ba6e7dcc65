package unnamed;

/** The key hash setter followed by the deferred step, as the inner layouts call them. */
public final class NodeUpdates {
    public static void updateKeyHash(int keyHash, ComposerImpl composer, NodeSetter setter, ComposerImpl applyComposer, NodeApplier applier) {
        Updaters.setKeyHash(composer, keyHash, setter);
        Updaters.apply(applyComposer, applier);
    }
}

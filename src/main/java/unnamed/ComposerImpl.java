package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

/**
 * The composer under the names the decompiled composables use: a view that passes each call to
 * the runtime's composer. The key hash and the inserting flag are fields there, so they are read
 * again after each group call.
 */
public class ComposerImpl extends Composer {
    public long compoundKeyHash;
    public boolean inserting;

    protected ComposerImpl(androidx.compose.runtime.Composer real) {
        super(real);
        sync();
    }

    /** The view of the runtime's composer, for composing a decompiled composable with it. */
    public static ComposerImpl of(androidx.compose.runtime.Composer composer) {
        return new ComposerImpl(composer);
    }

    protected void sync() {
        compoundKeyHash = real.getCompositeKeyHashCode();
        inserting = real.getInserting();
    }

    public void startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
    }

    /** The group's scope, whose updateBlock the runtime runs to compose the group again; null if none. */
    public RecomposeScope endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        if (scope == null) {
            return null;
        }
        RecomposeScope view = new RecomposeScope();
        scope.updateScope(view);
        return view;
    }

    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    /** Ends the current node (true) or replace group (false). */
    public void endGroup(boolean node) {
        if (node) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    public void startDefaults() {
        real.startDefaults();
        sync();
    }

    public void endDefaults() {
        real.endDefaults();
        sync();
    }

    public boolean defaultsInvalid() {
        return real.getDefaultsInvalid();
    }

    public void startNode() {
        real.startNode();
        sync();
    }

    public void createNode(Function0<?> factory) {
        real.createNode(factory);
    }

    public void useNode() {
        real.useNode();
    }

    public void skipToGroupEnd() {
        real.skipToGroupEnd();
    }

    public boolean shouldExecute(int flags, boolean parametersChanged) {
        return real.shouldExecute(parametersChanged, flags);
    }

    public boolean changed(Object value) {
        return real.changed(value);
    }

    public boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    public boolean changedBoolean(boolean value) {
        return real.changed(value);
    }

    public boolean changedInt(int value) {
        return real.changed(value);
    }

    public Object rememberedValue() {
        return real.rememberedValue();
    }

    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    public CompositionLocalMap currentLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    public Object consume(ProvidableLocal local) {
        return local.read(real);
    }
}

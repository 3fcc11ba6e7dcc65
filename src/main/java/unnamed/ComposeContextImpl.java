package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

/** The composer view under the names the certificate screens and the settings text lambdas use. */
public class ComposeContextImpl extends ComposerImpl implements ComposeContext, ComposeScope, ComposeLine {

    protected ComposeContextImpl(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public static ComposeContextImpl of(androidx.compose.runtime.Composer composer) {
        return new ComposeContextImpl(composer);
    }

    /** Ends the current node (true) or replace group (false). */
    public void end(boolean node) {
        endGroup(node);
    }

    @Override
    public RestartScope endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        if (scope == null) {
            return null;
        }
        RestartScope view = new RestartScope();
        scope.updateScope(view);
        return view;
    }

    @Override
    public boolean shouldCompose(int flags, boolean parametersChanged) {
        return shouldExecute(flags, parametersChanged);
    }

    @Override
    public void endRestart() {
        skipToGroupEnd();
    }
}

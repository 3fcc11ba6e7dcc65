/*
 * A three-argument composable lambda that lays out a screen scaffold. It holds the service,
 * context, settings, theme flag and layout states. On each call it either emits
 * FileUtils.screenScaffold, with a MainScreenContent body built from all of them and a
 * ScreenLambda built on onNavigate, or tells the composer to skip to the group end.
 */
package unnamed;

import android.content.Context;

import com.quanerix.syncthingandroid.service.SyncthingService;

public final class SyncthingScreenContent implements CoroutineScopeHolder {
    public final SyncthingService service;
    public final LayoutState state1;
    public final Context context;
    public final ScreenSettings settings;
    public final boolean isDarkTheme;
    public final LayoutState onBack;
    public final LayoutState onNavigate;

    public SyncthingScreenContent(SyncthingService service, LayoutState state1, Context context, ScreenSettings settings, boolean isDarkTheme, LayoutState onBack, LayoutState onNavigate) {
        this.service = service;
        this.state1 = state1;
        this.context = context;
        this.settings = settings;
        this.isDarkTheme = isDarkTheme;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int changed = (Integer) obj3;
        // getClass throws NullPointerException when no scope is passed.
        scope.getClass();
        // shouldRun is false only when bit 16 is set and bit 1 clear: changed 16 gives 16 & 17 =
        // 16, so false, while 0 or 17 give true.
        boolean shouldRun = (changed & 17) != 16;
        // The lowest bit goes to shouldExecute separately.
        int forceFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            // Both content lambdas are wrapped by composableLambda under fixed keys, and the
            // trailing numbers go to screenScaffold unchanged.
            FileUtils.screenScaffold(ComposableLambdas.composableLambda(-330866561, new MainScreenContent(this.service, this.state1, this.context, this.settings, this.isDarkTheme, this.onBack, this.onNavigate), composerImpl), null, false, null, ComposableLambdas.composableLambda(-295768189, new ScreenLambda(this.onNavigate, (byte) 6), composerImpl), null, null, composerImpl, 24582, 110);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Composable body run as a two-argument function, with one of two behaviours picked by a variant
 * byte set by whichever constructor was used. On each call it checks whether the composer should
 * execute; if so it compares its captured inputs, reuses the remembered effect block when none
 * changed or nothing is missing, and otherwise builds and remembers a new one, then hands the
 * block to Effects.runEffect with a fixed content lambda. Otherwise the composer skips to the
 * group end. Variant 0 builds a SyncEffectBlock, the other a ServiceEffectBlock.
 */
package unnamed;

import android.content.Context;

import com.quanerix.syncthingandroid.service.SyncthingService;

public final class SyncthingComposable implements SuspendFunction2 {

    /**
     * 0 from the first constructor and 1 from the second; invoke treats any value other than 0
     * like 1.
     */
    public final byte variant;
    public final MutableStateHolder secondDependency;
    public final SyncthingService service;
    /**
     * Typed as Object so each variant can store its own type, a MutableStateHolder in variant 0
     * and a ConfigHolder in the other; invoke casts it back per variant, and thirdDependency works
     * the same way.
     */
    public final Object firstDependency;
    public final Context context;
    public final CoroutineScopeHolder fourthDependency;
    public final Object thirdDependency;

    public SyncthingComposable(MutableStateHolder secondDependency,
                               SyncthingService service,
                               MutableStateHolder firstDependency,
                               Context context,
                               CoroutineScopeHolder fourthDependency,
                               MutableStateHolder thirdDependency) {
        this.variant = (byte) 0;
        this.secondDependency = secondDependency;
        this.service = service;
        this.firstDependency = firstDependency;
        this.context = context;
        this.fourthDependency = fourthDependency;
        this.thirdDependency = thirdDependency;
    }

    public SyncthingComposable(SyncthingService service,
                               ConfigHolder firstDependency,
                               MutableStateHolder secondDependency,
                               Context context,
                               ConfigState thirdDependency,
                               CoroutineScopeHolder fourthDependency) {
        this.variant = (byte) 1;
        this.service = service;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.context = context;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        switch (this.variant) {
            case 0: {
                MutableStateHolder firstState = (MutableStateHolder) this.firstDependency;
                MutableStateHolder thirdState = (MutableStateHolder) this.thirdDependency;
                UiComposerImpl composer = (UiComposerImpl) $composer;
                int changed = (Integer) $changed;
                // The second argument is false only when the low two bits of changed equal 2.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Bitwise | evaluates every check even after one returns true, so each input
                    // is compared on every execution; thirdState is passed to the block but is not
                    // among the checks.
                    boolean invalid = composer.changed(this.secondDependency)
                            | composer.changedInstance(this.service)
                            | composer.changed(firstState)
                            | composer.changedInstance(this.context)
                            | composer.changedInstance(this.fourthDependency);

                    Object result = composer.rememberedValue();
                    // Marker.Empty means nothing is remembered yet, as on the first execution, so
                    // a block is built even when no input changed.
                    if (invalid || result == Marker.Empty) {
                        SyncEffectBlock block = new SyncEffectBlock(
                                this.service,
                                this.secondDependency,
                                thirdState,
                                firstState,
                                this.context,
                                this.fourthDependency,
                                (byte) 1);
                        // Storing the block lets later executions reuse it as long as the checked
                        // inputs stay the same.
                        composer.updateRememberedValue(block);
                        result = block;
                    }
                    // Runs for both a reused and a newly built block.
                    Effects.runEffect(
                            (ComposeState) result, null, false, null, null, null, SyncContentLambdas.syncContent, composer, 805306368, 510);
                } else composer.skipToGroupEnd();
                return UnitValue.INSTANCE;
            }
            default: {
                // Same flow as variant 0, but the first and third inputs are a config holder and a
                // config state, and six inputs are checked instead of five.
                ConfigHolder firstConfig = (ConfigHolder) this.firstDependency;
                ConfigState thirdState = (ConfigState) this.thirdDependency;
                UiComposerImpl composer = (UiComposerImpl) $composer;
                int changed = (Integer) $changed;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean invalid = composer.changedInstance(this.service)
                            | composer.changedInstance(firstConfig)
                            | composer.changed(this.secondDependency)
                            | composer.changedInstance(this.context)
                            | composer.changedInstance(thirdState);
                    // The sixth check is joined with | as well, so it runs even when an earlier
                    // one already returned true.
                    invalid = composer.changedInstance(this.fourthDependency) | invalid;

                    Object result = composer.rememberedValue();
                    if (invalid || result == Marker.Empty) {
                        ServiceEffectBlock block = new ServiceEffectBlock(
                                this.service,
                                firstConfig,
                                this.secondDependency,
                                this.context,
                                thirdState,
                                this.fourthDependency,
                                (byte) 1);
                        composer.updateRememberedValue(block);
                        result = block;
                    }
                    Effects.runEffect(
                            (ComposeState) result, null, false, null, null, null, ServiceContentLambdas.serviceContent, composer, 805306368, 510);
                } else composer.skipToGroupEnd();
                return UnitValue.INSTANCE;
            }
        }
    }
}

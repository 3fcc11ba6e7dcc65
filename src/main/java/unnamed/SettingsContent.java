/*
 * Settings root content: a restartable UI function that maps each settings route class to its
 * screen in an EntryRegistry. It hands ResultUtils.display the state, a resolver over that
 * registry, and remembered back, modifier and transition callbacks. The CoroutineScopeHolder from
 * localProvider feeds the modifier factory and the back action, which are rebuilt when that holder
 * instance changes; the transition functions are built once and then reused. When nothing has
 * changed, the group is skipped, and the restart scope runs Content again with the same arguments.
 */
package unnamed;

public abstract class SettingsContent {
    /**
     * Provider read through composerImpl.consume to obtain the CoroutineScopeHolder for this
     * content.
     */
    public static final TokenSpec localProvider;

    static {
        SpecBuilder defaultFactory = new SpecBuilder((byte) 15);
        localProvider = new TokenSpec(defaultFactory, (byte) 1);
    }

    public static final void Content(final RootState state, UiComposer composer, int changed) {
        final UiComposerImpl composerImpl = (UiComposerImpl) composer;
        // The group opened here must be closed by endRestartGroup at the end, on both branches.
        composerImpl.startRestartGroup(1106712120);
        int n;
        // Bits for state are 4 when it changed since the last call and 2 when it did not; the
        // caller's changed bits are ORed in.
        if (composerImpl.changed(state)) {
            n = 4;
        } else {
            n = 2;
        }
        final int dirty = n | changed;
        // For example, an unchanged state with changed 0 gives dirty 2, so (dirty & 3) equals 2,
        // the second argument is false and the else branch can skip to the group end; a changed
        // state gives 6.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x3) != 0x2)) {
            final CoroutineScopeHolder scopeHolder = (CoroutineScopeHolder) composerImpl.consume(SettingsContent.localProvider);
            // Each route class gets a key lambda, an entry lambda and its screen, and the resolver
            // below is built over this registry.
            final EntryRegistry registry = new EntryRegistry((byte) 0);
            ComposeContent screen = RootScreenSingletons.screen;
            final EntryLambda rootObjectKey = EntryLambda.rootObjectKey;
            registry.add(ClassReferences.get(RootObject.class), rootObjectKey, new EntryLambda((byte) 19), screen);
            screen = OptionsScreenSingletons.screen;
            final EntryLambda optionsKey = EntryLambda.optionsKey;
            registry.add(ClassReferences.get(OptionsRoute.class), optionsKey, new EntryLambda((byte) 20), screen);
            screen = SharedScreenSingletons.aboutScreen;
            final EntryLambda aboutKey = EntryLambda.aboutKey;
            registry.add(ClassReferences.get(AboutRoute.class), aboutKey, new EntryLambda((byte) 23), screen);
            screen = BehaviourScreenSingletons.screen;
            final EntryLambda behaviourKey = EntryLambda.behaviourKey;
            registry.add(ClassReferences.get(BehaviourRoute.class), behaviourKey, new EntryLambda((byte) 15), screen);
            screen = NetworkScreenSingletons.screen;
            final EntryLambda networkKey = EntryLambda.networkKey;
            registry.add(ClassReferences.get(NetworkRoute.class), networkKey, new EntryLambda((byte) 21), screen);
            final TypedHolder defaultStyle = CertificateScreens.DEFAULT_STYLE;
            screen = CertificateScreenSingletons.screen;
            final EntryLambda certificateKey = EntryLambda.certificateKey;
            registry.add(ClassReferences.get(CustomCertificate.class), certificateKey, new EntryLambda((byte) 16), screen);
            screen = MiscScreenSingletons.backupScreen;
            final EntryLambda backupKey = EntryLambda.backupKey;
            registry.add(ClassReferences.get(BackupRoute.class), backupKey, new EntryLambda((byte) 18), screen);
            screen = ComposeSupport.debugScreen;
            final EntryLambda debugKey = EntryLambda.debugKey;
            registry.add(ClassReferences.get(DebugRoute.class), debugKey, new EntryLambda((byte) 22), screen);
            screen = ExperimentalScreenSingletons.screen;
            final EntryLambda experimentalKey = EntryLambda.experimentalKey;
            registry.add(ClassReferences.get(ExperimentalRoute.class), experimentalKey, new EntryLambda((byte) 17), screen);
            screen = SharedScreenSingletons.appearanceScreen;
            final EntryLambda appearanceKey = EntryLambda.appearanceKey;
            registry.add(ClassReferences.get(AppearanceRoute.class), appearanceKey, new EntryLambda((byte) 14), screen);
            screen = MiscScreenSingletons.webUiScreen;
            final EntryLambda webUiKey = EntryLambda.webUiKey;
            registry.add(ClassReferences.get(WebUiRoute.class), webUiKey, new EntryLambda((byte) 13), screen);
            final EntryResolver resolver = new EntryResolver(registry, (byte) 17);
            // rememberedValue takes no key, so slots match their reads by call order; the reads
            // here must keep the same sequence on every run.
            final boolean holderChanged = composerImpl.changedInstance(scopeHolder);
            Object o1 = composerImpl.rememberedValue();
            final EmptyMarker empty = ComposerDefaults.EMPTY;
            // A new holder or an empty slot rebuilds the factory, so it captures the current
            // scopeHolder.
            if (holderChanged || o1 == empty) {
                o1 = new HostModifierFactory(scopeHolder, (byte) 4);
                composerImpl.updateRememberedValue(o1);
            }
            final UiModifier modifier = ComposeSupport.modifierFrom((ComposeFunction1) o1);
            final boolean holderChanged2 = composerImpl.changedInstance(scopeHolder);
            Object o2 = composerImpl.rememberedValue();
            if (holderChanged2 || o2 == empty) {
                o2 = new HostBackAction(scopeHolder, (byte) 2);
                composerImpl.updateRememberedValue(o2);
            }
            final ComposeFunction0 onBack = (ComposeFunction0) o2;
            Object o3 = composerImpl.rememberedValue();
            // The transition functions capture none of the arguments, so they are created only
            // when their slot is empty.
            if (o3 == empty) {
                o3 = new TransitionFactory((byte) 23);
                composerImpl.updateRememberedValue(o3);
            }
            final ComposeFunction1 transition = (ComposeFunction1) o3;
            Object o4 = composerImpl.rememberedValue();
            if (o4 == empty) {
                o4 = new TransitionFactory((byte) 24);
                composerImpl.updateRememberedValue(o4);
            }
            final ComposeFunction1 popTransition = (ComposeFunction1) o4;
            Object o5 = composerImpl.rememberedValue();
            if (o5 == empty) {
                o5 = new TransitionCombiner((byte) 16);
                composerImpl.updateRememberedValue(o5);
            }
            // dirty & 0xE passes the state's change bits on to display.
            ResultUtils.display(state, modifier, null, onBack, null, null, null, transition, popTransition, (ComposeFunction2) o5, resolver, composerImpl, dirty & 0xE | 0x30000000);
        } else {
            composerImpl.skipToGroupEnd();
        }
        final RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // A restart calls Content again with the same state and caller flags.
            scope.updateBlock = new ContentRestarter(state, changed);
        }
    }
}

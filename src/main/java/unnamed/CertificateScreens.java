/*
 * Compose screens for a custom HTTPS certificate for the web GUI. CertificateSettingsScreen keeps
 * the picked certificate and key files, the validation result, the current certificate and the
 * dialog flags in remembered state. It launches effects that load and validate them and hands
 * everything to one content lambda. readCertificateFile turns a picked document into a
 * name-and-bytes pair. Every composable here follows one runtime protocol: open a restart group,
 * merge change bits into the caller's mask, skip when nothing changed, and register a restart
 * lambda that reruns the function with the same arguments.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.io.InputStream;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.VectorKt;


import kotlin.Pair;
import kotlin.Unit;

public abstract class CertificateScreens {

    /**
     * Saver built from two byte-tagged lambda objects; CertificateSettingsScreen uses it only for
     * the import status state.
     */
    public static final Saver DEFAULT_STYLE =
            CoroutineUtils.saverOf(new RestartLambda((byte) 8), new RestoreLambda((byte) 19));

    /**
     * Draws the title inside a full-width card padded by 16 and 8. The card takes its container
     * and content colors from the palette in LOCAL_COLORS, with a transparent disabled container
     * and disabled content at 38 percent alpha.
     */
    public static final void SectionHeader(String title, ComposeContext composer, int changed) {
        ComposeContextImpl comp = (ComposeContextImpl) composer;
        comp.startRestartGroup(1477174823);
        // The title's slot gets 4 if it changed and 2 if not, ORed into the caller's mask. For
        // example, caller mask 0 with an unchanged title gives e = 2, so (e & 3) == 2 and
        // shouldExecute may skip the body.
        int e = (comp.changed(title) ? 4 : 2) | changed;
        if (comp.shouldExecute(e & 1, (e & 3) != 2)) {
            Modifier modifier =
                    CertificateUi.padding(SizeModifiers.fillMaxWidth(Modifier.Companion, 1.0f), 16.0f, 8.0f);
            CompositionLocalKey colorsKey = ColorLocals.LOCAL_COLORS;
            long container = ((ColorPalette) comp.consume(colorsKey)).containerColor;
            long content = ((ColorPalette) comp.consume(colorsKey)).contentColor;
            long disabledContainer = ColorValue.TRANSPARENT;
            long disabledContent = ColorValue.withAlpha(0.38f, content);
            CardColorSet defaults = CardColorSet.defaults(comp);
            // 16L is the unspecified color, which falls back to the default card colors
            long containerColor = container == 16L ? defaults.containerColor : container;
            long contentColor = content == 16L ? defaults.contentColor : content;
            long disabledContainerColor = disabledContainer == 16L ? defaults.disabledContainerColor : disabledContainer;
            long disabledContentColor = disabledContent == 16L ? defaults.disabledContentColor : disabledContent;
            // The card body is a keyed composable lambda that renders the title held in a
            // TitleHolder.
            UiComponents.card(modifier, null,
                    new CardColorSet(containerColor, contentColor, disabledContainerColor, disabledContentColor), null,
                    ComposableLambdas.composableLambda(-296618251, new TextLambda(new TitleHolder(title), (byte) 4), comp),
                    comp, 196614);
        } else {
            comp.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when the runtime may need to rerun this group; the
        // stored lambda repeats the call with the same title and mask.
        RestartScope result = comp.endRestartGroup();
        if (result != null) result.updateBlock = new TextRestartLambda(title, changed, (byte) 2);
    }

    /**
     * Renders a row with a 22-unit status icon, a 16-unit spacer and a full-width column holding
     * the title and an optional subtitle. The icon and its tint are chosen from the status
     * ordinal.
     */
    public static final void StatusCard(
            ResultStatus status, String title, String subtitle, ComposeContext composer, int changed) {
        ComposeContextImpl comp = (ComposeContextImpl) composer;
        comp.startRestartGroup(-1170666228);
        // Each parameter owns a two-bit slot: status at bits 1-2 (4 changed, 2 same), title at
        // bits 4-5 (32/16) and subtitle at bits 7-8 (256/128). Status and subtitle are compared
        // only when the caller left their slot at 0; title is always compared.
        int e = changed;
        if ((changed & 6) == 0) e |= comp.changedInt(status.ordinal()) ? 4 : 2;
        e |= comp.changed(title) ? 32 : 16;
        if ((changed & 384) == 0) e |= comp.changed(subtitle) ? 256 : 128;
        // 147 masks the lowest bit plus the low bit of each slot. For example, e = 2 | 16 | 128 =
        // 146 means all three are unchanged, so the body may be skipped.
        if (comp.shouldExecute(e & 1, (e & 147) != 146)) {
            Pair pair;
            int ordinal = status.ordinal();
            // Ordinal 0 uses the check icon and ordinal 1 the warning icon, each with a fixed ARGB
            // tint. Ordinal 2 uses the info icon tinted with the palette accent color. Any other
            // ordinal calls noWhenBranchMatched and returns.
            if (ordinal == 0) {
                // Each branch opens a replace group with its own key so the runtime can tell the
                // branches apart. The check, warning and unmatched branches close it at once,
                // while the info branch reads the palette before closing it.
                comp.startReplaceGroup(271191833);
                comp.end(false);
                final VectorIcon check = CertificateUi.checkIcon();
                pair = new Pair(check, new ColorValue(ColorMath.fromArgb(4281236786L)));
            } else if (ordinal == 1) {
                comp.startReplaceGroup(271194709);
                comp.end(false);
                // The warning vector is built on first use and cached in WarningIconCache.icon, so
                // later compositions reuse the same instance.
                VectorIcon warning = WarningIconCache.icon;
                if (warning == null) {
                    final VectorIconBuilder builder =
                    new VectorIconBuilder("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int i = VectorKt.getDefaultFillType();
                    final SolidBrush fill = new SolidBrush(ColorValue.BLACK);
                    final PathBuilder path = new PathBuilder((byte) 1);
                    // On the 24x24 viewport this traces a triangle (1,21) to (23,21) to (12,2).
                    // The next two lines add rectangles spanning x 11 to 13, one over y 16 to 18
                    // and one over y 10 to 14.
                    path.moveTo(1.0f, 21.0f); path.horizontalLineRelative(22.0f); path.lineTo(12.0f, 2.0f); path.lineTo(1.0f, 21.0f); path.close();
                    path.moveTo(13.0f, 18.0f); path.horizontalLineRelative(-2.0f); path.verticalLineRelative(-2.0f); path.horizontalLineRelative(2.0f); path.verticalLineRelative(2.0f); path.close();
                    path.moveTo(13.0f, 14.0f); path.horizontalLineRelative(-2.0f); path.verticalLineRelative(-4.0f); path.horizontalLineRelative(2.0f); path.verticalLineRelative(4.0f); path.close();
                    VectorIconBuilder.addPath(builder, path.nodes, fill);
                    warning = builder.build();
                    WarningIconCache.icon = warning;
                }
                pair = new Pair(warning, new ColorValue(ColorMath.fromArgb(4294551589L)));
            } else if (ordinal != 2) {
                comp.startReplaceGroup(271190163);
                comp.end(false);
                CoroutineErrors.noWhenBranchMatched();
                return;
            } else {
                comp.startReplaceGroup(271197473);
                final VectorIcon done = InfoIcons.info();
                final ColorValue tint = new ColorValue(((ColorPalette) comp.consume(ColorLocals.LOCAL_COLORS)).accentColor);
                pair = new Pair(done, tint);
                comp.end(false);
            }
            final VectorIcon tintIcon = (VectorIcon) pair.getFirst();
            final long tone = ((ColorValue) pair.getSecond()).value;
            final Modifier root = Modifier.Companion;
            Modifier modifier =
                    CertificateUi.padding(SizeModifiers.fillMaxWidth(root, 1.0f), 16.0f, 8.0f);
            AlignmentSpec verticalAlignment = Alignments.CENTER_VERTICALLY;
            RowPolicy rowPolicy = Rows.rowPolicy(CommonUtils.ROW_START, verticalAlignment, comp, 48);
            // The 64-bit compound key hash is folded to an int by XOR-ing its high and low halves,
            // as Long.hashCode does, and is then stored on the node.
            long compositeKeyHash = comp.compoundKeyHash;
            int hashCode = (int) (compositeKeyHash ^ compositeKeyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = comp.currentLocalMap();
            Modifier modifier2 = ComposedModifierKt.materializeModifier(comp.real, modifier);
            NodeFactory factory = UiNodeCompanion.CONSTRUCTOR;
            // The composer creates a layout node while inserting new content and reuses the
            // existing node otherwise. The setters below then apply the measure policy, the
            // locals, the key hash and the modifier to it.
            comp.startNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeCompanion.SET_MEASURE_POLICY;
            NodeUpdates.set(comp, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = UiNodeCompanion.SET_LOCAL_MAP;
            NodeUpdates.set(comp, setLocalMap, currentCompositionLocalMap);
            Integer keyHash = hashCode;
            NodeSetter setKeyHash = UiNodeCompanion.SET_KEY_HASH;
            NodeUpdates.setKeyHash(comp, keyHash, setKeyHash);
            NodeAction checkNode = UiNodeCompanion.CHECK_NODE;
            NodeUpdates.apply(comp, checkNode);
            NodeSetter setModifier = UiNodeCompanion.SET_MODIFIER;
            NodeUpdates.set(comp, setModifier, modifier2);
            // Row children in order: the icon, a 16-unit spacer, then the column filling the
            // remaining width.
            IconComponent.icon(tintIcon, null, SizeModifiers.size(root, 22.0f), tone, comp, 432, 0);
            ResultUtils.spacer(comp, SizeModifiers.width(16.0f));
            Modifier modifier3 = SizeModifiers.fillMaxWidth(root, 1.0f);
            ColumnPolicy columnPolicy = Columns.columnPolicy(CommonUtils.COLUMN_TOP, Alignments.START, comp, 0);
            long compositeKeyHash2 = comp.compoundKeyHash;
            int hashCode2 = (int) (compositeKeyHash2 ^ compositeKeyHash2 >>> 32);
            CompositionLocalMap currentCompositionLocalMap2 = comp.currentLocalMap();
            Modifier modifier4 = ComposedModifierKt.materializeModifier(comp.real, modifier3);
            comp.startNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            NodeUpdates.set(comp, setMeasurePolicy, columnPolicy);
            NodeUpdates.set(comp, setLocalMap, currentCompositionLocalMap2);
            DensityUtils.setKeyHashAndApply(hashCode2, comp, setKeyHash, comp, checkNode);
            NodeUpdates.set(comp, setModifier, modifier4);
            CompositionLocalKey typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY;
            // e >> 3 & 14 moves the title's change bits 4-5 down to bits 1-2, the slot text reads
            // for its first argument; the subtitle uses e >> 6 & 14 for its bits 7-8.
            TextComponent.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    ((TypographySet) comp.consume(typographyKey)).titleStyle, comp, e >> 3 & 14, 0, 131070);
            // A null or blank subtitle emits no text, and each outcome has its own group key.
            if (subtitle != null && !StringUtils.isBlank(subtitle)) {
                comp.startReplaceGroup(1551593204);
                TextStyleSpec subtitleStyle =
                        ((TypographySet) comp.consume(typographyKey)).bodyStyle;
                TextComponent.text(subtitle, null, ((ColorPalette) comp.consume(ColorLocals.LOCAL_COLORS)).secondaryTextColor,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, comp, e >> 6 & 14, 0, 131066);
                comp.end(false);
            } else {
                comp.startReplaceGroup(1551787760);
                comp.end(false);
            }
            // Closes the column node first and then the row node, the reverse of the order in
            // which they were started.
            comp.end(true);
            comp.end(true);
        } else {
            comp.skipToGroupEnd();
        }
        RestartScope result = comp.endRestartGroup();
        if (result != null)
            result.updateBlock = new StatusCardRestartLambda(status, title, subtitle, changed);
    }

    /**
     * Shows a section header followed by a single preference item whose content lambda captures
     * the given state.
     */
    public static final void Screen(CertificateState state, ComposeContext composer, int changed) {
        ComposeContextImpl comp = (ComposeContextImpl) composer;
        comp.startRestartGroup(-718702520);
        int e = (comp.changed(state) ? 4 : 2) | changed;
        if (comp.shouldExecute(e & 1, (e & 3) != 2)) {
            SettingsComponents.sectionHeader(6, CertificateUi.headerContent, comp, null);
            PreferenceComponents.preferenceItem(
                    ComposableLambdas.composableLambda(1133049312, new CertificateScreenLambda(state), comp),
                    null, false, null, null, null, null, comp, 6, 126);
        } else {
            comp.skipToGroupEnd();
        }
        RestartScope result = comp.endRestartGroup();
        if (result != null) result.updateBlock = new CertificateScreenLambda(state, changed);
    }

    /**
     * Shows a preference item for the wiki guide on using a custom HTTPS certificate; its URL is
     * the wiki_url string resource plus a fixed page path.
     */
    public static final void HelpLink(ComposeContext composer, int changed) {
        ComposeContextImpl comp = (ComposeContextImpl) composer;
        comp.startRestartGroup(-1958366647);
        // With no parameters, only the caller's mask decides; a mask of 0 lets the body be
        // skipped.
        if (comp.shouldExecute(changed & 1, changed != 0)) {
            Context context = (Context) comp.consume(AndroidLocals.LOCAL_CONTEXT);
            String helpUrl = SettingsComponents.stringResource(comp, R.string.wiki_url)
                    + "/tips-and-tricks/Use-a-custom-HTTPS-certificate-for-the-Web-GUI.md";
            ComposeContent title = CertificateUi.helpLinkTitle;
            ComposeContent summary = CertificateUi.helpLinkSummary;
            ComposeContent icon = CertificateUi.helpLinkIcon;
            // The click handler is rebuilt only when the context instance or the URL changes, or
            // on first composition when the slot still holds ComposerSentinel.EMPTY.
            boolean invalid = comp.changedInstance(context) | comp.changed(helpUrl);
            Object onClick = comp.rememberedValue();
            if (invalid || onClick == ComposerSentinel.EMPTY) {
                onClick = new ContextLambda(context, helpUrl, (byte) 18);
                comp.updateRememberedValue(onClick);
            }
            PreferenceComponents.preferenceItem(title, null, false, summary, icon, null, (ComposeFunction2) onClick, comp, 27654, 38);
        } else {
            comp.skipToGroupEnd();
        }
        RestartScope result = comp.endRestartGroup();
        if (result != null) result.updateBlock = new RestartLambda(changed, (byte) 9);
    }

    /**
     * Builds the custom certificate settings screen from remembered state, two effects, two
     * document pickers and a titled content lambda. It also shows a confirmation dialog while
     * showDialog is true. Which dependencies each remembered lambda captures decides when it is
     * rebuilt.
     */
    public static final void CertificateSettingsScreen(ComposeContext composer, int changed) {
        ComposeContextImpl comp = (ComposeContextImpl) composer;
        comp.startRestartGroup(1351841087);
        if (comp.shouldExecute(changed & 1, changed != 0)) {
            Context context = (Context) comp.consume(AndroidLocals.LOCAL_CONTEXT);
            CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) comp.consume(SettingsLocals.activityScope);
            SyncthingService syncthingService = (SyncthingService) comp.consume(SettingsLocals.service);
            // Each saved state gets its initializer from a byte-tagged SpecBuilder. The
            // initializer is created only when the slot holds the EMPTY sentinel, so later
            // compositions reuse it.
            Object[] certBytesInputs = new Object[0];
            Object certBytesInit = comp.rememberedValue();
            Object empty = ComposerSentinel.EMPTY;
            if (certBytesInit == empty) {
                certBytesInit = new SpecBuilder((byte) 10);
                comp.updateRememberedValue(certBytesInit);
            }
            ComposeState certBytes = (ComposeState) CoroutineUtils.rememberSaved(certBytesInputs, (ComposeFunction2) certBytesInit, comp, 48);
            Object[] keyBytesInputs = new Object[0];
            Object keyBytesInit = comp.rememberedValue();
            if (keyBytesInit == empty) {
                keyBytesInit = new SpecBuilder((byte) 5);
                comp.updateRememberedValue(keyBytesInit);
            }
            ComposeState keyBytes = (ComposeState) CoroutineUtils.rememberSaved(keyBytesInputs, (ComposeFunction2) keyBytesInit, comp, 48);
            Object[] certNameInputs = new Object[0];
            Object certNameInit = comp.rememberedValue();
            if (certNameInit == empty) {
                certNameInit = new SpecBuilder((byte) 6);
                comp.updateRememberedValue(certNameInit);
            }
            ComposeState certName = (ComposeState) CoroutineUtils.rememberSaved(certNameInputs, (ComposeFunction2) certNameInit, comp, 48);
            Object[] keyNameInputs = new Object[0];
            Object keyNameInit = comp.rememberedValue();
            if (keyNameInit == empty) {
                keyNameInit = new SpecBuilder((byte) 7);
                comp.updateRememberedValue(keyNameInit);
            }
            ComposeState keyName = (ComposeState) CoroutineUtils.rememberSaved(keyNameInputs, (ComposeFunction2) keyNameInit, comp, 48);
            Object[] importStatusInputs = new Object[0];
            Object importStatusInit = comp.rememberedValue();
            if (importStatusInit == empty) {
                importStatusInit = new SpecBuilder((byte) 8);
                comp.updateRememberedValue(importStatusInit);
            }
            ComposeFunction2 importStatusFactory = (ComposeFunction2) importStatusInit;
            // Import status is the only state saved through DEFAULT_STYLE instead of the default
            // saver.
            ComposeState importStatus = CoroutineUtils.rememberSavedWith(importStatusInputs, DEFAULT_STYLE, importStatusFactory, comp, 384);
            // Validation result, current certificate and the in-progress flag use plain remembered
            // mutable state rather than rememberSaved.
            Object validationInit = comp.rememberedValue();
            if (validationInit == empty) {
                validationInit = StateHelpers.mutableStateOf(null);
                comp.updateRememberedValue(validationInit);
            }
            ComposeState validationState = (ComposeState) validationInit;
            Object currentCertificateInit = comp.rememberedValue();
            if (currentCertificateInit == empty) {
                currentCertificateInit = StateHelpers.mutableStateOf(null);
                comp.updateRememberedValue(currentCertificateInit);
            }
            ComposeState currentCertificate = (ComposeState) currentCertificateInit;
            Object inProgressInit = comp.rememberedValue();
            if (inProgressInit == empty) {
                inProgressInit = StateHelpers.mutableStateOf(Boolean.FALSE);
                comp.updateRememberedValue(inProgressInit);
            }
            ComposeState inProgress = (ComposeState) inProgressInit;
            Object[] showDialogInputs = new Object[0];
            Object showDialogInit = comp.rememberedValue();
            if (showDialogInit == empty) {
                showDialogInit = new SpecBuilder((byte) 9);
                comp.updateRememberedValue(showDialogInit);
            }
            ComposeState showDialog = (ComposeState) CoroutineUtils.rememberSaved(showDialogInputs, (ComposeFunction2) showDialogInit, comp, 48);
            boolean contextChanged = comp.changedInstance(context);
            Object loadTask = comp.rememberedValue();
            if (contextChanged || loadTask == empty) {
                // The load effect is keyed on Unit alone; its lambda is replaced only when the
                // context instance changes and receives the currentCertificate state.
                loadTask = new LoadEffectLambda(context, currentCertificate, null, (byte) 16);
                comp.updateRememberedValue(loadTask);
            }
            DrawStyleUtils.launchedEffect(comp, (SuspendFunction2) loadTask, Unit.INSTANCE);
            byte[] certValue = (byte[]) certBytes.getValue();
            byte[] keyValue = (byte[]) keyBytes.getValue();
            boolean bytesChanged = comp.changed(certBytes) | comp.changed(keyBytes);
            Object validateTask = comp.rememberedValue();
            if (bytesChanged || validateTask == empty) {
                // The validation effect is keyed on the current certificate and key byte arrays,
                // so a new pick of either file restarts it with both states and validationState.
                validateTask = new SuspendTask(certBytes, keyBytes, validationState, null, (byte) 8);
                comp.updateRememberedValue(validateTask);
            }
            DrawStyleUtils.launchedEffectWithKeys(certValue, keyValue, (SuspendFunction2) validateTask, comp);
            DocumentPickContract certContract = new DocumentPickContract((byte) 0);
            boolean certHandlerChanged = comp.changedInstance(context) | comp.changed(certName) | comp.changed(certBytes) | comp.changed(importStatus);
            Object certHandler = comp.rememberedValue();
            if (certHandlerChanged || certHandler == empty) {
                // Tag 0 builds the certificate handler over certName and certBytes; the key
                // handler below uses tag 1 with keyName and keyBytes. Both share importStatus.
                PickResultLambda command = new PickResultLambda(context, certName, certBytes, importStatus, (byte) 0);
                comp.updateRememberedValue(command);
                certHandler = command;
            }
            Launcher certLauncher = UiComponents.rememberLauncher(certContract, (ComposeFunction1) certHandler, comp);
            DocumentPickContract keyContract = new DocumentPickContract((byte) 0);
            boolean keyHandlerChanged = comp.changedInstance(context) | comp.changed(keyName) | comp.changed(keyBytes) | comp.changed(importStatus);
            Object keyHandler = comp.rememberedValue();
            if (keyHandlerChanged || keyHandler == empty) {
                PickResultLambda command = new PickResultLambda(context, keyName, keyBytes, importStatus, (byte) 1);
                comp.updateRememberedValue(command);
                keyHandler = command;
            }
            Launcher keyLauncher = UiComponents.rememberLauncher(keyContract, (ComposeFunction1) keyHandler, comp);
            CertificateValidation validation = (CertificateValidation) validationState.getValue();
            boolean canApply;
            // canApply holds only when a validation result exists and is valid, the service is
            // non-null and nothing is in progress. For example, a valid pair while inProgress is
            // true still gives false.
            if (validation != null) {
                boolean valid = validation.valid;
                canApply = true;
                if (!valid || syncthingService == null || isTrue(inProgress)) {
                    canApply = false;
                }
            } else {
                canApply = false;
            }
            String screenTitle = SettingsComponents.stringResource(comp, R.string.webui_custom_cert_title);
            // The content lambda captures every state, launcher and flag it uses, so any change
            // among them rebuilds it; canApply is compared as a boolean.
            boolean contentChanged = comp.changed(certName) | comp.changedInstance(certLauncher) | comp.changed(keyName)
                    | comp.changedInstance(keyLauncher) | comp.changed(importStatus) | comp.changedInstance(syncthingService)
                    | comp.changedInstance(context) | comp.changedInstance(coroutineScopeHolder) | comp.changedBoolean(canApply)
                    | comp.changed(showDialog);
            Object content = comp.rememberedValue();
            if (contentChanged || content == empty) {
                content = new CertificateContentLambda(currentCertificate, certLauncher, inProgress, certName, keyLauncher, keyName,
                        validationState, importStatus, syncthingService, context, coroutineScopeHolder, canApply, showDialog);
                comp.updateRememberedValue(content);
            }
            SettingsComponents.titledScreen(screenTitle, null, (ComposeFunction1) content, comp, 0, 2);
            if ((Boolean) showDialog.getValue()) {
                comp.startReplaceGroup(-1202338003);
                boolean dialogChanged = comp.changed(showDialog);
                Object onDismiss = comp.rememberedValue();
                if (dialogChanged || onDismiss == empty) {
                    // Dismissal runs a StateLambda over showDialog, and the confirm content
                    // receives the service, context, scope, status, progress and
                    // current-certificate states.
                    onDismiss = new StateLambda(showDialog, (byte) 21);
                    comp.updateRememberedValue(onDismiss);
                }
                CornerTreatment.alertDialog((ComposeFunction2) onDismiss, ComposableLambdas.composableLambda(-1910839790,
                        new ResetConfirmLambda(
                                showDialog, syncthingService, importStatus, context,
                                coroutineScopeHolder, inProgress, currentCertificate
                        ),
                        comp), null, ComposableLambdas.composableLambda(-16505904, new ButtonLambda(showDialog, (byte) 7), comp),
                        CertificateUi.dialogIcon, CertificateUi.dialogTitle, CertificateUi.dialogText, null, 0L, 0L, 0L, 0L, null,
                        comp, 1797168, 16260);
                comp.end(false);
            } else {
                // The hidden dialog case still opens and closes its own keyed group.
                comp.startReplaceGroup(-1200440989);
                comp.end(false);
            }
        } else {
            comp.skipToGroupEnd();
        }
        RestartScope result = comp.endRestartGroup();
        if (result != null)
            result.updateBlock = new RestartLambda(changed, (byte) 10);
    }

    /**
     * The state must hold a non-null Boolean, because the value is unboxed.
     */
    public static final boolean isTrue(ComposeState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns a Pair of display name and file bytes, or null. Null comes back when uri is null, no
     * stream or no bytes are obtained, the file is over 65536 bytes, or an Exception is thrown.
     * Every null after the uri check shows a long toast.
     */
    public static final Pair readCertificateFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            byte[] bytes;
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                bytes = null;
            } else {
                try {
                    bytes = CommonUtils.readBytes(stream);
                } catch (Throwable th) {
                    ComposableLambdas.closeFinally(stream, th);
                    throw th;
                }
                stream.close();
            }
            if (bytes == null) {
                Toast.makeText(context.getApplicationContext(), R.string.custom_cert_read_failed, 1).show();
                return null;
            }
            // The limit is exclusive of 65536 itself: a file of exactly 65536 bytes is accepted,
            // and one of 65537 is rejected.
            if (bytes.length > 65536) {
                Toast.makeText(context.getApplicationContext(), R.string.custom_cert_file_too_large, 1).show();
                return null;
            }
            String name;
            // The name comes from the first row's _display_name column. A null cursor, an empty
            // result or a missing column leaves it null, which falls back to the label "selected
            // file".
            Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (query == null) {
                name = null;
            } else {
                try {
                    name = null;
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_display_name");
                        if (columnIndex >= 0) {
                            name = query.getString(columnIndex);
                        }
                    }
                } catch (Throwable th) {
                    ComposableLambdas.closeFinally(query, th);
                    throw th;
                }
                query.close();
            }
            String displayName = name == null ? "selected file" : name;
            return new Pair(displayName, bytes);
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), R.string.custom_cert_read_failed, 1).show();
            return null;
        }
    }
}

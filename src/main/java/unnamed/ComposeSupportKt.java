/*
 * Holds shared UI and coroutine helpers. It has constants and content holders built once when the
 * class loads, two composable functions that draw a clickable icon frame, modifier builders, a
 * segment-list search, per-theme color caching and coroutine start helpers. ElevatedTrackCard
 * resolves its omitted arguments (modifier, enabled, colors, shape) from the theme, remaps its
 * change flags and calls DrawTrackFrame. DrawTrackFrame builds the modifier chain, creates or
 * reuses one layout node and provides the content color to the icon. Both store an updater on
 * their restart scope so they can be invoked again with the same arguments. startUndispatched
 * compares the new context with the caller's to choose how a body starts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.util.TypedValue;

import sun.misc.Unsafe;

public abstract class ComposeSupportKt {
    /**
     * Mutable shared holders that this class declares but never assigns, so they stay null until
     * other code sets them.
     */
    public static FlowHolder cachedStateFlow;
    public static FlowHolder cachedSharedFlow;
    public static final TypographyToken typographyDefault = TypographyToken.HeadlineMedium;
    public static final ShapeToken shapeDefault = ShapeToken.CornerFull;
    public static final ComposeContent dispatchContent16;
    public static final ComposeContent groupContent11;
    public static final ComposeContent groupContent12;
    public static final ComposeContent switchContent2;
    public static final ComposeContent switchContent4;
    public static final ComposeContent caseContent14;
    public static final ComposeContent caseContent15;
    public static final ComposeContent switchContent9;
    public static final ComposeContent switchContent10;
    public static final ComposeContent switchContent11;
    public static final ComposeContent caseContent16;
    public static final ComposeContent caseContent17;
    public static final ComposeContent switchContent12;
    public static final ComposeContent switchContent8;
    public static final ComposeContent switchContent13;
    public static final ComposeContent caseContent18;
    public static final ComposeContent caseContent19;
    public static final ComposeContent switchContent14;
    public static final ComposeContent switchContent15;
    public static final ComposeContent caseContent20;
    public static final ComposeContent caseContent21;
    public static final ComposeContent caseContent22;
    public static final ComposeContent switchContent3;
    public static final ComposeContent switchContent5;
    public static final ComposeContent caseContent8;
    public static final ComposeContent caseContent9;
    public static final ComposeContent caseContent10;
    public static final ComposeContent caseContent11;
    public static final ComposeContent switchContent6;
    public static final ComposeContent switchContent7;
    public static final ComposeContent caseContent12;
    public static final ComposeContent caseContent13;
    public static final NamedSymbol closedState;
    public static final ColorToken containerColorToken;
    public static final ShapeToken mediumShapeToken;
    public static final ColorToken variantColorToken;
    public static final float variantAlpha;
    public static final float smallSize;
    public static final float unitSize;
    public static final ShapeToken largeEndShapeToken;
    public static final float fullRotation;
    /**
     * A shared zero-length array, so callers needing an empty stack trace do not allocate one each
     * time.
     */
    public static final StackTraceElement[] emptyStackTrace;
    /**
     * Each of these arrays is four bytes ending in a zero byte, built once and shared by every
     * caller, so their contents must not be modified.
     */
    public static final byte[] profileVersion015;
    public static final byte[] profileVersion010;
    public static final byte[] profileVersion009;
    public static final byte[] profileVersion005;
    public static final byte[] profileVersion001;
    public static final byte[] metadataVersion001;
    public static final byte[] metadataVersion002;
    /**
     * A shared empty instance with size 0 and zero-length key and value arrays.
     */
    public static final LongObjectArray emptyLongObjectArray;
    /**
     * Five distinct stateless objects; each equals only itself under ==, so no ordinary value can
     * be mistaken for one of them.
     */
    public static final Object firstMarker;
    public static final Object secondMarker;
    public static final Object thirdMarker;
    public static final Object fourthMarker;
    public static final Object fifthMarker;
    public static final SymbolVariant defaultSymbolVariant;

    static {
        // Every content holder below is built once during class initialization with false as its
        // second argument, and the same instance is handed to every caller.
        dispatchContent16 = new ComposeContent(292141417, false, new DispatchLambda((byte) 16));
        groupContent11 = new ComposeContent(2101656090, false, new GroupLambda((byte) 11));
        groupContent12 = new ComposeContent(-1551203654, false, new GroupLambda((byte) 12));
        switchContent2 = new ComposeContent(-1080303408, false, new SwitchLambda((byte) 2));
        switchContent4 = new ComposeContent(-1560408384, false, new SwitchLambda((byte) 4));
        caseContent14 = new ComposeContent(-391524801, false, new CaseLambda((byte) 14));
        caseContent15 = new ComposeContent(847193820, false, new CaseLambda((byte) 15));
        switchContent9 = new ComposeContent(898618535, false, new SwitchLambda((byte) 9));
        switchContent10 = new ComposeContent(-1604919753, false, new SwitchLambda((byte) 10));
        switchContent11 = new ComposeContent(-2012943368, false, new SwitchLambda((byte) 11));
        caseContent16 = new ComposeContent(151930413, false, new CaseLambda((byte) 16));
        caseContent17 = new ComposeContent(1711515185, false, new CaseLambda((byte) 17));
        switchContent12 = new ComposeContent(1465976698, false, new SwitchLambda((byte) 12));
        switchContent8 = new ComposeContent(-733475925, false, new SwitchLambda((byte) 8));
        switchContent13 = new ComposeContent(1057953083, false, new SwitchLambda((byte) 13));
        caseContent18 = new ComposeContent(-358148574, false, new CaseLambda((byte) 18));
        caseContent19 = new ComposeContent(219490206, false, new CaseLambda((byte) 19));
        switchContent14 = new ComposeContent(-1691659765, false, new SwitchLambda((byte) 14));
        switchContent15 = new ComposeContent(985867081, false, new SwitchLambda((byte) 15));
        caseContent20 = new ComposeContent(920588772, false, new CaseLambda((byte) 20));
        caseContent21 = new ComposeContent(1633848994, false, new CaseLambda((byte) 21));
        caseContent22 = new ComposeContent(-1165393051, false, new CaseLambda((byte) 22));
        switchContent3 = new ComposeContent(1886988912, false, new SwitchLambda((byte) 3));
        switchContent5 = new ComposeContent(-248894290, false, new SwitchLambda((byte) 5));
        caseContent8 = new ComposeContent(-1977133623, false, new CaseLambda((byte) 8));
        caseContent9 = new ComposeContent(-897591576, false, new CaseLambda((byte) 9));
        caseContent10 = new ComposeContent(-1475417839, false, new CaseLambda((byte) 10));
        caseContent11 = new ComposeContent(20307412, false, new CaseLambda((byte) 11));
        switchContent6 = new ComposeContent(-1222277921, false, new SwitchLambda((byte) 6));
        switchContent7 = new ComposeContent(936806173, false, new SwitchLambda((byte) 7));
        caseContent12 = new ComposeContent(-791433160, false, new CaseLambda((byte) 12));
        caseContent13 = new ComposeContent(288108887, false, new CaseLambda((byte) 13));
        // findSegment returns this exact object when a next link holds it, so callers must compare
        // against it by identity.
        closedState = new NamedSymbol("CLOSED", (byte) 3);
        containerColorToken = ColorToken.SurfaceContainerHighest;
        mediumShapeToken = ShapeToken.CornerMedium;
        variantColorToken = ColorToken.SurfaceVariant;
        // The alpha getCachedColors applies to the variant color before compositing it over the
        // container for the disabled container color.
        variantAlpha = 0.38F;
        smallSize = 6.0F;
        unitSize = 1.0F;
        largeEndShapeToken = ShapeToken.CornerLargeEnd;
        fullRotation = 360.0F;
        emptyStackTrace = new StackTraceElement[0];
        profileVersion015 = new byte[]{48, 49, 53, 0};
        profileVersion010 = new byte[]{48, 49, 48, 0};
        profileVersion009 = new byte[]{48, 48, 57, 0};
        profileVersion005 = new byte[]{48, 48, 53, 0};
        profileVersion001 = new byte[]{48, 48, 49, 0};
        metadataVersion001 = new byte[]{48, 48, 49, 0};
        metadataVersion002 = new byte[]{48, 48, 50, 0};
        emptyLongObjectArray = new LongObjectArray(0, new long[0], new Object[0]);
        firstMarker = new Object();
        secondMarker = new Object();
        thirdMarker = new Object();
        fourthMarker = new Object();
        fifthMarker = new Object();
        defaultSymbolVariant = new SymbolVariant((byte) 17);
    }

    /**
     * Resolves defaults for the omitted parameters, then delegates all drawing to DrawTrackFrame.
     * $updateFlags has one slot per parameter at 0x06, 0x30, 0x180, 0xC00, 0x6000, 0x30000 and
     * 0x180000. In defaultsFlags, 0x02 marks an omitted modifier, 0x04 enabled and 0x08
     * trackColors.
     */
    public static final void ElevatedTrackCard(ComposeState onClick, UiModifier modifier,
                                               boolean enabled, ButtonColorSet trackColors,
                                               ShapeSpec shape,
                                               ComposeContent icon, ComposerHandle composer,
                                               final int $updateFlags, final int defaultsFlags) {
        TrackingAccessTracker x = (TrackingAccessTracker) composer;
        x.startRestartGroup(1413012038);
        int flags;
        // A slot the caller left at zero is filled here. It gets the higher bit (0x04 for onClick)
        // when the value differs from the one last recorded and the lower bit (0x02) when it
        // matches. A nonzero slot is kept as given.
        if (($updateFlags & 0x06) == 0) {
            flags = (x.changedInstance(onClick) ? 0x04 : 0x02) | $updateFlags;
        } else {
            flags = $updateFlags;
        }
        // An omitted modifier gets both slot bits (0x30) without any comparison, and the empty
        // modifier replaces it below.
        int modifierDefaulted = defaultsFlags & 0x02;
        if (modifierDefaulted != 0) {
            flags |= 0x30;
        } else if (($updateFlags & 0x30) == 0) {
            flags |= x.changed(modifier) ? 0x20 : 0x10;
        }
        int enabledDefaulted = defaultsFlags & 0x04;
        if (enabledDefaulted != 0) {
            flags |= 0x180;
        } else if (($updateFlags & 0x180) == 0) {
            flags |= x.changedBoolean(enabled) ? 0x100 : 0x80;
        }
        if (($updateFlags & 0xC00) == 0) {
            // An omitted trackColors gets 0x400 without comparing, because the real value is only
            // computed later from the theme.
            flags |= (defaultsFlags & 0x08) != 0
                    ? 0x400
                    : x.changed(trackColors) ? 0x800 : 0x400;
        }
        // The shape slot is forced to 0x6000 without comparison, since shape is taken from the
        // theme whenever defaults are evaluated.
        flags |= 0x6000;
        // This slot has no matching parameter here; a caller that leaves it zero gets 0x10000.
        if (($updateFlags & 0x30000) == 0) {
            flags |= 0x10000;
        }
        if (($updateFlags & 0x180000) == 0) {
            flags |= x.changedInstance(icon) ? 0x100000 : 0x80000;
        }

        // 0x92493 keeps bit 0 and the lower bit of all seven slots. The masked value equals
        // 0x92492 only when bit 0 is clear and every slot has its lower bit set, which makes the
        // second argument false. A changed slot, such as onClick at 0x04, has its lower bit clear
        // and makes it true.
        if (x.shouldExecute(flags & 1, (0x92493 & flags) != 0x92492)) {
            x.startDefaults();
            int callFlags;
            // When bit 0 of $updateFlags is set and getDefaultsInvalid() is false, the defaults
            // group is skipped and the arguments are used as passed. The trackColors slot (0x1C00)
            // is cleared when that argument was omitted, and the 0x70000 bits are cleared in all
            // cases.
            if (($updateFlags & 1) != 0 && !x.getDefaultsInvalid()) {
                x.skipToGroupEnd();
                callFlags = ((defaultsFlags & 0x08) != 0 ? flags & ~0x1C00 : flags) & ~0x70000;
            } else {
                if (modifierDefaulted != 0) {
                    modifier = EmptyModifier.INSTANCE;
                }
                if (enabledDefaulted != 0) {
                    enabled = true;
                }
                if ((defaultsFlags & 0x08) != 0) {
                    long contentColor = ((ColorValue) x.consume(ContentColorLocals.localContentColor)).value;
                    ThemeColors theme = (ThemeColors) x.consume(ColorSchemes.localColorScheme);
                    // Default colors are cached on the theme object. They are built once from the
                    // current content color, with transparent enabled and disabled containers and
                    // the content color at 0.38 alpha for disabled content.
                    trackColors = theme.cachedButtonColors;
                    if (trackColors == null) {
                        long transparent = ColorValue.TRANSPARENT;
                        trackColors = new ButtonColorSet(transparent, contentColor, transparent,
                                ColorValue.withAlpha(0.38F, contentColor));
                        theme.cachedButtonColors = trackColors;
                    }
                    // If the cached set was built under a different content color, a copy with the
                    // current content color and its 0.38-alpha form is used for this call only.
                    // The cache keeps the older value.
                    if (!ColorEquality.areEqual(trackColors.contentColor, contentColor)) {
                        long disabledContent = ColorValue.withAlpha(0.38F, contentColor);
                        trackColors = trackColors.copy(trackColors.containerColor, contentColor,
                                trackColors.disabledContainerColor, disabledContent);
                    }
                    // The trackColors slot is cleared because the value now comes from the theme
                    // rather than from the caller.
                    flags &= ~0x1C00;
                }
                // This runs whenever defaults are evaluated, so on this path any shape the caller
                // passed is replaced by the theme's container shape.
                shape = ShapeResolver.fromToken(ServiceLocator.containerShape, x);
                callFlags = flags & ~0x70000;
            }
            x.endDefaults();

            // The slots are remapped to DrawTrackFrame's parameter order. modifier and onClick
            // swap places (onClick's 0x04 becomes 0x20), enabled and icon keep their bits,
            // trackColors moves from bits 10-12 to 13-15, and bits 13-15 move to 16-18. Bit 0 and
            // bits 10-12 end up zero, so DrawTrackFrame compares shape itself.
            DrawTrackFrame(modifier, onClick, enabled, shape, trackColors, icon, x,
                    ((callFlags >> 3) & 0x0E) | ((callFlags << 3) & 0x70)
                            | (callFlags & 0x380) | ((callFlags << 3) & 0xE000)
                            | ((callFlags << 3) & 0x70000)
                            | (callFlags & 0x380000));
        } else {
            x.skipToGroupEnd();
        }

        // A non-null scope receives an updater holding the parameters' current values, which may
        // already be defaults, together with the original two flag words. A later recomposition
        // can then call this function again.
        RestartScope o = x.endRestartGroup();
        if (o != null) {
            o.updateBlock = new TrackCardUpdater(onClick, modifier, enabled, trackColors, shape, icon,
                    $updateFlags, defaultsFlags);
        }
    }

    /**
     * Draws a clickable box sized around the icon and shows the icon inside it with a content
     * color that follows enabled. It fills its flag slots the way ElevatedTrackCard does, but here
     * every parameter, shape included, is compared when its slot is zero.
     */
    public static final void DrawTrackFrame(final UiModifier modifier, final ComposeState onClick,
                                            final boolean enabled, final ShapeSpec shape,
                                            final ButtonColorSet trackColors, final ComposeContent icon,
                                            ComposerHandle composer, final int $updateFlags) {
        TrackingAccessTracker x = (TrackingAccessTracker) composer;
        x.startRestartGroup(-1134296466);
        int flags;
        if (($updateFlags & 0x06) == 0) {
            flags = (x.changed(modifier) ? 0x04 : 0x02) | $updateFlags;
        } else {
            flags = $updateFlags;
        }
        if (($updateFlags & 0x30) == 0) {
            flags |= x.changedInstance(onClick) ? 0x20 : 0x10;
        }
        if (($updateFlags & 0x180) == 0) {
            flags |= x.changedBoolean(enabled) ? 0x100 : 0x80;
        }
        if (($updateFlags & 0xC00) == 0) {
            flags |= x.changed(shape) ? 0x800 : 0x400;
        }
        if (($updateFlags & 0x6000) == 0) {
            flags |= x.changed(trackColors) ? 0x4000 : 0x2000;
        }
        if (($updateFlags & 0x30000) == 0) {
            flags |= x.changed(null) ? 0x20000 : 0x10000;
        }
        if (($updateFlags & 0x180000) == 0) {
            flags |= x.changedInstance(icon) ? 0x100000 : 0x80000;
        }

        if (x.shouldExecute(flags & 1, (0x92493 & flags) != 0x92492)) {
            x.startReplaceGroup(977045485);
            // The interaction state is created only when the slot still holds the Default
            // sentinel. Later runs reuse the stored instance, so it survives recomposition.
            Object slotValue = x.rememberedValue();
            if (slotValue == ModifierDefaults.Default) {
                slotValue = new MutableInteractionState();
                x.updateRememberedValue(slotValue);
            }
            InteractionState colorsCache = (InteractionState) slotValue;
            x.end(false);

            AlignmentValue center = Alignments.center;
            UiModifier touchSized = modifier.then(InteractiveSizeElement.INSTANCE);
            float padding = ServiceLocator.horizontalPadding;
            // Width is the icon size plus the horizontal padding on both sides, and height is
            // fixed at 40. For example, an icon of 24 with padding 8 gives 24 + 16 = 40 by 40.
            long size = FileUtils.packSize(ServiceLocator.iconSize + (padding + padding), 40.0f);
            FillElement fill = SizeModifiers.fillElement;
            // The chain is built in this order: touch size, fixed size, clip to shape, background
            // in the enabled or disabled container color, click handling with a ripple, then the
            // extra lambda element.
            UiModifier sized = SizeModifiers.size(touchSized, DpSizes.width(size), DpSizes.height(size));
            UiModifier clipped = CornerTreatment.clip(sized, shape);
            UiModifier bg = Backgrounds.background(clipped,
                    enabled ? trackColors.containerColor : trackColors.disabledContainerColor,
                    shape);
            UiModifier tinted = CornerTreatment.clickable(bg, colorsCache,
                    Ripples.ripple(0.0f, 7, false), enabled, new RoleValue(0), onClick, 8);
            UiModifier boxModifier = tinted.then(new LambdaElement(new ModifierBlock((byte) 14)));

            LayoutPolicy box = ContentUtils.boxPolicy(EdgeTreatment.boxAlignment, false);
            int density = RuntimeSupport.currentKeyHash(x);
            LocalMap density2 = x.currentLocalMap();
            UiModifier resolved = rememberDefaultTheme(x, boxModifier);

            NodeFactory ctor = UiNodeSetters.factory;
            // A node is created only while inserting. Otherwise the node already at this position
            // is reused, and its properties are set again below.
            x.startReusableNode();
            if (x.inserting) {
                x.createNode(ctor);
            } else {
                x.useNode();
            }
            NodeUpdater.set(x, UiNodeSetters.setMeasurePolicy, box);
            NodeUpdater.set(x, UiNodeSetters.setLocalMap, density2);
            KeyHashSetter setDensity = UiNodeSetters.setKeyHash;
            // The key hash is written only on insertion or when it differs from the remembered
            // value. The policy, local map and modifier are passed to set on every run.
            if (x.inserting || !DrawStyleUtils.areEqual(x.rememberedValue(), density)) {
                DensityUtils.applyKeyHash(density, x, density, setDensity);
            }
            NodeUpdater.set(x, UiNodeSetters.setModifier, resolved);

            // The icon gets contentColor when enabled and disabledContentColor otherwise, supplied
            // as the local content color for everything the icon draws.
            long iconColorValue = enabled ? trackColors.contentColor : trackColors.disabledContentColor;
            // ((flags >> 15) & 0x70) moves the icon slot from bits 19-21 into bits 4-6, so
            // 0x100000 becomes 0x20; 8 is always added.
            LocalValueProvider.provide(ContentColorLocals.localContentColor.provides(new ColorValue(iconColorValue)), icon,
                    x, ((flags >> 15) & 0x70) | 8);
            x.end(true);
        } else {
            x.skipToGroupEnd();
        }

        RestartScope o = x.endRestartGroup();
        if (o != null) {
            o.updateBlock = new TrackFrameUpdater(modifier, onClick, enabled, shape, trackColors, icon,
                    $updateFlags);
        }
    }

    /**
     * Fails through Errors.illegalState when the main-axis maximum is Integer.MAX_VALUE. Any
     * orientation other than Vertical is checked on width.
     */
    public static final void checkScrollConstraints(long constraints, Axis orientation) {
        if (orientation == Axis.Vertical) {
            if (ConstraintValues.maxHeight(constraints) == Integer.MAX_VALUE) {
                Errors.illegalState(
                        "Vertically scrollable component was measured with an infinity maximum height "
                                + "constraints, which is disallowed. One of the common reasons is nesting layouts "
                                + "like LazyColumn and Column(Modifier.verticalScroll()). "
                                + "If you want to add a header before the list of items please add a header as a "
                                + "separate item() before the main items() inside the LazyColumn scope. "
                                + "There could be other reasons for this to happen: your ComposeView was "
                                + "added into a LinearLayout with some weight, you applied "
                                + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to "
                                + "remove the source of infinite constraints in the hierarchy above the scrolling "
                                + "container.");
            }
        } else if (ConstraintValues.maxWidth(constraints) == Integer.MAX_VALUE) {
            Errors.illegalState(
                    "Horizontally scrollable component was measured with an infinity maximum width "
                            + "constraints, which is disallowed. One of the common reasons is nesting layouts "
                            + "like LazyRow and Row(Modifier.horizontalScroll()). "
                            + "If you want to add a header before the list of items please add a header as a "
                            + "separate item() before the main items() inside the LazyRow scope. "
                            + "There could be other reasons for this to happen: your ComposeView was "
                            + "added into a LinearLayout with some weight, you applied "
                            + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to "
                            + "remove the source of infinite constraints in the hierarchy above the scrolling "
                            + "container.");
        }
    }

    public static UiModifier applyScrollModifier(UiModifier modifier, TernaryBlock anchor) {
        return modifier.then(new BlockElement(anchor));
    }

    public static final UiModifier applyPointerModifier(UiModifier modifier, UnaryBlock key) {
        return modifier.then(new DrawBehindElement(key));
    }

    public static final UiModifier applyDragModifier(UiModifier modifier, UnaryBlock key) {
        return modifier.then(new CacheDrawElement(key));
    }

    public static final UiModifier applyTapModifier(UiModifier modifier, UnaryBlock key) {
        return modifier.then(new ContentDrawElement(key));
    }

    public static final boolean packedEquals(long first, long second) {
        return first == second;
    }

    // Walks the segment list to the first live segment whose id is at least the requested one,
    // appending new segments where the list ends.
    public static final Object findSegment(final PointerSegment segment,
                                           final long id,
                                           final BinaryBlock createSegment) {
        PointerSegment current = segment;
        while (true) {
            // A removed segment is passed over even when its id is large enough, so the walk
            // continues beyond it.
            if (current.segmentId >= id && !current.isRemoved()) {
                return current;
            }
            // The link is read with a volatile load, so a segment linked by compareAndSwap on
            // another thread is seen here.
            Object nextRef = UnsafeHolder.UNSAFE.getObjectVolatile(current, SegmentNode.nextOffset);
            if (nextRef == closedState) {
                return closedState;
            }
            SegmentNode nextSegmentNode = (SegmentNode) nextRef;
            PointerSegment next = (PointerSegment) nextSegmentNode;
            if (next == null) {
                // The new segment gets the id after current's and is linked only if current still
                // has no successor.
                PointerSegment createdNext =
                        (PointerSegment) createSegment.invoke(Long.valueOf(current.segmentId + 1), current);
                while (true) {
                    Unsafe unsafe = UnsafeHolder.UNSAFE;
                    long nodeOffset = SegmentNode.nextOffset;
                    if (unsafe.compareAndSwapObject(current, nodeOffset, null, createdNext)) {
                        // If current was marked removed while it was still last, remove() is
                        // called now that it has a successor.
                        if (current.isRemoved()) {
                            current.remove();
                        }
                        current = createdNext;
                        break;
                    }
                    // A failed swap that finds a non-null link means another append won. The new
                    // segment is dropped and the outer loop reads the winner's link, which may be
                    // closedState. A failed swap that still reads null is retried.
                    if (unsafe.getObjectVolatile(current, nodeOffset) != null) {
                        break;
                    }
                }
            } else {
                current = next;
            }
        }
    }

    /**
     * Computed once per theme object and stored on it, so later calls return the same values.
     * Container comes from containerColorToken and content is its matching content color. The
     * disabled container is the variant color at 0.38 alpha composited over the container, and
     * disabled content is the content color at 0.38 alpha.
     */
    public static LongQuad getCachedColors(ThemeColors theme) {
        LongQuad cached = theme.cachedQuadColors;
        if (cached == null) {
            ColorToken containerToken = containerColorToken;
            long container = ColorSchemes.fromToken(theme, containerToken);
            long content = ColorSchemes.contentColorFor(theme, ColorSchemes.fromToken(theme, containerToken));
            long variant = ColorSchemes.fromToken(theme, variantColorToken);
            long disabledContainer = UiUtils.compositeOver(ColorValue.withAlpha(variantAlpha, variant),
                    ColorSchemes.fromToken(theme, containerToken));
            long disabledContent =
                    ColorValue.withAlpha(0.38f, ColorSchemes.contentColorFor(theme, ColorSchemes.fromToken(theme, containerToken)));
            cached = new LongQuad(container, content, disabledContainer, disabledContent);
            theme.cachedQuadColors = cached;
        }
        return cached;
    }

    public static final ArrayListView asFixedList(Object[] array) {
        return new ArrayListView(array);
    }

    /**
     * Bit 1 of $mask0 replaces context with the empty context. Bit 2 selects StartMode.DEFAULT,
     * and without it UNDISPATCHED is used. The scope's context is combined with context before the
     * job is built, and the job is started at once, being passed as both target and second
     * argument.
     */
    public static LaunchedJob launchCoroutine(ScopeRef scope, CoroutineContextRef context, BinaryBlock block,
                                              int $mask0) {
        if (($mask0 & 1) != 0) {
            context = EmptyContext.INSTANCE;
        }
        StartMode start;
        if (($mask0 & 2) != 0) {
            start = StartMode.DEFAULT;
        } else {
            start = StartMode.UNDISPATCHED;
        }
        CoroutineContextRef newContext = ContextSupport.newCoroutineContext(scope, context);
        LaunchedJob coroutine = start == StartMode.LAZY
                ? new LazyLaunchedJob(newContext, block)
                : new LaunchedJob(newContext, true);
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    public static final UiModifier newLayoutNode(LayoutStateHolder modifier, LayoutBounds constraints,
                                                 Axis orientation) {
        return new LayoutStateElement(modifier, constraints, orientation);
    }

    /**
     * Loads the font resource with a fresh TypedValue. On a restricted context no load is
     * attempted and typeface stays null, so getClass() throws NullPointerException. Otherwise the
     * loaded typeface passes the same check and is returned.
     */
    public static final Typeface loadFont(FontResource fontRef, Context context) {
        int resId = fontRef.resId;
        ThreadLocal typedValueCache = ResourceFonts.typedValueCache;
        Typeface typeface;
        if (context.isRestricted()) {
            typeface = null;
        } else {
            typeface = ResourceFonts.loadFont(context, resId, new TypedValue(), 0, null, false);
        }
        typeface.getClass();
        return typeface;
    }

    /**
     * When every element satisfies notComposed, the modifier is returned unchanged and no group is
     * opened. Otherwise the elements are folded with foldIn, starting from the empty modifier,
     * inside a group that is closed before returning.
     */
    public static final UiModifier withDefaultTheme(ComposerHandle composer, UiModifier modifier) {
        if (modifier.all(ModifierPredicates.notComposed)) {
            return modifier;
        }
        ((TrackingAccessTracker) composer).startGroup(1219399079, 0, null, null);
        UiModifier themed = (UiModifier) modifier.foldIn(new ComposerFoldStep(composer, (byte) 4), EmptyModifier.INSTANCE);
        ((TrackingAccessTracker) composer).end(false);
        return themed;
    }

    /**
     * Wraps withDefaultTheme in a replace group that is opened before the call and closed after
     * it, so both paths of that method sit in the same group.
     */
    public static final UiModifier rememberDefaultTheme(ComposerHandle composer, UiModifier modifier) {
        TrackingAccessTracker x = (TrackingAccessTracker) composer;
        x.startReplaceGroup(439770924);
        UiModifier r = withDefaultTheme(x, modifier);
        x.end(false);
        return r;
    }

    /**
     * Adds the clip for the given axis first and then the scrollable element, so the clip comes
     * ahead of scrolling in the chain. false is always passed as the element's last argument.
     */
    public static final UiModifier applyListScroll(UiModifier modifier, ScrollableStateHolder state,
                                                   Axis orientation, Overscroll flingBehavior,
                                                   boolean reverseScrolling,
                                                   FlingHandler userScrollEnabled,
                                                   MutableInteractionState interactionSource,
                                                   ViewportSpec coroutineScope) {
        return modifier
                .then(CornerTreatment.clip(EmptyModifier.INSTANCE,
                        orientation == Axis.Vertical ? ScrollClips.vertical : ScrollClips.horizontal))
                .then(new ScrollableNodeElement(flingBehavior, coroutineScope, userScrollEnabled,
                        interactionSource, orientation, state, reverseScrolling, false));
    }

    /**
     * Trace.setCounter exists only from API level 29, so on older devices this does nothing.
     */
    public static final void setTraceCounter(String key, long value) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.setCounter(key, value);
        }
    }

    /**
     * Runs body in the combined context by one of three paths. An unchanged context starts body
     * directly. A different interceptor goes through dispatch and may report suspension. A changed
     * context with the same interceptor starts body undispatched, with the thread context switched
     * for the call. Any throwable leaves through rethrowUnchecked.
     */
    public static final Object startUndispatched(CoroutineContextRef coroutineContext,
                                                 BinaryBlock body,
                                                 Continuation2 completion) {
        try {
            CoroutineContextRef oldContext = completion.getContext();
            Boolean noCopies = Boolean.FALSE;
            CoroutineContextRef newContext;
            // The fold over coroutineContext starts from false. A false result joins the contexts
            // with plus, and otherwise foldCopies merges them.
            if (!((Boolean) coroutineContext.fold(new FoldStep((byte) 10), noCopies))) {
                newContext = oldContext.plus(coroutineContext);
            } else {
                newContext = ContextSupport.foldCopies(oldContext, coroutineContext, false);
            }
            // This runs before every path, so body is never started here when ensureActive throws.
            JobChecks.ensureActive(newContext);
            Object result;
            if (newContext == oldContext) {
                ScopedCoroutine frame = new ScopedCoroutine(completion, newContext);
                result = UndispatchedStarter.startOrReturn(frame, frame, body);
            } else {
                EdgeTreatment interceptorKey = EdgeTreatment.interceptorKey;
                if (!DrawStyleUtils.areEqual(newContext.get(interceptorKey), oldContext.get(interceptorKey))) {
                    DispatchingCoroutine coroutine = new DispatchingCoroutine(completion, newContext);
                    try {
                        RuntimeSupport.resumeCancellable(
                                ContinuationFactory.intercepted(ContinuationFactory.create(coroutine, coroutine, body)),
                                UnitValue.INSTANCE);
                    } catch (Throwable cause) {
                        coroutine.resumeWith(new FailureResult(cause));
                        throw cause;
                    }
                    // Marks the coroutine as suspended unless it has already completed.
                    Unsafe unsafe;
                    long stateOffset;
                    do {
                        unsafe = UnsafeHolder.UNSAFE;
                        stateOffset = DispatchingCoroutine.decisionOffset;
                        // State 0 is undecided, so the swap sets it to 1 and COROUTINE_SUSPENDED
                        // is returned. State 2 means body already finished, so its unboxed
                        // completion state is returned, or its failure cause thrown. Any other
                        // value fails with "Already suspended". A failed swap rereads the state.
                        int state = unsafe.getIntVolatile(coroutine, stateOffset);
                        if (state != 0) {
                            if (state == 2) {
                                result = DrawStyleUtils.unboxState(coroutine.completionState());
                                if (result instanceof CompletedFailure) {
                                    throw ((CompletedFailure) result).cause;
                                }
                                return result;
                            }
                            StateErrors.fail("Already suspended");
                            return null;
                        }
                    } while (!unsafe.compareAndSwapInt(coroutine, stateOffset, 0, 1));
                    return CoroutineMarkers.COROUTINE_SUSPENDED;
                }
                UndispatchedCoroutine updatedScope = new UndispatchedCoroutine(completion, newContext);
                CoroutineContextRef scopedContext = updatedScope.savedContext;
                // The thread context is switched for the synchronous start and restored in
                // finally, even when body throws.
                Object threadState = ContextSupport.updateThreadContext(scopedContext, null);
                try {
                    result = UndispatchedStarter.startOrReturn(updatedScope, updatedScope, body);
                } finally {
                    ContextSupport.restoreThreadContext(scopedContext, threadState);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public int centerOffset(int contentSize, int rowSize, LayoutDirectionValue layoutDirection) {
        return Math.round((1.0f + -1.0f) * ((contentSize - rowSize) / 2.0f));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // and nothing is ever returned. The return type only lets callers write throw so the
        // statement ends their method.
        throw (T) thrown;
    }
}

package unnamed;

public abstract class ContentUtils {
   /**
    * These are two caches, one for each isMainContent value, filled with the nine standard
    * alignments when the class loads.
    */
   public static final ObjectMap mainContentMap = createFilterMap(true);
   public static final ObjectMap filterContentMap = createFilterMap(false);

   public static final LayoutPolicy defaultAnimationSpec = LayoutPolicy.DEFAULT;

   public static final void MainContent(Modifier modifier, Composer composer, int changed) {
      ComposerImpl composerImpl = (ComposerImpl)composer;
      composerImpl.startRestartGroup(-211209833);
      // A changed modifier adds 4 and an unchanged one adds 2. The body may only be skipped when
      // the low two bits equal 2.
      int realChanged = (composerImpl.changed(modifier) ? 4 : 2) | changed;
      if (composerImpl.shouldExecute(realChanged & 1, (realChanged & 3) != 2)) {
         long keyHash = composerImpl.compoundKeyHash;
         // The 64-bit key hash is folded to an int by XORing its high and low halves.
         int hash = (int)(keyHash ^ keyHash >>> 32);
         Modifier materialized = ModifierSupport.materialize(composerImpl, modifier);
         CompositionLocals locals = composerImpl.currentLocals();
         UiNode.COMPANION.getClass();
         ComposeLambda factory = NodeSetters.constructor;
         composerImpl.startNode();
         // While inserting, a new node is created from the factory; otherwise the existing node is
         // reused.
         if (composerImpl.inserting) {
            composerImpl.createNode(factory);
         } else {
            composerImpl.useNode();
         }

         ComposeSupport.set(composerImpl, NodeSetters.setPolicy, ContentUtils.defaultAnimationSpec);
         ComposeSupport.set(composerImpl, NodeSetters.setLocals, locals);
         ComposeSupport.init(composerImpl, NodeSetters.initializer);
         ComposeSupport.set(composerImpl, NodeSetters.setModifier, materialized);
         ComposeSupport.setKeyHash(composerImpl, hash, NodeSetters.setHash);
         composerImpl.endNode(true);
      } else {
         composerImpl.skipToGroupEnd();
      }

      RestartScope scope = composerImpl.endRestartGroup();
      // The scope is null when nothing needs a restart. Otherwise it stores this call's arguments
      // so the group can run again.
      if (scope != null) {
         scope.block = new ContentRestarter(modifier, changed, (byte)0);
      }
   }

   /**
    * Only the nine cached alignments, matched by BiasAlignment's bias-based equality, hit the map.
    * Any other alignment allocates a new policy on every call.
    */
   public static final MeasurePolicy findOrCreateSpec(Alignment alignment, boolean isMainContent) {
      MeasurePolicy policy = (MeasurePolicy)(isMainContent ? mainContentMap : filterContentMap).get(alignment);
      return policy == null ? new BoxMeasurePolicy(alignment, isMainContent) : policy;
   }

   public static final ObjectMap createFilterMap(boolean isMainContent) {
      ObjectMap map = new ObjectMap(9);
      BiasAlignment topStart = Alignments.topStart;
      map.put(topStart, new BoxMeasurePolicy(topStart, isMainContent));
      BiasAlignment topCenter = Alignments.topCenter;
      map.put(topCenter, new BoxMeasurePolicy(topCenter, isMainContent));
      BiasAlignment topEnd = Alignments.topEnd;
      map.put(topEnd, new BoxMeasurePolicy(topEnd, isMainContent));
      BiasAlignment centerStart = Alignments.centerStart;
      map.put(centerStart, new BoxMeasurePolicy(centerStart, isMainContent));
      BiasAlignment center = Alignments.center;
      map.put(center, new BoxMeasurePolicy(center, isMainContent));
      BiasAlignment centerEnd = Alignments.centerEnd;
      map.put(centerEnd, new BoxMeasurePolicy(centerEnd, isMainContent));
      BiasAlignment bottomStart = Alignments.bottomStart;
      map.put(bottomStart, new BoxMeasurePolicy(bottomStart, isMainContent));
      BiasAlignment bottomCenter = Alignments.bottomCenter;
      map.put(bottomCenter, new BoxMeasurePolicy(bottomCenter, isMainContent));
      BiasAlignment bottomEnd = Alignments.bottomEnd;
      map.put(bottomEnd, new BoxMeasurePolicy(bottomEnd, isMainContent));
      return map;
   }

   public static final void drawAligned(PlacementScope scope, Placeable placeable, Measurable measurable, LayoutDirection layoutDirection, int containerWidth, int containerHeight, Alignment alignment) {
      // Prefer the alignment carried in the child's parent data
      Object parentData = measurable.getParentData();
      BoxChildData typeParentData;
      if (parentData instanceof BoxChildData) {
         typeParentData = (BoxChildData)parentData;
      } else {
         typeParentData = null;
      }

      Alignment childAlignment;
      // An alignment carried in the child's BoxChildData wins over the container's default.
      if (typeParentData == null || (childAlignment = typeParentData.alignment) == null) {
         childAlignment = alignment;
      }

      // The height is masked to 32 bits; without the mask, a negative height would fill the upper
      // half that holds the width.
      PlacementScope.place(scope, placeable, childAlignment.align((long)placeable.width << 32 | placeable.height & 0xffffffffL, (long)containerWidth << 32 | containerHeight & 0xffffffffL, layoutDirection));
   }
}

/*
 * Emits a layout node that uses the empty box measure policy inside a restartable composition
 * group, and forwards alignment lookups to the Compose box implementation. MainContent creates or
 * reuses the node and sets its properties, or skips to the group end when the composer need not
 * execute, and registers a restarter whenever a scope is returned.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public abstract class ContentUtils {
   public static final MeasurePolicy defaultAnimationSpec = BoxKt.getEmptyBoxMeasurePolicy();

   public static final void MainContent(Modifier modifier, Composer composer, int changed) {
      ComposerImpl composerImpl = (ComposerImpl)composer;
      composerImpl.startRestartGroup(-211209833);
      // Adds 4 to the caller's bits when the modifier changed and 2 when it did not; low two bits
      // equal to 2 mean no parameter changed.
      int realChanged = (composerImpl.changed(modifier) ? 4 : 2) | changed;
      if (composerImpl.shouldExecute(realChanged & 1, (realChanged & 3) != 2)) {
         long keyHash = composerImpl.compoundKeyHash;
         // Folds the 64-bit key hash by XORing its halves, e.g. 0x0000000100000002 gives 1 ^ 2 =
         // 3.
         int hash = (int)(keyHash ^ keyHash >>> 32);
         Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl.real, modifier);
         CompositionLocalMap locals = composerImpl.currentLocalMap();
         NodeConstructor factory = UiNodeSetters.constructor;
         composerImpl.startNode();
         if (composerImpl.inserting) {
            composerImpl.createNode(factory);
         } else {
            composerImpl.useNode();
         }

         Updaters.set(composerImpl, UiNodeSetters.setMeasurePolicy, ContentUtils.defaultAnimationSpec);
         Updaters.set(composerImpl, UiNodeSetters.setLocalMap, locals);
         Updaters.apply(composerImpl, UiNodeSetters.applyDeferred);
         Updaters.set(composerImpl, UiNodeSetters.setModifier, materialized);
         Updaters.setKeyHash(composerImpl, hash, UiNodeSetters.setKeyHash);
         composerImpl.endGroup(true);
      } else {
         composerImpl.skipToGroupEnd();
      }

      RecomposeScope scope = composerImpl.endRestartGroup();
      if (scope != null) {
         // Stores the caller's original flags so recomposition can rerun MainContent with this
         // modifier.
         scope.updateBlock = new ContentRestarter(modifier, changed, (byte)0);
      }
   }

   public static final MeasurePolicy findOrCreateSpec(Alignment alignment, boolean isMainContent) {
      return BoxKt.maybeCachedBoxMeasurePolicy(alignment, isMainContent);
   }
}

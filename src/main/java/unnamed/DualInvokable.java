/*
 * Adapts one of two composable item calls to a two-argument function: mode 1, set by the string
 * constructor, renders a text item, and mode 0, set by the content constructor, renders a content
 * item. The incoming changed flags are not forwarded; each call passes flags derived from 1, and
 * the result is always Unit.
 */
package unnamed;

public final class DualInvokable implements ComposeFunction {
   public final byte mode;
   public final Object target;
   public final boolean flag;
   public final ComposeState callback;
   public final ComposeBase secondCallback;

   // string mode
   public DualInvokable(boolean flag, String target, ComposeState callback, ComposeFunction1 lambda, int index) {
      this.mode = (byte)1;
      this.flag = flag;
      this.target = target;
      this.callback = callback;
      this.secondCallback = lambda;
   }

   // content mode
   public DualInvokable(ContentHolder target, boolean flag, ComposeState callback, ComposeState secondCallback, int index) {
      this.mode = (byte)0;
      this.target = target;
      this.flag = flag;
      this.callback = callback;
      this.secondCallback = secondCallback;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      // The second argument must be an Integer, or the cast below fails.
      Composer composer = (Composer)composerObject;
      ((Integer)changedObject).intValue();

      switch (this.mode)
      {
         case 1:
            StringUtils.textItem(this.flag, (String)this.target, this.callback, (ComposeFunction1)this.secondCallback, composer, ComposeRuntime.updateChangedFlags(1));
            break;
         default:
            FileUtils.contentItem((ContentHolder)this.target, this.flag, this.callback, (ComposeState)this.secondCallback, composer, ComposeRuntime.updateChangedFlags(1));
            break;
      }

      return Unit.INSTANCE;
   }
}

/*
 * Value holder pairing a slide offset function with an animation spec; equality, hashing and
 * toString all use both fields.
 */
package unnamed;

public final class SlideParams {
   public final ComposeFunction1 slideOffset;
   public final AnimationSpec animationSpec;

   public SlideParams(ComposeFunction1 slideOffset, AnimationSpec animationSpec) {
      this.slideOffset = slideOffset;
      this.animationSpec = animationSpec;
   }

   @Override
   public String toString() {
      return "Slide(slideOffset=" + this.slideOffset + ", animationSpec=" + this.animationSpec + ')';
   }

   @Override
   public int hashCode() {
      // hashCode and equals call methods on both fields directly, so neither field may be null;
      // the 31 multiplier mixes the two hashes in order.
      int result = this.slideOffset.hashCode();
      result = result * 31 + this.animationSpec.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SlideParams)) {
         return false;
      } else {
         SlideParams it = (SlideParams)other;
         if (!this.slideOffset.equals(it.slideOffset)) {
            return false;
         } else {
            return this.animationSpec.equals(it.animationSpec);
         }
      }
   }
}

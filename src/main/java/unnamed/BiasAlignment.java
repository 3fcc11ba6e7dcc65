/*
 * Positions content of a packed size within a packed space by two bias values, where each packed
 * long holds width in its upper 32 bits and height in its lower 32 bits. Bias -1 aligns to the
 * start edge, 0 centres and 1 aligns to the end; equality and hashing compare only the two biases.
 */
package unnamed;

public final class BiasAlignment implements Alignment {
   public final float horizontalBias;
   public final float verticalBias;

   public BiasAlignment(float horizontalBias, float verticalBias) {
      this.horizontalBias = horizontalBias;
      this.verticalBias = verticalBias;
   }

   @Override
   public final long align(long size, long space, LayoutDirection layoutDirection) {
      float halfHeight = ((int)(space & 0xffffffffL) - (int)(size & 0xffffffffL)) / 2.0F;
      LayoutDirection ltr = LayoutDirection.Ltr;
      float horizontal = this.horizontalBias;
      // Right-to-left layouts negate the horizontal bias. E.g. widths 100 and 40 give a half gap
      // of 30, so bias -1, 0 and 1 give 0, 30 and 60, while right-to-left bias -1 gives 60.
      float x = ((layoutDirection != ltr ? horizontal * -1.0F : horizontal) + 1.0F) * (((int)(space >> 32) - (int)(size >> 32)) / 2.0F);
      float y = (1.0F + this.verticalBias) * halfHeight;
      int roundedX = Math.round(x);

      // x goes into the upper 32 bits, y into the lower 32 bits
      return Math.round(y) & 0xffffffffL | (long)roundedX << 32;
   }

   @Override
   public String toString() {
      return TextBuilders.finish(new StringBuilder("BiasAlignment(horizontalBias=").append(this.horizontalBias).append(", verticalBias="), this.verticalBias, ')');
   }

   @Override
   public int hashCode() {
      int result = Float.floatToIntBits(this.horizontalBias);
      result = result * 31 + Float.floatToIntBits(this.verticalBias);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BiasAlignment)) {
         return false;
      } else {
         BiasAlignment it = (BiasAlignment)other;
         if (Float.compare(this.horizontalBias, it.horizontalBias) != 0) {
            return false;
         } else {
            return Float.compare(this.verticalBias, it.verticalBias) == 0;
         }
      }
   }
}

/*
 * List iterator over either one value or an array slice, chosen by constructor: the one-value form
 * has size 1 and yields that value, and the array form reads elements at the inherited index.
 * Stepping past either end calls CoroutineErrors.noSuchElement().
 */
package unnamed;

public final class ObjectArrayIterator extends AbstractListIterator {
   public final byte mode;
   public final Object value;

   public ObjectArrayIterator(int index, Object value)
   {
      super(index, 1);
      this.mode = (byte)1;
      this.value = value;
   }

   public ObjectArrayIterator(Object[] array, int index, int size) {
      super(index, size);
      this.mode = (byte)0;
      this.value = array;
   }

   @Override
   public Object next() {
      Object result;
      switch (this.mode) {
         case 1:
            if (this.hasNext()) {
               ++this.index;
               result = this.value;
            } else {
               CoroutineErrors.noSuchElement();
               result = null;
            }
            break;
         default:
            if (this.hasNext()) {
               // Next reads then advances while previous steps back first, so next then previous
               // returns the same element; e.g. over [a, b] at index 0, next gives a and index 1,
               // then previous gives a and index 0.
               result = ((Object[])this.value)[this.index++];
            } else {
               CoroutineErrors.noSuchElement();
               result = null;
            }
      }
      return result;
   }

   @Override
   public Object previous() {
      Object result;
      switch (this.mode) {
         case 1:
            if (this.hasPrevious()) {
               --this.index;
               result = this.value;
            } else {
               CoroutineErrors.noSuchElement();
               result = null;
            }
            break;
         default:
            if (this.hasPrevious()) {
               return ((Object[])this.value)[--this.index];
            } else {
               CoroutineErrors.noSuchElement();
               result = null;
            }
      }
      return result;
   }
}

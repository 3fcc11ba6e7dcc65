/*
 * Loads a font through FontLoader.load in one of two modes fixed at construction. Mode 1 passes
 * the given list of requests and turns any Throwable into a LoadResult with code -3; any other
 * mode wraps a single FontRequest in a one-element unmodifiable list and lets failures propagate.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LoadCallable implements Callable {
   public final byte mode;
   public final String name;
   public final Context context;
   public final Object value;
   public final int index;

   public LoadCallable(String name, Context context, Object value, int index, byte mode) {
      this.mode = mode;
      this.name = name;
      this.context = context;
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object call() {
      LoadResult result;
      switch (this.mode)
      {
        case 1:
            try
            {
               result = FontLoader.load(this.name, this.context, (ArrayList)this.value, this.index);
            }
            catch (Throwable error) {
               result = new LoadResult(-3);
            }
            break;
        default:
            Object[] requests = new Object[]{(FontRequest)this.value};
            ArrayList list = new ArrayList<>(1);
            Object request = requests[0];
            // A null request throws NullPointerException here, before loading starts.
            Objects.requireNonNull(request);
            list.add(request);
            result = FontLoader.load(this.name, this.context, Collections.unmodifiableList(list), this.index);
            break;
      }

      return result;
   }
}

/*
 * Wraps a one-argument function: mode 1 applies it to a Long, and other modes apply it to invalid
 * ids and register the returned Snapshot's id before returning the snapshot.
 */
package unnamed;

public final class MappedFunction implements ComposeFunction1 {
   public final byte mode;
   public final ComposeFunction1 function;

   public MappedFunction(ComposeFunction1 function, byte mode) {
      this.mode = mode;
      this.function = function;
   }

   @Override
   public final Object invoke(Object input) {
      Object output;
      ComposeFunction1 mapper;

      switch (this.mode)
      {
         case 1:
            mapper = this.function;
            Long value = (Long)input;
            output = mapper.invoke(value);
            break;
         default:
            mapper = this.function;
            Snapshot snapshot = (Snapshot)mapper.invoke((InvalidIds)input);
            Object lock = SnapshotRegistry.lock;

            // Register the new snapshot's id while holding the registry lock
            synchronized(lock) {
               // openIds is reassigned to the result of plus; without the lock two concurrent
               // read-then-write steps could drop an id.
               SnapshotRegistry.openIds = SnapshotRegistry.openIds.plus(snapshot.getId());
            }

            return snapshot;
      }

      return output;
   }
}

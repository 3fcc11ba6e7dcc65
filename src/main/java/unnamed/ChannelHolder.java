/*
 * Pairs an event source with a channel created at construction; each close() sends Unit into that
 * channel.
 */
package unnamed;

public final class ChannelHolder implements ScopeHandle {
   public final EventSource source;
   public final Channel channel;

   public ChannelHolder(EventSource source) {
      this.source = source;
      this.channel = ChannelFactory.create(0, 7, null);
   }

   @Override
   public void close() {
      this.channel.send(Unit.INSTANCE);
   }
}

/*
 * Holds one interval list with a single ItemInterval that covers count items. It is built in the
 * constructor from the key factory and item content, and getIntervals returns it.
 */
package unnamed;

public final class ActionSheetBinding extends IntervalContentBase {
    public final IntervalList intervalList;

    public ActionSheetBinding(ItemContent itemContent, Function1 keyFactory, int count) {
        IntervalList list = new IntervalList((byte) 7);
        list.add(count, new ItemInterval(keyFactory, itemContent));
        this.intervalList = list;
    }

    @Override
    public final IntervalList getIntervals() {
        return this.intervalList;
    }
}

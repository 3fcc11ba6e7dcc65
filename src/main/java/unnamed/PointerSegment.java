/*
 * Linked segment whose one volatile int packs two counts. tryAddPointer and releasePointer change
 * the bits from 16 upward in steps of 65536, and addPointer raises the low bits by one. The
 * segment counts as removed when the whole int equals getSlotCount() and a next segment exists.
 * The field is reached through both an AtomicIntegerFieldUpdater and Unsafe with its offset.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public abstract class PointerSegment extends SegmentNode implements Cleanable {
    public final long segmentId;
    private volatile int cleanedAndPointers$volatile;
    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater;
    public static final long cleanedAndPointersOffset;

    public PointerSegment(long id, PointerSegment prevArg, int numSlots) {
        super(prevArg);
        this.segmentId = id;
        // The upper count starts at numSlots, with the low count at zero.
        this.cleanedAndPointers$volatile = numSlots << 16;
    }

    static {
        cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(PointerSegment.class, "cleanedAndPointers$volatile");
        try {
            cleanedAndPointersOffset = UnsafeHolder.UNSAFE.objectFieldOffset(PointerSegment.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final boolean isRemoved() {
        return UnsafeHolder.UNSAFE.getIntVolatile(this, cleanedAndPointersOffset) == getSlotCount() && getNext() != null;
    }

    public abstract int getSlotCount();

    public abstract void cleanSlot(int index, Cleaner cleaner);

    public final boolean releasePointer() {
        // Returns true when this release leaves the segment in the removed state.
        return cleanedAndPointersUpdater.addAndGet(this, -65536) == getSlotCount() && getNext() != null;
    }

    public final void addPointer() {
        int updatedValue = cleanedAndPointersUpdater.incrementAndGet(this);
        if (updatedValue == getSlotCount()) {
            remove();
        }
    }

    public final boolean tryAddPointer() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = cleanedAndPointersOffset;
            int currentValue = unsafe.getIntVolatile(this, offset);
            // Fails once the segment is removed; otherwise repeats the compare-and-swap until the
            // upper count is raised with no concurrent change in between.
            if (currentValue == getSlotCount() && getNext() != null) {
                return false;
            }

            if (unsafe.compareAndSwapInt(this, offset, currentValue, currentValue + 65536)) {
                return true;
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

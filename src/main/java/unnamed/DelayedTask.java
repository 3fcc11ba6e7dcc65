/*
 * A timed task ordered by nanoTime that records in the volatile _heap field which queue holds it.
 * scheduleTask adds it to a DelayedTaskQueue while holding both the task's and the queue's lock;
 * cancel removes it from its queue and marks it with the DISPOSED marker. Once disposed,
 * scheduleTask returns 2 and setHeap refuses to attach it.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {
    /**
     * Holds the owning queue, null, or the DISPOSED marker.
     */
    private volatile Object _heap;
    public long nanoTime;
    public int index;

    public DelayedTask(long nanoTime) {
        this.nanoTime = nanoTime;
        this.index = -1;
    }

    public final TaskHeap getHeap() {
        Object obj = this._heap;
        if (obj instanceof TaskHeap) {
            return (TaskHeap) obj;
        }
        return null;
    }

    public final void setHeap(DelayedTaskQueue queue) {
        // A disposed task is not attached; ErrorHandler.fail is called instead.
        if (this._heap == HeapConstants.DISPOSED) {
            ErrorHandler.fail("Failed requirement.");
            return;
        }
        this._heap = queue;
    }

    @Override
    public final void cancel() {
        TaskHeap heap;
        // Locks the task, as scheduleTask does, so cancelling and scheduling cannot interleave.
        synchronized (this) {
            Object obj = this._heap;
            MarkerSymbol disposed = HeapConstants.DISPOSED;
            if (obj != disposed) {
                if (obj instanceof DelayedTaskQueue) {
                    heap = (DelayedTaskQueue) obj;
                } else {
                    heap = null;
                }
                // A task in no queue is only marked disposed.
                if (heap != null) {
                    heap.remove(this);
                }
                this._heap = disposed;
                return;
            }
        }
    }

    @Override
    public final int compareTo(Object obj) {
        DelayedTask other = (DelayedTask) obj;
        // Uses the sign of the difference, so ordering survives long overflow: this at
        // Long.MAX_VALUE against other at Long.MIN_VALUE gives diff -1, so this sorts first.
        long diff = this.nanoTime - other.nanoTime;
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }

    // Returns 0 when scheduled, 1 when the event loop has completed, 2 when this task was disposed
    public final int scheduleTask(long now, DelayedTaskQueue queue, EventLoopBase eventLoop) {
        synchronized (this) {
            if (this._heap == HeapConstants.DISPOSED) {
                return 2;
            }
            synchronized (queue) {
                DelayedTask[] tasks = queue.tasks;
                DelayedTask firstTask;
                if (tasks != null) {
                    firstTask = tasks[0];
                } else {
                    firstTask = null;
                }
                int state = EventLoopBase.STATE;
                // A nonzero value at COMPLETED_OFFSET, read through Unsafe, means the event loop
                // has completed, and the task is not queued.
                if ((UnsafeHolder.UNSAFE.getIntVolatile(eventLoop, EventLoopBase.COMPLETED_OFFSET) != 0 ? 1 : 0) != 0) {
                    return 1;
                }
                if (firstTask == null) {
                    // An empty queue sets its clock to now.
                    queue.timeNow = now;
                } else {
                    long firstTime = firstTask.nanoTime;
                    // With tasks pending, now is capped at the first task's time and the clock
                    // only moves forward: timeNow 100, first 120, now 150 gives timeNow 120.
                    if (firstTime - now < 0) {
                        now = firstTime;
                    }
                    if (now - queue.timeNow > 0) {
                        queue.timeNow = now;
                    }
                }
                long ownTime = this.nanoTime;
                long queueTime = queue.timeNow;
                // A task due before the queue clock is raised to it, so nanoTime 90 with timeNow
                // 120 becomes 120.
                if (ownTime - queueTime < 0) {
                    this.nanoTime = queueTime;
                }
                queue.addTask(this);
                return 0;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + ']';
    }
}

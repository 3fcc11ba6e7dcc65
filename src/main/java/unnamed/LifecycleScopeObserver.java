/*
 * Routes lifecycle events to a LifecycleHandler. Creation launches a SuspendTask in the scope;
 * start first releases the coroutines waiting in the ResumeQueue, then calls onStart; stop and
 * destroy forward to onStop and onDestroy. Pause, resume and the catch-all event are ignored.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleScopeObserver implements LifecycleEventCallback {
    public final CoroutineScope scope;
    public final LifecycleHolder resumeQueue;
    public final LifecycleHandler lifecycleHandler;
    public final CoroutineDispatcher dispatcher;

    public LifecycleScopeObserver(CoroutineScope scopeArg, LifecycleHolder resumeQueue, LifecycleHandler lifecycleHandler, CoroutineDispatcher dispatcher) {
        this.scope = scopeArg;
        this.resumeQueue = resumeQueue;
        this.lifecycleHandler = lifecycleHandler;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onResult(LifecycleOwner source, LifecycleEvent event) {
        switch (event) {
            case ON_CREATE:
                ComposeSupportKt.launchCoroutine(this.scope, null, new SuspendTask(dispatcher, lifecycleHandler, source, this, null, (byte) 11), 1);
                return;
            case ON_START:
                LifecycleHolder lifecycleHolder = this.resumeQueue;
                if (lifecycleHolder != null) {
                    ResumeQueue resumeQueue = (ResumeQueue) lifecycleHolder.queue;
                    synchronized (resumeQueue.lock) {
                        // When the queue already reports resumed, nothing is released and only
                        // onStart runs.
                        if (!resumeQueue.isResumed()) {
                            // Swaps the pending and spare lists, so new waiters go to the spare
                            // list while the old pending list is drained; after clear() that list
                            // becomes the spare.
                            ArrayList arrayList = (ArrayList) resumeQueue.pending;

                            resumeQueue.pending = (ArrayList) resumeQueue.spare;

                            resumeQueue.spare = arrayList;
                            resumeQueue.resumed = true;

                            int size = arrayList.size();
                            for (int i = 0; i < size; i++) {
                                Object item = arrayList.get(i);
                                ((Resumable) item).resumeWith(Unit.INSTANCE);
                            }
                            arrayList.clear();
                        }
                    }
                }

                this.lifecycleHandler.onStart();
                return;
            case ON_STOP:
                this.lifecycleHandler.onStop();
                return;
            case ON_DESTROY:
                this.lifecycleHandler.onDestroy();
                return;
            case ON_PAUSE:
            case ON_RESUME:
            case ON_ANY:
                return;
            default:
                CoroutineTask.noWhenBranchMatched();
        }
    }
}

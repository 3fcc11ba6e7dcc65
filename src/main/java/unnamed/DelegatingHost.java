/*
 * Adapter that implements many unrelated callback interfaces around one untyped target field; each
 * method casts target to the type it expects, so an instance only works for the methods that match
 * the object it was built with. Constructors choose the target: a passed object, a fling physics
 * model derived from screen density, a side-sheet behavior, or, by tag byte, an access-ordered
 * map, a lock holder, a long-keyed map, a region or a managed value store. The methods cover
 * keyboard and focus handling, autofill visibility, preference lookup, pointer event merging,
 * profile install results, nested scroll and fling, in-place byte decryption, snapshot read
 * watching and guarded task running.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Region;
import android.os.Build;
import android.system.Os;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.quanerix.syncthingandroid.SyncthingApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public class DelegatingHost implements NestedScrollHandler, ResultReporter, HolderAccess, DataDecrypter, FlingPerformer, InstanceSupplier, Releasable, KeyboardHelper {
    /**
     * Holds the delegate; its runtime type must match whichever method is called, or the cast
     * there throws ClassCastException.
     */
    public Object target;

    public DelegatingHost(Object target){
        this.target = target;
    }

    public DelegatingHost(){
    }

    public DelegatingHost(DensityScope density){
        float friction = FrictionDefaults.scrollFriction;

        // Builds the fling model from the shared friction default; the coefficient is the density
        // times fixed constants, so doubling the density doubles it.
        FlingPhysics physics = new FlingPhysics();physics.friction=friction;
        float density2 = density.getDensity();
        float deceleration = PhysicsConstants.decelerationRate;
        physics.physicalCoefficient=density2*386.0878f*160.0f*0.84f;
        this.target = physics;
    }

    public DelegatingHost(SideSheetBehavior behavior){
        this.target = behavior;
        new TaggedRunnable(this, (byte) 19);
    }

    /**
     * Does nothing when the target view is null; otherwise asks the input method service to hide
     * the soft keyboard for that view's window.
     */
    public void hideKeyboard(){
        View view = (View) this.target;
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void notifyAutofillVisibility(View view, int i, boolean isVisible) {
        // The autofill visibility notice is only sent on API level 27 and later; on older devices
        // the call is skipped.
        if (Build.VERSION.SDK_INT  >= 27) {
            ((AutofillManager) this.target).notifyViewVisibilityChanged(view, i, isVisible);
        }
    }

    @Override
    public Object get(){
        // The target is itself a host wrapping the application object, whose preferences are
        // returned; a null result throws, keeping the non-null provider contract.
        SharedPreferences preferences = PreferenceHelper.getPreferences(((SyncthingApp) ((DelegatingHost)this.target).target));
        if (preferences == null) {

            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return preferences;
    }

    /**
     * Turns a batch of raw pointer events into pointer changes by pairing each event with the
     * previous state stored under its id in the target map, then updates that map so the next
     * batch sees this one as its previous state.
     */
    public PointerEventBatch merge(TypedHolder arSet, PositionMapper positionMapper) {

        LongMap previousStates = (LongMap)this.target;

        ArrayList arrayList =(ArrayList)arSet.primary;

        LongMap changes = new LongMap(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PointerEventData data = (PointerEventData) arrayList.get(i);
            long id = data.id;

            PointerState state = (PointerState) previousStates.get(id);
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // A pointer with no stored state is new: its previous uptime and position equal the
            // current ones and it counts as previously up.
            if (state == null) {
                previousUptime = data.uptime;
                previousPosition = data.position;
                previousDown = false;
            } else {
                previousUptime = state.uptime;
                previousDown = state.down;
                // Stored positions are in screen coordinates and are mapped back to local ones
                // here, so a change compares positions in one space.
                previousPosition = positionMapper.screenToLocal(state.positionOnScreen);
            }
            changes.put(data.id, new PointerChange(data.id, data.uptime, data.position, data.down, data.pressure, previousUptime, previousPosition, previousDown, data.type, data.issuesEnterExit, data.historical, data.scrollDelta, data.originalPosition, data.classification));
            boolean down = data.down;
            // Only pointers still down keep a stored state; a lifted pointer is removed. For
            // example, id 3 down at uptime 10 then up at 20 yields previousUptime 10 and
            // previousDown true, and id 3 is dropped, so a later event with that id starts fresh.
            if (down) {
                previousStates.put(id, new PointerState(data.uptime, data.positionOnScreen, down));
            } else {
                previousStates.remove(id);
            }
        }
        return new PointerEventBatch(changes, arSet);
    }

    @Override
    public void onResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 carry a throwable in obj and are logged as errors; all others are
        // logged at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }

        ((ProfileInstallReceiver)target).setResultCode(i);
    }

    @Override
    public long postScroll(int source, long first, long second) {
        ScrollConnectionState state = (ScrollConnectionState) target;

        // When the enabled callback returns false the scroll is ignored and nothing is consumed.
        if (!((Boolean) state.enabled.invoke()).booleanValue()) {
            return 0L;
        }
        OffsetTracker tracker = state.tracker;
        float offset = tracker.offset.getFloatValue();
        // The low 32 bits of first hold a float that is added to the tracked offset, so offset 10
        // and a packed 5.0 give 15; the method still reports nothing consumed.
        float f = Float.intBitsToFloat((int) (first & 4294967295L)) + offset;
        tracker.offset.setFloatValue(f);
        return 0;
    }

    @Override
    public long preScroll(int source, long available) {
        // Consumes nothing before the child scrolls.
        return 0;
    }

    @Override
    public Object preFling(long available, SuspendCallback callback) {
        // Leaves the whole fling velocity to the child by reporting zero consumed.
        return new VelocityValue(0L);
    }

    @Override
    public Object performFling(ScrollingScope scope, Float value, Float velocity, ComposeFunction1 block, SuspendContinuation continuation) {
        // The first float passed to the decay is the value's magnitude with the velocity's sign,
        // so value -40 and velocity 300 give 40; the animation state starts at 0 with the given
        // velocity and the decay spec comes from the target.
        float floatValue = value;
        float floatValue2 = velocity;
        FloatAnimationState state = DrawStyleUtils.animationState(0.0F, floatValue2, 28);
        float abs = Math.abs(floatValue);

        Object result = FlingAnimator.animateDecay(scope, Math.signum(floatValue2) * abs, floatValue, state, (DecaySpec) this.target, block, continuation);
        // A suspension marker is returned as is; any other result is cast to the fling outcome.
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : (FlingOutcome) result;
    }

    @Override
    public StateHandle holder() {
        return ((StateHandle)this.target);
    }

    @Override
    public void detach() {
    }

    @Override
    public Object postFling(long first, long second, SuspendCallback callback) {
        // A positive vertical part of the second packed velocity resets the tracked offset to
        // zero; the fling itself is not consumed.
        if (VelocityValue.verticalPart(second) > 0.0F) {
            ((ScrollConnectionState) target).tracker.offset.setFloatValue(0.0F);
        }
        return new VelocityValue(0L);
    }

    /**
     * Decrypts length bytes in place from offset by XORing each with the next keystream byte from
     * the target generator, then feeding the decrypted byte back into the generator, so each
     * keystream byte depends on all earlier plaintext and bytes must be processed strictly in
     * order.
     */
    @Override
    public int decryptData(byte[] buffer, int offset, int length) {
        Crc32Generator crc32Generator = (Crc32Generator)target;
        // A negative offset or length is reported and returns 0 with the buffer untouched; a range
        // past the buffer end is not checked here and throws on access.
        if (offset < 0 || length < 0) {
            BackEventHandler.report("one of the input parameters were null in standard decrypt data");
            return 0;
        }
        for (int index = offset; index < offset + length; index++) {
            byte encrypted = (byte) (buffer[index] & 255);

            byte nextByte = crc32Generator.nextByte();

            byte decrypted = (byte) (encrypted ^ nextByte);

            crc32Generator.updateByte(decrypted);

            buffer[index] = decrypted;
        }
        return length;
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Runs block inside a read-only snapshot whose read observer comes from the watch manager, so
     * state reads by the block are recorded for self; a single-channel manager is first promoted
     * to a multi-channel one when self is a different channel.
     */
    public Object runAndWatch(Watchable self, ComposeState block) {
        WatchManager manager = (WatchManager) target;
        // A null target means the manager was disposed, which is reported as an illegal state.
        if (manager ==  null) {
            RuntimeChecks.illegalState("Called runAndWatch on a manager that has been disposed of");
        }

        WatchManager manager2 = (WatchManager) target;

        if (manager2 instanceof SingleWatchManager) {
            SingleWatchManager single = (SingleWatchManager) manager2;

            WatchChannel channel = single.channel;
            // Promotion happens only when a channel is already set and differs from self; the same
            // channel or none keeps the single manager.
            if (channel != null && !channel.equals(self)) {
                MultiWatchManager multi = new MultiWatchManager();

                WatchChannel currentChannel = single.channel;
                if (currentChannel == null) {
                    RuntimeChecks.illegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }

                HashedSet owners = single.owners;

                ArrayList arrayList = multi.subscriptions;

                // With no owner set the single owner is carried over; otherwise each filled slot
                // of the owner hash set yields a subscription to the current channel.
                if (owners == null) {
                    Object obj = single.owner;
                    obj.getClass();
                    arrayList.add(new ChannelSubscription(obj, currentChannel));

                } else {

                    Object[] elements = owners.elements;

                    long[] metadata = owners.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // a group whose control bytes are all empty or deleted is skipped
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // The last group scans only 7 slots: for group equal to lastGroup,
                                // ~0 >>> 31 is 1, giving 8 - 1 = 7, while an earlier group gives a
                                // non-negative value whose shift is 0, so 8. A short group ends
                                // the loop.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A control byte below 128 marks a filled slot; shifting the
                                    // word by 8 bits brings the next slot's byte down.
                                    if ((word & 0xffL) < 128L) {
                                        Object element = elements[(group << 3) + slot];
                                        arrayList.add(new ChannelSubscription(element, currentChannel));
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }

                // The new manager starts before the single one is cleared and then replaces it as
                // target, so the code below and later calls use the multi manager.
                multi.start();

                single.clear();

                target = multi;

            }
        }
        WatchManager active = (WatchManager) target;

        active.getClass();

        ComposeFunction1 observer = active.readObserver(self);

        StateSnapshot snapshot = SnapshotSource.current().takeReadOnly(observer);
        active.beginWatch(self);

        Object result;
        try {
            // The previous snapshot is restored and the read-only snapshot disposed in finally
            // blocks, so both happen even when block throws.
            StateSnapshot previous = snapshot.makeCurrent();
            try {
                result = block.invoke();
            } finally {
                StateSnapshot.restoreCurrent(previous);
            }
        } finally {
            snapshot.dispose();
        }
        active.endWatch();
        return result;
    }

    /**
     * Selects the target by tag: 6 gives a LinkedHashMap in access order, iterating from least to
     * most recently accessed; 11 a lock holder whose tag depends on API level 28; 12 a long map;
     * 16 a region; any other tag a managed value store.
     */
    public DelegatingHost(byte b) {
        if (b == 6) {
            this.target = new LinkedHashMap(0, 0.75f, true);
        } else if (b == 11) {
            this.target = new LockHolder(Build.VERSION.SDK_INT >= 28 ? (byte) 13 : (byte) 14);
        } else if (b == 12) {
            this.target = new LongMap(null);
        } else if (b == 16) {
            this.target = new Region();
        } else {
            ManagedValuesStore store = new ManagedValuesStore();
            this.target = store;
            // An unreleased store that has already entered is reported as a double install before
            // it enters again; the entered flag is then set.
            if (!store.released) {
                if (store.entered) {
                    CompositionErrors.report("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                }
                store.enter();
                store.entered = true;
            }
        }
    }

    /**
     * Replaces the target region with the rectangle's left, top, right and bottom edges.
     */
    public void setClipBounds(IntBounds rect) {
        ((Region) target).set(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Picks a view to post to: the target itself if it is in edit mode or a text editor, after
     * requesting focus; otherwise the root's focused view, and failing that the root's content
     * view.
     */
    public void requestFocusOnView() {
        View view = (View) target;
        if (view != null) {
            View findFocus;
            if (view.isInEditMode()
                    || view.onCheckIsTextEditor()) {
                view.requestFocus();
                findFocus = view;
            } else {
                findFocus = view.getRootView().findFocus();
            }
            if (findFocus == null) {
                findFocus = view.getRootView().findViewById(android.R.id.content);
            }
            // The task is posted only when the chosen view's window has focus; a null target does
            // nothing.
            if (findFocus != null && findFocus.hasWindowFocus()) {
                findFocus.post(new TaggedRunnable(findFocus, (byte) 20));
            }
        }
    }

    /**
     * Runs runnable, then cleans up the task runner by its type: an AutoCloseable runner is left
     * alone, an executor service is shut down, and anything else calls the finish helper.
     */
    public void runGuarded(String name, final Runnable runnable) {
        final TaskRunner runner = TaskRunner.INSTANCE;
        final StrictPolicy policy = StrictPolicy.DEFAULT;
        final PolicyMode mode = policy.mode;
        if (false) {
            final ThreadTracker tracker = policy.threads;
            final Thread currentThread = Thread.currentThread();
            final long id = currentThread.getId();

            ThreadRecord record = tracker.current;
            ThreadRecord previous = tracker.previous;
            if (record == null || record.threadId != id) {
                if (previous != null && previous.threadId == id) {
                    record = previous;
                } else {
                    record = tracker.record(id, Os.gettid(), currentThread.getName());
                    tracker.previous = tracker.current;
                    tracker.current = record;
                }
            }
            record.details.getClass();
            record.details.getClass();

            HostFragment fragment = (HostFragment) this.target;
            fragment.manager.getClass();
            int i = fragment.fragmentId;
            if (i != 0) {
                Integer.toHexString(i);
            }
        }
        try {
            runnable.run();
        } catch (final Throwable t) {
            // On failure the error is reported against the default policy before the same runner
            // cleanup runs in finally.
            try {
                name.concat(".exception");
                ErrorReporter.report(policy, t);
                throw null;
            } finally {
                if (!(runner instanceof AutoCloseable)) {
                    if (!((Object) runner instanceof ExecutorService)) {
                        ThrowableHandler.finish();
                        return;
                    }
                    ExecutorShutdown.shutdown((ExecutorService) (Object) runner);
                }
            }
        }
        if (runner instanceof AutoCloseable) {
            return;
        }
        if ((Object) runner instanceof ExecutorService) {
            ExecutorShutdown.shutdown((ExecutorService) (Object) runner);
            return;
        }
        ThrowableHandler.finish();
    }
}

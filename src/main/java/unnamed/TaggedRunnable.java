package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.activities.LogActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

// Runs one of several deferred actions, selected by tag.
public final class TaggedRunnable implements Runnable {
    /**
     * The payload must be of the type the matching case casts it to, or run() throws
     * ClassCastException. Any tag outside 0 to 21 falls to the default case and is treated as a
     * TextInputSession.
     */
    public final byte tag;
    public final Object payload;
    public TaggedRunnable(Object obj, byte tag) { this.tag = tag; this.payload = obj; }
    @Override
    public final void run() {
        switch (tag) {
            case 0: { ((Dismissable) payload).dismiss(); break; }
            case 1: {
                Activity activity = (Activity) payload;
                // A finishing activity is left alone.
                if (activity.isFinishing()) break;
                Handler mainHandler = RecreateHelper.mainHandler;
                Method activityRecreateMethod = RecreateHelper.relaunchMethod;
                int apiLevel = Build.VERSION.SDK_INT;
                // From API 28 the public recreate() is used directly. The reflective route below
                // is tried only on older levels and only when its fields and methods were found.
                if (apiLevel >= 28) {
                    activity.recreate();
                    break;
                }
                if ((apiLevel == 26 || apiLevel == 27) && activityRecreateMethod == null) {
                    activity.recreate();
                    break;
                }
                if (RecreateHelper.stopMethod == null && RecreateHelper.legacyStopMethod == null) {
                    activity.recreate();
                    break;
                }
                try {
                    // A missing record or token, or any Throwable on the reflective path, ends in
                    // a plain activity.recreate() at the bottom of this case.
                    Object activityRecord = RecreateHelper.activityRecordField.get(activity);
                    if (activityRecord == null) {
                        activity.recreate();
                        break;
                    }
                    Object activityToken = RecreateHelper.activityTokenField.get(activity);
                    if (activityToken != null) {
                        boolean isOreo = true;
                        Application app = activity.getApplication();
                        LifecycleCallbacks callbacks = new LifecycleCallbacks(activity);
                        // The lifecycle callbacks are registered before the relaunch is requested.
                        // Their removal is posted in the finally block, so it is queued even when
                        // invoke throws.
                        app.registerActivityLifecycleCallbacks(callbacks);
                        mainHandler.post(new DeferredAction((byte) 1, callbacks, activityRecord, false));
                        if (apiLevel != 26 && apiLevel != 27) {
                            isOreo = false;
                        }
                        try {
                            // On API 26 and 27 the relaunch is requested reflectively
                            if (isOreo) {
                                Object[] args = new Object[9];
                                args[0] = activityRecord;
                                args[1] = null;
                                args[2] = null;
                                args[3] = 0;
                                args[4] = false;
                                args[5] = null;
                                args[6] = null;
                                args[7] = false;
                                args[8] = false;
                                // The nine arguments are positional and must match the reflected
                                // method's parameter list exactly.
                                activityRecreateMethod.invoke(activityToken, args);
                            } else {
                                activity.recreate();
                            }
                        } finally {
                            mainHandler.post(new DeferredAction((byte) 2, app, callbacks, false));
                        }
                        break;
                    }
                } catch (Throwable ignored) {}
                activity.recreate();
            } break;
            case 2: {
                LayoutOwner owner = (LayoutOwner) payload;
                // Each Trace section is closed in finally, so sections stay balanced when
                // measuring or the semantics check throws.
                Trace.beginSection("measureAndLayout");
                try {
                    owner.view.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    owner.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Reached only when both steps return normally. An exception leaves
                // checkingForChanges set.
                owner.checkingForChanges = false;
            } break;
            case 3: {
                CheckUpdateContext capture = (CheckUpdateContext) payload;
                // When capture is disabled, nothing is measured and the flag is left as it is.
                if (!capture.isEnabled()) break;
                Trace.beginSection("ContentCapture:changeChecker");
                try {
                    capture.view.measureAndLayout(true);
                    IntHashSet snapshotSet = capture.previousIds;
                    int[] values = snapshotSet.elements;
                    long[] metadata = snapshotSet.metadata;
                    // There is nothing to scan when the metadata array has fewer than two words.
                    int lastMetadataIndex = metadata.length - 2;
                    // Walk the set's occupied slots; ids no longer present get a disappear event
                    if (lastMetadataIndex >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // The word is eight one-byte slot markers. Shifting left by 7 moves
                            // each byte's bit 0 up to that byte's bit 7. The result equals the
                            // mask only when every byte has its top bit set and bit 0 clear. Such
                            // groups are skipped without visiting their slots.
                            if (((~(word << 7)) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                // The scan covers 8 slots in every group except the last, which
                                // covers 7. For group 3 with lastMetadataIndex 3, group minus last
                                // is 0, ~0 >>> 31 is 1, and the bound is 7. For group 1 the
                                // difference is negative, so the shift gives 0 and the bound is 8.
                                int loopBound = 8 - ((~(group - lastMetadataIndex)) >>> 31);
                                int slot = 0;
                                while (slot < loopBound) {
                                    // Only a marker byte with its top bit clear (below 128) marks
                                    // an occupied slot. The value at the same index is then a live
                                    // id.
                                    if ((word & 0xffL) < 128) {
                                        int id = values[(group << 3) + slot];
                                        if (!capture.getCurrentNodes().contains(id)) {
                                            capture.pendingEvents.add(new CaptureEvent(id, capture.timestamp, CaptureEventType.VIEW_DISAPPEAR, null));
                                            capture.eventSignal.offer(UnitValue.INSTANCE);
                                        }
                                    }
                                    word >>= 8;
                                    slot++;
                                }
                                // A bound below 8 happens only on the last group, so the outer
                                // scan ends here.
                                if (loopBound != 8) break;
                            }
                            if (group == lastMetadataIndex) break;
                            group++;
                        }
                    }
                    Trace.beginSection("ContentCapture:sendAppearEvents");
                    try {
                        capture.sendAppearEvents(capture.view.getSemanticsOwner().getRootNode(), capture.previousRoot);
                    } finally {
                        Trace.endSection();
                    }
                    // The snapshot is replaced only after both disappear and appear events are
                    // queued. The next pass then compares against the nodes seen now.
                    capture.updateSnapshot(capture.getCurrentNodes());
                    capture.flushEvents();
                    // This flag is cleared only when the whole pass succeeds. If an exception
                    // escapes, it stays true.
                    capture.checkingForChanges = false;
                } finally {
                    Trace.endSection();
                }
            } break;
            case 4: {
                ActionMode actionMode = ((ActionModeOwner) payload).actionMode;
                if (actionMode != null) actionMode.finish();
            } break;
            case 5: {
                AnimationScheduler choreographer = (AnimationScheduler)(AnimationScheduler) payload;
                AnimationScheduler self = (AnimationScheduler) choreographer.dispatcher.value;
                long current = SystemClock.uptimeMillis();
                ArrayList<SpringAnimator> callbacks = self.animations;
                long nowMs = SystemClock.uptimeMillis();
                // Advance each running spring by the elapsed frame time and end those that have settled
                for (int idx = 0; idx < callbacks.size(); idx++) {
                    SpringAnimator r = callbacks.get(idx);
                    if (r == null) continue;
                    StartTimeMap delayedQueue = self.delayedStartTimes;
                    Long delay = (Long) delayedQueue.get(r);
                    if (delay != null) {
                        // An animation waits while its delayed start time has not yet passed. Once
                        // the time passes, the entry is removed so later frames skip the lookup.
                        if (delay >= nowMs) continue;
                        delayedQueue.remove(r);
                    }
                    long lastFrame = r.lastFrameTime;
                    // The first frame after a start only records the time and applies the current
                    // value. No physics step runs, because there is no previous frame time to
                    // measure from.
                    if (lastFrame == 0) {
                        r.lastFrameTime = current;
                        r.applyValue(r.value);
                        continue;
                    }
                    r.lastFrameTime = current;
                    float scale = AnimationScheduler.getInstance().durationScale;
                    // A duration scale of 0 turns dt into Integer.MAX_VALUE, so the spring
                    // finishes in a single step. Otherwise elapsed time is divided by the scale. A
                    // 16 ms frame at scale 0.5 gives dt 32.
                    long dt = scale == 0.0f ? Integer.MAX_VALUE : (long) ((current - lastFrame) / scale);
                    boolean settled;
                    if (r.endRequested) {
                        if (r.pendingPosition != Float.MAX_VALUE) {
                            r.spring.finalPosition = r.pendingPosition;
                            r.pendingPosition = Float.MAX_VALUE;
                        }
                        r.value = (float) r.spring.finalPosition;
                        r.velocity = 0.0f;
                        r.endRequested = false;
                        settled = true;
                    } else {
                        SpringModel spring = r.spring;
                        float pos = r.value;
                        float vel = r.velocity;
                        if (r.pendingPosition != Float.MAX_VALUE) {
                            // A new target that arrives mid-frame splits the step. The first half
                            // runs toward the old target and the second half toward the new one.
                            // Integer division drops the odd millisecond, so dt 17 runs as 8 + 8.
                            long half = dt / 2;
                            SpringState state = spring.updateValues(pos, vel, half);
                            spring.finalPosition = r.pendingPosition;
                            r.pendingPosition = Float.MAX_VALUE;
                            state = spring.updateValues(state.position, state.velocity, half);
                            pos = state.position;
                            vel = state.velocity;
                        } else {
                            SpringState state = spring.updateValues(pos, vel, dt);
                            pos = state.position;
                            vel = state.velocity;
                        }
                        r.velocity = vel;
                        r.value = Math.max(pos, r.minValue);
                        r.value = Math.min(r.value, r.maxValue);
                        float newPos = r.value;
                        float velocity = r.velocity;
                        SpringModel sp = r.spring;
                        // Settling needs both speed and distance from the final position below
                        // their thresholds. A settled spring is then snapped exactly onto
                        // finalPosition with zero velocity.
                        settled = Math.abs(velocity) < sp.velocityThreshold && Math.abs(newPos - (float) sp.finalPosition) < sp.valueThreshold;
                        if (settled) {
                            r.value = (float) r.spring.finalPosition;
                            r.velocity = 0.0f;
                        }
                    }
                    // The value is clamped again after the snap, so finalPosition outside
                    // [minValue, maxValue] is still bounded.
                    r.value = Math.min(r.value, r.maxValue);
                    r.value = Math.max(r.value, r.minValue);
                    r.applyValue(r.value);
                    if (settled) {
                        ArrayList<AnimationEndListener> listeners = r.endListeners;
                        r.running = false;
                        AnimationScheduler instance = AnimationScheduler.getInstance();
                        instance.delayedStartTimes.remove(r);
                        int idx2 = instance.animations.indexOf(r);
                        if (idx2 >= 0) {
                            // The slot is set to null rather than removed, so the list's indexes
                            // do not shift while it may be walked by index. listDirty asks for
                            // compaction after the loop.
                            instance.animations.set(idx2, null);
                            instance.listDirty = true;
                        }
                        // Clearing lastFrameTime makes a restarted animation take the first-frame
                        // path again.
                        r.lastFrameTime = 0L;
                        r.startValueSet = false;
                        for (int i2 = 0; i2 < listeners.size(); i2++) {
                            if (listeners.get(i2) != null) {
                                listeners.get(i2).getClass();
                                if (r.value >= 1.0f) {
                                    throw null;
                                }
                                throw null;
                            }
                        }
                        for (int i2 = listeners.size() - 1; i2 >= 0; i2--)
                            if (listeners.get(i2) == null)
                                listeners.remove(i2);
                    }
                }
                if (self.listDirty) {
                    for (int k = callbacks.size() - 1; k >= 0; k--)
                        if (callbacks.get(k) == null)
                            callbacks.remove(k);
                    // The duration-scale listener is dropped once no animations remain. The
                    // unregister call exists only on API 33 and above.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ObjectBox installer = self.scaleListenerBox;
                        ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) installer.value);
                        installer.value = null;
                    }
                    self.listDirty = false;
                }
                // Another frame is requested only while animations remain, so the loop stops by
                // itself when the list empties.
                if (callbacks.size() > 0) {
                    ObjectBox controller = self.frameCallbackBox;
                    TaggedRunnable frameRunnable = self.frameRunnable;
                    ((Choreographer) controller.value).postFrameCallback(new FrameCallbackWrapper(frameRunnable, (byte) 0));
                }
            } break;
            case 6: {
                ResultCallback cb = (ResultCallback) payload;
                ResultHolder result = new ResultHolder();
                try {
                    String remote = UpdateUtils.resolveUrl("https://updates.example/version.json?sharecode=SHARE_CODE");
                    URLConnection rawConn = new URL(remote).openConnection();
                    rawConn.getClass();
                    HttpURLConnection conn = (HttpURLConnection) rawConn;
                    conn.setRequestProperty("Cache-Control", "no-cache");
                    // Connect and read each time out after 10 seconds. A timeout ends in the catch
                    // below with a null result.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setInstanceFollowRedirects(true);
                    try {
                        InputStream stream = conn.getInputStream();
                        String body;
                        try {
                            stream.getClass();
                            byte[] bytes = StreamUtils.readBytes(stream);
                            Charset ch = TextEncoding.charset;
                            body = new String(bytes, ch);
                        } catch (Throwable throwable) {
                            try {
                                throw throwable;
                            } catch (Throwable wrapper) {
                                // The stream is closed with the failure attached, and the original
                                // throwable is rethrown.
                                CloseUtils.closeFinally(stream, wrapper);
                                throw wrapper;
                            }
                        }
                        stream.close();
                        JSONObject json = new JSONObject(body);
                        String versionName = json.optString("versionName", "");
                        versionName.getClass();
                        long versionCode = json.optLong("versionCode", 0L);
                        String apkUrl = json.optString("apkUrl", "");
                        apkUrl.getClass();
                        String sha256val = json.has("sha256") ? json.getString("sha256") : null;
                        String changelog = null;
                        if (json.has("changelog"))
                            changelog = json.getString("changelog");
                        UpdateInfo info = new UpdateInfo(versionName, versionCode, apkUrl, sha256val, changelog);
                        // The result is kept only with a non-empty versionName, a positive
                        // versionCode and a non-empty apkUrl. sha256 and changelog are optional
                        // and stay null when absent.
                        if (versionName.length() > 0 && versionCode > 0L && apkUrl.length() > 0)
                            result.value = info;
                    } catch (Throwable error) {
                        // The connection is disconnected on both the failure and the success path.
                        conn.disconnect();
                        throw error;
                    }
                    conn.disconnect();
                } catch (Exception e2) {
                    result.value = null;
                }
                // The callback always runs on the main handler, holding null when the check failed
                // or the data was incomplete.
                SyncthingTaskRunnable postTask = new SyncthingTaskRunnable(cb, result, (byte) 3);
                UpdateUtils.mainHandler.post(postTask);
            } break;
            case 7: {
                DeferredTaskHolder executor = (DeferredTaskHolder) payload;
                Runnable deferred = executor.pendingTask;
                if (deferred != null) {
                    deferred.run();
                    // Cleared only after the task returns normally. If run() throws, the task
                    // stays pending.
                    executor.pendingTask = null;
                }
            } break;
            case 8: {
                CallbackHolder holder = (CallbackHolder) payload;
                CallbackHolder.dispatch(holder);
            } break;
            case 9: {
                PersistenceHost persistence = (PersistenceHost) payload;
                persistence.persist();
            } break;
            case 10: {
                FolderActivity folderAct = (FolderActivity) payload;
                int version = FolderActivity.staticId;
                Application appCtx = folderAct.getApplication();
                Context realCtx = appCtx.getApplicationContext();
                LocalBroadcaster manager = LocalBroadcaster.getInstance(realCtx);
                Intent signal = new Intent(".service.RunConditionMonitor.ACTION_SYNC_TRIGGER_FIRED");
                signal.putExtra(".service.RunConditionMonitor.BEGIN_ACTIVE_TIME_WINDOW", true);
                // The trigger broadcast goes out before the activity finishes. It uses the
                // application context, so it does not depend on the finishing activity.
                manager.sendBroadcast(signal);
                folderAct.setDirty(false);
                // -1 is Activity.RESULT_OK.
                folderAct.setResult(-1);
                folderAct.finish();
            } break;
            case 11: {
                FolderListFragment fragment = (FolderListFragment) payload;
                // Nothing is done if the host is gone, the view is not created yet or is
                // destroyed, or the host is finishing.
                ServiceBoundActivity folderAct = (ServiceBoundActivity) fragment.getHostActivity();
                if (folderAct == null)
                    break;
                if (fragment.rootView == null)
                    break;
                if (folderAct.isFinishing())
                    break;
                if (fragment.configHelper == null) {
                    fragment.configHelper = new TaggedWrapper(folderAct);
                }
                com.quanerix.syncthingandroid.service.SyncthingService2 svc = folderAct.getApi();
                List folders;
                try {
                    folders = fragment.configHelper.getFolders(svc);
                } catch (ConfigParseException parseException) {
                    Log.e("FolderListFragment", "Failed to parse existing config. You will need support from here ...");
                    break;
                }
                if (fragment.adapter == null) {
                    FolderAdapter newAdapter = new FolderAdapter(folderAct);
                    fragment.adapter = newAdapter;
                    fragment.setListAdapter(newAdapter);
                }
                FolderAdapter adapter = fragment.adapter;
                adapter.api = svc;
                // Notifications are turned off so clear and addAll do not each redraw. The single
                // notifyDataSetChanged call below covers both.
                adapter.setNotifyOnChange(false);
                fragment.adapter.clear();
                fragment.adapter.addAll(folders);
                fragment.adapter.notifyDataSetChanged();
                fragment.setListShown(true, true);
            } break;
            case 12: {
                FontLoader self = (FontLoader) payload;
                synchronized (self.lock) {
                    // A callback cleared before the fetch starts means nobody is waiting, so no
                    // fetch is made.
                    if (self.callback == null)
                        return;
                }
                try {
                    FontResult resp = self.fetchFont();
                    int statusCode = resp.resultCode;
                    if (statusCode == 2) {
                        synchronized (self.lock) {
                        }
                    }
                    // Any result code other than 0 becomes a failure delivered through onFailed.
                    if (statusCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    EmojiFontData fontWrapper;
                    try {
                        int traceHandle = TraceSupport.state;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        TraceUtils.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface baseTypeface;
                        try {
                            baseTypeface = TypefaceHelper.impl.createFromFontInfo(
                                    self.context, new FontResult[]{resp}, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFiles.mapFile(self.context, resp.uri);
                        if (buffer == null || baseTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        FontMetadata meta;
                        try {
                            Trace.beginSection(
                                    "EmojiCompat.MetadataRepo.create");
                            meta = MetadataReader.read(buffer);
                            fontWrapper = new EmojiFontData(baseTypeface, meta);
                        } catch (Throwable ex) {
                            int traceTag = TraceSupport.state;
                            Trace.endSection();
                            throw ex;
                        }
                        Trace.endSection();
                    } catch (Throwable ex) {
                        int traceTag = TraceSupport.state;
                        Trace.endSection();
                        throw ex;
                    }
                    Trace.endSection();
                    synchronized (self.lock) {
                        // The callback is read again under the lock, because it may have been
                        // cleared while the font loaded.
                        Coroutines loader = self.callback;
                        if (loader != null)
                            loader.onLoaded(fontWrapper);
                    }
                    // cleanUp runs after both success and failure.
                    self.cleanUp();
                    return;
                } catch (Throwable err) {
                    synchronized (self.lock) {
                        Coroutines loader = self.callback;
                        if (loader != null)
                            loader.onFailed(err);
                    }
                    self.cleanUp();
                    return;
                }
            }
            case 13: {
                ListenerRegistry fm = (ListenerRegistry) payload;
                Iterator it = fm.listeners.iterator();
                if (it.hasNext()) {
                    // Only the first registered listener is looked at.
                    it.next().getClass();
                    BackEventHandler.handle();
                }
            } break;
            case 14: {
                LogActivity logVw = (LogActivity) payload;
                logVw.scrollView.scrollTo(0, logVw.logView.getBottom());
            } break;
            case 15: {
                SearchController searchCtl = (SearchController) payload;
                searchCtl.update();
            } break;
            case 16: {
                HealthCheckTask healthCheck = (HealthCheckTask) payload;
                healthCheck.send(0, healthCheck.prepare(Collections.emptyMap()),
                        null, new HealthCheckListener(healthCheck),
                        new HealthCheckListener(healthCheck));
            } break;
            case 17: {
                ProcessLifecycleTracker handlerDelegate = (ProcessLifecycleTracker) payload;
                LifecycleEventSink registry = handlerDelegate.registry;
                int started = handlerDelegate.resumedCounter;
                // Pause is sent once no activity is resumed. Stop follows only after a pause was
                // sent and no activity is started, so the events keep pause-before-stop order.
                if (started == 0) {
                    handlerDelegate.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                started = handlerDelegate.startedCounter;
                boolean justStopped = handlerDelegate.pauseSent;
                if (started == 0 && justStopped) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    handlerDelegate.stopSent = true;
                }
            } break;
            case 18: {
                DeferredUpdate wrapper = (DeferredUpdate) payload;
                DeferredUpdate.apply(wrapper);
            } break;
            case 19: {
                SideSheetBehavior sheet = (SideSheetBehavior) ((DelegatingHost) payload).target;
                byte mode = sheet.l0;
                if (mode == 2 && mode != 0) sheet.l0 = 0;
            } break;
            case 20: {
                View inputTarget = (View) payload;
                Context ctx = inputTarget.getContext();
                InputMethodManager service = (InputMethodManager) ctx.getSystemService("input_method");
                service.showSoftInput(inputTarget, 0);
            } break;
            case 21: {
                SyncthingService svc = (SyncthingService) payload;
                int id = SyncthingService.serviceId;
                svc.notificationHandler.updateNotification(svc, true, 0, 0);
                // Null listeners are removed through the iterator while notifying the others,
                // which avoids a concurrent modification of the collection.
                Iterator it2 = svc.listeners.iterator();
                while (it2.hasNext()) {
                    ServiceStateListener c2 = (ServiceStateListener) it2.next();
                    if (c2 != null) {
                        c2.onStateChanged(svc.currentState);
                    } else {
                        it2.remove();
                    }
                }
            } break;
            default: {
                TextInputSession inputWrapper = (TextInputSession) payload;
                InputMethodHost hostView = inputWrapper.host;
                inputWrapper.pendingTask = null;
                CommandBuffer pending = inputWrapper.commands;
                View decor = inputWrapper.view;
                // Queued commands are dropped when another view holding focus is a text editor.
                // That view owns the keyboard state.
                if (!decor.isFocused()) {
                    View focusedChild = decor.getRootView().findFocus();
                    if (focusedChild != null && focusedChild.onCheckIsTextEditor()) {
                        pending.clear();
                        break;
                    }
                }
                Object[] events = pending.items;
                int count = pending.size;
                Boolean restart = null;
                Boolean show = null;
                // Queued commands collapse into one final state. Ordinal 0 sets show and restart
                // to true, and ordinal 1 sets both to false. Ordinals 2 and 3 change only show,
                // and only while restart is not false.
                for (int i = 0; i < count; i++) {
                    InputCommand evt = (InputCommand) events[i];
                    switch (evt.ordinal()) {
                        case 0:
                            show = Boolean.TRUE;
                            restart = Boolean.TRUE;
                            break;
                        case 1:
                            show = Boolean.FALSE;
                            restart = Boolean.FALSE;
                            break;
                        case 2:
                        case 3:
                            if (!DrawStyleUtils.areEqual(restart, false)) {
                                show = evt == InputCommand.ShowKeyboard;
                            }
                            break;
                        default:
                            // An unknown command returns without clearing the buffer.
                            ErrorHandler.fail();
                            return;
                    }
                }
                pending.clear();
                // A true restart is applied before the keyboard is shown or hidden. A false
                // restart is applied after.
                if (DrawStyleUtils.areEqual(restart, true)) {
                    InputMethodManager inputManager = (InputMethodManager) ((LazyValue) hostView.inputMethodManager).getValue();
                    View viewToFocus = (View) hostView.view;
                    inputManager.restartInput(viewToFocus);
                }
                if (show != null) {
                    if (show == true) {
                        DelegatingHost hostProxy = (DelegatingHost) hostView.controller;
                        ((DelegatingHost) hostProxy.target).showKeyboard();
                    } else {
                        DelegatingHost hostProxy = (DelegatingHost) hostView.controller;
                        ((DelegatingHost) hostProxy.target).hideKeyboard();
                    }
                }
                if (DrawStyleUtils.areEqual(restart, false)) {
                    InputMethodManager inputManager = (InputMethodManager) ((LazyValue) hostView.inputMethodManager).getValue();
                    View viewToFocus = (View) hostView.view;
                    inputManager.restartInput(viewToFocus);
                }
            } break;
        }
    }
}

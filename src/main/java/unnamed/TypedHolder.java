/*
 * One class that serves many unrelated roles, chosen by the `type` byte fixed at construction.
 * Each role stores its working objects in `primary` and `secondary`, and each method casts them to
 * the types its role expects. A method called on an instance built for a different role therefore
 * casts to the wrong type. The roles include list merging, window-insets dispatch to pager
 * children, a byte-stream cipher with header setup, one-shot cancellation, text boundary scanning,
 * and saved-state storage and restore. Others cover ordered dispatch of layout positioning
 * callbacks, listing child documents through the platform documents provider, and dropping event
 * listeners. Several constructors set `type` and prepare `primary`/`secondary` for one of these
 * roles.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import androidx.viewpager.widget.ViewPager;

import com.quanerix.syncthingandroid.SyncthingApp;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class TypedHolder implements CancelHandle, ItemSource, ValueMapper, BoundaryFinder, InstanceProvider, InsetsListener, ByteDecrypter {

    // selects which of the merged behaviours this instance provides
    public final byte type;
    /**
     * Role-specific payload. Several methods replace it later, for example the lazily created
     * cache directory and the reused layout array held in `secondary`.
     */
    public Object primary;
    public Object secondary;

    @Override
    public List getItems(Integer num) {
        // Reads the full list from the wrapped source first. A negative `selectedIndex` means
        // nothing is selected, and that list is returned as is.
        List source = ((ItemSource)primary).getItems(null);
        ItemOwner holder = (ItemOwner) secondary;
        int type = holder.selectedIndex;

        if (type < 0) {
            return source;
        }

        // Builds extra items for the selected index from the resolved source entry. These are
        // combined with the base list, with the built items passed first.
        List flatMapped = ItemBuilder.build(holder, num, type, holder.resolve(holder.source, type));

        return CollectionOps.concat(flatMapped, source);
    }

    @Override
    public boolean isReady() {
        return ((ItemSource)primary).isReady();
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot windowInsets) {
        ViewGroup windowInsetsListener2 = (ViewPager) secondary;
        // Applies the insets to the pager itself first. If that consumes them, the children are
        // not visited.
        InsetsSnapshot windowInsetsCompat2 = ViewInsets.onApply(view, windowInsets);
        if (windowInsetsCompat2.impl.isConsumed()) {
            return windowInsetsCompat2;
        }
        // The reused Rect starts at the pager's insets and is lowered to the smallest value each
        // child reports per side. For example, with a pager top inset of 50 and children returning
        // 0 and 50, the returned top is 0. Every child receives the same pager insets, not a value
        // reduced by an earlier child.
        Rect tmp = (Rect) primary;
        tmp.left = windowInsetsCompat2.getLeft();
        tmp.top = windowInsetsCompat2.getTop();
        tmp.right = windowInsetsCompat2.getRight();
        tmp.bottom = windowInsetsCompat2.getBottom();
        int childCount = windowInsetsListener2.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            InsetsSnapshot applied = ViewInsets.dispatch(windowInsetsListener2.getChildAt(i2), windowInsetsCompat2);
            tmp.left = Math.min(applied.getLeft(), tmp.left);
            tmp.top = Math.min(applied.getTop(), tmp.top);
            tmp.right = Math.min(applied.getRight(), tmp.right);
            tmp.bottom = Math.min(applied.getBottom(), tmp.bottom);
        }
        return windowInsetsCompat2.replace(tmp.left, tmp.top, tmp.right, tmp.bottom);
    }

    @Override
    public Object apply(Object obj) {
        return ((Callback1)secondary).invoke(obj);
    }

    @Override
    public int decrypt(byte[] bArr, int i, int idk) {
        // A negative length raises an error. A zero length leaves the buffer untouched and returns
        // 0.
        if (idk < 0) {
            Errors.raise("invalid length specified to decrpyt data");
            return 0;
        } else {
            for (int i2 = i; i2 < i + idk; i2++) {
                // Each byte in [i, i + idk) is XORed with the next key byte. The keys are then
                // advanced with the byte as it was before being overwritten, so this order of
                // steps must be kept for the key stream to line up.
                byte a = (byte) ((byte) ((CipherKeys) primary).nextKeyByte() ^ bArr[i2]);
                ((CipherKeys) primary).update(bArr[i2]);
                bArr[i2] = a;
            }
            return idk;
        }
    }

    @Override
    public void cancel() {
        // Only the first caller to move the state from 0 to 1 runs the action. Repeat or
        // concurrent calls return without running it.
        if (!((AtomicState)secondary).compareAndSet(0, 1)) {
            return;
        }
        ((Action)primary).invoke();
    }

    @Override
    public int skipWhitespaceForward(int num) {
        // Scans following word boundaries until one lands on a non-whitespace character. Reaching
        // the end of the text, or having no further boundary, gives -1.
        int end = ((CharSequence)primary).length();
        do {
            num = ((WordBoundaries)secondary).following(num);
            if (num == -1 || num == end) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence)primary).charAt(num)));
        return num;
    }

    @Override
    public int skipWhitespaceBackward(int num) {
        do {
            num = ((WordBoundaries)secondary).preceding(num);
            // Moving backwards, it tests the character just before each boundary. A boundary at 0
            // has nothing before it, so the scan reports -1.
            if (num == -1 || num == 0) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence)primary).charAt(num - 1)));
        return num;
    }

    @Override
    public int findNextNonSpace(int num) {
        do {
            // Walks preceding boundaries and returns the first one whose own character is not
            // whitespace. Only the absence of a boundary ends the scan with -1.
            num = ((WordBoundaries)secondary).preceding(num);
            if (num == -1) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence)primary).charAt(num)));
        return num;
    }

    @Override
    public int findPrevNonSpace(int num) {
        do {
            // Walks following boundaries and returns the first one where the character just before
            // it is not whitespace. -1 means no boundary remains.
            num = ((WordBoundaries)secondary).following(num);
            if (num == -1) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence)primary).charAt(num - 1)));
        return num;
    }

    public void enableRecreation() {
        // Refused once the store no longer allows saving, which matches the state after the
        // owner's instance state has been saved.
        if (!((SavedStateStore)primary).allowsSaving) {
            Checks.illegalState("Can not perform this action after onSaveInstanceState");
            return;
        }
        if (secondary == null) {
            this.secondary = new Recreator(this);
        }
        // Recreation builds `AutoRecreated` through its no-argument constructor, so a missing one
        // is reported here, at registration time, rather than at restore time.
        try {
            AutoRecreated.class.getDeclaredConstructor((Class<?>[])new Class[0]);
        } catch (NoSuchMethodException noSuchMethodException) {
            throw new IllegalArgumentException("Class " + AutoRecreated.class.getSimpleName() + " must have default constructor in order to be automatically recreated", noSuchMethodException);
        }
        Recreator recreator = (Recreator) secondary;
        if (recreator != null) {
            ((LinkedHashSet) recreator.classNames).add(AutoRecreated.class.getName());
        }
    }

    public Bundle consumeRestoredState(String str) {
        SavedStateStore registry = (SavedStateStore) primary;
        // Restored state is readable only after `performRestore` has marked the store restored.
        if (!registry.restored) {
            Checks.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        }
        Bundle bundle = registry.restoredState;
        if (bundle == null) {
            return null;
        }
        // The key is removed after it is read, so each saved bundle is handed out once and a
        // second call for the same key returns null. Once the last key is taken, the whole
        // restored bundle is dropped.
        Bundle consumed = bundle.containsKey(str) ? StateUtils.readBundle(str, bundle) : null;
        bundle.remove(str);
        if (bundle.isEmpty()) {
            registry.restoredState = null;
        }
        return consumed;
    }

    public void performRestore(Bundle bundle) {

        SavedStateStore registry = (SavedStateStore)primary;
        StateOwner owner = registry.owner;
        // Attaching first ensures the store is set up before the lifecycle check below reads the
        // owner's state.
        if (!registry.attached) {
            registry.attach();
        }
        // Restoring is allowed only while the owner is before STARTED. A second restore is
        // rejected by the check further down.
        if (owner.getLifecycle().currentState.compareTo(LifecyclePhase.STARTED) >= 0) {
            Checks.illegalStateWith("performRestore cannot be called when owner is ", owner.getLifecycle().currentState);
            return;
        }
        if (!registry.restored) {
            // Only the sub-bundle under the registry key is kept. A null bundle, or one without
            // that key, leaves `restoredState` null but still counts as restored.
            registry.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                    ? StateUtils.readBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
            registry.restored = true;
            return;
        }
        Checks.illegalState("SavedStateRegistry was already restored.");
    }

    public void saveState(Bundle bundle) {
        final SavedStateStore registry = (SavedStateStore) primary;
        Bundle bundle2 = Values.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
        Bundle bundle3 = registry.restoredState;
        if (bundle3 != null) {
            // Restored entries that nobody consumed are carried forward. Provider output is
            // written after them, so a provider whose key matches a leftover entry replaces it.
            bundle2.putAll(bundle3);
        }
        synchronized (registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                String str = (String) entry.getKey();
                Bundle providerState = ((StateProvider) entry.getValue()).saveState();

                bundle2.putBundle(str, providerState);
            }
        }
        // When there is nothing to save, the outer bundle is left without the registry key.
        if (!bundle2.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
        }
    }

    public void registerSavedStateProvider(String str, StateProvider provider) {
        SavedStateStore registry = (SavedStateStore) primary;
        synchronized (registry.lock) {
            // Keys are unique: registering a second provider under the same key throws, and the
            // first registration stays in place.
            if (registry.providers.containsKey(str)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(str, provider);
        }
    }

    public StateProvider getSavedStateProvider(String str) {
        SavedStateStore registry = (SavedStateStore) primary;
        synchronized (registry.lock) {
            Iterator it = registry.providers.entrySet().iterator();
            StateProvider provider;
            do {
                boolean next = it.hasNext();
                provider = null;
                if (!next) {
                    return provider;
                }
                Map.Entry next3 = (Map.Entry) it.next();
                String str2 = (String) next3.getKey();
                StateProvider value = (StateProvider) next3.getValue();
                // Returns the provider of the first entry whose key equals `str`, or null once the
                // entries run out without a match. The lock is held for the whole search.
                if (Values.areEqual(str2, str)) {
                    provider = value;
                }
            } while (provider == null);
            return provider;
        }
    }

    @Override
    public Object get() {
        AppHolder holder = (AppHolder) primary;
        // The preferences are fetched from the wrapped provider on each call, so every call builds
        // a new `AppPreferences`.
        SharedPreferences preferences = (SharedPreferences) ((InstanceProvider) secondary).get();
        return new AppPreferences((SyncthingApp) holder.app, preferences);
    }

    @Override
    public Object invokeWith(InvokeScope input, Object initialValue) {
        Callback2 callback = (Callback2)primary;
        return callback.invoke(input, initialValue);
    }

    @Override
    public String toString() {
        switch(type) {
        case 10: {
                String line = "[ ";
                if (primary != null) {
                    // For type 10, this prints the nine matrix values in order when `primary` is
                    // set, then the holder itself. Otherwise the brackets are empty.
                    for (int i = 0; i < 9; i++) {
                        line = line + ((TransformMatrix) primary).values[i] + " ";
                    }
                }
                return line + "] " + primary;
            }
        case 26:
            return "Bounds{lower=" + primary + " upper=" + secondary + "}";
        default: return super.toString();

        }
    }

    public void sortAndRecycle() {
        final GrowableArray buffer = (GrowableArray)primary;
        DepthComparator aViewVisibilityChangeHandle = DepthComparator.INSTANCE;
        // Elements are sorted by depth before dispatch. Only the first `size` slots are sorted,
        // because the backing array may be larger.
        Arrays.sort(buffer.items, 0, buffer.size, aViewVisibilityChangeHandle);

        int index = 0;
        int n = buffer.size;
        LayoutElement[] arr = (LayoutElement[]) secondary;

        // The array kept in `secondary` is reused when it is large enough. Otherwise a new one of
        // at least 16 slots is made. `secondary` is cleared while the pass runs, so a nested call
        // allocates its own array instead of overwriting this one.
        if (arr == null || arr.length < n) {
            arr = new LayoutElement[Math.max(16, n)];
        }
        secondary = null;

        int n2 = n;
        while (index < n2) {
            arr[index] = (LayoutElement) buffer.items[index];
            ++index;
        }
        // The buffer is emptied before callbacks run, so elements queued during dispatch wait for
        // the next pass rather than joining this one.
        buffer.clear();
        n = n2;

        // Walks the sorted copy from last to first. Each slot is nulled after its element is
        // handled, so the array, stored back in `secondary`, holds no references between passes.
        while (true) {
            --n;
            if (n < 0) {
                break;
            }

            LayoutElement element = arr[n];
            if (element.needsPositionDispatch) {
                // updates tree
                updateNodeTree(element);
            }
            arr[n] = null;
        }
        secondary = arr;
    }

    public static void updateNodeTree(LayoutElement nodeRoot) {
        // Inactive subtrees, with `activeCount` of 0, are skipped entirely, children included.
        // Callbacks fire only for an idle node that needs neither measure nor layout, is not
        // deactivated, and is placed. Its children are still visited when that test fails.
        if (nodeRoot.activeCount > 0) {
            LayoutPhase phase = nodeRoot.status.phase;
            LayoutPhase idle = LayoutPhase.Idle;
            int index = 0;
            if (phase == idle && !nodeRoot.needsMeasure() && !nodeRoot.needsLayout() && !nodeRoot.isDeactivated && nodeRoot.isPlaced()) {
                ChainNode mNode = nodeRoot.chain.head;
                // 0x100 is the kind bit of nodes that listen for positioning
                if ((mNode.aggregateMask & 0x100) != 0) {
                    // Stops early once the aggregate mask shows that no remaining node in the
                    // chain has the positioning bit.
                    for (; mNode != null; mNode = mNode.next) {
                        if ((mNode.kindMask & 0x100) != 0) {
                            ChainNode current = mNode;
                            GrowableArray mutableVector = null;
                            while (current != null) {
                                if (current instanceof PositionListener) {
                                    PositionListener listener = (PositionListener) current;
                                    listener.onPositioned(NodeUtils.coordinatesFor(listener, 256));
                                } else if ((current.kindMask & 0x100) != 0 && current instanceof DelegateHolder) {
                                    // A delegate holder's matching delegates are visited
                                    // depth-first. With exactly one, traversal continues with it
                                    // directly. With two or more, they all go onto a stack,
                                    // including any delegate already taken as `current`, and are
                                    // popped one at a time below.
                                    ChainNode mDelegate = ((DelegateHolder) current).firstDelegate;
                                    int size = 0;
                                    for (; mDelegate != null; mDelegate = mDelegate.next) {
                                        if ((mDelegate.kindMask & 0x100) != 0) {
                                            if (++size == 1) {
                                                current = mDelegate;
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = new GrowableArray(new ChainNode[16]);
                                                }
                                                if (current != null) {
                                                    mutableVector.add(current);
                                                    current = null;
                                                }
                                                mutableVector.add(mDelegate);
                                            }
                                        }
                                    }
                                    if (size == 1) {
                                        continue;
                                    }
                                }
                                current = NodeUtils.popLast(mutableVector);
                            }
                        }
                        if ((mNode.aggregateMask & 0x100) == 0) {
                            break;
                        }
                    }
                }
            }
            // The flag is cleared even when no callback fired, so this element is not dispatched
            // again until something sets it anew.
            nodeRoot.needsPositionDispatch = false;
            GrowableArray children = nodeRoot.getChildren();
            Object[] childItems = children.items;
            int childCount = children.size;
            for (; index < childCount; index++) {
                updateNodeTree((LayoutElement) childItems[index]);
            }
        }
    }

    public File getVolleyCacheDir() {
        Object obj = primary;
        // The directory is created lazily in a "volley" subfolder of the app cache directory and
        // kept in `primary`, so later calls return the same File.
        if (obj == null) {
            this.primary = new File(((Context) secondary).getCacheDir(), "volley");
        }
        return (File) this.primary;
    }

    public TypedHolder[] listChildDocuments() {
        Context context = (Context) primary;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = (Uri) secondary;
        Uri uriBuildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList arrayList = new ArrayList();
        Cursor cursorQuery = null;
        try {
            // Only document ids are queried, and each is turned into a URI under the same tree. A
            // failed query is logged, and whatever was collected before the failure is still
            // returned.
            cursorQuery = contentResolver.query(uriBuildChildDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
            while (cursorQuery.moveToNext()) {
                arrayList.add(DocumentsContract.buildDocumentUriUsingTree(uri, cursorQuery.getString(0)));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            if (cursorQuery != null) {
                try {
                    // Close failures are ignored unless they are runtime exceptions, which
                    // propagate.
                    CloseUtils.close(cursorQuery);
                } catch (RuntimeException e2) {
                    throw e2;
                } catch (Exception unused) {
                }
            }
        }
        Uri[] uris = (Uri[]) arrayList.toArray(new Uri[0]);
        TypedHolder[] documentFileArr = new TypedHolder[uris.length];
        for (int i = 0; i < uris.length; i++) {
            // Each child is wrapped in a type 20 holder that shares this context.
            documentFileArr[i] = new TypedHolder(context, uris[i], (byte) 20);
        }
        return documentFileArr;
    }

    public void dispatchEvent(EventKey event) {
        MultiValueMap targets = (MultiValueMap) primary;
        // Removes every listener entry recorded under the event. A single entry is stored
        // directly, and several are stored as an ObjectList. Each one is then removed from the
        // target map using a predicate keyed on the same event. Nothing happens if the event has
        // no entries.
        Object removed = ((MultiValueMap) secondary).remove(event);

        if(removed != null) {
            if(removed instanceof ObjectList) {

                ObjectList list = (ObjectList) removed;

                Object[] arr = list.items;
                int length = list.count;

                for(int i = 0; i < length; i++) {
                    Object entry = arr[i];
                    MapOps.removeWhere(targets, (ListenerEntry) entry, new KeyPredicate(event, (byte)26));
                }
            } else {
                MapOps.removeWhere(targets, (ListenerEntry) removed, new KeyPredicate(event, (byte)26));
            }
        }
    }

    public TypedHolder(byte type) {
        this.type = type;
        // Types without a case of their own get two zeroed `Tally` objects.
        switch (type) {
            case 2:
                this.primary = new MultiValueMap();
                this.secondary = new MultiValueMap();
                return;
            case 5:
                this.primary = new GrowableArray(new LayoutElement[16]);
                return;
            case 21:
                this.primary = new TaggedCollection((byte) 8);
                this.secondary = new IndexList(16);
                return;
            case 25:
                this.primary = new GrowableArray(new Reference[16]);
                this.secondary = new ReferenceQueue<>();
                return;
            default:
                this.primary = new Tally(0);
                this.secondary = new Tally(0);
                return;
        }
    }

    public TypedHolder(Object primary, Object secondary, byte type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TypedHolder(char[] password, long crc, boolean verifyCrc) {
        this.type = 17;
        CipherKeys crc32 = new CipherKeys();
        this.primary = crc32;
        // A null or empty password raises an error before any key state is set up.
        if (password == null || password.length <= 0) {
            Errors.raise("input password is null or empty, cannot initialize standard encrypter");
            throw null;
        }
        crc32.init(password, verifyCrc);
        byte[] iv = new byte[12];
        Random random = new SecureRandom();
        // Builds a 12-byte header from random bytes, encrypting each one as it is produced and
        // advancing the keys with the plain random byte.
        for (int i = 0; i < 12; i++) {
            byte b = (byte) random.nextInt(256);
            byte a = (byte) ((byte) ((CipherKeys) primary).nextKeyByte() ^ b);
            ((CipherKeys) primary).update(b);
            iv[i] = a;
        }
        this.secondary = iv;
        // The keys are reset to the password. The last two header bytes are set to the top two
        // bytes of `crc`. The whole header is then run through `decrypt` in place with the fresh
        // keys, which also leaves the keys advanced past those 12 bytes.
        crc32.init(password, verifyCrc);
        ((byte[])this.secondary)[11] = (byte) (crc >>> 24);
        ((byte[])this.secondary)[10] = (byte) (crc >>> 16);
        decrypt((byte[]) this.secondary,0,
                ((byte[])this.secondary).length);
    }

    public TypedHolder(ModelHolder modelHolder) {
        this.type = 10;
        this.secondary = modelHolder;
    }

    public TypedHolder(Context context) {
        this.type = 24;
        this.secondary = context;
        this.primary = null;
    }

    public TypedHolder(ViewPager childClickListener) {
        this.type = 23;
        this.secondary = childClickListener;
        this.primary = new Rect();
    }

    public TypedHolder(Action obj) {
        this.type = 6;
        this.primary = obj;
        this.secondary = new AtomicState(0);
    }

    public TypedHolder(SignalSource cancelSignal, CancellationTarget cancellationSingle, EdgeHandler signalEdge) {
        this.type = 8;
        this.primary = cancelSignal;
        this.secondary = cancellationSingle;
    }

    public TypedHolder(SavedStateStore savedStateRegistry, byte var) {
        this.type = var;
        switch (var) {
            case 13:
                this.primary = savedStateRegistry;
                // Type 13 pairs the store with a nested type 12 holder over the same store.
                this.secondary = new TypedHolder(savedStateRegistry, (byte) 12);
                return;
            default:
                this.primary = savedStateRegistry;
                return;
        }
    }

    public TypedHolder(CacheRoot cacheRoot, PopScope popScope) {
        this.type = 15;
        StartDefaults startDefaults = StartDefaults.INSTANCE;
        EndDefaults endDefaults = EndDefaults.INSTANCE;
        this.primary = cacheRoot;
        this.secondary = popScope;
    }

    public TypedHolder(WindowInsetsAnimation.Bounds bounds) {
        this.type = 26;
        // Lower and upper bounds are converted separately. `toString` for type 26 prints them in
        // that order.
        this.primary = InsetValues.from(bounds.getLowerBound());
        this.secondary = InsetValues.from(bounds.getUpperBound());
    }

    public TypedHolder(byte type, boolean flag) {
        // Sets only the type. Both `primary` and `secondary` stay null.
        this.type = type;
    }

}

/*
 * Single function object whose behaviour is chosen by the kind byte. Each case casts the argument
 * to its own type and returns a result that fits that case. The cases notify registered callbacks
 * under a lock, test characters for '-', 'T' or 't', ':' and digits, build an IntSize or a range
 * string, and read composition locals to find the hosting activity or to make a list item effect.
 * Others fill a schema or list the text-processing activities that can be used. Many cases only
 * cast the argument and return Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.mikepenz.aboutlibraries.entity.Library;
import com.mikepenz.aboutlibraries.ui.compose.LibrariesScaffoldKt;
import com.mikepenz.aboutlibraries.ui.compose.m3.component.LibrariesChipKt;

import java.util.ArrayList;
import java.util.List;

public final class MultiCaseLambda implements ComposeFunction1 {
    /**
     * Both typed constructors ignore their arguments and fix kind at 11 or 28.
     * MultiCaseLambda(byte) accepts any value, and a value no case matches, including a negative
     * byte, falls into the default branch.
     */
    public final byte kind;

    public MultiCaseLambda(int i, ComposeMarker composerMarkerKt) {
        this.kind = (byte) 11;
    }

    @Override
    public final Object invoke(final Object obj) {
        byte b = this.kind;
        switch (b) {
            case 0:
                {
                    // size is read once before the loop, so the list must not shrink while
                    // callbacks run, or get throws IndexOutOfBoundsException.
                    synchronized (CallbackRegistry.LOCK) {
                        List callbacks = CallbackRegistry.CALLBACKS;
                        int size = callbacks.size();
                        for (int i = 0; i < size; i++) {
                            ((ComposeFunction1) callbacks.get(i)).invoke(obj);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ScopeEvent event = (ScopeEvent) obj;
                    return Unit.INSTANCE;
                }
            // Cases 2 and 3 both test for '-', and cases 5 and 6 both test for ':'. A null
            // argument throws NullPointerException on unboxing.
            case 2:
                return ((Character) obj).charValue() == '-';
            case 3:
                return ((Character) obj).charValue() == '-';
            case 4:
                {
                    // Only 'T' and 't' are accepted, so the test ignores case.
                    char charValue = (Character) obj;
                    return charValue == 'T' || charValue == 't';
                }
            case 5:
                return ((Character) obj).charValue() == ':';
            case 6:
                return ((Character) obj).charValue() == ':';
            case 7:
                {
                    char charValue = (Character) obj;
                    // ':' is the character right after '9', so this tests '0' through '9'. For
                    // example '5' passes, while ':' and '/' fail.
                    return '0' <= charValue && charValue < ':';
                }
            case 8:
                {
                    Integer value = (Integer) obj;
                    // Returns null for every integer.
                    return null;
                }
            case 9:
                {
                    ScopeEvent event = (ScopeEvent) obj;
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    // The list needs at least two Number elements. For example [100, 40] gives
                    // IntSize(100, 40), and a shorter list throws IndexOutOfBoundsException.
                    final List list = (List) obj;
                    return new IntSize(
                            ((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
                }
            case 11:
                {
                    NodeState state = (NodeState) obj;
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    TextChange change = (TextChange) obj;
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    List list = (List) obj;
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    KeyInput input = (KeyInput) obj;
                    return Unit.INSTANCE;
                }
            case 15:
                return LibrariesChipKt.b((ChipInput) obj);
            case 16:
                return LibrariesScaffoldKt.b((Library) obj);
            case 17:
                {
                    final CompositionScope compositionScope = (CompositionScope) obj;
                    LocalKey contextKey = ContextKeys.CONTEXT;
                    LocalProvider localProvider = (LocalProvider) compositionScope;
                    Activity activity = null;
                    // unwrap context wrappers until the hosting activity is reached
                    for (Context context = (Context) CornerTreatment.getLocal(localProvider, contextKey);
                            context instanceof ContextWrapper;
                            context = ((ContextWrapper) context).getBaseContext()) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                    }
                    // This is null when no Activity is found by unwrapping the composition's
                    // context.
                    return activity;
                }
            case 18:
                {
                    Long value = (Long) obj;
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    Long value = (Long) obj;
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    final Range range = (Range) obj;
                    // For start 2 the builder holds "[2, " before appendClosing receives the end
                    // value and ')'.
                    return Utils.appendClosing(
                            new StringBuilder("[").append(range.start).append(", "), range.end, ')');
                }
            case 21:
                return new Wrapper((ProviderArg) obj);
            case 22:
                return Unit.INSTANCE;
            case 23:
                {
                    final Schema schema = (Schema) obj;
                    // Two elements are added to the schema: "type" as the string descriptor, and
                    // "value" as a descriptor named Any with no elements.
                    Schema.put(schema, "type", Types.STRING);
                    Schema.put(
                            schema,
                            "value",
                            SerializationUtils.buildDescriptor("Any", new SerialDescriptor[0]));
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    // The holder's callback is optional. When it is null nothing runs, and Unit is
                    // still returned.
                    final Callback callback = ((CallbackHolder) obj).callback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    Long value = (Long) obj;
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    final CompositionScope compositionScope2 = (CompositionScope) obj;
                    int flags = StaticFlags.VALUE;
                    LocalKey contextKey = ContextKeys.CONTEXT;
                    LocalProvider localProvider = (LocalProvider) compositionScope2;
                    Context context = (Context) CornerTreatment.getLocal(localProvider, contextKey);
                    LocalKey densityKey = DensityKeys.DENSITY;
                    LocalProvider localProvider2 = (LocalProvider) compositionScope2;
                    DensityInfo density = (DensityInfo) CornerTreatment.getLocal(localProvider2, densityKey);
                    CachedListItemSize size =
                            (CachedListItemSize) CornerTreatment.getLocal(localProvider2, SizeKeys.SIZE_KEY);
                    // Without a cached size in the composition locals, no effect is built and null
                    // is returned. Otherwise the context, the density and both values of the size
                    // go to ListItemEffect.
                    return size != null
                            ? new ListItemEffect(context, density, size.first, size.second)
                            : null;
                }
            case 27:
                {
                    ScopeEvent event = (ScopeEvent) obj;
                    return Unit.INSTANCE;
                }
            case 28:
                // Kind 28, set by the DensityWithConverter constructor, always throws
                // ClassCastException.
                throw new ClassCastException();
            default:
                {
                    Context context = (Context) obj;
                    // Looks up activities that handle PROCESS_TEXT for text/plain, with no query
                    // flags.
                    List<ResolveInfo> infos =
                            context.getPackageManager()
                                    .queryIntentActivities(
                                            new Intent()
                                                    .setAction("android.intent.action.PROCESS_TEXT")
                                                    .setType("text/plain"),
                                            0);
                    // The capacity is the query size, which is the upper bound on entries kept.
                    ArrayList arrayList = new ArrayList(infos.size());
                    int size = infos.size();
                    for (int i = 0; i < size; i++) {
                        final ResolveInfo next2 = infos.get(i);
                        // Entries from this app's own package are always kept. Entries from other
                        // packages are kept only when exported, and, if they declare a permission,
                        // only when this app holds it (checkSelfPermission returns 0,
                        // PERMISSION_GRANTED).
                        if (!context.getPackageName().equals(next2.activityInfo.packageName)) {
                            final ActivityInfo activityInfo = next2.activityInfo;
                            boolean exported = activityInfo.exported;
                            if (!exported) {
                                continue;
                            }
                            String string = activityInfo.permission;
                            if (string != null && context.checkSelfPermission(string) != 0) {
                                continue;
                            }
                        }
                        arrayList.add(next2);
                    }
                    return arrayList;
                }
        }
    }

    /**
     * The only constructor that lets the caller choose the kind.
     */
    public MultiCaseLambda(byte kind) {
        this.kind = kind;
    }

    public MultiCaseLambda(DensityWithConverter density) {
        this.kind = (byte) 28;
    }
}

/*
 * Turns a list of DiskEvent records into RecentChange entries, keeping their order. Events without
 * data are dropped. Deletions are then indexed by path and by directory, so that additions undone
 * by a later deletion, and events under a directory deleted later, are filtered out. Each
 * remaining event becomes a RecentChange with its file name, a "[label]/parent" location, a device
 * name resolved from the devices list, a parsed epoch-millisecond timestamp and the raw fields.
 */
package unnamed;

import android.net.Uri;

import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.DiskEvent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import kotlin.sequences.SequencesKt;

abstract public class DiskEventMapper {
    public static final long timeout;
    /**
     * Strips fractional seconds, so a time ending ":30.123456+02:00" loses ".123456" before
     * parsing.
     */
    public static final CompiledRegex fractionPattern;
    /**
     * Drops the colon from a trailing offset, so "+02:00" becomes "+0200", the form the Z pattern
     * of the date format parses.
     */
    public static final CompiledRegex timezonePattern;

    static {
        // The disk-events query gives up after 30 seconds (in milliseconds).
        timeout = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.SECONDS);
        fractionPattern = new CompiledRegex("\\.\\d+");
        timezonePattern = new CompiledRegex("([+-]\\d{2}):(\\d{2})$");
    }

    /**
     * localDeviceId and localDeviceName only replace the name when the matched device is the local
     * one.
     */
    public static final ArrayList toRecentChanges(List events, List devices, String localDeviceId, String localDeviceName) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        ArrayList<DiskEvent> withData = new ArrayList();
        Iterator it = events.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((DiskEvent) next).data != null) {
                withData.add((DiskEvent) next);
            }
        }
        // Latest event id of each deleted path, and of each deleted directory
        HashMap deletedPaths = new HashMap();
        HashMap deletedDirs = new HashMap();
        for (DiskEvent diskEvent : withData) {
            ChangeAction action = EnumCompanion.changeActionOf(diskEvent.data.action);
            ChangeAction changeAction = ChangeAction.DELETED;
            if (action == changeAction) {
                String path = diskEvent.data.path;
                // These getClass calls throw NullPointerException when the field is null, rather
                // than continuing with a null path.
                path.getClass();
                long id = diskEvent.id;
                Long latest = (Long) deletedPaths.get(path);
                // Keeps the highest id per path, so a path deleted at ids 5 and 9 maps to 9.
                if (latest == null || id > latest.longValue()) {
                    deletedPaths.put(path, Long.valueOf(id));
                }
                ChangeType type = ObjectUtils.areEqual(diskEvent.data.type, "file") ? ChangeType.FILE : ObjectUtils.areEqual(diskEvent.data.type, "dir") ? ChangeType.DIR : ChangeType.UNKNOWN;
                if (type == ChangeType.DIR) {
                    String dirPath = diskEvent.data.path;
                    dirPath.getClass();
                    long dirId = diskEvent.id;
                    Long latestDir = (Long) deletedDirs.get(dirPath);
                    if (latestDir == null || dirId > latestDir.longValue()) {
                        deletedDirs.put(dirPath, Long.valueOf(dirId));
                    }
                }
            }
        }
        ArrayList<DiskEvent> filtered;
        // Directory deletions are a subset of path deletions, so with none recorded no event can
        // be filtered and the list is reused as is.
        if (deletedPaths.isEmpty()) {
            filtered = withData;
        } else {
            filtered = new ArrayList();
            for (DiskEvent event : withData) {
                String path = event.data.path;
                String action = event.data.action;
                if (EnumCompanion.changeActionOf(action) == ChangeAction.ADDED) {
                    path.getClass();
                    Long deletedId = (Long) deletedPaths.get(path);
                    // A missing deletion counts as -1, so an ADDED event is dropped only when its
                    // path was deleted at a higher id; an add at id 7 after a delete at id 4 is
                    // kept.
                    if ((deletedId != null ? deletedId.longValue() : -1L) > event.id) {
                        continue;
                    }
                }
                path.getClass();
                // Skip events inside a directory that was deleted later
                Iterator parents = SequencesKt.iterator(new ParentPathSequence(path, null));
                while (true) {
                    if (parents.hasNext()) {
                        String parent = (String) parents.next();
                        Long dirDeletedId = (Long) deletedDirs.get(parent);
                        if ((dirDeletedId != null ? dirDeletedId.longValue() : -1L) > event.id) {
                            // Leaving without adding drops the event when any path from
                            // ParentPathSequence was deleted as a directory at a higher id.
                            break;
                        }
                    } else {
                        filtered.add(event);
                        break;
                    }
                }
            }
        }
        ArrayList changes = new ArrayList(filtered.size());
        for (DiskEvent event : filtered) {
            String path = event.data.path;
            path.getClass();
            // A '#' would start a URI fragment and cut the last segment short, so it is
            // percent-encoded before parsing.
            String encodedHash = Uri.encode("#");
            encodedHash.getClass();
            Uri uri = Uri.parse(StringUtils.replace(path, "#", encodedHash));
            uri.getClass();
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment == null) {
                lastPathSegment = "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(event.data.label);
            String separator = File.separator;
            String parentPath = event.data.path;
            parentPath.getClass();
            int lastIndex = parentPath.lastIndexOf(File.separatorChar);
            // Takes everything before the last separator, so label Docs with path "a/b/c.txt"
            // gives "[Docs]/a/b", and a path without a separator gives "[Docs]/".
            parentPath = lastIndex == -1 ? "" : parentPath.substring(0, lastIndex);
            sb.append("]" + separator + parentPath);
            String location = sb.toString();
            String modifiedBy = event.data.modifiedBy;
            modifiedBy.getClass();
            // An empty modifiedBy stays empty. Otherwise it is used as a prefix, and the first
            // device whose deviceID starts with it supplies the name; with no match, the prefix
            // itself is kept.
            if (modifiedBy.length() != 0) {
                Iterator deviceIterator = devices.iterator();
                Object match;
                while (true) {
                    if (!deviceIterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = deviceIterator.next();
                    String deviceID = ((Device) match).deviceID;
                    deviceID.getClass();
                    if (deviceID.startsWith(modifiedBy)) {
                        break;
                    }
                }
                Device device = (Device) match;
                if (device != null) {
                    modifiedBy = ObjectUtils.areEqual(device.deviceID, localDeviceId) ? localDeviceName : device.getDisplayName();
                }
            }
            String time = event.time;
            time.getClass();
            Long timestamp = null;
            if (time.length() != 0) {
                String withoutFraction = ((Pattern) fractionPattern.pattern).matcher(time).replaceAll("");
                withoutFraction.getClass();
                // A trailing Z is rewritten as +0000 so that the same offset handling covers UTC
                // times.
                if (withoutFraction.endsWith("Z")) {
                    withoutFraction = withoutFraction.substring(0, withoutFraction.length() - 1).concat("+0000");
                    withoutFraction.getClass();
                }
                String normalized = ((Pattern) timezonePattern.pattern).matcher(withoutFraction).replaceAll("$1$2");
                normalized.getClass();
                Object parsed = null;
                try {
                    // A parse error or a null date leaves timestamp null instead of failing the
                    // whole mapping.
                    Date date = dateFormat.parse(normalized);
                    if (date != null) {
                        parsed = Long.valueOf(date.getTime());
                    }
                } catch (Throwable th) {
                    parsed = new FailureResult(th);
                }
                if (!(parsed instanceof FailureResult)) {
                    timestamp = (Long) parsed;
                }
            }
            // The unparsed time is stored as well, so it is still available when timestamp is
            // null.
            String rawTime = event.time;
            rawTime.getClass();
            ChangeType changeType = ObjectUtils.areEqual(event.data.type, "file") ? ChangeType.FILE : ObjectUtils.areEqual(event.data.type, "dir") ? ChangeType.DIR : ChangeType.UNKNOWN;
            ChangeAction changeAction = EnumCompanion.changeActionOf(event.data.action);
            String folderID = event.data.folderID;
            folderID.getClass();
            String eventPath = event.data.path;
            eventPath.getClass();
            changes.add(new RecentChange(lastPathSegment, location, modifiedBy, timestamp, rawTime, changeType, changeAction, folderID, eventPath));
        }
        return changes;
    }
}

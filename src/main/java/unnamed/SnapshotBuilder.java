package unnamed;

import java.util.Arrays;

/**
 * Converts a KeyframesConfig into VectorizedKeyframes. Each stored value goes through the
 * converter's toVector function and is paired with its easing under the same integer key. The keys
 * are collected, completed with 0 and durationMillis when absent, and sorted ascending.
 */
public final class SnapshotBuilder implements SpecFactory {
    public final KeyframesConfig source;

    public SnapshotBuilder(KeyframesConfig source) {
        this.source = source;
    }

    @Override
    public final VectorizedKeyframes apply(VectorConverter sizeFieldBuilder) {
        KeyframesConfig source = this.source;
        IntKeyedMap sizeTable = source.keyframes;
        // The two spare slots leave room for the 0 and durationMillis keys added below.
        GrowableIntList populatedKeys = new GrowableIntList(sizeTable.size + 2);
        MutableIntKeyedMap map = new MutableIntKeyedMap(sizeTable.size);
        int[] keys = sizeTable.keys;
        Object[] values = sizeTable.values;
        long[] metadata = sizeTable.metadata;
        int lastGroup = metadata.length - 2;
        // Scans the metadata words in groups of 8 slots; a byte below 0x80 marks an occupied slot.
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // The masked word equals 0x8080808080808080 only when every byte has its high bit
                // set and its low bit clear, so such groups are skipped without a slot scan.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Gives 8 for each group before lastGroup and 7 for lastGroup itself; with
                    // lastGroup 3, groups 0 to 2 scan 8 slots and group 3 scans 7.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & word) < 128L) {
                            // The slot index is group * 8 + slot, so slot 2 of group 1 reads index
                            // 10.
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            KeyframeEntry value = (KeyframeEntry) values[index];
                            populatedKeys.add(key);
                            map.set(key, new VectorizedKeyframeElementInfo((AnimVector) sizeFieldBuilder.toVector.invoke(value.value), value.easing));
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
        if (!sizeTable.containsKey(0)) {
            int size = populatedKeys.size;
            if (size < 0) {
                ErrorUtils.reportIndexError("Index must be between 0 and size");
                return null;
            }
            populatedKeys.ensureCapacity(size + 1);
            int[] content = populatedKeys.content;
            int currentSize = populatedKeys.size;
            if (currentSize != 0) {
                ArrayUtils.copyRange(1, 0, currentSize, content, content);
            }
            // Key 0 is prepended after the existing keys are shifted one place right.
            content[0] = 0;
            populatedKeys.size++;
        }
        if (!sizeTable.containsKey(source.durationMillis)) {
            populatedKeys.add(source.durationMillis);
        }
        int count = populatedKeys.size;
        if (count != 0) {
            int[] content = populatedKeys.content;
            // Sorting puts the keys in time order: keys 300 and 150 with duration 500 become 0,
            // 150, 300, 500.
            Arrays.sort(content, 0, count);
        }
        return new VectorizedKeyframes(populatedKeys, map, source.durationMillis, EasingPresets.defaultPreset);
    }
}

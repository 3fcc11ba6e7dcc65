/*
 * Implements MeasurePolicy as one class whose byte kind picks among ten branches in
 * measure_3p2s80s: kinds 0 through 7 are offered as shared constants, while kind 8 and every other
 * byte reach the two line-wrapping branches. Most branches either measure each child with d(j) and
 * size the result from the children's e and f, or size from the packed constraints j alone. Each
 * branch then hands d0 a placement object of its own. The wrapping branches build their lines
 * through the static flush helpers, which mutate list and IntHolder accumulators that the caller
 * creates once per measure. Intrinsic sizes always go to the CommonUtils defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FlowMeasurePolicy implements MeasurePolicy {
    /**
     * Each shared instance holds nothing but kind, so one instance can serve any number of
     * layouts.
     */
    public static final FlowMeasurePolicy FLOW_START = new FlowMeasurePolicy((byte) 0);
    public static final FlowMeasurePolicy FLOW_CENTER = new FlowMeasurePolicy((byte) 1);
    public static final FlowMeasurePolicy FLOW_END = new FlowMeasurePolicy((byte) 2);
    public static final FlowMeasurePolicy FLOW_SPACE_BETWEEN = new FlowMeasurePolicy((byte) 3);
    public static final FlowMeasurePolicy FLOW_SPACE_AROUND = new FlowMeasurePolicy((byte) 4);
    /**
     * A LayoutBlock rather than a FlowMeasurePolicy; kind 4 passes it to d0 as its placement
     * object, so every kind-4 result shares this one instance.
     */
    public static final LayoutBlock FLOW_SPACE_EVENLY = new LayoutBlock((byte) 24);
    public static final FlowMeasurePolicy COLUMN_START = new FlowMeasurePolicy((byte) 5);
    public static final FlowMeasurePolicy COLUMN_CENTER = new FlowMeasurePolicy((byte) 6);
    public static final FlowMeasurePolicy COLUMN_END = new FlowMeasurePolicy((byte) 7);
    /**
     * Read by every method's switch; any value without its own case in measure_3p2s80s, including
     * negatives, takes the default wrapping branch.
     */
    public final byte kind;

    /**
     * Any byte is accepted; nothing checks the range.
     */
    public FlowMeasurePolicy(byte b) {
        this.kind = b;
    }

    /**
     * Closes the line being built: adds the N(12.0f) gap before every line but the first, records
     * the line's offset and height, grows totalHeight and maxWidth, then resets the per-line
     * accumulators. Lines are inserted at index 0, so lines ends newest first while lineHeights
     * and lineOffsets stay in creation order. Example with gap G: heights 20 then 30 give offsets
     * 0 and 20+G and a total of 50+G.
     */
    public static final void flushLineForward(ArrayList lines, IntHolder totalHeight, MeasureScope measureScope, ArrayList currentLine, ArrayList lineHeights, IntHolder lineHeight, ArrayList lineOffsets, IntHolder maxWidth, IntHolder lineWidth) {
        if (!lines.isEmpty()) {
            totalHeight.value = totalHeight.value + measureScope.N(12.0f);
        }
        // toList reads currentLine here, before the clear below empties it for the next line.
        lines.add(0, CollectionUtils.toList(currentLine));
        lineHeights.add(Integer.valueOf(lineHeight.value));
        // Taken after the gap and before this line's height is added, so the offset is the summed
        // height of all earlier lines plus their gaps.
        lineOffsets.add(Integer.valueOf(totalHeight.value));
        totalHeight.value += lineHeight.value;
        maxWidth.value = Math.max(maxWidth.value, lineWidth.value);
        // The caller's currentLine.isEmpty() checks rely on this reset to tell whether the next
        // child opens a line.
        currentLine.clear();
        lineWidth.value = 0;
        lineHeight.value = 0;
    }

    /**
     * Has the same body as flushLineForward, prepending to lines as well; only the default branch
     * of measure_3p2s80s calls it.
     */
    public static final void flushLineReversed(ArrayList lines, IntHolder totalHeight, MeasureScope measureScope, ArrayList currentLine, ArrayList lineHeights, IntHolder lineHeight, ArrayList lineOffsets, IntHolder maxWidth, IntHolder lineWidth) {
        if (!lines.isEmpty()) {
            totalHeight.value = totalHeight.value + measureScope.N(12.0f);
        }
        lines.add(0, CollectionUtils.toList(currentLine));
        lineHeights.add(Integer.valueOf(lineHeight.value));
        lineOffsets.add(Integer.valueOf(totalHeight.value));
        totalHeight.value += lineHeight.value;
        maxWidth.value = Math.max(maxWidth.value, lineWidth.value);
        currentLine.clear();
        lineWidth.value = 0;
        lineHeight.value = 0;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List list, int i) {
        // Both branches make the same call, so every kind uses the CommonUtils default; the same
        // holds for the other three intrinsic methods.
        switch (this.kind) {
            case 1:
                return CommonUtils.defaultMaxIntrinsicHeight(this, scope, list, i);
            default:
                return CommonUtils.defaultMaxIntrinsicHeight(this, scope, list, i);
        }
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List list, int i) {
        switch (this.kind) {
            case 1:
                return CommonUtils.defaultMaxIntrinsicWidth(this, scope, list, i);
            default:
                return CommonUtils.defaultMaxIntrinsicWidth(this, scope, list, i);
        }
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        // Shared by the loops in cases 0, 2 and 6; it still starts at 0 in each because only one
        // case runs per call.
        int index = 0;
        // Every branch passes this same nh0.e value to d0.
        nh0 alignmentLines = nh0.e;
        switch (this.kind) {
            // Measures every child with j and reports the largest e and largest f across them,
            // which may come from different children.
            case 0: {
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                int width = 0;
                int height = 0;
                for (; index < size; index++) {
                    Placeable placeable = ((Measurable) list.get(index)).d(j);
                    width = Math.max(width, placeable.e);
                    height = Math.max(height, placeable.f);
                    arrayList.add(placeable);
                }
                // With no children the loop leaves both at 0, so the size falls back to the
                // constraint minimums.
                if (list.isEmpty()) {
                    width = PackedConstraints.minWidth(j);
                    height = PackedConstraints.minHeight(j);
                }
                return measureScope.d0(width, height, alignmentLines, new ItemsInvoker(arrayList, (byte) 0));
            }
            case 1: {
                MeasureResult measureResult;
                // Branches on child count: none gives 0 by 0 with EmptyLayoutBlocks.NONE, unlike
                // case 0's fallback to the constraint minimums; one child takes that child's own e
                // and f with a PlaceableLambda; more take the largest across all children, as in
                // case 0.
                int size = list.size();
                if (size != 0) {
                    if (size != 1) {
                        ArrayList arrayList = new ArrayList(list.size());
                        int size2 = list.size();
                        int width = 0;
                        int height = 0;
                        for (int i = 0; i < size2; i++) {
                            Placeable placeable = ((Measurable) list.get(i)).d(j);
                            width = Math.max(width, placeable.e);
                            height = Math.max(height, placeable.f);
                            arrayList.add(placeable);
                        }
                        measureResult = measureScope.d0(width, height, alignmentLines, new ItemsInvoker(arrayList, (byte) 1));
                    } else {
                        Placeable placeable = ((Measurable) list.get(0)).d(j);
                        measureResult = measureScope.d0(placeable.e, placeable.f, alignmentLines, new PlaceableLambda(placeable, (byte) 1));
                    }
                } else {
                    measureResult = measureScope.d0(0, 0, alignmentLines, EmptyLayoutBlocks.NONE);
                }
                return measureResult;
            }
            // Measures every child but ignores their sizes, reporting the constraint maximums
            // instead.
            case 2: {
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (; index < size; index++) {
                    arrayList.add(((Measurable) list.get(index)).d(j));
                }
                return measureScope.d0(PackedConstraints.maxWidth(j), PackedConstraints.maxHeight(j), alignmentLines, new PlaceablesLambda(arrayList, (byte) 0));
            }
            // Cases 3, 4, 5 and 7 never call d on any child; they size from j alone and differ in
            // minimums versus maximums and in the placement object.
            case 3:
                return measureScope.d0(PackedConstraints.minWidth(j), PackedConstraints.minHeight(j), alignmentLines, new LayoutBlock((byte) 10));
            case 4:
                return measureScope.d0(PackedConstraints.maxWidth(j), PackedConstraints.maxHeight(j), alignmentLines, FLOW_SPACE_EVENLY);
            case 5:
                return measureScope.d0(PackedConstraints.minWidth(j), PackedConstraints.minHeight(j), alignmentLines, new MultiCaseLambda((byte) 1));
            // Same sizing as case 0 except that an empty list stays at 0 by 0, since there is no
            // fallback to the constraint minimums.
            case 6: {
                int width = 0;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                int height = 0;
                for (; index < size; index++) {
                    Placeable placeable = ((Measurable) list.get(index)).d(j);
                    width = Math.max(width, placeable.e);
                    height = Math.max(height, placeable.f);
                    arrayList.add(placeable);
                }
                return measureScope.d0(width, height, alignmentLines, new PlaceablesLambda(arrayList, (byte) 2));
            }
            case 7:
                // Each axis uses its maximum only when bounded and 0 otherwise; for example a
                // bounded width of 300 with unbounded height yields 300 by 0.
                return measureScope.d0(PackedConstraints.hasBoundedWidth(j) ? PackedConstraints.maxWidth(j) : 0, PackedConstraints.hasBoundedHeight(j) ? PackedConstraints.maxHeight(j) : 0, alignmentLines, new LayoutCallback((byte) 5));
            // Wraps children into lines limited by maxWidth(j), with an N(8.0f) gap between
            // neighbours in a line and an N(12.0f) gap between lines added in flushLineForward.
            case 8: {
                ArrayList lines = new ArrayList();
                ArrayList lineHeights = new ArrayList();
                ArrayList lineOffsets = new ArrayList();
                IntHolder maxWidth = new IntHolder();
                IntHolder totalHeight = new IntHolder();
                ArrayList currentLine = new ArrayList();
                IntHolder lineWidth = new IntHolder();
                IntHolder lineHeight = new IntHolder();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Placeable placeable = ((Measurable) list.get(i)).d(j);
                    // A child opens a new line only when the current one is non-empty and the gap
                    // plus its e would pass maxWidth(j). An over-wide child on an empty line is
                    // kept, so it gets a line to itself. Example with a gap of 8, maxWidth 100 and
                    // children of e 40, 40, 40: the second fits at 40+8+40=88, while the third
                    // would need 88+8+40=136, so it starts line two.
                    if (!currentLine.isEmpty() && lineWidth.value + measureScope.N(8.0f) + placeable.e > PackedConstraints.maxWidth(j)) {
                        flushLineForward(lines, totalHeight, measureScope, currentLine, lineHeights, lineHeight, lineOffsets, maxWidth, lineWidth);
                    }
                    // Checked after the possible flush, so the first child of each line adds no
                    // leading gap.
                    if (!currentLine.isEmpty()) {
                        lineWidth.value += measureScope.N(8.0f);
                    }
                    currentLine.add(placeable);
                    lineWidth.value += placeable.e;
                    // A line's height is its tallest child's f.
                    lineHeight.value = Math.max(lineHeight.value, placeable.f);
                }
                // The last line is never closed inside the loop, so it is flushed here; with no
                // children nothing is flushed and totalHeight stays 0.
                if (!currentLine.isEmpty()) {
                    flushLineForward(lines, totalHeight, measureScope, currentLine, lineHeights, lineHeight, lineOffsets, maxWidth, lineWidth);
                }
                // Both axes are raised to the constraint minimums, so an empty list yields exactly
                // minWidth and minHeight; this same max is also handed to FlowLayoutBlock.
                int max = Math.max(maxWidth.value, PackedConstraints.minWidth(j));
                return measureScope.d0(max, Math.max(totalHeight.value, PackedConstraints.minHeight(j)), alignmentLines, new FlowLayoutBlock(lines, measureScope, max, lineOffsets));
            }
            // Same line wrapping as case 8, but it flushes with flushLineReversed and builds
            // FlowLayoutBlock through the overload taking max before measureScope.
            default: {
                ArrayList lines = new ArrayList();
                ArrayList lineHeights = new ArrayList();
                ArrayList lineOffsets = new ArrayList();
                IntHolder maxWidth = new IntHolder();
                IntHolder totalHeight = new IntHolder();
                ArrayList currentLine = new ArrayList();
                IntHolder lineWidth = new IntHolder();
                IntHolder lineHeight = new IntHolder();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Placeable placeable = ((Measurable) list.get(i)).d(j);
                    if (!currentLine.isEmpty() && lineWidth.value + measureScope.N(8.0f) + placeable.e > PackedConstraints.maxWidth(j)) {
                        flushLineReversed(lines, totalHeight, measureScope, currentLine, lineHeights, lineHeight, lineOffsets, maxWidth, lineWidth);
                    }
                    if (!currentLine.isEmpty()) {
                        lineWidth.value += measureScope.N(8.0f);
                    }
                    currentLine.add(placeable);
                    lineWidth.value += placeable.e;
                    lineHeight.value = Math.max(lineHeight.value, placeable.f);
                }
                if (!currentLine.isEmpty()) {
                    flushLineReversed(lines, totalHeight, measureScope, currentLine, lineHeights, lineHeight, lineOffsets, maxWidth, lineWidth);
                }
                int max = Math.max(maxWidth.value, PackedConstraints.minWidth(j));
                return measureScope.d0(max, Math.max(totalHeight.value, PackedConstraints.minHeight(j)), alignmentLines, new FlowLayoutBlock(lines, max, measureScope, lineOffsets));
            }
        }
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List list, int i) {
        switch (this.kind) {
            case 1:
                return CommonUtils.defaultMinIntrinsicHeight(this, scope, list, i);
            default:
                return CommonUtils.defaultMinIntrinsicHeight(this, scope, list, i);
        }
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List list, int i) {
        switch (this.kind) {
            case 1:
                return CommonUtils.defaultMinIntrinsicWidth(this, scope, list, i);
            default:
                return CommonUtils.defaultMinIntrinsicWidth(this, scope, list, i);
        }
    }
}

/*
 * Measure policy that measures every child with the same constraints and reports a layout aligned
 * with Alignment.CENTER. In the main pass the layout is as wide as the widest child and as tall as
 * the tallest. In the lookahead pass it instead takes the size of the last child whose
 * ReactiveFlag parent data is true. Flagged children are measured first and the rest afterwards.
 * Only the main pass stores the chosen size into the AnimationScope's sizeState. The four
 * intrinsic methods each return the largest matching intrinsic among the children, or 0 when there
 * are none.
 */
package unnamed;

import java.util.List;

public final class IntrinsicMeasurePolicy
    implements MeasurePolicy {

    public final AnimationScope layout;

    public IntrinsicMeasurePolicy(AnimationScope layout) {
        this.layout = layout;
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope,
                                 List measurables,
                                 long constraints) {
        int count = measurables.size();
        Placeable[] arr = new Placeable[count];
        int size = measurables.size();
        // size of the last flagged child, packed as width << 32 | height
        long lookaheadSize = 0L;

        int width;
        int height;
        for (width = 0; width < size; ++width) {
            Measurable
                measurable =
                (Measurable) measurables.get(width);
            Object parentData =
                measurable.
                    getParentData();
            ReactiveFlag
                flag;
            // Only a ReactiveFlag parent data whose state holds true marks a child; any other
            // parent data, including null, leaves it unflagged.
            if (parentData instanceof ReactiveFlag) {
                flag =
                    (ReactiveFlag) parentData;
            } else {
                flag = null;
            }
            boolean isAnimating = flag !=
                null && (Boolean) flag.state.getValue();
            if (isAnimating) {
                // If several children are flagged, the last one wins; for example a placeable 120
                // wide and 40 tall packs to (120L << 32) | 40.
                Placeable
                    placeable =
                    measurable.measure(constraints);
                lookaheadSize =
                    placeable.height & 0xffffffffL | (long) placeable.width << 32;
                arr[width] = placeable;
            }
        }

        width = measurables.size();
        // Measures only the slots the first loop left null, so flagged children are not measured a
        // second time.
        for (int i = 0; i < width; ++i) {
            Measurable
                measurable =
                (Measurable) measurables.get(i);
            if (arr[i] == null) {
                arr[i] = measurable.measure(constraints);
            }
        }

        // In lookahead the width is the high 32 bits of lookaheadSize, which stay 0 when no child
        // was flagged.
        if (scope.isLookingAhead())
            width =
                (int) (lookaheadSize >> 32);
        else {
            // Only a strictly greater width replaces the current pick, so ties keep the earlier
            // child; for example widths 30, 50, 50 select the second child with 50.
            Placeable widest = null;
            if (count != 0) {
                widest = arr[0];
                int maxWidth = widest != null ? widest.width : 0;
                for (int i = 1; i < count; i++) {
                    Placeable candidate = arr[i];
                    int candidateWidth = candidate != null ? candidate.width : 0;
                    if (maxWidth < candidateWidth) {
                        widest = candidate;
                        maxWidth = candidateWidth;
                    }
                }
            }

            if (widest !=
                null)
                width =
                    widest.width;
            else
                width = 0;
        }

        if (scope.isLookingAhead())
            height =
                (int) (lookaheadSize & 4294967295L);
        else {
            // Same scan for the tallest placeable; no children give a height of 0.
            Placeable tallest = null;
            if (count != 0) {
                tallest = arr[0];
                int maxHeight = tallest != null ? tallest.height : 0;
                for (int i = 1; i < count; i++) {
                    Placeable candidate = arr[i];
                    int candidateHeight = candidate != null ? candidate.height : 0;
                    if (maxHeight < candidateHeight) {
                        tallest = candidate;
                        maxHeight = candidateHeight;
                    }
                }
            }

            if (tallest !=
                null)
                height =
                    tallest.height;
            else
                height = 0;
        }

        // Width goes into the high 32 bits and height into the low ones; the mask stops a negative
        // height from sign-extending over the width bits.
        if (!scope.isLookingAhead()) {
            AnimationScope
                scope2 = this.layout;
            scope2.sizeState.setValue(new SizeBox((long) width << 32 | height & 0xffffffffL));
        }

        // LayoutBlock gets every placeable and this policy; scope.layout then reports width by
        // height centered.
        LayoutBlock
            imageResource =
            new LayoutBlock(arr, this, width, height);
        return scope.layout(width, height, Alignment.CENTER, imageResource);
    }


    /**
     * Returns the largest child minIntrinsicWidth for the given height, e.g. 10, 25 and 15 give
     * 25; an empty list gives 0.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope,
                                 List measurable,
                                 int height) {
        Integer max;
        if (measurable.isEmpty()) {
            max = null;
        } else {
            max = ((Measurable) measurable.get(0)).minIntrinsicWidth(height);
            int last = measurable.size() - 1;
            for (int i = 1; i <= last; i++) {
                Integer value = ((Measurable) measurable.get(i)).minIntrinsicWidth(height);
                // Boxed compareTo replaces max only on a strictly larger value.
                if (value.compareTo(max) > 0) {
                    max = value;
                }
            }
        }
        if (max != null) {
            return max;
        }
        return 0;
    }


    /**
     * Same largest-child pattern using maxIntrinsicWidth; 0 for an empty list.
     */
    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope,
                                 List measurable,
                                 int height) {
        Integer max;
        if (measurable.isEmpty()) {
            max = null;
        } else {
            max = ((Measurable) measurable.get(0)).maxIntrinsicWidth(height);
            int last = measurable.size() - 1;
            for (int i = 1; i <= last; i++) {
                Integer value = ((Measurable) measurable.get(i)).maxIntrinsicWidth(height);
                if (value.compareTo(max) > 0) {
                    max = value;
                }
            }
        }
        if (max != null) {
            return max;
        }
        return 0;
    }


    /**
     * Same largest-child pattern using minIntrinsicHeight for the given width; 0 when empty.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope,
                                  List measurable,
                                  int width) {
        Integer max;
        if (measurable.isEmpty()) {
            max = null;
        } else {
            max = ((Measurable) measurable.get(0)).minIntrinsicHeight(width);
            int last = measurable.size() - 1;
            for (int i = 1; i <= last; i++) {
                Integer value = ((Measurable) measurable.get(i)).minIntrinsicHeight(width);
                if (value.compareTo(max) > 0) {
                    max = value;
                }
            }
        }
        if (max != null) {
            return max;
        }
        return 0;
    }


    /**
     * Same largest-child pattern using maxIntrinsicHeight; 0 when empty.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope,
                                  List measurable,
                                  int width) {
        Integer max;
        if (measurable.isEmpty()) {
            max = null;
        } else {
            max = ((Measurable) measurable.get(0)).maxIntrinsicHeight(width);
            int last = measurable.size() - 1;
            for (int i = 1; i <= last; i++) {
                Integer value = ((Measurable) measurable.get(i)).maxIntrinsicHeight(width);
                if (value.compareTo(max) > 0) {
                    max = value;
                }
            }
        }
        if (max != null) {
            return max;
        }
        return 0;
    }
}

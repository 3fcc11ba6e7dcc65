/*
 * invoke takes the placement scope, reads the label from labelRef and lays out every part against
 * width and totalHeight. Supporting text is taken off the bottom first, and the icons are centred
 * in the remaining height. The label's x and y are interpolated by labelProgress between an inside
 * position and a border position. Prefix, text field and placeholder start after the leading icon,
 * the suffix ends before the trailing icon, and their y comes from
 * TextFieldMeasurePolicy.verticalPosition.
 */
package unnamed;

// Places the parts of a text field: container, icons, label, prefix and suffix,
// the text itself, the placeholder and the supporting text.
public final class TextFieldLayoutAction implements Function1 {
    public final TextFieldMeasurePolicy policy;
    public final int totalHeight;
    public final int width;
    public final MeasuredItem leading;
    public final MeasuredItem trailing;
    public final MeasuredItem prefix;
    public final MeasuredItem suffix;
    public final MeasuredItem textField;
    public final ValueRef labelRef;
    public final MeasuredItem placeholder;
    public final MeasuredItem container;
    public final MeasuredItem supporting;
    public final MeasureScope measureScope;
    public final float labelProgress;

    public TextFieldLayoutAction(TextFieldMeasurePolicy policy, int totalHeight, int width, MeasuredItem leading, MeasuredItem trailing, MeasuredItem prefix, MeasuredItem suffix, MeasuredItem textField, ValueRef labelRef, MeasuredItem placeholder, MeasuredItem container, MeasuredItem supporting, MeasureScope measureScope, float labelProgress) {
        this.policy = policy;
        this.totalHeight = totalHeight;
        this.width = width;
        this.leading = leading;
        this.trailing = trailing;
        this.prefix = prefix;
        this.suffix = suffix;
        this.textField = textField;
        this.labelRef = labelRef;
        this.placeholder = placeholder;
        this.container = container;
        this.supporting = supporting;
        this.measureScope = measureScope;
        this.labelProgress = labelProgress;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementScope scope = (PlacementScope) obj;
        // Read at placement time and may be null, in which case no label is placed.
        MeasuredItem label = (MeasuredItem) this.labelRef.element;
        MeasureScope measureScope = this.measureScope;
        float density = measureScope.c();
        Direction layoutDirection = measureScope.getLayoutDirection();
        TextFieldMeasurePolicy policy = this.policy;
        float iconPadding = measureScope.x(policy.iconPadding);
        LabelPosition labelPosition = policy.labelPosition;
        PaddingSpec padding = policy.padding;
        PlacementScope.place(scope, this.container, 0, 0);
        MeasuredItem supporting = this.supporting;
        int supportingHeight = supporting != null ? supporting.height : 0;
        // Example: totalHeight 80 with supporting height 16 gives height 64, and the supporting
        // text is placed at y 64 at the end.
        int height = this.totalHeight - supportingHeight;
        int topPadding = Rounding.roundToInt(padding.top() * density);
        MeasuredItem leading = this.leading;
        if (leading != null) {
            // Centred vertically at x 0: a 24-pixel icon in height 64 sits at y 20.
            PlacementScope.placeRelative(scope, leading, 0, Math.round((height - leading.height) / 2.0F * 1.0F));
        }
        int width = this.width;
        MeasuredItem trailing = this.trailing;
        if (label != null) {
            // The label's y moves from startY at progress 0 to endY at progress 1, where its
            // middle lies on the top edge.
            int startY = policy.centerVertically ? Math.round((height - label.height) / 2.0F * 1.0F) : topPadding;
            int endY = -(label.height / 2);
            float progress = this.labelProgress;
            int labelY = ComposeMath.lerpInt(progress, startY, endY);
            float startPadding = PaddingMath.startPadding(padding, layoutDirection) * density;
            float endPadding = PaddingMath.endPadding(padding, layoutDirection) * density;
            float startOffset;
            if (leading == null) {
                startOffset = startPadding;
            } else {
                float leadingWidth = leading.width;
                float extra = startPadding - iconPadding;
                // Space before the label is the leading width plus any start padding beyond
                // iconPadding, never less than the icon width. Example: width 48, padding 16 and
                // iconPadding 12 give 52, while iconPadding 20 gives 48.
                startOffset = leadingWidth + (extra < 0.0F ? 0.0F : extra);
            }
            float endOffset;
            if (trailing == null) {
                endOffset = endPadding;
            } else {
                float trailingWidth = trailing.width;
                float extra = endPadding - iconPadding;
                endOffset = trailingWidth + (extra < 0.0F ? 0.0F : extra);
            }
            Direction ltr = Direction.Ltr;
            // In RTL the end-side values are used for the left edge.
            float borderStart = layoutDirection == ltr ? startPadding : endPadding;
            float insideStart = layoutDirection == ltr ? startOffset : endOffset;
            int labelWidth = label.width;
            // Start-aligned label position between the icons.
            float insideX = Math.round((1.0F + (layoutDirection == ltr ? -1.0F : -1.0F * -1.0F))
                    * ((width - Rounding.roundToInt(startOffset + endOffset) - labelWidth) / 2.0F)) + insideStart;
            LabelPositions.resolve(labelPosition);
            int currentLabelWidth = label.width;
            // x is interpolated from insideX at progress 0 to the same calculation using only the
            // paddings at progress 1; in LTR that runs from startOffset to startPadding. This x
            // already accounts for direction, and the label is placed with place rather than
            // placeRelative.
            PlacementScope.place(scope, label,
                    Rounding.roundToInt(ComposeMath.lerp(insideX,
                    Math.round((1.0F + (layoutDirection == ltr ? -1.0F : -1.0F * -1.0F))
                    * ((width - Rounding.roundToInt(startPadding + endPadding) - currentLabelWidth) / 2.0F)) + borderStart, progress)), labelY);
        }
        MeasuredItem prefix = this.prefix;
        if (prefix != null) {
            PlacementScope.placeRelative(scope, prefix, leading != null ? leading.width : 0, TextFieldMeasurePolicy.verticalPosition(0, policy, height, topPadding, label, prefix));
        }
        // The text field and placeholder share this x. Example: leading 48 and prefix 20 give 68.
        int textX = (leading != null ? leading.width : 0) + (prefix != null ? prefix.width : 0);
        MeasuredItem textField = this.textField;
        PlacementScope.placeRelative(scope, textField, textX, TextFieldMeasurePolicy.verticalPosition(0, policy, height, topPadding, label, textField));
        MeasuredItem placeholder = this.placeholder;
        if (placeholder != null) {
            PlacementScope.placeRelative(scope, placeholder, textX, TextFieldMeasurePolicy.verticalPosition(0, policy, height, topPadding, label, placeholder));
        }
        MeasuredItem suffix = this.suffix;
        if (suffix != null) {
            // Right-aligned before the trailing icon. Example: width 300, trailing 48 and suffix
            // 24 give x 228.
            PlacementScope.placeRelative(scope, suffix, width - (trailing != null ? trailing.width : 0) - suffix.width, TextFieldMeasurePolicy.verticalPosition(0, policy, height, topPadding, label, suffix));
        }
        if (trailing != null) {
            // Flush with the right edge and centred vertically like the leading icon.
            PlacementScope.placeRelative(scope, trailing, width - trailing.width, Math.round((height - trailing.height) / 2.0F * 1.0F));
        }
        if (supporting != null) {
            // Placed directly below the field area, at y equal to height.
            PlacementScope.placeRelative(scope, supporting, 0, height);
        }
        return Unit.INSTANCE;
    }
}

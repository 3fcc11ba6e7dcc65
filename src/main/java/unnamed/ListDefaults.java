/*
 * Shared constants and the merge step for paragraph settings. merge treats a zero int, a null
 * object and a line height with no bits under the mask as not given. It returns the original style
 * when every given argument already matches it. Otherwise it builds a new ParagraphSpec that takes
 * each given argument and falls back to the style's value for the rest.
 */
package unnamed;

public abstract class ListDefaults {
    /**
     * Copied from TextUnits.UNSPECIFIED in the static initializer.
     */
    public static final long UNSPECIFIED_SIZE;
    public static final int NONE = 0;

    static {
        UnitType[] types = TextUnits.TYPES;
        UNSPECIFIED_SIZE = TextUnits.UNSPECIFIED;
    }

    // Returns the style unchanged when no argument overrides it, otherwise a merged copy.
    public static final ParagraphSpec merge(ParagraphSpec style, int alignment, int direction, long lineHeight, IndentSpec indent, PlatformParagraphSpec platformStyle, LineHeightSpec lineHeightStyle, int lineBreak, int hyphens, MotionSpec motion) {
        PlatformParagraphSpec mergedPlatformStyle;
        long mergedLineHeight;
        // Fast path: each nested test passes when its argument is unset or equal to the style's
        // value. Only when all nine pass is the same style instance returned.
        if (alignment == 0 || alignment == style.alignment) {
            UnitType[] types = TextUnits.TYPES;
            // lineHeight counts as set only when some bit under the mask is nonzero. A set value
            // is compared with TextUnits.equal, not with ==.
            if ((1095216660480L & lineHeight) == 0 || TextUnits.equal(lineHeight, style.lineHeight)) {
                if (indent == null || indent.equals(style.indent)) {
                    if (direction == 0 || direction == style.direction) {
                        if (platformStyle == null || platformStyle.equals(style.platformStyle)) {
                            if (lineHeightStyle == null || lineHeightStyle.equals(style.lineHeightStyle)) {
                                if (lineBreak == 0 || lineBreak == style.lineBreak) {
                                    if (hyphens == 0 || hyphens == style.hyphens) {
                                        if (motion == null || motion.equals(style.motion)) {
                                            return style;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        UnitType[] unitTypes = TextUnits.TYPES;
        if ((lineHeight & 1095216660480L) != 0) {
            mergedLineHeight = lineHeight;
        } else {
            mergedLineHeight = style.lineHeight;
        }
        if (indent == null) {
            indent = style.indent;
        }
        if (alignment == 0) {
            alignment = style.alignment;
        }
        if (direction == 0) {
            direction = style.direction;
        }
        PlatformParagraphSpec currentPlatformStyle = style.platformStyle;
        // The effect is platformStyle when it is given and the style's value otherwise; when both
        // are null the result is null.
        if (currentPlatformStyle != null && platformStyle == null) {
            mergedPlatformStyle = currentPlatformStyle;
        } else {
            mergedPlatformStyle = platformStyle;
        }
        if (lineHeightStyle == null) {
            lineHeightStyle = style.lineHeightStyle;
        }
        if (lineBreak == 0) {
            lineBreak = style.lineBreak;
        }
        if (hyphens == 0) {
            hyphens = style.hyphens;
        }
        if (motion == null) {
            motion = style.motion;
        }
        // Example: alignment 3 over a style with alignment 1, with everything else unset, yields a
        // copy that differs only in alignment.
        return new ParagraphSpec(alignment, direction, mergedLineHeight, indent, mergedPlatformStyle, lineHeightStyle, lineBreak, hyphens, motion);
    }
}

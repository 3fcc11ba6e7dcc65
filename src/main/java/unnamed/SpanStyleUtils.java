/*
 * Builds and interpolates text span styles: mergeSpanStyle overlays given attributes on a start
 * style, returning the start unchanged when nothing differs, and lerpPacked interpolates packed
 * text units, falling back to lerpDiscrete's halfway switch. A parameter counts as absent when it
 * is null, when a packed unit has a zero type field under mask 0xff00000000, or when a color
 * equals 16L; absent values keep the start style's value.
 */
package unnamed;

public abstract class SpanStyleUtils {
   public static final long DefaultFontSize = ComposeSupport.sp(14);
   public static final long ZeroFontSize = ComposeSupport.sp(0);
   public static final long DefaultColor = Colors.defaultColor;
   public static final ForegroundStyle DefaultShader;

   static {
      long shaderColor = Colors.shaderColor;
      // DefaultShader is a ColorForeground of the shader color unless that color equals 16L, in
      // which case it is the unspecified foreground.
      DefaultShader = shaderColor != 16L ? new ColorForeground(shaderColor) : UnspecifiedForeground.INSTANCE;
   }

   public static final SpanStyle mergeSpanStyle(SpanStyle start, long color, Brush brush, float alpha, long fontSize, FontFamily fontFamily, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, String fontFeatureSettings, long letterSpacing, TextDecoration textDecoration, GeometricTransform textGeometricTransform, LocaleList localeList, long background, BaselineShift baselineShift, TextShadow textShadow, LineHeightStyle lineHeightStyle, DrawStyle drawStyle) {
      TextUnitType[] unitTypes = TextUnit.TYPES;
      long fontSizeType = fontSize & 0xff00000000L;

      // Return the original style when none of the given values would change it
      if (fontSizeType == 0L || TextUnit.isEqual(fontSize, start.fontSize)) {
         boolean colorUnchanged = true;
         // The color is compared only when there is no brush and the color is present; otherwise
         // it does not block the early return.
         if (brush == null && color != 16L) {
            long startColor = start.foreground.getColor();
            int colorMarker = Colors.initMarker;
            colorUnchanged = ColorValues.isSame(color, startColor);
         }

         // With a null brush the start foreground must also have a null brush for the early
         // return, and alpha is compared only when a brush is given.
         if (colorUnchanged
               && (fontWeight == null || fontWeight.equals(start.fontWeight))
               && (fontFamily == null || fontFamily.equals(start.fontFamily))
               && (fontSynthesis == null || fontSynthesis == start.fontSynthesis)
               && ((letterSpacing & 0xff00000000L) == 0L || TextUnit.isEqual(letterSpacing, start.letterSpacing))
               && (baselineShift == null || baselineShift.equals(start.baselineShift))
               && Equality.areEqual(brush, start.foreground.getBrush())
               && (brush == null || alpha == start.foreground.getAlpha())
               && (fontStyle == null || fontStyle.equals(start.fontStyle))
               && (fontFeatureSettings == null || fontFeatureSettings.equals(start.fontFeatureSettings))
               && (textDecoration == null || textDecoration.equals(start.textDecoration))
               && (textGeometricTransform == null || textGeometricTransform.equals(start.geometricTransform))
               && (localeList == null || localeList.equals(start.localeList))) {
            boolean backgroundUnchanged = true;
            if (background != 16L) {
               long startBackground = start.background;
               int backgroundMarker = Colors.initMarker;
               backgroundUnchanged = ColorValues.isSame(background, startBackground);
            }

            if (backgroundUnchanged
                  && (textShadow == null || textShadow.equals(start.shadow))
                  && (lineHeightStyle == null || lineHeightStyle.equals(start.lineHeightStyle))
                  && (drawStyle == null || drawStyle.equals(start.drawStyle))) {
               return start;
            }
         }
      }

      // The new foreground starts unspecified; a solid brush gives its color with alpha applied
      // unless that yields 16L, a shader brush keeps brush and alpha together, and with no brush a
      // present color is used.
      ForegroundStyle shader = UnspecifiedForeground.INSTANCE;
      if (brush != null) {
         if (brush instanceof SolidBrush) {
            long colorx = StringUtils.modulateAlpha(alpha, ((SolidBrush)brush).color);
            if (colorx != 16L) {
               shader = new ColorForeground(colorx);
            }
         } else {
            if (!(brush instanceof ShaderBrush)) {
               // Any other brush type reaches CoroutineErrors.noWhenBranch(), and null is returned
               // only if that call returns.
               CoroutineErrors.noWhenBranch();
               return null;
            }

            shader = new BrushForeground((ShaderBrush)brush, alpha);
         }
      } else if (color != 16L) {
         shader = new ColorForeground(color);
      }

      ForegroundStyle merged = start.foreground.merge(shader);
      // Each attribute takes the given value when present and the start's value otherwise; e.g. a
      // null fontWeight keeps start.fontWeight.
      return new SpanStyle(merged,
            fontSizeType == 0L ? start.fontSize : fontSize,
            fontFamily == null ? start.fontFamily : fontFamily,
            fontWeight == null ? start.fontWeight : fontWeight,
            fontStyle == null ? start.fontStyle : fontStyle,
            fontSynthesis == null ? start.fontSynthesis : fontSynthesis,
            fontFeatureSettings == null ? start.fontFeatureSettings : fontFeatureSettings,
            (letterSpacing & 0xff00000000L) == 0L ? start.letterSpacing : letterSpacing,
            textDecoration == null ? start.textDecoration : textDecoration,
            textGeometricTransform == null ? start.geometricTransform : textGeometricTransform,
            localeList == null ? start.localeList : localeList,
            background == 16L ? start.background : background,
            baselineShift == null ? start.baselineShift : baselineShift,
            textShadow == null ? start.shadow : textShadow,
            lineHeightStyle == null ? start.lineHeightStyle : lineHeightStyle,
            drawStyle == null ? start.drawStyle : drawStyle);
   }

   public static final Object lerpDiscrete(float fraction, Object a, Object b) {
      // Picks a below one half and b from one half up, e.g. 0.3 gives a and 0.5 gives b.
      return (double)fraction < 0.5D ? a : b;
   }

   public static final long lerpPacked(long a, long b, float fraction) {
      TextUnitType[] unitTypes = TextUnit.TYPES;
      long typeA = a & 0xff00000000L;
      // Interpolation happens only when both units carry a type; the types must match, or
      // Requirements.fail is called with both type names.
      if (typeA != 0L) {
         long typeB = 0xff00000000L & b;
         if (typeB != 0L) {
            if (typeA == 0L || typeB == 0L) {
               Requirements.fail("Cannot perform operation for Unspecified type.");
            }

            if (!TextUnitType.isEqual(TextUnit.getType(a), TextUnit.getType(b))) {
               Requirements.fail("Cannot perform operation for " + TextUnitType.describe(TextUnit.getType(a)) + " and " + TextUnitType.describe(TextUnit.getType(b)));
            }

            // The result keeps a's type; e.g. values 10 and 20 of the same type at fraction 0.25
            // give 12.5.
            return ComposeSupport.pack(ComposeRuntime.lerp(TextUnit.getValue(a), TextUnit.getValue(b), fraction), typeA);
         }
      }

      // Without a unit type on both sides the value switches at the halfway point
      return ((TextUnit)lerpDiscrete(fraction, new TextUnit(a), new TextUnit(b))).packed;
   }
}

/*
 * Cache key built from a typeface, a family name and a style. equals and hashCode use the same
 * three fields and Objects.equals and Objects.hash, which accept null, so the hash contract holds;
 * two keys with null typeface and null family but equal style are equal.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class FontCacheKey {
    public final String familyName;
    public final int style;
    public final Typeface typeface;

    public FontCacheKey(Typeface typeface, String str, int i) {
        this.typeface = typeface;
        this.familyName = str;
        this.style = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FontCacheKey)) {
            return false;
        }
        FontCacheKey fontCacheKey = (FontCacheKey) obj;
        return this.style == fontCacheKey.style && Objects.equals(this.typeface, fontCacheKey.typeface) && Objects.equals(this.familyName, fontCacheKey.familyName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.typeface, this.familyName, Integer.valueOf(this.style));
    }
}
